/*
 * Adapter for the downloaded projects list. getView recycles rows through a ViewHolder and fills
 * image, name and status from each ProjectSummary. selectedIndex is left for the caller to set.
 */
package com.valdefen.unicornclub.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.ProjectSummary;
import com.valdefen.unicornclub.utils.Kit;

import java.util.ArrayList;

/**
 * Rows of the offline (downloaded) projects. The list is kept by reference.
 */
public class DownloadProjectAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Final reference: the list cannot be swapped, so changes go into this same list followed by
	 * notifyDataSetChanged.
	 */
	private final ArrayList<ProjectSummary> projectList;
	/**
	 * Index of the tapped project, -1 until a row is tapped.
	 */
	public int selectedIndex = -1;

	public DownloadProjectAdapter(Context context, ArrayList<ProjectSummary> data) {
		this.context = context;
		this.projectList = data;
	}

	@Override
	public int getCount() {
		return projectList.size();
	}

	@Override
	public Object getItem(int position) {
		return projectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_download_project, parent, false);
			holder = new ViewHolder(convertView);
			// The holder rides in the tag, so recycled rows reuse their looked-up views.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProjectSummary project = projectList.get(position);
		// Set on every bind, so a reused row never keeps the image of its previous position.
		Kit.loadImageToView(project.image, holder.ivImage);
		holder.tvName.setText(project.name);
		// Shows the status string as it is, with no mapping.
		holder.tvStatus.setText(project.status);
		return convertView;
	}

	private static class ViewHolder {
		ImageView ivImage;
		TextView tvName, tvStatus;

		ViewHolder(View view) {
			ivImage = (ImageView) view.findViewById(R.id.ivImage);
			tvName = (TextView) view.findViewById(R.id.tvName);
			tvStatus = (TextView) view.findViewById(R.id.tvStatus);
		}
	}
}

/*
 * Adapter for the user's collection list. getView recycles rows through a ViewHolder and fills
 * image, name and status text. startVideo plays the collection at selectedIndex inside the row
 * view it is given.
 */
package com.valdefen.unicornclub.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.Collection;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;

import java.util.ArrayList;

/**
 * Rows of the user's collections. The list is kept by reference.
 */
public class CollectionAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Not final because setData swaps it.
	 */
	private ArrayList<Collection> collectionList;
	/**
	 * Index of the tapped collection, -1 until a row is tapped.
	 */
	public int selectedIndex = -1;

	public CollectionAdapter(Context context, ArrayList<Collection> data) {
		this.context = context;
		this.collectionList = data;
	}

	/**
	 * Does not call notifyDataSetChanged, so the list shows the new data only once that is called.
	 */
	public void setData(ArrayList<Collection> data) {
		this.collectionList = data;
	}

	/**
	 * Plays the selected collection's video in the row's VideoView.
	 */
	public void startVideo(View row) {
		// selectedIndex must point at a real row first; at -1 get throws
		// IndexOutOfBoundsException.
		Collection collection = collectionList.get(selectedIndex);
		// Looked up in the given row each call, so row must be a view inflated from
		// item_mycollection.
		VideoView vvVideo = (VideoView) row.findViewById(R.id.vvVideo);
		vvVideo.setVisibility(View.VISIBLE);
		// The video field is a path that gets the server base URL in front.
		vvVideo.setVideoURI(Uri.parse(ConstHttp.getBaseUrl() + collection.video));
		vvVideo.start();
	}

	@Override
	public int getCount() {
		return collectionList.size();
	}

	@Override
	public Object getItem(int position) {
		return collectionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mycollection, parent, false);
			holder = new ViewHolder(convertView);
			// The holder is stored in the tag so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Collection collection = collectionList.get(position);
		// Runs on every bind, so a recycled row's image is set again for its new position.
		Kit.loadImageToView(collection.image, holder.ivImage);
		holder.tvName.setText(collection.name);
		// Status text comes from the model's getStatusDesc.
		holder.tvStatus.setText(collection.getStatusDesc());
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

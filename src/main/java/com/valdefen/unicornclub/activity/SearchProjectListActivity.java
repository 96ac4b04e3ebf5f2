/*
 * Lists search-result projects by copying the shared app.searchList once the views are ready, and
 * shows each row's image and status. The activity's searchList and the adapter's own copy keep the
 * same order, so a tapped position indexes both. Tapping a row opens ProjectPreviewActivity_ with
 * that project's id.
 */
package com.valdefen.unicornclub.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.model.SearchSet;
import com.valdefen.unicornclub.net.model.Collection;
import com.valdefen.unicornclub.net.model.Project;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_list)
public class SearchProjectListActivity extends BaseActivity {
	
	@ViewById
	ListView lvSearch;
	/**
	 * Filled once in initAfterViews; the click handler reads project ids from here by row
	 * position.
	 */
	private ArrayList<Project> searchList=new ArrayList<Project>();
	@Extra
	SearchSet searchSet;
	@Extra
	String searchKey="";
	private SearchProjectAdapter adapter;
	private int pageid=-1;
	
	@AfterViews
	protected void initAfterViews(){
		searchList.addAll(app.searchList);
		// The adapter copies this list, so later changes to searchList are not shown unless
		// setData is called again.
		adapter=new SearchProjectAdapter(context, searchList);
		lvSearch.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Only non-negative positions reach the lookup below.
				if (position >= 0) {
					// Records the selection so getSelectedProject can return the same row later.
					adapter.selectedIndex=position;
					String projectId=searchList.get(adapter.selectedIndex).id;
					ProjectPreviewActivity_.intent(context)
					.type("返回 ")
					.searchProjectId(projectId)
					.start();
				}
			}
		});
	}
	
	/**
	 * A non-static inner class, so getView can call the activity's loadImageToView and
	 * getResources.
	 */
	public class SearchProjectAdapter extends BaseAdapter {
		private ArrayList<Project> projectList = new ArrayList<Project>();
		/**
		 * -1 means nothing is selected.
		 */
		public int selectedIndex=-1;
		private Context context;

		public SearchProjectAdapter(Context context,
				ArrayList<Project> datas) {
			this.context = context;
			setData(datas);
		}

		/**
		 * Replaces the contents rather than appending: the old items are cleared first.
		 */
		public void setData(ArrayList<Project> items){
			projectList.clear();
			this.projectList.addAll(items);
		}
		
		/**
		 * Returns null while selectedIndex is still -1.
		 */
		public Project getSelectedProject(){
			Project project=null;
			if(selectedIndex>=0){
				project=projectList.get(selectedIndex);
			}
			return project;
		}
		
		@Override
		public int getCount() {
			return projectList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated and given a cached ViewHolder; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = (LayoutInflater.from(context).inflate(R.layout.item_search_project,null));
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Project item = projectList.get(position);
			loadImageToView(item.image, holder.ivImage);
			
			holder.tvStatus.setText(item.status);
			// A row whose status equals Collection.Status_3 gets the success background with black
			// text, and every other status gets the normal background with white text. Both
			// branches set both values, so a recycled row never keeps the previous row's colours.
			if(item.status.equals(Collection.Status_3))
			{
				holder.tvStatus.setBackgroundResource(R.drawable.bg_rounded_status_success);
				holder.tvStatus.setTextColor(getResources().getColor(R.color.text_black));
			}
			else
			{
				holder.tvStatus.setBackgroundResource(R.drawable.bg_rounded_status_normal);
				holder.tvStatus.setTextColor(getResources().getColor(R.color.text_white));
			}

			return convertView;
		}

		private class ViewHolder {

			ImageView ivImage;
			TextView tvStatus;

			public ViewHolder(View convertView) {

				ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
				tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
			}
		}
	}
}

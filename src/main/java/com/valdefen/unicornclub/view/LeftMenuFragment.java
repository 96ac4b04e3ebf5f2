/*
 * Left-side settings menu list. When the activity is created it takes the item list from the
 * application object held by the host NavigationActivity. It binds that list with an inner adapter
 * showing each item's name and hint, centres the list with a left margin, and sizes the list
 * height to fit all rows. Each resume rewrites the hint of row 1 with the current cache size.
 * Clicks on rows 0 to 5 call the matching NavigationActivity actions.
 */
package com.valdefen.unicornclub.view;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdefen.unicornclub.MyApplication;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.activity.NavigationActivity;
import com.valdefen.unicornclub.model.LeftMenuItem;
import com.valdefen.unicornclub.utils.Kit;

import java.util.ArrayList;

public class LeftMenuFragment extends ListFragment {
	ArrayList<LeftMenuItem> leftMenuItemList = null;
	MyApplication app = null;
	LeftMenuItemAdapter adapter = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// No divider is drawn, but the divider height still spaces the rows 40dp apart. The height
		// calculation below counts that spacing.
		getListView().setDivider(null);
		getListView().setDividerHeight(Kit.dp2px(40, getResources()));

		// 获取leftMenuItemList
		app = ((NavigationActivity) getActivity()).app;
		leftMenuItemList = app.getLeftMenuItemList();

		adapter = new LeftMenuItemAdapter(leftMenuItemList);

		setListAdapter(adapter);

		// These params are changed in place. setListViewHeightBasedOnChildren then calls
		// setLayoutParams, which applies both these changes and the new height.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getListView().getLayoutParams();
		lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		lp.leftMargin = Kit.dp2px(30, getResources());

		setListViewHeightBasedOnChildren(getListView());
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshCache();
	}

	public void refreshCache() {
		// Assumes at least two items, with index 1 being the cache row that the click handler maps
		// to cleanCache. It relies on onActivityCreated having already set app and adapter.
		LeftMenuItem leftMenuItem = (LeftMenuItem) getListAdapter().getItem(1);
		leftMenuItem.hint = app.getCacheSize();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		if (getActivity() != null) {
			NavigationActivity navigationActivity = (NavigationActivity) getActivity();
			// Positions outside 0 to 5 do nothing.
			switch (position) {
				case 0:
					navigationActivity.resetSettings();
					break;
				case 1:
					navigationActivity.cleanCache();
					break;
				case 2:
					navigationActivity.downloadCache();
					break;
				case 3:
					navigationActivity.showHelp();
					break;
				case 4:
					navigationActivity.showContactInfo();
					break;
				case 5:
					navigationActivity.modifyAccount();
					break;
			}
		}
	}

	private class LeftMenuItemAdapter extends ArrayAdapter<LeftMenuItem> {
		public LeftMenuItemAdapter(ArrayList<LeftMenuItem> items) {
			// The resource id is 0 because getView inflates its own row layout.
			super(getActivity(), 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.item_left_item, null);
			}

			LeftMenuItem leftMenuItem = getItem(position);

			TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
			tvName.setText(leftMenuItem.name);

			TextView tvHint = (TextView) convertView.findViewById(R.id.tvHint);
			tvHint.setText(leftMenuItem.hint);

			return convertView;
		}
	}

	/**
	 * Sums each row's height, measured with measure(0, 0), which means unspecified, natural size.
	 * It then adds one divider per gap between rows. For example, 6 rows of 50px with an 80px
	 * divider give 300 + 80 × 5 = 700px.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				try {
					View listItem = listAdapter.getView(i, null, listView);
					// Rows inflated without a parent have no layout params, so params are set here
					// before measuring.
					listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					listItem.measure(0, 0); // 计算子项View 的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				} catch (Exception e) {
					// A row that throws while measuring adds 0 to the total, and the loop goes on.
					e.printStackTrace();
				}

			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度

			listView.setLayoutParams(params);
		}
	}
}

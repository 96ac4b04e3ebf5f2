/*
 * Right-side user menu list built from the right_menu string array. onActivityCreated installs a
 * plain ArrayAdapter, centres the list with a right margin and sizes its height to fit all rows.
 * onResume then replaces that adapter with a RightMenuAdapter whose first entry is the account
 * name from NavigationActivity. Clicks on rows 1 to 5 call NavigationActivity actions, and row 0,
 * the account name, does nothing.
 */
package com.valdefen.unicornclub.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.activity.NavigationActivity;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.view.adapter.RightMenuAdapter;

public class RightMenuFragment extends ListFragment {

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListView().setDivider(null);
		// Without a drawn divider, this height only spaces the rows 30dp apart, and the height
		// calculation adds it per gap.
		getListView().setDividerHeight(Kit.dp2px(30, getResources()));

		// 获取R.array中定义的menu名
		String[] menuName = getResources().getStringArray(R.array.right_menu);
		ArrayAdapter<String> menuAdapter = new ArrayAdapter<String>(getActivity(), R.layout.menu_item, R.id.tvMenuItem, menuName);
		setListAdapter(menuAdapter);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getListView().getLayoutParams();
		lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		lp.rightMargin = Kit.dp2px(30, getResources());

		// The height is measured with this first adapter. The adapter that onResume installs does
		// not re-run the measurement.
		setListViewHeightBasedOnChildren(getListView());
	}

	/**
	 * 恢复显示时，刷新所显示的用户名
	 */
	@Override
	public void onResume() {
		super.onResume();
		String[] menuName = getResources().getStringArray(R.array.right_menu);
		// Entry 0 becomes the account name. The cast requires the host to be NavigationActivity.
		menuName[0] = ((NavigationActivity) getActivity()).getAccount(); //更新user name
		// Runs on every resume, so the displayed name follows account changes made elsewhere.
		RightMenuAdapter menuAdapter = new RightMenuAdapter(getActivity(), R.layout.menu_item, menuName);
		setListAdapter(menuAdapter);
	}

	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		if (getActivity() != null) {
			NavigationActivity navigationActivity = (NavigationActivity) getActivity();
			// Position 0 and any position above 5 fall through with no action.
			switch (position) {
				case 1:
					navigationActivity.showMyInformation();
					break;
				case 2:
					navigationActivity.showUserCollection();
					break;
				case 3:
					navigationActivity.showSystemMessage();
					break;
				case 4:
					navigationActivity.showFeedback();
					break;
				case 5:
					navigationActivity.logout();
					break;
			}
		}
	}

	/**
	 * 根据子项设置listView的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				// Unlike the left menu, a row that throws while measuring is not caught here, so
				// the exception propagates.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度

			listView.setLayoutParams(params);
		}
	}
}

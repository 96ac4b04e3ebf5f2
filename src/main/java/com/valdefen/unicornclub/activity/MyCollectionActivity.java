/*
 * Shows the signed-in user's collection in a pull-to-refresh list. After the views are bound, it
 * registers a refresh listener and an item click handler, then posts a request for the collection.
 * The reply replaces collectionList in place, and onFinish rebuilds or updates the adapter and
 * stops the refresh indicator whether the request succeeded or failed. Tapping a row either starts
 * its video through the adapter or opens the project preview for that item's id.
 */
package com.valdefen.unicornclub.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.Collection;
import com.valdefen.unicornclub.net.response.GetCollectionResponse;
import com.valdefen.unicornclub.net.response.ResponseStatus;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.PackageHelper;
import com.valdefen.unicornclub.utils.ToastUtils;
import com.valdefen.unicornclub.view.adapter.CollectionAdapter;
import com.valdefen.unicornclub.view.pullrefresh.PullToRefreshBase;
import com.valdefen.unicornclub.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mycollection)
public class MyCollectionActivity extends BaseActivity {

	@ViewById
	PullToRefreshListView lvCollection;

	/**
	 * Created by the first loadData call and reused for every later refresh.
	 */
	private CollectionAdapter adapter;
	private ListView listView;

	/**
	 * The same list instance is handed to the adapter and refilled in place by getCollection.
	 */
	private ArrayList<Collection> collectionList = new ArrayList<>();

	@AfterViews
	void initAfterViews() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// The adapter is set on the inner ListView, not on the pull-to-refresh wrapper.
		listView = lvCollection.getRefreshableView();

		lvCollection
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getCollection(context);
					}
				});
		lvCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions are offset by one from collectionList: position 0 is ignored,
				// and position 3 maps to index 2.
				if(position > 0){
					adapter.selectedIndex = position - 1;
					Collection _collection = collectionList.get(adapter.selectedIndex);
					if(_collection.isVideoView()){
						adapter.startVideo(view);
					}else {

						ProjectPreviewActivity_
								.intent(context).type("返回 ").searchProjectId(_collection.id)
								.start();
					}
				}
			}
		});

		// Initial load; pull-to-refresh calls the same method later.
		getCollection(context);
	}

	/**
	 * Posts the user id with a fixed pageid and keeps no paging state, so each call fetches the
	 * list as one reply.
	 */
	public void getCollection(final Context context) {

		RequestParams params = new RequestParams();
		params.put("uid", app.getUserId());
		params.put("pageid", "-1");

		Kit.logRequest(ConstHttp.collection(), params);
		HttpUtil.post(ConstHttp.collection(), params,
				new HCKHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("_getCollection_", "onSuccess:" + content);

						try {
							GetCollectionResponse response = new GetCollectionResponse();
							response = PackageHelper
									.Unpack(response, content);
							// On a non-success status the old list is left untouched and the
							// server's info text is shown.
							if (response.status == ResponseStatus.Success) {
								// The reply is the whole list, so an empty one empties it.
								collectionList.clear();
								if (response.data != null && response.data.size() > 0) {
									collectionList.addAll(response.data);
								}
							} else {
								ToastUtils.show(context, response.info);
							}
						} catch (Exception e) {

							// A parse failure is only printed; since clear comes after Unpack, the
							// previous items stay visible.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Log.e("_getCollection_", "onFailure:" + content);

						ToastUtils.show(context, content);
					}

					@Override
					public void onFinish(String url) {
						super.onFinish(url);

						// onFinish follows both success and failure, so the list is redrawn and
						// the indicator stops either way.
						loadData();
						lvCollection.onRefreshComplete();
					}
				});
	}

	/**
	 * Builds the adapter on first use; later calls pass the same list back and notify it so the
	 * rows redraw.
	 */
	private void loadData() {
		if (adapter == null) {
			adapter = new CollectionAdapter(context, collectionList);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(collectionList);
		}
		adapter.notifyDataSetChanged();
	}

}

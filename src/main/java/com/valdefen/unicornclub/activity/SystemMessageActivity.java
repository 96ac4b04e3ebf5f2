/*
 * Fetches the current user's system messages from the message endpoint when the screen opens and
 * on every pull-to-refresh. Each request hides the list and posts uid with a fixed pageid.
 * messageList is replaced only on a successful, non-empty reply. onFinish then pushes messageList
 * into the adapter and ends the refresh animation, whatever the outcome.
 */
package com.valdefen.unicornclub.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.Message;
import com.valdefen.unicornclub.net.response.GetMessageResponse;
import com.valdefen.unicornclub.net.response.ResponseStatus;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.PackageHelper;
import com.valdefen.unicornclub.utils.ToastUtils;
import com.valdefen.unicornclub.view.adapter.MessageAdapter;
import com.valdefen.unicornclub.view.pullrefresh.PullToRefreshBase;
import com.valdefen.unicornclub.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_systemmessage)
public class SystemMessageActivity extends BaseActivity {

	@ViewById
	PullToRefreshListView lvMessage;
	/**
	 * The inner ListView of lvMessage; the adapter is attached here, not to the pull-to-refresh
	 * wrapper.
	 */
	private ListView listView;
	private MessageAdapter adapter;
	private ArrayList<Message> messageList=new ArrayList<Message>();
	
	@AfterViews
	void initAfterViews(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		listView = lvMessage.getRefreshableView();
		lvMessage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull re-runs the same full request.
				getMessage(context);
			}
		});
		getMessage(context);
	}
	
	public void getMessage(final Context context) {
		// The list stays hidden until a successful reply carries at least one message.
		lvMessage.setVisibility(View.INVISIBLE);
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("uid", app.getUserId());
		mRequestParams.put("pageid", "-1");
		Kit.logRequest(ConstHttp.message(), mRequestParams);
		HttpUtil.post(ConstHttp.message(), mRequestParams,
				new HCKHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("_getMessage_", "onSuccess:" + content);
						try {
							GetMessageResponse response = new GetMessageResponse();
							response = PackageHelper.Unpack(response, content);
							// On success with null or empty data, the list stays invisible and the
							// previous messages are kept.
							if (response.status == ResponseStatus.Success) {
								if (response.data != null
										&& response.data.size() > 0) {
									lvMessage.setVisibility(View.VISIBLE);
									messageList.clear();
									messageList.addAll(response.data);
								}
							} else {
								// The server reported an error, so show its info text.
								ToastUtils.show(context, response.info);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Log.e("_getMessage_", "onFailure:" + content);
						ToastUtils.show(context, content);
					}

					@Override
					public void onFinish(String url) {
						super.onFinish(url);
						// Runs after both success and failure, so the adapter is refreshed and the
						// spinner stopped in either case.
						loadData();
						lvMessage.onRefreshComplete();
					}
				});
	}
	
	private void loadData()
	{
		// The first call creates and attaches the adapter; later calls hand it the current list.
		if(adapter==null)
		{
			adapter=new MessageAdapter(context,messageList);
			listView.setAdapter(adapter);
		}
		else
		{
			adapter.setData(messageList);
		}
		adapter.notifyDataSetChanged();
	}

}

/*
 * Adapter for the system message list. getView reuses rows through a ViewHolder and shows each
 * message's content and time.
 */
package com.valdefen.unicornclub.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.Message;

import java.util.ArrayList;

/**
 * Rows of the system messages: content and time. The list is kept by reference.
 */
public class MessageAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Not final because setData replaces it.
	 */
	private ArrayList<Message> messageList;

	public MessageAdapter(Context context, ArrayList<Message> data) {
		this.context = context;
		this.messageList = data;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do that for the list to show the new
	 * data.
	 */
	public void setData(ArrayList<Message> data) {
		this.messageList = data;
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_systemmessage, parent, false);
			holder = new ViewHolder(convertView);
			// The holder is stored in the tag so reused rows skip the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Message message = messageList.get(position);
		holder.tvContent.setText(message.content);
		// Time is shown as the model's string, with no formatting.
		holder.tvTime.setText(message.time);
		return convertView;
	}

	private static class ViewHolder {
		TextView tvContent, tvTime;

		ViewHolder(View view) {
			tvContent = (TextView) view.findViewById(R.id.tvContent);
			tvTime = (TextView) view.findViewById(R.id.tvTime);
		}
	}
}

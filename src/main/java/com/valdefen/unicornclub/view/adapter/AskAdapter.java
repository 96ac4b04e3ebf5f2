package com.valdefen.unicornclub.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdefen.unicornclub.MyApplication;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.model.AskInfo;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.ObjectUtils;
import com.valdefen.unicornclub.utils.ViewCompat;

import java.util.List;

public class AskAdapter extends BaseAdapter {
	private List<AskInfo> askBeans;
	private LayoutInflater layoutInflater;
	private Context context;
	private MyApplication app;
	/**
	 * The list is kept by reference, not copied, so later edits to it show only after the adapter
	 * is told the data changed.
	 */
	public AskAdapter(List<AskInfo> beans,Context context){
		this.askBeans = beans;
		this.context = context;
		// Throws ClassCastException unless the application object is a MyApplication.
		app = (MyApplication) this.context.getApplicationContext();
		layoutInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return askBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return askBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so each row starts
		// from the layout defaults.
		convertView = layoutInflater.inflate(R.layout.adapter_question, null);
		final ImageView iv_ask_ifread = (ImageView) convertView.findViewById(R.id.iv_ask_ifread);
		TextView tv_ask_content = (TextView) convertView.findViewById(R.id.tv_ask_content);
		View vLine = convertView.findViewById(R.id.vLine);
		TextView tv_ask_anscount = (TextView) convertView.findViewById(R.id.tv_ask_anscount);
		TextView tv_ask_time = (TextView) convertView.findViewById(R.id.tv_ask_time);
		final RelativeLayout rlAskItem = (RelativeLayout) convertView.findViewById(R.id.rl_ask_item);
		
		// 设置列表间隔
		vLine.setVisibility(View.VISIBLE);
		// This cast requires rl_ask_item's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlAskItem.getLayoutParams();
		// The first row gets a 10dp gap from the top, and every other row gets a 1dp gap that acts
		// as a separator.
		if(position == 0){
			lp.topMargin = Kit.dp2px(10, context.getResources());
		}else{
			lp.topMargin = Kit.dp2px(1, context.getResources());
		}
		if(position == askBeans.size()-1){
			vLine.setVisibility(View.GONE);
		}
		/**
		 * 设置数据
		 */
		final AskInfo question = askBeans.get(position);
		// "0" shows the red dot and "1" hides it; any other value leaves the layout default.
		if (ObjectUtils.isEquals(question.getDoctorview(), "0")) {
			ViewCompat.setBackground(iv_ask_ifread, context.getResources().getDrawable(R.drawable.dot_red));
		} else if (ObjectUtils.isEquals(question.getDoctorview(), "1")) {
			iv_ask_ifread.setVisibility(View.GONE);
		}
		tv_ask_content.setText(question.getTitle());
		app.setFaceByZDX(tv_ask_content);
		// Throws if the time is null or shorter than 16 characters.
		tv_ask_time.setText(question.getTime().subSequence(0, 16));
		app.setFaceByZDX(tv_ask_time);
		String temp = question.getAnscount();
		tv_ask_anscount.setText(temp+"个回答");
		app.setFaceByZDX(tv_ask_anscount);
		/**
		 * 之后设置为已读
		 */
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This only changes the model, so the dot stays visible until the row is drawn
				// again.
				question.setDoctorview("1");
			}
		});

		return convertView;
	}

}

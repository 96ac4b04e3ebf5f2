/*
 * Popup that shows a notice text and a confirm button inside a ViewFlipper, at full width and
 * wrapped height, with a transparent background and the AlterDialogAnima animation. Tapping
 * confirm calls the callback with an empty string and then dismisses. Tapping the root layout only
 * dismisses. Showing through showAtLocation also starts the flipper.
 */
package com.valdefen.unicornclub.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valdefen.unicornclub.R;

/**
 * 通用通知
 */

public class CommonNotice extends PopupWindow implements View.OnClickListener {
	private View mNoticeView;
	private ViewFlipper viewfipper;
	private TextView tvNotice;
	private Button btnConfirm;
	private CommonClickCallBack callBack;
	private Context mContext;
	private RelativeLayout rlRoot;
	/**
	 * callBack must not be null, because the confirm click calls it without a check.
	 */
	public CommonNotice(Context context, String notice,String confirm, CommonClickCallBack callBack) {
		super(context);
		mContext = context;
		this.callBack = callBack;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mNoticeView = inflater.inflate(R.layout.notice_common, null);
		
		// The flipper wraps a single child, the inflated notice view.
		viewfipper = new ViewFlipper(mContext);
		viewfipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// 设置根容器
		rlRoot = (RelativeLayout) mNoticeView.findViewById(R.id.rlRoot);
		rlRoot.setOnClickListener(this);

		// 初始化组件
		tvNotice = (TextView) mNoticeView.findViewById(R.id.tvNotice);
		tvNotice.setText(notice);

		btnConfirm = (Button) mNoticeView.findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(this);
		btnConfirm.setText(confirm);

		viewfipper.addView(mNoticeView);
		setContentView(viewfipper);

		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable, together with the non-null background below, lets a
		// touch outside the popup dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.AlterDialogAnima);
		update();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		viewfipper.startFlipping();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnConfirm:
			// No data goes back, so the callback always receives "".
			callBack.onCallBack("");
			dismiss();
			break;
		case R.id.rlRoot:
			dismiss();
			break;
		default:
			break;
		}
	} 


}

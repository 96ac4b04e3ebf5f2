/*
 * Modal dialog that shows a title, an optional hint and a confirm button, plus a cancel button
 * when asked for, and reports the user's choice through OnButtonClick. The constructors and
 * setters only store values. onCreate reads them once, when the views are built on first show, so
 * setTexts and setWidth must be called before the first show to take effect. Either button first
 * runs the matching listener method, if a listener is set, and then closes the dialog.
 */
package com.valdefen.unicornclub.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.utils.Kit;

public class CommonDialog extends Dialog implements View.OnClickListener {
	private TextView tvTitle;
	private TextView tvHint;
	private Button btnConfirm;
	private Button btnCancel;
	private LinearLayout rlDialog;
	private View vLine;
	
	private String title;
	private String hint;
	/**
	 * Only a positive pixel width overrides the style's width, so 0 or a negative constant such as
	 * MATCH_PARENT (-1) is ignored.
	 */
	private int width = 0;// 窗口宽度
	private boolean showCancel;
	

	/**
	 * 可设定是否显示取消按钮的构造器
	 * 
	 * @param context
	 * @param showCancel
	 * @param onButtonClick
	 */
	public CommonDialog(Context context, boolean showCancel, OnButtonClick onButtonClick) {
		super(context, R.style.dialog);
		initDialog(showCancel, onButtonClick);
	}


	public CommonDialog(Context context, OnButtonClick onButtonClick) {
		super(context, R.style.dialog);
		initDialog(false, onButtonClick);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_common);

		rlDialog = (LinearLayout) findViewById(R.id.rlDialog);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvHint = (TextView) findViewById(R.id.tvHint);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		vLine = findViewById(R.id.vLine);
		
		tvTitle.setText(title);
		// A null or empty hint removes the hint view from layout instead of leaving a blank line.
		if (Kit.isNullOrEmpty(hint))
			tvHint.setVisibility(View.GONE);
		else
			tvHint.setText(hint);
		
		// The divider beside the cancel button is hidden together with it, so the confirm button
		// is not left with a stray separator.
		if(!showCancel){
			vLine.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
		}
		
		if (width > 0) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.width = width;
			getWindow().setAttributes(lp);
		}
		
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	/**
	 * 设置是否显示取消按钮及按钮点击时的监听器
	 * 
	 * @param showCancel
	 * @param onButtonClick
	 */
	private void initDialog(boolean showCancel, OnButtonClick onButtonClick) {
		this.showCancel = showCancel;
		this.onButtonClick = onButtonClick;
	}

	/**
	 * 按钮点击接口
	 */
	public interface OnButtonClick {
		public void confirm();

		public void cancel();
	}

	/**
	 * May stay null. onClick checks it, so without a listener the buttons only close the dialog.
	 */
	private OnButtonClick onButtonClick;

	public void setOnButtonClick(OnButtonClick onButtonClick) {
		this.onButtonClick = onButtonClick;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			if (onButtonClick != null)
				onButtonClick.cancel();
			break;
		case R.id.btnConfirm:
			if (onButtonClick != null)
				onButtonClick.confirm();
			break;
		}
		// Runs after either branch, so the dialog closes whichever button was pressed. This is
		// Dialog.cancel, not the listener's cancel.
		this.cancel();
	}

	/**
	 * 设置dialog上显示的文字
	 * 
	 * @param title
	 *            Dialog上的主要通知
	 * @param hint
	 *            Dialog上更详细的通知
	 */
	public void setTexts(String title, String hint) {
		this.title = title;
		this.hint = hint;
	}

	/**
	 * 设置窗口的宽度
	 * 
	 * @param width
	 */
	public void setWidth(int width) {
		this.width = width;
	}
}

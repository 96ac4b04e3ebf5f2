/*
 * Shows the help layout and makes the window pan instead of resize when the soft keyboard opens.
 */
package com.valdefen.unicornclub.activity;

import android.view.WindowManager;

import com.valdefen.unicornclub.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_userhelp)
public class UserHelpActivity extends BaseActivity {
	
	@AfterViews
	void initAfterViews(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

}

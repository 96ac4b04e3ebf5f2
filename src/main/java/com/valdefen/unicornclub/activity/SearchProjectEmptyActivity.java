/*
 * Shows a static layout (initAfterViews does nothing) whose feedback button opens
 * FeedbackActivity_ through the intent builder that AndroidAnnotations generates.
 */
package com.valdefen.unicornclub.activity;

import com.valdefen.unicornclub.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_search_empty)
public class SearchProjectEmptyActivity extends BaseActivity {


    @AfterViews
    protected void initAfterViews() {

    }

    @Click
    void btnFeedback(){
        //反馈
        FeedbackActivity_.intent(context).start();

    }
}

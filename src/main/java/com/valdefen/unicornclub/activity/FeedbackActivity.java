/*
 * Sends user feedback. The submit button trims the text box and refuses empty input with a toast;
 * otherwise it posts the user id and the text to the feedback endpoint. The reply is unpacked into
 * a BaseResponse: status 2 counts as sent and clears the box, and any other status shows the
 * server's info message.
 */
package com.valdefen.unicornclub.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.response.BaseResponse;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.PackageHelper;
import com.valdefen.unicornclub.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity{
    @ViewById
    EditText etContent;
    @AfterViews
    void initAfterViews(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Click
    void btnCommit(){
        // Because of the trim, input made only of spaces counts as empty and is never sent.
        String feedbackContent = etContent.getText().toString().trim();
        if(TextUtils.isEmpty(feedbackContent)){
            ToastUtils.show(context,"意见反馈内容不能为空！");
        }else{
            RequestParams request = new RequestParams();
            request.put("uid",app.getUserId());
            request.put("content",feedbackContent);
            // Logs the URL and parameters first; the same ConstHttp URL is used for the log and
            // the post.
            Kit.logRequest(ConstHttp.addFeedback(), request);
            HttpUtil.post(ConstHttp.addFeedback(), request, new HCKHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Log.e("_addFeedback_", "onSuccess:" + content);
                    try {
                        BaseResponse response = new BaseResponse();
                        // Unpack fills and returns the response object; a parse error lands in the
                        // catch below and shows the user nothing.
                        response = PackageHelper.Unpack(response,content);
                        // Only status 2 is treated as success here, and the text is cleared only
                        // then, so on any other status the user can edit it and send again.
                        if(response.status == 2){
                            ToastUtils.show(context,"发送成功！");
                            etContent.setText("");
                        }else{
                            ToastUtils.show(context,response.info);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // A network failure is only logged; the text stays in the box.
                    Log.e("_addFeedback_", "onFailure:" + content);
                }

                @Override
                public void onFinish(String url) {
                    super.onFinish(url);
                }
            });
        }
    }
}

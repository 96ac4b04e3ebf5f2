/*
 * Collects a phone number and password, checks them locally, then posts them to the login endpoint
 * while a spinning image replaces the login button. A successful reply with a user id stores the
 * login state and user on the application object, sets the static uid, fires a follow-up clear
 * request for that user and closes the screen. Other replies map status codes to dialogs. The
 * response handler's onFinish callback restores the button through onLoginFinish, and a long press
 * on the title fills in fixed credentials and runs the same login path.
 */
package com.valdefen.unicornclub.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valdefen.unicornclub.MyApplication;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.response.BaseResponse;
import com.valdefen.unicornclub.net.response.LoginResponse;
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
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById
    EditText etAccount;
    @ViewById
    ImageView ivLoading;
    @ViewById
    EditText etPassword;
    @ViewById
    Button btnLogin;

    @AnimationRes
    Animation rotate4center;

    @AfterViews
    void initAfterViews() {
        // Pans the window instead of resizing it when the keyboard opens, so the form is not
        // squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Click
    void btnLogin() {
        // Checks run in order: empty account, then a length other than 11 characters after
        // trimming (a 10-digit entry gets the format dialog), then empty password. Each failed
        // check shows a dialog and sends nothing.
        final String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            app.showDialog(context, "温馨提醒", "请输入用户名", null);
        } else if (account.length() != 11) {
            app.showDialog(context, "温馨提醒", "手机号码格式错误", null);
        } else {
            final String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                app.showDialog(context, "温馨提醒", "请输入密码", null);
                return;
            }

            // Hiding the button while the request runs keeps it from being tapped again;
            // onLoginFinish undoes these three steps.
            btnLogin.setVisibility(View.INVISIBLE);
            ivLoading.setVisibility(View.VISIBLE);
            ivLoading.startAnimation(rotate4center);

            RequestParams request = new RequestParams();
            request.put("account", account);
            request.put("password", password);
            Kit.logRequest(ConstHttp.login()); // the parameters hold the password
            HttpUtil.post(ConstHttp.login(), request, new HCKHttpResponseHandler() {

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Log.e("_Login_", "onSuccess:" + content);
                    try {
                        LoginResponse response = new LoginResponse();
                        response = PackageHelper.Unpack(response, content);
                        // The user counts as logged in only if isSuccess holds and the user id is
                        // non-empty. A success without an id only shows a toast and leaves the
                        // screen open, although isLogin is already set.
                        if (response.isSuccess()) {
                            app.isLogin = true;
                            app.userInfo = response.data;
                            if (app.userInfo == null || TextUtils.isEmpty(app.userInfo.id)) {
                                ToastUtils.show(context, "Error: userInfo = null");
                            } else {
                                MyApplication.uid = app.userInfo.id;
                                // clearUser is asynchronous, so finish() does not wait for its
                                // reply.
                                clearUser(app.userInfo.id);
                                finish();
                            }
                        } else {
                            // Status 0, 2 and 3 get their own messages. Any other value, such as
                            // 4, is shown with its number in the unknown-error dialog.
                            if (response.status == 0) {
                                app.showDialog(context, "温馨提醒", "请求接口失败", null);
                            } else if (response.status == 2) {
                                app.showDialog(context, "温馨提醒", "账号或密码错误", null);
                            } else if (response.status == 3) {
                                app.showDialog(context, "温馨提醒", "错误的账号类型", null);
                            } else {
                                app.showDialog(context, "温馨提醒", "未知的错误，status = " + response.status, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    ToastUtils.show(context, "登录失败, " + content);
                }

                @Override
                public void onFinish(String url) {
                    super.onFinish(url);
                    onLoginFinish();
                };
            });
        }
    }

    protected void onLoginFinish() {
        // setAnimation(null) drops the rotation so the hidden image stops spinning.
        ivLoading.setAnimation(null);
        btnLogin.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.INVISIBLE);
    }

    @Click
    void btnRegister() {
        RegisterActivity_.intent(context).start();
    }

    @Click
    void btnResetPassword() {
        ResetPasswordActivity_.intent(context).start();
    }

    /**
     * Posts the uid to the clear endpoint. Only a reply that parses and reports failure shows its
     * info as a toast; network failures are just logged.
     */
    public void clearUser(String uid) {
        RequestParams request = new RequestParams();
        request.put("uid", uid);
        Kit.logRequest(ConstHttp.clear(), request);
        HttpUtil.post(ConstHttp.clear(), request, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("_clearUser_", "onSuccess:" + content);
                try {
                    BaseResponse response = new BaseResponse();
                    response = PackageHelper.Unpack(response, content);
                    if (!response.isSuccess()) {
                        ToastUtils.show(context, response.info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_clearUser_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            };
        });
    }

    // 长按标题用测试账号快速登录
    @LongClick
    void tvTitle() {
        // Goes through btnLogin, so the same checks and request apply as for a manual tap.
        etAccount.setText("13900000000");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        btnLogin();
    }
}

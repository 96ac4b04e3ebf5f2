/*
 * Two-stage password reset. In stage one the user enters a phone number, requests a code (type 2)
 * and has the server check it. In stage two the account panel is swapped for a new-password panel,
 * and the number, code and new password are posted to the forget-password endpoint. The Next
 * button is disabled until a code request succeeds. The flag enableInputNewPassword decides which
 * stage a Next tap validates. The countdown thread, the isSendVerifyCode flag and the Handler work
 * as on the registration screen. One button also switches the password field between hidden and
 * visible text.
 */
package com.valdefen.unicornclub.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.response.BaseResponse;
import com.valdefen.unicornclub.net.response.ResponseStatus;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.PackageHelper;
import com.valdefen.unicornclub.utils.ToastUtils;
import com.valdefen.unicornclub.view.CommonClickCallBack;
import com.valdefen.unicornclub.view.CommonNotice;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_resetpassword)
public class ResetPasswordActivity extends BaseActivity {

    @ViewById
    EditText etAccount, etVerifyCode, etPassword;
    @ViewById
    Button btnGetVerifyCode, btnNext;
    @ViewById
    LinearLayout llRoot, llInputAccount, llInputPassword;
    @ViewById
    ImageButton ibShowPassword;

    /**
     * Set by startCountDown and cleared either by the timer on the main thread or by onDestroy.
     * While it is true, code requests are ignored.
     */
    volatile boolean isSendVerifyCode = false;
    Handler handler = new Handler();

    @AfterViews
    void initAfterViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        btnNext.setEnabled(false);//默认false，获取验证码成功时才设为true
        // Both panels are set here, so the screen always opens at stage one.
        llInputAccount.setVisibility(View.VISIBLE);
        llInputPassword.setVisibility(View.GONE);
    }

    /**
     * 点击获取验证码
     */
    @Click
    void btnGetVerifyCode() {

        // Blocks repeat requests while the countdown runs.
        if (isSendVerifyCode) {
            return;
        }

        final String account = etAccount.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(context, "手机号不能为空!");
            return;
        }

        // Same rule as registration: exactly 11 characters after trimming.
        if (account.length() != 11) {
            ToastUtils.show(context, "手机号长度错误!");
            return;
        }


        getVerifyCode(account);

    }

    //获取检验验证码
    public void getVerifyCode(String account) {
        hideKeyboard();

        RequestParams params = new RequestParams();
        params.put("account", account);//手机号
        params.put("type", "2");//type：码值：1 注册，2 修改密码。
        Kit.logRequest(ConstHttp.verifyCode(), params);
        HttpUtil.post(ConstHttp.verifyCode(), params, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                Log.e("_getVerifyCodeForRegister_", "onSuccess:" + responseBody);
                try {
                    BaseResponse result = PackageHelper.Unpack(new BaseResponse(), responseBody);
                    // Status 2 means the code was sent: start the timer and enable Next.
                    if (result.status == 2) {
                        ToastUtils.show(context, "获取验证码成功！");
                        startCountDown();
                    } else if (result.status == 3) {//3 该手机号码未注册
                        CommonNotice commonNotice = new CommonNotice(context, "此手机号尚未注册，请重新输入", "确  定", new CommonClickCallBack() {
                            @Override
                            public void onCallBack(String content) {

                            }
                        });

                        // The popup is anchored at the bottom of the root layout, looked up by id;
                        // this is the same view as the llRoot field.
                        commonNotice.showAtLocation(findViewById(R.id.llRoot), Gravity.BOTTOM, 0, 0);
                    } else {
                        // Any other status shows the server's info text and leaves Next disabled
                        // if it was not enabled before.
                        ToastUtils.show(context, "获取验证码失败：" + result.info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Failures are only logged. The user gets no message and can tap again.
                Log.e("_getVerifyCodeForRegister_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    /**
     * Besides starting the timer, this enables Next. Nothing shown disables it again, so Next
     * stays usable after the countdown ends.
     */
    public void startCountDown() {

        etVerifyCode.setEnabled(true);

        isSendVerifyCode = true;

        // The count runs 60 down to 1, one second per step. When the thread then sees 0, it
        // restores the button, about 60 seconds after the code was sent.
        countDown = 60;

        btnGetVerifyCode.setEnabled(false);

        //获取验证码成功，设置下一步按钮变亮
        btnNext.setEnabled(true);
        btnNext.setBackgroundResource(R.drawable.btn_next);


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Exits without restoring the button if the flag is cleared during the count.
                while (isSendVerifyCode) {
                    if (countDown > 0) {
                        // The runnable runs after the decrement below, so it shows this copy.
                        final int seconds = countDown;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                btnGetVerifyCode.setText(seconds + "秒后重试");
                            }
                        });
                        countDown--;

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Restoring the button and clearing the flag on the main thread keeps the
                        // tap guard and the button state in step.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                btnGetVerifyCode.setEnabled(true);
                                btnGetVerifyCode.setText("获取验证码");
                                isSendVerifyCode = false;
                            }
                        });

                        return;
                    }

                }
            }
        });

        thread.start();

    }

    /**
     * Stays -1 until the first countdown. Only the timer thread decrements it.
     */
    private int countDown = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown thread at its next tick.
        isSendVerifyCode = false;
    }

    /**
     * False during stage one. inputNewPassword sets it to true and nothing shown resets it, so
     * every later Next tap takes the password branch.
     */
    private boolean enableInputNewPassword = false;

    @Click
    void btnNext() {

        if (enableInputNewPassword) {//输入新密码

            //判断密码
            final String password = etPassword.getText().toString().trim();

            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(context, "密码不能为空!");
                return;
            }

            // Same 6-character minimum as registration.
            if (password.length() < 6) {
                ToastUtils.show(context, "密码太短!");
                return;
            }

            // The account and code are read from the stage-one fields, which are hidden now but
            // still hold the values the server accepted. They are not checked again here.
            final String account = etAccount.getText().toString().trim();

            final String verifyCode = etVerifyCode.getText().toString().trim();

            forgetPass(account, password, verifyCode);

            // Returning keeps a stage-two tap from running the stage-one checks below.
            return;
        }

        //输入手机号
        final String account = etAccount.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(context, "手机号不能为空!");
            return;
        }

        // Stage one needs the number again because the user may have edited it after requesting
        // the code; the server compares the code against whatever is sent.
        if (account.length() != 11) {
            ToastUtils.show(context, "手机号长度错误!");
            return;
        }

        final String verifyCode = etVerifyCode.getText().toString().trim();

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(context, "验证码不能为空!");
            return;
        }

        // Requires at least 6 characters; the server makes the real comparison.
        if (verifyCode.length() < 6) {
            ToastUtils.show(context, "验证码太短!");
            return;
        }

        //检验验证码
        compareVerifyCode(account, verifyCode);


    }

    //检验验证码
    public void compareVerifyCode(String account, String verifyCode) {
        hideKeyboard();

        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("code", verifyCode);
        // Type 2 matches the value used when this code was requested, so the server checks the
        // code against the password-change request.
        params.put("type", "2");
        Kit.logRequest(ConstHttp.compareCode(), params);
        HttpUtil.post(ConstHttp.compareCode(), params, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                Log.e("_compareVerifyCode_", "onSuccess:" + responseBody);
                try {
                    BaseResponse result = PackageHelper.Unpack(new BaseResponse(), responseBody);
                    // Only ResponseStatus.Success moves on to stage two. Every other status shows
                    // the same wrong-code popup, whatever the actual cause.
                    if (result.status == ResponseStatus.Success) {//检验验证码成功
                        //输入密码
                        inputNewPassword();

                    } else {
                        //验证码错误
                        CommonNotice commonNotice = new CommonNotice(context, "验证码错误，请重新输入", "确  定", new CommonClickCallBack() {
                            @Override
                            public void onCallBack(String content) {

                            }
                        });

                        commonNotice.showAtLocation(findViewById(R.id.llRoot), Gravity.BOTTOM, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Transport failures are only logged, and the screen stays at stage one.
                Log.e("_compareVerifyCode_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    /**
     * The only way into stage two. It runs only after the server has confirmed the code.
     */
    protected void inputNewPassword() {
        enableInputNewPassword = true;

        llInputAccount.setVisibility(View.GONE);
        llInputPassword.setVisibility(View.VISIBLE);
    }

    /**
     * Tracks which input type was last set. It starts false, so the first tap shows the password.
     */
    private boolean isShowPassword = false;

    @Click
    void ibShowPassword() {


        if (isShowPassword) {
            isShowPassword = false;
            //文本框输入的内容变为星号
            ibShowPassword.setImageResource(R.drawable.icon_password_hide);//更换图片
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            isShowPassword = true;
            //显示密码，内容保持原样的文本信息
            ibShowPassword.setImageResource(R.drawable.icon_password_show);
            // The text in the field is kept; only how it is displayed changes.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        //切换后将EditText光标置于末尾
        Editable editable = etPassword.getText();
        // setInputType can move the selection, so the cursor goes back after the last character,
        // for example position 8 for an 8-character password.
        Selection.setSelection(editable, editable.length());
    }

    public void forgetPass(String account, String password, String verifyCode) {
        //code：验证码
        //newPass：新密码
        //account：手机
        RequestParams params = new RequestParams();
        // This endpoint uses the keys code, newPass and account, unlike the phone, password and
        // smscode keys used for registration.
        params.put("code", verifyCode);
        params.put("newPass", password);
        params.put("account", account);
        Kit.logRequest(ConstHttp.forgetPass()); // the parameters hold the new password
        HttpUtil.post(ConstHttp.forgetPass(), params, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                Log.e("_forgetPass_", "onSuccess:" + responseBody);
                try {
                    BaseResponse result = PackageHelper.Unpack(new BaseResponse(), responseBody);
                    // Here success is status 6. Each endpoint has its own success value: 2 for
                    // sending the code, ResponseStatus.Success for checking it, and 6 for changing
                    // the password.
                    if (result.status == 6) {
                        ToastUtils.show(context, "修改密码成功！");
                        finish();
                    } else {
                        String msg = "";
                        switch (result.status) {
                            case 0:
                                msg = "请求接口失败";
                                break;
                            case 1:
                                msg = "参数错误";
                                break;
                            case 2:
                                msg = "uid不存在";
                                break;
                            case 3:
                                msg = "请求超时";
                                break;
                            case 4:
                                msg = "验证码错误";
                                break;
                            case 5:
                                msg = "未知错误";
                                break;
                            default:
                                // Unlisted statuses show the raw number; for example, 7 gives
                                // "未知错误，Code=7".
                                msg = "未知错误，Code=" + result.status;
                                break;
                        }
                        ToastUtils.show(context, "修改密码失败：" + msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Transport failures are only logged, and the screen stays open in stage two.
                Log.e("_forgetPass_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

}

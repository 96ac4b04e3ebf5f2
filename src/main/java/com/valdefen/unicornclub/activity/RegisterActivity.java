/*
 * Registration screen: the user enters an 11-character phone number, asks the server for an SMS
 * verification code, then submits password, confirmation and code to create an account. Asking for
 * a code posts the number to the verify-code endpoint, and a reply with status 2 starts a
 * 60-second countdown on a background thread. That thread updates the button through a Handler on
 * the main thread. The flag isSendVerifyCode links the tap handler, the countdown thread and
 * onDestroy. Registration posts all three values and closes the screen only when the server
 * answers with status 4.
 */
package com.valdefen.unicornclub.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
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

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewById
    EditText etAccount, etVerifyCode, etPassword, etPasswordConfirm;
    @ViewById
    Button btnGetVerifyCode;

    /**
     * True while a countdown runs. It blocks repeat code requests and keeps the timer thread
     * looping. It is cleared on the main thread when the count reaches zero or the screen goes.
     */
    volatile boolean isSendVerifyCode = false;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * countdown thread run on the UI thread, where the button may be changed.
     */
    Handler handler = new Handler();

    @AfterViews
    void initAfterViews() {
        // ADJUST_PAN moves the window up when the keyboard opens rather than resizing the layout,
        // so the focused field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    /**
     * 点击获取验证码
     */
    @Click
    void btnGetVerifyCode() {

        // Returns silently while a countdown runs, so a second tap cannot request another code
        // before the timer restores the button.
        if (isSendVerifyCode) {
            return;
        }

        final String account = etAccount.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(context, "手机号不能为空!");
            return;
        }

        // Only the length is checked (exactly 11 characters after trimming), not whether they are
        // digits; a 10-digit number is rejected here.
        if (account.length() != 11) {
            ToastUtils.show(context, "手机号长度错误!");
            return;
        }


        getVerifyCodeForRegister(account);

    }

    //获取注册验证码
    private void getVerifyCodeForRegister(String account) {
        RequestParams params = new RequestParams();
        params.put("account", account);//手机号
        params.put("type", "1");//type：码值：1 注册，2 修改密码。
        Kit.logRequest(ConstHttp.verifyCode(), params);
        HttpUtil.post(ConstHttp.verifyCode(), params, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                Log.e("_getVerifyCodeForRegister_", "onSuccess:" + responseBody);
                try {
                    // Unpack fills the given BaseResponse from the body. Any exception while
                    // parsing lands in the catch, which only prints the stack trace, so the user
                    // sees no message.
                    BaseResponse result = PackageHelper.Unpack(new BaseResponse(), responseBody);
                    // For this endpoint only status 2 means the code was sent. Any other status
                    // shows the server's info text and leaves the button usable.
                    if (result.status == 2) {
                        ToastUtils.show(context, "获取验证码成功！");
                        startCountDown();
                    } else {
                        ToastUtils.show(context, "获取验证码失败：" + result.info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Network failures are only logged: no toast is shown and no countdown starts, so
                // the user can tap again at once.
                Log.e("_getVerifyCodeForRegister_", "onFailure:" + content);

            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });


    }


    /**
     * Sets view state directly, so it has to be called on the main thread. It is called from the
     * verify-code success callback.
     */
    public void startCountDown() {

        // Lets the user type the code once the server has sent one.
        etVerifyCode.setEnabled(true);

        isSendVerifyCode = true;

        // With 60 the thread shows 60, 59 … 1 one second apart. After the sleep that follows 1 it
        // sees 0 and restores the button, about 60 seconds in all.
        countDown = 60;

        btnGetVerifyCode.setEnabled(false);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Checked once per second. If the flag is cleared during the count, the loop exits
                // without restoring the button text.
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
                            // An interrupt is only printed, and the loop continues counting.
                            e.printStackTrace();
                        }
                    } else {
                        // The button reset and the clearing of the flag happen together on the
                        // main thread, so new taps are accepted only once the button is usable
                        // again.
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
     * Stays -1 until the first countdown. Only startCountDown sets it, and only the timer thread
     * decrements it.
     */
    private int countDown = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown thread at its next tick.
        isSendVerifyCode = false;
    }

    @Click
    void btnRegister() {

        // The checks run in this order and stop at the first failure, so each tap shows one toast.
        // For example, a short password with a mismatched confirmation reports only the
        // short-password message.
        final String account = etAccount.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(context, "手机号不能为空!");
            return;
        }

        if (account.length() != 11) {
            ToastUtils.show(context, "手机号长度错误!");
            return;
        }

        final String password = etPassword.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, "密码不能为空!");
            return;
        }

        if (password.length() < 6) {
            ToastUtils.show(context, "密码太短!");
            return;
        }

        final String passwordConfirm = etPasswordConfirm.getText().toString().trim();

        if (TextUtils.isEmpty(passwordConfirm)) {
            ToastUtils.show(context, "确认密码不能为空!");
            return;
        }

        if (passwordConfirm.length() < 6) {
            ToastUtils.show(context, "确认密码太短!");
            return;
        }

        // Both values were trimmed, so "abcdef " and "abcdef" count as equal.
        if (!passwordConfirm.equals(password)) {
            ToastUtils.show(context, "密码不一致!");
            return;
        }

        final String verifyCode = etVerifyCode.getText().toString().trim();

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(context, "验证码不能为空!");
            return;
        }

        // At least 6 characters are required. Longer codes pass here and are left to the server.
        if (verifyCode.length() < 6) {
            ToastUtils.show(context, "验证码太短!");
            return;
        }

        register(account, password, verifyCode);
    }

    public void register(String account, String password, String verifyCode) {
        //phone：手机号
        //password：密码
        //smscode：验证码
        RequestParams params = new RequestParams();
        params.put("phone", account);
        params.put("password", password);
        params.put("smscode", verifyCode);
        Kit.logRequest(ConstHttp.register()); // the parameters hold the password
        HttpUtil.post(ConstHttp.register(), params, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                Log.e("_register_", "onSuccess:" + responseBody);
                try {
                    BaseResponse result = PackageHelper.Unpack(new BaseResponse(), responseBody);


                    // This endpoint signals success with status 4, unlike the 2 used by the
                    // verify-code request; finish() then closes the screen.
                    if (result.status == 4) {
                        ToastUtils.show(context, "注册成功！");
                        finish();
                    } else {
                        String msg = "";
                        switch (result.status) {
                            case 0:
                                msg = "请求接口失败";
                                break;
                            case 1:
                                msg = "手机为空";
                                break;
                            case 2:
                                msg = "手机号码格式错误";
                                break;
                            case 3:
                                msg = "密码过短";
                                break;
                            case 5:
                                msg = "未知错误";
                                break;
                            case 6:
                                msg = "验证码超时";
                                break;
                            case 7:
                                msg = "验证码错误";
                                break;
                            case 8:
                                msg = "手机号码已注册";
                                break;
                            // Unlisted statuses show the raw number; for example, 9 gives
                            // "未知错误，Code=9". Status 4 never reaches this switch.
                            default:
                                msg = "未知错误，Code=" + result.status;
                                break;
                        }
                        ToastUtils.show(context, "注册失败：" + msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Transport failures are only logged, with no toast.
                Log.e("_register_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    @Click
    void tvAgreementLink() {
        // AgreementActivity_ is the subclass that AndroidAnnotations generates for
        // AgreementActivity, and it must be the class started so that its injected setup runs.
        AgreementActivity_.intent(context).start();
    }

}

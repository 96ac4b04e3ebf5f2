/*
 * Shows an account and password form whose window pans for the keyboard, and whose login button
 * answers only with a fixed error toast.
 */
package com.valdefen.unicornclub.activity;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EActivity(R.layout.activity_modifyaccount)
public class ModifyAccountActivity extends BaseActivity {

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
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Neither field is read and no request is made; every tap shows the same toast.
     */
    @Click
    void btnLogin() {
        ToastUtils.show(context, "帐号或密码错误！");
    }

}

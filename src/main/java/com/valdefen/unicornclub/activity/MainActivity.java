/*
 * Test screen whose buttons each call one request routine on the shared Tester instance, passing
 * this activity's context. No state is kept here and each click is independent. Whatever a request
 * sends or shows is handled inside Tester.
 */
package com.valdefen.unicornclub.activity;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.utils.Tester;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @AfterViews
    void initAfterViews() {

    }

    @Click
    void btnLogin() {
        // The instance is fetched from Tester.getInstance() on every click rather than held in a
        // field.
        Tester.getInstance().login(context);
    }

    @Click
    void btnGetVerifyCodeForRegister() {
        Tester.getInstance().getVerifyCodeForRegister(context);
    }

    @Click
    void btnCompareVerifyCode() {
        Tester.getInstance().compareVerifyCode(context);
    }

    @Click
    void btnRegister() {
        Tester.getInstance().register(context);
    }

    @Click
    void btnResetPassword() {
        Tester.getInstance().rePass(context);
    }

    @Click
    void btnForgetPassword() {
        Tester.getInstance().forgetPass(context);
    }

    @Click
    void btnEditeUser() {
        Tester.getInstance().editeUser(context);
    }

    @Click
    void btnGetUserInfo() {
        Tester.getInstance().getUserInfo(context);
    }

    @Click
    void btnGetCollection() {
        Tester.getInstance().getCollection(context);
    }

    @Click
    void btnGetMessage() {
        Tester.getInstance().getMessage(context);
    }

    @Click
    void btnClearUser() {
        Tester.getInstance().clearUser(context);
    }

    @Click
    void btnAddFeedback() {
        Tester.getInstance().addFeedback(context);
    }

    @Click
    void btnGetCategory() {
        Tester.getInstance().getCategory(context);
    }

    @Click
    void btnSearchProject() {
        Tester.getInstance().searchProject(context);
    }

    @Click
    void btnFindProject() {
        Tester.getInstance().findProject(context);
    }

    @Click
    void btnGetCity() {
        Tester.getInstance().getCity(context);
    }

    @Click
    void btnGetIndustry() {
        Tester.getInstance().getIndustry(context);
    }

    @Click
    void btnGetProjectDetail() {
        Tester.getInstance().getProjectDetail(context);
    }

    @Click
    void btnUncoverProject() {
        Tester.getInstance().uncoverProject(context);
    }

    @Click
    void btnSetCollection() {
        Tester.getInstance().setCollection(context);
    }

    @Click
    void btnDisableProject() {
        Tester.getInstance().disableProject(context);
    }

    @Click
    void btnGetRecommendProject() {
        Tester.getInstance().getRecommendProject(context);
    }

    /**
     * This button calls Tester.getProject, not a method named after the button.
     */
    @Click
    void btnGetProjectByBrowse() {
        Tester.getInstance().getProject(context);
    }

    @Click
    void btnGetQuickProject() {
        Tester.getInstance().getQuickProject(context);
    }

    @Click
    void btnGetGuessProject() {
        Tester.getInstance().getGuessProject(context);
    }
}

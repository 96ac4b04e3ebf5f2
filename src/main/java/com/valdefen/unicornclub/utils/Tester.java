/*
 * Exercises the app's backend endpoints one at a time with fixed parameters and reports each
 * result as a toast, for manual testing. Each public method fills a RequestParams, logs it with
 * Kit.logRequest, and posts it to an address from ConstHttp through HttpUtil.post. The reply comes
 * back through an anonymous HCKHttpResponseHandler: onSuccess logs the raw text, turns it into a
 * typed response with PackageHelper.Unpack and shows either a success label or the server's info
 * text; onFailure only logs. The methods share no state, so they can be called in any order, each
 * taking the Context its toasts need.
 */
package com.valdefen.unicornclub.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valdefen.unicornclub.net.model.UserInfo;
import com.valdefen.unicornclub.net.response.BaseResponse;
import com.valdefen.unicornclub.net.response.CheckAppUpgradeResponse;
import com.valdefen.unicornclub.net.response.GetCategoryResponse;
import com.valdefen.unicornclub.net.response.GetCityResponse;
import com.valdefen.unicornclub.net.response.GetClassificationResponse;
import com.valdefen.unicornclub.net.response.GetCollectionResponse;
import com.valdefen.unicornclub.net.response.GetGuessProjectResponse;
import com.valdefen.unicornclub.net.response.GetProjectDetailResponse;
import com.valdefen.unicornclub.net.response.GetProjectSummaryResponse;
import com.valdefen.unicornclub.net.response.GetQuickProjectResponse;
import com.valdefen.unicornclub.net.response.GetRecommendProjectResponse;
import com.valdefen.unicornclub.net.response.GetUserInfoResponse;
import com.valdefen.unicornclub.net.response.LoginResponse;
import com.valdefen.unicornclub.net.response.ResponseStatus;
import com.valdefen.unicornclub.net.response.SearchProjectResponse;
import com.valdefen.unicornclub.net.response.UncoverProjectResponse;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;

/**
 * 后台接口测试类
 */
public class Tester {

    /**
     * The single shared instance; it stays null until getInstance is first called and is never
     * reset afterwards.
     */
    private static Tester tester;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * Tester has no instance fields, so the instance only gives callers a handle to call the test
     * methods on. The implicit public constructor still allows separate instances to be made with
     * new.
     */
    public static Tester getInstance() {
        if (tester == null)
            tester = new Tester();
        return tester;
    }


    /**
     * 登录
     */
    public void login(final Context context) {
        // RequestParams gathers the form fields of the request; keys must be spelled exactly as
        // the endpoint expects, and values are fixed test values rather than user input.
        RequestParams params = new RequestParams();
        params.put("account", "12345678901"); // 账号
        params.put("password", "111111"); // 密码

        // Logging is done with the same URL and params object that are posted next, so the log
        // shows exactly what this call sends.
        Kit.logRequest(ConstHttp.login(), params);

        // The result is not returned from post; it arrives later through the handler's callbacks,
        // which is why context is declared final and captured by the anonymous class.
        HttpUtil.post(ConstHttp.login(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                // Calling super first keeps whatever the base handler does on success before the
                // test logic below runs.
                super.onSuccess(responseString);

                // Written at error level with a tag named after the method, so each call's raw
                // reply can be filtered out of the log by that tag.
                Log.e("_testLogin_", "onSuccess:" + responseString);

                try {
                    // A fresh, empty response object is handed to Unpack, and its return value
                    // replaces the local variable, so the fields read below come from what Unpack
                    // returns.
                    LoginResponse response = new LoginResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Only login and clearUser decide with isSuccess(); the other methods compare
                    // status to a ResponseStatus constant or to a numeric literal.
                    if (response.isSuccess()) { // 处理登录成功情况
                        // Only the user data is inspected here; on success the rest of the
                        // response is ignored.
                        UserInfo userInfo = response.data;
                        // TextUtils.isEmpty treats null and "" alike, so the error toast is shown
                        // both when data is missing and when it exists with a null or empty id.
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.id))
                            ToastUtils.show(context, "id = " + userInfo.id);
                        else
                            ToastUtils.show(context, "Error: userInfo = null");
                    }
                    else  // 处理登录失败情况
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    // Any exception thrown while unpacking or showing the toast ends here: the
                    // stack trace is printed and nothing is shown to the user, and onFailure is
                    // not called.
                    e.printStackTrace();
                }

            }

            // Reached for requests the handler treats as failed instead of onSuccess; only the
            // content text is logged and no toast is shown.
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_testLogin_", "onFailure:" + content);
            }

            // Adds nothing beyond the base behaviour; the url argument is not used here.
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 修改账号
     */
    public void updateAccount(final Context context) {
        // The uid "5" is the same user id sent by most of the user and project calls below.
        RequestParams params = new RequestParams();
        params.put("uid", "5");
        // Keys go out exactly as written, so the spelling "newAcount" is part of the request and
        // changing it changes what the server receives.
        params.put("newAcount", "12345678901");
        params.put("verify", "111111");

        Kit.logRequest(ConstHttp.updateAccount(), params);

        HttpUtil.post(ConstHttp.updateAccount(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_updateAccount_", "onSuccess:" + responseString);

                try {
                    // The reply is read as a LoginResponse even though only status and info are
                    // used below.
                    LoginResponse response = new LoginResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Success here means status equal to the literal 6 rather than a named
                    // ResponseStatus value; forgetPass checks the same number.
                    if (response.status == 6)
                        ToastUtils.show(context, "updateAccount Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_updateAccount_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 根据手机号获取注册验证码
     */
    public void getVerifyCodeForRegister(final Context context) {
        // The fixed account value is the same one used by login, compareVerifyCode, rePass and
        // forgetPass.
        RequestParams params = new RequestParams();
        params.put("account", "12345678901");
        // compareVerifyCode sends the same type "1", so both calls use the same kind of
        // verification code.
        params.put("type", "1");

        Kit.logRequest(ConstHttp.verifyCode(), params);

        HttpUtil.post(ConstHttp.verifyCode(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_getVerifyCodeForRegister_", "onSuccess:" + responseString);

                try {
                    // A plain BaseResponse is enough because only status and info are read.
                    BaseResponse response = new BaseResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Success is the literal 2, the same number getUserInfo, addFeedback and
                    // setCollection compare against.
                    if (response.status == 2)
                        ToastUtils.show(context, "getVerifyCodeForRegister Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getVerifyCodeForRegister_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 比较验证码
     */
    public void compareVerifyCode(final Context context) {
        // The result depends on whether the fixed code "312325" matches a code the server holds
        // for this account; any reply that is not a success shows its info text instead.
        RequestParams params = new RequestParams();
        params.put("account", "12345678901");
        params.put("code", "312325");
        params.put("type", "1");

        Kit.logRequest(ConstHttp.compareCode(), params);

        // The fixed code here is the same value forgetPass sends.
        HttpUtil.post(ConstHttp.compareCode(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_compareVerifyCode_", "onSuccess:" + responseString);

                try {
                    BaseResponse response = new BaseResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Compared against the named ResponseStatus.Success constant instead of a
                    // literal; its numeric value is defined in ResponseStatus.
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "compareVerifyCode Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_compareVerifyCode_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 注册
     */
    public void register(final Context context) {
        // Register uses the key "phone" for the number, where the other account calls use
        // "account", and sends the code under "smscode" rather than "code".
        RequestParams params = new RequestParams();
        params.put("phone", "12345678901");
        // The password here equals the oldPass that rePass sends.
        params.put("password", "123456");
        params.put("smscode", "107485");

        Kit.logRequest(ConstHttp.register(), params);

        HttpUtil.post(ConstHttp.register(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_register_", "onSuccess:" + responseString);

                try {
                    BaseResponse response = new BaseResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Success is the literal 4.
                    if (response.status == 4)
                        ToastUtils.show(context, "register Success");

                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_register_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 通过旧密码修改密码
     */
    public void rePass(final Context context) {
        // The newPass "111111" equals the password that login sends, and the oldPass equals the
        // one register sets.
        RequestParams params = new RequestParams();
        params.put("oldPass", "123456");
        params.put("newPass", "111111");
        params.put("account", "12345678901");

        Kit.logRequest(ConstHttp.rePass(), params);

        // Identifies the account by the fixed account value, not by uid.
        HttpUtil.post(ConstHttp.rePass(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_rePass_", "onSuccess:" + responseString);

                try {
                    BaseResponse response = new BaseResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Success is the literal 3.
                    if (response.status == 3)
                        ToastUtils.show(context, "rePass Success");

                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_rePass_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 通过验证码修改密码
     */
    public void forgetPass(final Context context) {
        // The code equals the one compareVerifyCode sends, and newPass matches register's
        // password.
        RequestParams params = new RequestParams();
        params.put("code", "312325");
        params.put("newPass", "123456");
        params.put("account", "12345678901");

        Kit.logRequest(ConstHttp.forgetPass(), params);

        // Posted to ConstHttp.forgetPass(); like rePass it identifies the user by account rather
        // than uid.
        HttpUtil.post(ConstHttp.forgetPass(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_forgetPass_", "onSuccess:" + responseString);

                try {
                    BaseResponse response = new BaseResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Success is status 6, the same value updateAccount checks.
                    if (response.status == 6)
                        ToastUtils.show(context, "forgetPass Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_forgetPass_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 保存用户编辑资料请求
     */
    public void editeUser(final Context context) {
        // The user is identified by the key "id" here rather than "uid", with the same value "5"
        // the other calls use.
        RequestParams params = new RequestParams();
        params.put("id", "5");
        params.put("nickname", "QQ");
        params.put("realname", "Test");
        params.put("sex", "1");
        // Both ids are sent as strings, like every value in these requests, because
        // RequestParams.put is only called with strings here.
        params.put("iid", "100"); // 行业ID
        params.put("cid", "200"); // 城市ID
        params.put("email", "tester@mail.example");
        // The avatar field is sent as the plain string "123"; no file or image data goes with this
        // request.
        params.put("avatar", "123");  // 头像


        // Logged and posted with ConstHttp.editeUser(), keeping the method's own spelling.
        Kit.logRequest(ConstHttp.editeUser(), params);

        HttpUtil.post(ConstHttp.editeUser(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_editeUser_", "onSuccess:" + responseString);

                try {
                    BaseResponse response = new BaseResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Checked against ResponseStatus.Success, not a literal.
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "editeUser Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    // Exceptions are only printed; the user sees no toast when unpacking fails.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_editeUser_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 获取用户资料
     */
    public void getUserInfo(final Context context) {
        // Only the uid is sent; the server picks whose profile to return from it.
        RequestParams params = new RequestParams();
        params.put("uid", "5");

        Kit.logRequest(ConstHttp.getUserInfo(), params);

        HttpUtil.post(ConstHttp.getUserInfo(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_getUserInfo_", "onSuccess:" + responseString);

                try {
                    // The reply is parsed into GetUserInfoResponse, but only status and info are
                    // read, so the returned profile is not shown.
                    GetUserInfoResponse response = new GetUserInfoResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Uses the literal 2 for success, unlike editeUser which uses the named
                    // constant.
                    if (response.status == 2)
                        ToastUtils.show(context, "getUserInfo Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getUserInfo_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 获取收藏项目
     */
    public void getCollection(final Context context) {
        // The uid selects whose collection is listed.
        RequestParams params = new RequestParams();
        params.put("uid", "5");
        // pageid "-1" is also sent by getMessage, searchProject, findProject and getQuickProject;
        // what the server does with a negative page id is decided on the server.
        params.put("pageid", "-1");

        Kit.logRequest(ConstHttp.collection(), params);

        HttpUtil.post(ConstHttp.collection(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_getCollection_", "onSuccess:" + responseString);

                try {
                    GetCollectionResponse response = new GetCollectionResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // The list returned in the response is not read; only status decides which
                    // toast is shown.
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "getCollection Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getCollection_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 获取消息列表
     */
    public void getMessage(final Context context) {
        // Sends the same uid and pageid pair as getCollection.
        RequestParams params = new RequestParams();
        params.put("uid", "5");
        params.put("pageid", "-1");

        Kit.logRequest(ConstHttp.message(), params);

        HttpUtil.post(ConstHttp.message(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_getMessage_", "onSuccess:" + responseString);

                try {
                    // The message list reply is parsed with GetCollectionResponse, the same type
                    // getCollection uses, and again only status and info are read.
                    GetCollectionResponse response = new GetCollectionResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // A reply whose shape does not fit GetCollectionResponse can throw inside
                    // Unpack, which lands in the catch below without a toast.
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "getMessage Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getMessage_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 用户注销
     */
    public void clearUser(final Context context) {
        // Only the uid is sent to the clear endpoint.
        RequestParams params = new RequestParams();
        params.put("uid", "5");

        Kit.logRequest(ConstHttp.clear(), params);

        HttpUtil.post(ConstHttp.clear(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_clearUser_", "onSuccess:" + responseString);

                try {
                    BaseResponse response = new BaseResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Uses isSuccess() like login, so the success rule is the one BaseResponse
                    // defines rather than a number compared here.
                    if (response.isSuccess())
                        ToastUtils.show(context, "clearUser Success");
                    else
                        ToastUtils.show(context, response.info);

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
            }
        });
    }


    /**
     * 提交反馈信息
     */
    public void addFeedback(final Context context) {
        // The feedback text is a fixed Chinese string, sent as-is.
        RequestParams params = new RequestParams();
        params.put("uid", "5");
        params.put("content", "测试反馈接口");

        Kit.logRequest(ConstHttp.addFeedback(), params);

        HttpUtil.post(ConstHttp.addFeedback(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_addFeedback_", "onSuccess:" + responseString);

                try {
                    BaseResponse response = new BaseResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Success is the literal 2.
                    if (response.status == 2)
                        ToastUtils.show(context, "addFeedback Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_addFeedback_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 获取项目目录
     */
    public void getCategory(final Context context) {
        // The uid is sent even for the category list.
        RequestParams params = new RequestParams();
        params.put("uid", "5");

        Kit.logRequest(ConstHttp.getCategory(), params);

        HttpUtil.post(ConstHttp.getCategory(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_getCategory_", "onSuccess:" + responseString);

                try {
                    // Parsed into GetCategoryResponse, but only status and info are read.
                    GetCategoryResponse response = new GetCategoryResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "getCategory Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getCategory_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 项目搜索
     */
    public void searchProject(final Context context) {
        // The keyword sent is the single character "1", together with the first-page marker "-1".
        RequestParams params = new RequestParams();
        params.put("uid", "5");
        params.put("keywords", "1");
        params.put("pageid", "-1");

        Kit.logRequest(ConstHttp.searchProject(), params);

        // Posted to ConstHttp.searchProject().
        HttpUtil.post(ConstHttp.searchProject(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_searchProject_", "onSuccess:" + responseString);

                try {
                    // Parsed into SearchProjectResponse; findProject reads its reply with the same
                    // type.
                    SearchProjectResponse response = new SearchProjectResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "searchProject Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_searchProject_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 项目浏览
     */
    public void findProject(final Context context) {
        // Every filter is fixed: status, industry id iid, city id cid, ordering by the field name
        // "createtime", and pageid "-1".
        RequestParams params = new RequestParams();
        params.put("uid", "5");
        params.put("status", "1");
        params.put("iid", "1");
        params.put("cid", "1");
        // The order value is sent as a field name string, so the server decides how the list is
        // sorted by it.
        params.put("order", "createtime");
        params.put("pageid", "-1");

        Kit.logRequest(ConstHttp.findProject(), params);

        HttpUtil.post(ConstHttp.findProject(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_findProject_", "onSuccess:" + responseString);

                try {
                    // The browse reply is read as a SearchProjectResponse, the same type
                    // searchProject uses.
                    SearchProjectResponse response = new SearchProjectResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "findProject Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_findProject_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 获取城市列表
     */
    public void getCity(final Context context) {
        // Only the uid is sent; the city list itself is not read from the reply.
        RequestParams params = new RequestParams();
        params.put("uid", "5");

        Kit.logRequest(ConstHttp.getCity(), params);

        HttpUtil.post(ConstHttp.getCity(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_getCity_", "onSuccess:" + responseString);

                try {
                    // Parsed into GetCityResponse, but only status and info are read.
                    GetCityResponse response = new GetCityResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "getCity Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getCity_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 获取行业列表
     */
    public void getIndustry(final Context context) {
        // Only the uid is sent to the industry endpoint.
        RequestParams params = new RequestParams();
        params.put("uid", "5");

        Kit.logRequest(ConstHttp.getIndustry(), params);

        HttpUtil.post(ConstHttp.getIndustry(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_getIndustry_", "onSuccess:" + responseString);

                try {
                    // The industry list is parsed as GetClassificationResponse.
                    GetClassificationResponse response = new GetClassificationResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "getIndustry Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getIndustry_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 获取项目摘要
     */
    public void getProjectDetail(final Context context) {
        // The project is selected by id "1" together with the uid.
        RequestParams params = new RequestParams();
        params.put("uid", "5");
        params.put("id", "1");

        // Posted to ConstHttp.details().
        Kit.logRequest(ConstHttp.details(), params);

        HttpUtil.post(ConstHttp.details(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_getProjectDetail_", "onSuccess:" + responseString);

                try {
                    // The reply of ConstHttp.details() is parsed as GetProjectSummaryResponse,
                    // matching the summary meaning of the method's own heading comment rather than
                    // its name.
                    GetProjectSummaryResponse response = new GetProjectSummaryResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "getProjectDetail Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getProjectDetail_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 揭开项目详情
     */
    public void uncoverProject(final Context context) {
        // Sends the same uid and id pair as getProjectDetail, but to a different endpoint.
        RequestParams params = new RequestParams();
        params.put("uid", "5");
        params.put("id", "1");

        // Uses ConstHttp.coverDetails() as the address.
        Kit.logRequest(ConstHttp.coverDetails(), params);

        HttpUtil.post(ConstHttp.coverDetails(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_uncoverProject_", "onSuccess:" + responseString);

                try {
                    // Parsed into UncoverProjectResponse.
                    UncoverProjectResponse response = new UncoverProjectResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "uncoverProject Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_uncoverProject_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 设置或取消项目收藏
     */
    public void setCollection(final Context context) {
        RequestParams params = new RequestParams();
        // pid names the project to collect or uncollect.
        params.put("uid", "5");
        params.put("pid", "1");
        // The key is spelled "collecton" and sent that way; "0" is the fixed value passed under
        // it.
        params.put("collecton", "0");

        Kit.logRequest(ConstHttp.doCollection(), params);

        HttpUtil.post(ConstHttp.doCollection(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_setCollection_", "onSuccess:" + responseString);

                try {
                    BaseResponse response = new BaseResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Success is the literal 2.
                    if (response.status == 2)
                        ToastUtils.show(context, "setCollection Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_setCollection_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 用户屏蔽项目接口
     */
    public void disableProject(final Context context) {
        // pid names the project to disable for this uid.
        RequestParams params = new RequestParams();
        params.put("uid", "5");
        params.put("pid", "1");

        Kit.logRequest(ConstHttp.disableProject(), params);

        HttpUtil.post(ConstHttp.disableProject(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_disableProject_", "onSuccess:" + responseString);

                try {
                    BaseResponse response = new BaseResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // Checked against ResponseStatus.Success.
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "disableProject Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_disableProject_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 获取推荐项目
     */
    public void getRecommendProject(final Context context) {
        // Only the uid is sent.
        RequestParams params = new RequestParams();
        params.put("uid", "5");

        // The recommended projects come from ConstHttp.position().
        Kit.logRequest(ConstHttp.position(), params);

        HttpUtil.post(ConstHttp.position(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_getRecommendProject_", "onSuccess:" + responseString);

                try {
                    // Parsed into GetRecommendProjectResponse; only status and info are read.
                    GetRecommendProjectResponse response = new GetRecommendProjectResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "getRecommendProject Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getRecommendProject_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 获得项目目录下的项目
     */
    public void getProject(final Context context) {
        // Asks for projects of category catid "1", with limit "1" sent as a string like every
        // other value.
        RequestParams params = new RequestParams();
        params.put("uid", "5");
        params.put("catid", "1");
        params.put("limit", "1");

        Kit.logRequest(ConstHttp.project(), params);

        // Posted to ConstHttp.project().
        HttpUtil.post(ConstHttp.project(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                // The log tag is "_getProjectByBrowse_" rather than the method name, so this
                // call's output must be filtered by that tag.
                Log.e("_getProjectByBrowse_", "onSuccess:" + responseString);

                try {
                    // The list reply is parsed with GetProjectDetailResponse.
                    GetProjectDetailResponse response = new GetProjectDetailResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    // The success toast also carries the getProjectByBrowse label, matching the
                    // log tag.
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "getProjectByBrowse Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getProjectByBrowse_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 获取快捷选项的项目
     */
    public void getQuickProject(final Context context) {
        // No uid is sent here; only type "3" and the first-page marker "-1" go with the request.
        RequestParams params = new RequestParams();
        params.put("type", "3");
        params.put("pageid", "-1");

        Kit.logRequest(ConstHttp.quick(), params);

        HttpUtil.post(ConstHttp.quick(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_getQuickProject_", "onSuccess:" + responseString);

                try {
                    // Parsed into GetQuickProjectResponse.
                    GetQuickProjectResponse response = new GetQuickProjectResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "getQuickProject Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getQuickProject_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 获取猜你喜欢的项目
     */
    public void getGuessProject(final Context context) {
        // Only the uid is sent.
        RequestParams params = new RequestParams();
        params.put("uid", "5");

        Kit.logRequest(ConstHttp.guess(), params);

        HttpUtil.post(ConstHttp.guess(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_getGuessProject_", "onSuccess:" + responseString);

                try {
                    // Parsed into GetGuessProjectResponse; the guessed projects themselves are not
                    // read.
                    GetGuessProjectResponse response = new GetGuessProjectResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "getGuessProject Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getGuessProject_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * 检测APP更新
     */
    public void checkAppUpgrade(final Context context) {
        // type "1" is a fixed value sent along with the version.
        RequestParams params = new RequestParams();
        params.put("type", "1");
        // The only value read at run time: Kit.getAppVersionName(context) supplies the installed
        // app's version name, so the reply depends on which build is running. The context is used
        // here before the request and again in the callback for the toast.
        params.put("version", Kit.getAppVersionName(context)); // 当前版本号

        Kit.logRequest(ConstHttp.upgrade(), params);

        // Posted to ConstHttp.upgrade().
        HttpUtil.post(ConstHttp.upgrade(), params, new HCKHttpResponseHandler() {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                Log.e("_checkAppUpgrade_", "onSuccess:" + responseString);

                try {
                    // Parsed into CheckAppUpgradeResponse, but any upgrade details in it are not
                    // read; only status picks the toast.
                    CheckAppUpgradeResponse response = new CheckAppUpgradeResponse();
                    response = PackageHelper.Unpack(response, responseString);
                    if (response.status == ResponseStatus.Success)
                        ToastUtils.show(context, "checkAppUpgrade Success");
                    else
                        ToastUtils.show(context, response.info);

                } catch (Exception e) {
                    // As in the other methods, an unpacking error only prints a stack trace.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The failure is only logged under the _checkAppUpgrade_ tag.
                Log.e("_checkAppUpgrade_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }
}

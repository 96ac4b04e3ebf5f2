/*
 * Runs every button of the API test screen against the stub server. Each button makes a Tester
 * call, and its reply shows up as a toast. Stub state is prepared with direct form posts, and the
 * verification codes the stub hands out are set through nextCode. The order matters: register,
 * rePass, login and forgetPass build on one another, and later calls act on the accounts those
 * steps leave behind.
 */
package com.valdefen.unicornclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.utils.Tester;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Job 22: the API test screen; each button's Tester call reaches the stub and its reply is toasted. */
public class MainActivityTest extends AppTestBase {
    private static final String PHONE = "12345678901"; // the number every Tester call uses
    private MainActivity activity;

    /** A call made straight to the stub, to prepare its state the way a client would. */
    private JsonObject post(String name, String... kv) throws Exception {
        // Builds a urlencoded body from alternating key/value arguments: ("account", "1", "type",
        // "2") gives account=1&type=2. An odd count throws ArrayIndexOutOfBoundsException.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // Posts to the stub's interface path directly, without going through the app's HTTP
        // client.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.getDomain()
                + "/index.php/Interface/Interface/" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Moves a user to another number through the real code and updateAccount calls. */
    private void moveUser(String uid, String phone) throws Exception {
        post("verifyCode", "account", phone, "type", "1");
        // The stub answers a successful account move with status 6. The verify code is read back
        // from the stub, which records the last code it issued for each number.
        assertEquals(6, post("updateAccount", "uid", uid, "newAcount", phone, "verify", server.lastCode(phone))
                .get("status").getAsInt());
    }

    private void expectToast(Runnable action, String text) throws Exception {
        // Toasts are counted before the action, so an earlier toast with the same text cannot
        // satisfy the wait.
        int shown = ShadowToast.shownToastCount();
        action.run();
        idleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private void tap(int id, String text) throws Exception {
        expectToast(() -> activity.findViewById(id).performClick(), text);
    }

    @Test
    public void everyCallReachesTheBackendAndToastsItsReply() throws Exception {
        activity = Robolectric.buildActivity(MainActivity_.class, MainActivity_.intent(app).get()).setup().get();
        moveUser("5", "13700000005"); // frees Tester's number for the register chain

        // register, rePass, login, forgetPass in turn; Tester's fixed codes issued by the stub
        server.nextCode = "312325";
        tap(R.id.btnGetVerifyCodeForRegister, "getVerifyCodeForRegister Success");
        // The stub issued exactly the code set in nextCode for Tester's number.
        assertEquals("312325", server.lastCode(PHONE));
        tap(R.id.btnCompareVerifyCode, "compareVerifyCode Success");
        server.nextCode = "107485";
        tap(R.id.btnGetVerifyCodeForRegister, "getVerifyCodeForRegister Success");
        tap(R.id.btnRegister, "register Success");
        tap(R.id.btnResetPassword, "rePass Success");
        // Login toasts the id it gets back; 10 is the id of the account just registered on PHONE.
        tap(R.id.btnLogin, "id = 10");
        server.nextCode = "312325";
        // A type 2 code is requested directly so that forgetPass has one to check. Afterwards the
        // password is back to 123456.
        post("verifyCode", "account", PHONE, "type", "2");
        tap(R.id.btnForgetPassword, "forgetPass Success");
        assertEquals("123456", server.user(PHONE).get("password").getAsString());

        // ids and calls are parallel arrays, and each button's toast is its call name followed by
        // " Success".
        int[] ids = {R.id.btnEditeUser, R.id.btnGetUserInfo, R.id.btnGetCollection, R.id.btnGetMessage,
                R.id.btnClearUser, R.id.btnAddFeedback, R.id.btnGetCategory, R.id.btnSearchProject,
                R.id.btnFindProject, R.id.btnGetCity, R.id.btnGetIndustry, R.id.btnGetProjectDetail,
                R.id.btnUncoverProject, R.id.btnSetCollection, R.id.btnDisableProject,
                R.id.btnGetRecommendProject, R.id.btnGetProjectByBrowse, R.id.btnGetQuickProject,
                R.id.btnGetGuessProject};
        String[] calls = {"editeUser", "getUserInfo", "getCollection", "getMessage", "clearUser", "addFeedback",
                "getCategory", "searchProject", "findProject", "getCity", "getIndustry", "getProjectDetail",
                "uncoverProject", "setCollection", "disableProject", "getRecommendProject",
                "getProjectByBrowse", "getQuickProject", "getGuessProject"};
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i], calls[i] + " Success");
        }
        // These checks show the Tester calls landed on user 5, which now owns 13700000005.
        assertEquals("QQ", server.user("13700000005").get("nickname").getAsString());
        assertEquals("测试反馈接口", server.feedback().get(0)[1]);
        assertTrue(server.collections("5").contains("1"));
        assertTrue(server.hidden("5").contains("1"));

        // refusals: the number is taken now, and register used up the code
        tap(R.id.btnGetVerifyCodeForRegister, "该手机号码已注册");
        tap(R.id.btnCompareVerifyCode, "验证码错误");

        // the two calls no button makes
        moveUser("10", "13700000010");
        server.nextCode = "111111";
        post("verifyCode", "account", PHONE, "type", "1");
        expectToast(() -> Tester.getInstance().updateAccount(activity), "updateAccount Success");
        assertEquals("5", server.user(PHONE).get("id").getAsString());
        expectToast(() -> Tester.getInstance().checkAppUpgrade(activity), "checkAppUpgrade Success");
    }
}

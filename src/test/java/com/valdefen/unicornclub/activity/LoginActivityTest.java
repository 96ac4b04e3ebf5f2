/*
 * Covers the login screen. The first test hides a project for the seeded user through the real
 * HTTP client, then uses the title's long-press shortcut to log in. It checks the loading spinner
 * while the request runs, then the logged-in state and that the hidden project comes back. The
 * second test feeds bad inputs and stub error statuses through the screen and reads the hint shown
 * in the warning dialog.
 */
package com.valdefen.unicornclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.MyApplication;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: login. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void longPressOnTitleLogsInTheTestAccountAndBringsBackHiddenProjects() throws Exception {
        // This is a one-element array so the anonymous handler can set it; onFinish marks the
        // disable request as complete.
        final boolean[] hidden = {false};
        RequestParams hide = new RequestParams();
        hide.put("uid", "1");
        hide.put("pid", "3");
        HttpUtil.post(ConstHttp.disableProject(), hide, new HCKHttpResponseHandler() {
            @Override
            public void onFinish(String url) {
                hidden[0] = true;
            }
        });
        // Waits for both the reply and the stub's record, so project 3 is hidden for user 1 before
        // the login starts.
        idleUntil(() -> hidden[0] && server.hidden("1").contains("3"));

        final LoginActivity login = Robolectric.buildActivity(LoginActivity_.class, LoginActivity_.intent(app).get()).setup().get();
        View button = login.findViewById(R.id.btnLogin);
        View spinner = login.findViewById(R.id.ivLoading);
        login.findViewById(R.id.tvTitle).performLongClick();
        // The long press fills in the test account, and the checks that follow catch the loading
        // state before the reply is handled.
        assertEquals("13900000000", ((EditText) login.findViewById(R.id.etAccount)).getText().toString());
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertTrue(spinner.getAnimation() instanceof RotateAnimation);

        idleUntil(() -> login.isFinishing());
        assertTrue(app.isLogin);
        assertEquals("独角兽", app.userInfo.nickname);
        assertEquals("1", MyApplication.uid);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertNull(spinner.getAnimation());
        // Logging in brings back the user's hidden projects, so the stub's hidden list for user 1
        // empties in the end.
        idleUntil(() -> server.hidden("1").isEmpty());
    }

    @Test
    public void badInputIsRefusedInOrderAndServerStatusesAreShown() throws Exception {
        // Each case holds an account, a password and the expected hint. The first three are local
        // checks applied field by field, so an empty account is reported even when the password is
        // fine. The last three come from stub statuses.
        String[][] cases = {
                {"", "111111", "请输入用户名"},
                {"1234567890", "", "手机号码格式错误"},
                {"12345678901", "  ", "请输入密码"},
                {"13800000008", "123456", "请求接口失败"}, // status 0: account disabled
                {"12345678901", "wrong1", "账号或密码错误"}, // status 2
                {"13800000009", "123456", "错误的账号类型"}, // status 3: back-office account
        };
        for (String[] c : cases) {
            // For every case the screen must stay open and show its hint in a dialog titled 温馨提醒,
            // and the app must remain logged out.
            assertFalse(logInOnScreen(c[0], c[1]).isFinishing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("温馨提醒", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(c[2], ((TextView) dialog.findViewById(R.id.tvHint)).getText().toString());
            assertFalse(app.isLogin);
        }
    }
}

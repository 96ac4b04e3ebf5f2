/*
 * Checks registration: the agreement link, requesting a code, form validation order, server
 * statuses and finally logging in with the new account. `fill` types into the four fields by
 * position, while `toastAfterClick` clicks and returns the resulting toast. `server` supplies the
 * code it sent, its outbox, its users, and the code lifetime that one test shortens and then
 * restores.
 */
package com.valdefen.unicornclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 6: register. */
public class RegisterActivityTest extends AppTestBase {
    /**
     * An 11-digit number not yet registered on the server.
     */
    private static final String NEW = "13712345678";

    /** Types account, password, confirmation and code. */
    private static void fill(RegisterActivity screen, String... values) {
        int[] ids = {R.id.etAccount, R.id.etPassword, R.id.etPasswordConfirm, R.id.etVerifyCode};
        // Only the first values.length fields, at most four, are typed; the rest keep what they
        // held, and a fifth value is ignored.
        for (int i = 0; i < values.length && i < 4; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
    }

    @Test
    public void newNumberGetsCodeRegistersAndCanLogIn() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        screen.findViewById(R.id.tvAgreementLink).performClick();
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        assertEquals(AgreementActivity_.class.getName(), agreement.getComponent().getClassName());
        AgreementActivity shown = Robolectric.buildActivity(AgreementActivity_.class, agreement).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.tvAgreement)).getText().toString().startsWith("欢迎您使用独角兽众筹软件及服务！"));

        final Button getCode = (Button) screen.findViewById(R.id.btnGetVerifyCode);
        // The code field stays disabled until a code has been requested.
        assertFalse(screen.findViewById(R.id.etVerifyCode).isEnabled());
        fill(screen, NEW);
        assertEquals("获取验证码成功！", toastAfterClick(getCode));
        assertFalse(getCode.isEnabled());
        assertTrue(screen.findViewById(R.id.etVerifyCode).isEnabled());
        // The button shows a countdown in seconds, matched as 0 to 69 followed by the retry text.
        idleUntil(() -> getCode.getText().toString().matches("[1-6]?[0-9]秒后重试"));

        // The code must be the one the server last sent to this number.
        fill(screen, NEW, "abc123", "abc123", server.lastCode(NEW));
        assertEquals("注册成功！", toastAfterClick(screen.findViewById(R.id.btnRegister)));
        assertTrue(screen.isFinishing());
        assertTrue(logInOnScreen(NEW, "abc123").isFinishing());
        // After login the password must not appear in the logs.
        assertNotLogged("abc123");
    }

    @Test
    public void badNumbersGetNoCodeAndRegisterChecksInOrderThenShowsServerStatuses() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        Button getCode = (Button) screen.findViewById(R.id.btnGetVerifyCode);
        // An empty number, a 10-digit number and an already registered number are each refused
        // without a code.
        String[][] numbers = {{"", "手机号不能为空!"}, {"1371234567", "手机号长度错误!"}, {"13900000000", "获取验证码失败：该手机号码已注册"}};
        for (String[] n : numbers) {
            fill(screen, n[0]);
            assertEquals(n[1], toastAfterClick(getCode));
        }
        assertTrue(server.outbox().isEmpty());

        // Each row satisfies the checks before the one it targets, so one rule fires at a time;
        // spaces are trimmed, so " " counts as empty, "abc12 " as too short, and " abc123 "
        // matches the password.
        String[][] cases = {
                {"", "", "", "", "手机号不能为空!"},
                {"1371234567", "", "", "", "手机号长度错误!"},
                {NEW, " ", "", "", "密码不能为空!"},
                {NEW, "abc12 ", "", "", "密码太短!"},
                {NEW, "abc123", "", "", "确认密码不能为空!"},
                {NEW, "abc123", "abc12", "", "确认密码太短!"},
                {NEW, "abc123", "abc124", "", "密码不一致!"},
                {NEW, "abc123", " abc123 ", "", "验证码不能为空!"},
                {NEW, "abc123", "abc123", "12345", "验证码太短!"},
                {"23456789012", "abc123", "abc123", "123456", "注册失败：手机号码格式错误"}, // status 2
                {"13900000000", "abc123", "abc123", "123456", "注册失败：手机号码已注册"}, // status 8
                {NEW, "abc123", "abc123", "123456", "注册失败：验证码错误"}, // status 7: none sent
        };
        // The fifth entry of each row is the expected toast, which fill ignores.
        for (String[] c : cases) {
            fill(screen, c);
            assertEquals(c[4], toastAfterClick(screen.findViewById(R.id.btnRegister)));
        }

        fill(screen, NEW);
        toastAfterClick(getCode);
        fill(screen, NEW, "abc123", "abc123", server.lastCode(NEW));
        // A zero lifetime makes the code just sent already expired; the 5 ms sleep lets the clock
        // move past its send time.
        server.codeLifetimeMillis = 0;
        try {
            Thread.sleep(5);
            assertEquals("注册失败：验证码超时", toastAfterClick(screen.findViewById(R.id.btnRegister))); // status 6
        } finally {
            // Restored in finally so that later tests get the five-minute lifetime even if the
            // assertion fails.
            server.codeLifetimeMillis = 5 * 60 * 1000L;
        }
        assertFalse(screen.isFinishing());
        // None of the refused attempts may have created the account.
        assertNull(server.user(NEW));
    }
}

/*
 * Walks the password-reset screen through both of its steps. askCode fills in the number and asks
 * for a code, and returns at once. stepTwo waits for that reply, enters the code that
 * server.lastCode reports for USER, reaches the password step and types the new password. The
 * tests then save or fail the reset. Every screen shares one code per number on the server, so a
 * later request for USER replaces the code an earlier screen has already passed with. nextNotice
 * compares popups by identity, so a caller must pass in the popup that was newest before the
 * action whose notice it expects.
 */
package com.valdefen.unicornclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 7: reset password. */
public class ResetPasswordActivityTest extends AppTestBase {
    /**
     * This is the account the flows reset. The failure test expects its saved password to still
     * read 111111 afterwards.
     */
    private static final String USER = "12345678901";

    /** Opens the screen and asks for a code for the number. */
    private ResetPasswordActivity askCode(String account) {
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity_.class).setup().get();
        // The next button starts disabled. stepTwo later takes it turning enabled as the sign that
        // the code request came back.
        assertFalse(screen.findViewById(R.id.btnNext).isEnabled());
        ((EditText) screen.findViewById(R.id.etAccount)).setText(account);
        // The click only sends the request. Each caller does its own waiting for the reply.
        screen.findViewById(R.id.btnGetVerifyCode).performClick();
        return screen;
    }

    /** Passes step one for USER with the code the server sent. */
    private ResetPasswordActivity stepTwo() throws Exception {
        final ResetPasswordActivity screen = askCode(USER);
        // The test waits on the button before reading server.lastCode, so the code it reads has
        // already been issued for this request.
        idleUntil(() -> screen.findViewById(R.id.btnNext).isEnabled());
        ((EditText) screen.findViewById(R.id.etVerifyCode)).setText(server.lastCode(USER));
        screen.findViewById(R.id.btnNext).performClick();
        // On step two the account section gives way to the password section. Both visibilities are
        // checked, so a screen that showed both sections would fail.
        idleUntil(() -> screen.findViewById(R.id.llInputPassword).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.llInputAccount).getVisibility());
        ((EditText) screen.findViewById(R.id.etPassword)).setText("654321");
        return screen;
    }

    /** Waits for a new CommonNotice and returns its text. */
    private String nextNotice(final PopupWindow before) throws Exception {
        // The check is by identity. Passing null accepts any popup, while passing the earlier
        // newest popup skips a notice left over from a previous step.
        idleUntil(() -> shadowOf(app).getLatestPopupWindow() != before);
        PopupWindow notice = shadowOf(app).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        return ((TextView) notice.getContentView().findViewById(R.id.tvNotice)).getText().toString();
    }

    @Test
    public void codeCheckedThenNewPasswordSavedAndUsableForLogin() throws Exception {
        ResetPasswordActivity screen = stepTwo();
        EditText password = (EditText) screen.findViewById(R.id.etPassword);
        ImageButton eye = (ImageButton) screen.findViewById(R.id.ibShowPassword);
        // The eye button flips both the masking and its icon. The state is checked after each of
        // the two clicks, which should bring the field back to masked with the hide icon.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.icon_password_show, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.icon_password_hide, shadowOf(eye.getDrawable()).getCreatedFromResId());

        assertEquals("修改密码成功！", toastAfterClick(screen.findViewById(R.id.btnNext)));
        // Success closes the screen. Logging in on a fresh login screen with the new password must
        // close that screen too, which shows the server stored the password.
        assertTrue(screen.isFinishing());
        assertTrue(logInOnScreen(USER, "654321").isFinishing());
        assertNotLogged("654321");
    }

    @Test
    public void unknownNumberAndWrongCodesAreReported() throws Exception {
        // This number is not registered, so the server refuses to send a code, a notice explains
        // why, and the next button stays disabled.
        ResetPasswordActivity unknown = askCode("13711112222");
        assertEquals("此手机号尚未注册，请重新输入", nextNotice(null)); // status 3
        assertFalse(unknown.findViewById(R.id.btnNext).isEnabled());

        // After this call, screen sits on the password step with the first code already accepted.
        ResetPasswordActivity screen = stepTwo();
        // A new code asked for on another screen replaces the one the first screen checked.
        final ResetPasswordActivity other = askCode(USER);
        idleUntil(() -> other.findViewById(R.id.btnNext).isEnabled());
        String code = server.lastCode(USER);
        ((EditText) other.findViewById(R.id.etVerifyCode)).setText(code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        // This popup is captured before the click so that nextNotice waits for the new notice and
        // not the one about the unregistered number.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        other.findViewById(R.id.btnNext).performClick();
        assertEquals("验证码错误，请重新输入", nextNotice(before));

        // The first screen passed step one earlier, yet its save is refused. Saving checks the
        // code against the server again, and the server now holds the newer code.
        assertEquals("修改密码失败：验证码错误", toastAfterClick(screen.findViewById(R.id.btnNext))); // status 4
        // The password is unchanged, which shows the refused save stored nothing.
        assertEquals("111111", server.user(USER).get("password").getAsString());
    }
}

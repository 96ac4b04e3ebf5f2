/*
 * Logs in as user 1, opens the right menu on the main screen and checks its rows. The first row
 * shows the account number and opens nothing, the next four open the user's screens, and the sixth
 * asks through a CommonDialog before logging out. After the logout is confirmed, the head button
 * changes icon and leads to the login screen.
 */
package com.valdefen.unicornclub.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.MyApplication;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.activity.FeedbackActivity_;
import com.valdefen.unicornclub.activity.LoginActivity_;
import com.valdefen.unicornclub.activity.MyCollectionActivity_;
import com.valdefen.unicornclub.activity.MyInformationActivity_;
import com.valdefen.unicornclub.activity.NavigationActivity;
import com.valdefen.unicornclub.activity.SystemMessageActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: the right (account) menu on the main screen. */
public class RightMenuTest extends AppTestBase {
    private NavigationActivity nav;
    private ListView menu;

    private void openMenu() {
        logIn("1", "13900000000");
        nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        nav.findViewById(R.id.ibUserHead).performClick();
        // The right menu's list is looked up inside menu_frame_two, because the left menu uses the
        // same android list id.
        menu = (ListView) nav.findViewById(R.id.menu_frame_two).findViewById(android.R.id.list);
        assertTrue(menu.isShown());
    }

    private String started() {
        return shadowOf(nav).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsShowAccountAndOpenTheUsersScreens() throws Exception {
        openMenu();
        String[] names = {"13900000000", "个人信息", "我的收藏", "系统消息", "意见反馈"};
        String[] opens = {null, MyInformationActivity_.class.getName(), MyCollectionActivity_.class.getName(),
                SystemMessageActivity_.class.getName(), FeedbackActivity_.class.getName()};
        // The menu has six rows but the loop covers five. The sixth, log out, is tested
        // separately.
        assertEquals(6, menu.getCount());
        for (int i = 0; i < opens.length; i++) {
            assertEquals(names[i], ((TextView) clickRow(menu, i).findViewById(R.id.tvMenuItem)).getText().toString());
            // The intent is read after each click, so a row that opens nothing gives null.
            // getNextStartedActivity also removes the intent, so one row's screen can never count
            // for the next row.
            Intent next = shadowOf(nav).getNextStartedActivity();
            assertEquals(opens[i], next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void logOutAsksFirstThenShowsLoggedOut() throws Exception {
        openMenu();
        ImageButton head = (ImageButton) nav.findViewById(R.id.ibUserHead);
        assertEquals(R.drawable.icon_head_login, shadowOf(head.getDrawable()).getCreatedFromResId());
        assertEquals("退出登录", ((TextView) clickRow(menu, 5).findViewById(R.id.tvMenuItem)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        assertEquals("您确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // Cancel only closes the dialog, and the user stays logged in.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(app.isLogin);

        clickRow(menu, 5);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(app.isLogin);
        // The shared uid goes back to an empty string on logout.
        assertEquals("", MyApplication.uid);
        // Confirming also closes the menu.
        assertFalse(menu.isShown());
        assertEquals(R.drawable.icon_head_logout, shadowOf(head.getDrawable()).getCreatedFromResId());
        // The guess button is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, nav.findViewById(R.id.ibGuess).getVisibility());
        // When logged out, the head button opens the login screen instead of the menu.
        head.performClick();
        assertEquals(LoginActivity_.class.getName(), started());
    }
}

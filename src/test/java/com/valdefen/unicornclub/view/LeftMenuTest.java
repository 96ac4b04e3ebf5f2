/*
 * Logs in as user 1, opens the left menu on a freshly built main screen and drives each of its six
 * rows. Confirmation notices are popups: their text is read from tvNotice and their single button
 * is pressed. Screens the main activity starts are read one at a time off its queue. The offline
 * download fills app.downloadProject, and its list screen and preview intent are checked against
 * that list. Every test calls openMenu first, which sets nav and menu for the helpers.
 */
package com.valdefen.unicornclub.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.activity.ContactInfoActivity_;
import com.valdefen.unicornclub.activity.DownloadProjectActivity_;
import com.valdefen.unicornclub.activity.GuideActivity_;
import com.valdefen.unicornclub.activity.ModifyAccountActivity_;
import com.valdefen.unicornclub.activity.NavigationActivity;
import com.valdefen.unicornclub.activity.ProjectPreviewActivity_;
import com.valdefen.unicornclub.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 15: the rows of the left (settings) menu on the main screen. */
public class LeftMenuTest extends AppTestBase {
    private NavigationActivity nav;
    private ListView menu;

    private void openMenu() {
        logIn("1", "13900000000");
        nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        nav.findViewById(R.id.ibSettings).performClick();
        // The list is looked up inside menu_frame because the right menu holds its own list with
        // the same android id.
        menu = (ListView) nav.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
        assertTrue(menu.isShown());
    }

    private String row(int i, int id) {
        // getChildAt counts only the visible rows, so the adapter position is shifted by the first
        // visible one. Without the shift, a scrolled list would read the wrong row.
        return ((TextView) menu.getChildAt(i - menu.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    /** The open notice: checks its text and returns its button. */
    private View notice(String text) {
        // Only the newest popup is checked, so the expected notice must be the last one opened.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(text, ((TextView) popup.getContentView().findViewById(R.id.tvNotice)).getText().toString());
        return popup.getContentView().findViewById(R.id.btnConfirm);
    }

    /** The screen the main screen started last, checked to be of this class. */
    private Intent next(Class<?> screen) {
        // The intent is taken off the queue, so calls made one after another see the started
        // screens in order.
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void rowsInOrderAndResetSettings() throws Exception {
        openMenu();
        String[] names = {"重置设置", "清除缓存", "离线下载", "使用帮助", "联系客服", "更换账号"};
        assertEquals(6, menu.getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], row(i, R.id.tvName));
        }
        clickRow(menu, 0);
        notice("您确定要重置所有众筹项目的设置？\n确定后将还原屏蔽过的项目").performClick();
        // The toast comes only after the reset work is done, so the test waits for it instead of
        // asserting at once.
        idleUntil(() -> "重置编辑已完成！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearCacheShowsSizeThenEmptiesFolder() throws Exception {
        // One 3 KB file sits one folder below images. It should show as 3K in the hint, and after
        // clearing, images/sub must be gone as well.
        File dir = new File(app.getCacheDir(), "images/sub");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.png"))) {
            out.write(new byte[3 * 1024]);
        }
        openMenu();
        assertEquals("3K", row(1, R.id.tvHint));
        clickRow(menu, 1);
        notice("您确定要清除所有缓存吗？").performClick();
        // The images folder itself stays and only its contents go, so list() gives an empty array
        // rather than null.
        assertEquals(0, new File(app.getCacheDir(), "images").list().length);
        assertEquals("清除缓存已完成！", ShadowToast.getTextOfLatestToast());
        // The toast is already there, but the hint is only read after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", row(1, R.id.tvHint));
    }

    @Test
    public void offlineDownloadListsProjectsAndOpensOne() throws Exception {
        openMenu();
        clickRow(menu, 2);
        View cancel = notice("光速下载中，请系好安全带！");
        // The clock is moved on one second before waiting, since the download request is only sent
        // a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> shadowOf(nav).peekNextStartedActivity() != null);
        // The notice closes by itself once the list is ready.
        assertFalse(cancel.isShown());
        assertEquals(12, app.downloadProject.size());
        DownloadProjectActivity_ screen = Robolectric.buildActivity(DownloadProjectActivity_.class,
                next(DownloadProjectActivity_.class)).setup().get();
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.lvItem)).getRefreshableView();
        // Twelve projects show as thirteen rows. Row positions run one ahead of the list, so row 2
        // holds downloadProject index 1.
        assertEquals(13, rows.getCount());
        View row = clickRow(rows, 2);
        assertEquals(app.downloadProject.get(1).name, ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProjectPreviewActivity_.class.getName(), preview.getComponent().getClassName());
        assertEquals(app.downloadProject.get(1).id, preview.getStringExtra("searchProjectId"));
    }

    @Test
    public void cancelledDownloadDropsTheReply() throws Exception {
        openMenu();
        clickRow(menu, 2);
        // The notice's only button cancels the download.
        notice("光速下载中，请系好安全带！").performClick();
        // The request still goes out a second later; its reply is logged when it arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> !ShadowLog.getLogsForTag("_downloadProject_").isEmpty());
        // The reply does arrive and is logged as a success, yet no screen starts and the list
        // stays empty. Cancelling drops the result, not the request.
        assertTrue(ShadowLog.getLogsForTag("_downloadProject_").get(0).msg.startsWith("onSuccess"));
        assertNull(shadowOf(nav).getNextStartedActivity());
        assertTrue(app.downloadProject.isEmpty());
    }

    @Test
    public void helpContactAndChangeAccountOpenTheirScreens() throws Exception {
        openMenu();
        clickRow(menu, 3);
        // The default is true, so the check passes only if the extra is present and set to false.
        assertFalse(next(GuideActivity_.class).getBooleanExtra("isGuideView", true)); // leaving it only closes it: LaunchTest
        clickRow(menu, 4);
        next(ContactInfoActivity_.class);
        clickRow(menu, 5);
        // The change-account screen is built from the started intent, and login is pressed without
        // anything typed in. The refusal shows as a toast.
        Robolectric.buildActivity(ModifyAccountActivity_.class, next(ModifyAccountActivity_.class)).setup().get()
                .findViewById(R.id.btnLogin).performClick();
        assertEquals("帐号或密码错误！", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Covers the project preview's actions: uncovering the detail, collecting and uncollecting, hiding
 * with a later reset, and sharing to platform apps. Each test starts logged out, opens a category
 * preview with `open`, and drives buttons, touches and popups, checking icons, toasts, started
 * intents and the lists `server` records. `settle` runs two seconds of looper time so that flip
 * and fade animations finish before visibility is read. Because uid is static, `loggedOut` runs
 * before each test, and login inside a test goes through `logIn`.
 */
package com.valdefen.unicornclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.Collection;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 9 to 12: uncover, collect, hide and reset, share, from the project preview. */
public class ProjectActionsTest extends AppTestBase {

    /** MyApplication.uid is static: a login of an earlier test must not leak into this one. */
    @Before
    public void loggedOut() {
        app.logout();
    }

    /** The preview of a category as the main screen opens it, once its first project is shown. */
    private ProjectPreviewActivity open(String catid) throws Exception {
        final ProjectPreviewActivity a = Robolectric.buildActivity(ProjectPreviewActivity_.class,
                ProjectPreviewActivity_.intent(app).type("科技").categoryId(catid).get()).setup().get();
        // The preview counts as ready only once its first project's name is filled.
        idleUntil(() -> text(a, R.id.tvSummaryNameValue).length() > 0);
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The resource an image view shows. */
    static int icon(Activity a, int id) {
        // The shadow keeps the resource a drawable was inflated from, so icons can be compared
        // with R.drawable constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Lets the flip and fade animations run to their end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void waitToast(String text) throws Exception {
        // Only the latest toast is compared, so a toast with the same text shown earlier would
        // satisfy this at once.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void touch(View v, float fx, float fy) {
        long t = SystemClock.uptimeMillis();
        // Sends only a press, scaled to the view: fx 0.5 and fy 0.5 on a 200 by 100 view gives
        // (100, 50); the corner bar reacts to the press alone.
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * fx, v.getHeight() * fy, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to the platform's pool once dispatched; it must not be used
        // afterwards.
        e.recycle();
    }

    /** The detail image, the platform logo and the HTML content have arrived. */
    private static boolean detailShown(ProjectPreviewActivity a) {
        // The image, the logo and the HTML load separately, so the detail counts as shown only
        // when all three are present.
        return a.ivDetailImage.getDrawable() != null && a.ivDetailLogo.getDrawable() != null
                && shadowOf(a.webView).getLastLoadDataWithBaseURL() != null;
    }

    private View notice() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The notice must still be showing; a dismissed popup would fail here rather than later.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void uncoverNeedsLoginThenFlipsToDetailAndOpensTheSite() throws Exception {
        ProjectPreviewActivity a = open("1");
        click(a, R.id.ibUncover);
        View notice = notice();
        // Logged out, uncovering shows the notice popup instead of flipping, and its confirm
        // button leads to LoginActivity_.
        assertEquals("您尚未登录，无法查看项目详情", ((TextView) notice.findViewById(R.id.tvNotice)).getText().toString());
        notice.findViewById(R.id.btnConfirm).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        logIn("1", "13900000000");
        click(a, R.id.ibUncover);
        // The flip runs as an animation, so visibilities are read only after it has run to its
        // end.
        settle();
        assertEquals(View.VISIBLE, a.rlDetail.getVisibility());
        assertEquals(View.GONE, a.rlSummary.getVisibility());
        assertEquals("返回", text(a, R.id.tvBack));
        idleUntil(() -> detailShown(a));
        assertTrue(shadowOf(a.webView).getLastLoadDataWithBaseURL().data.contains("云端笔记"));

        click(a, R.id.ibShowWeb);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://notes.project.example/", web.getDataString());

        click(a, R.id.tvBack);
        settle();
        assertEquals(View.VISIBLE, a.rlSummary.getVisibility());
        assertEquals(View.GONE, a.rlDetail.getVisibility());
        // Going back restores the label to the category's type.
        assertEquals("科技", text(a, R.id.tvBack));
    }

    @Test
    public void failedDetailShowsItsToastAndEmptiesTheDetail() throws Exception {
        logIn("1", "13900000000");
        ProjectPreviewActivity a = open("1");
        click(a, R.id.ibUncover);
        idleUntil(() -> detailShown(a));
        click(a, R.id.tvBack);
        settle();

        // Switching to an unknown user on the same preview makes the second uncover fail after a
        // good one.
        logIn("99", "13800000099"); // an id the server does not know: coverDetails refuses it
        click(a, R.id.ibUncover);
        waitToast("翻牌数据获取异常！");
        // The server's refusal text is also expected among the toasts shown, before the fixed
        // error text.
        assertTrue(ShadowToast.showedToast("请先登录"));
        // The failure clears the earlier detail: empty HTML, no images, and a show-web click that
        // starts nothing.
        assertEquals("", shadowOf(a.webView).getLastLoadDataWithBaseURL().data);
        assertNull(a.ivDetailImage.getDrawable());
        assertNull(a.ivDetailLogo.getDrawable());
        click(a, R.id.ibShowWeb);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void collectThenUncollectFromTheCornerBarAndSeeMyCollection() throws Exception {
        logIn("1", "13900000000");
        ProjectPreviewActivity a = open("1");
        assertEquals(R.drawable.icon_collection_absence, icon(a, R.id.ibCollection));
        click(a, R.id.ibCollection);
        waitToast("收藏成功");
        assertEquals(R.drawable.icon_collection_collected, icon(a, R.id.ibCollection));
        assertEquals(R.drawable.icon_anglebar_collapse_collected, icon(a, R.id.ivAnglebarCollapse));
        // server.collections takes a uid and returns the ids of the projects that user has
        // collected.
        assertTrue(server.collections("1").contains("1"));

        MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity_.class,
                MyCollectionActivity_.intent(app).get()).setup().get();
        final ListView list = mine.lvCollection.getRefreshableView();
        // Three collections are expected for this user, item 1 being the project just collected.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("云端笔记", ((Collection) list.getAdapter().getItem(1)).name);

        click(a, R.id.ibAnglebarExpanded);
        settle();
        View corner = a.ivAnglebarCollapse;
        assertEquals(View.VISIBLE, corner.getVisibility());
        // Pressing the centre of the collapsed corner bar toggles the collection, here removing
        // it.
        touch(corner, 0.5f, 0.5f);
        waitToast("取消收藏成功");
        assertEquals(R.drawable.icon_collection_absence, icon(a, R.id.ibCollection));
        assertEquals(R.drawable.icon_anglebar_collapse_absence, icon(a, R.id.ivAnglebarCollapse));
        // Project "2" stays, so only the preview's own project was removed.
        assertEquals(Arrays.asList("2"), server.collections("1"));
    }

    @Test
    public void collectAndHideRefusedByTheServerChangeNothing() throws Exception {
        ProjectPreviewActivity a = open("1");
        click(a, R.id.ibCollection);
        waitToast("请先登录");
        assertEquals(R.drawable.icon_collection_absence, icon(a, R.id.ibCollection));
        // Both refusals show the same text, so the first toast is cleared; otherwise the second
        // wait would pass at once.
        ShadowToast.reset();
        click(a, R.id.ibDisable);
        waitToast("请先登录");
        // The logged-out calls are recorded under the empty uid, and nothing is stored for it.
        assertTrue(server.collections("").isEmpty());
        assertTrue(server.hidden("").isEmpty());
    }

    @Test
    public void hiddenProjectLeavesThePagingUntilResetSettings() throws Exception {
        logIn("1", "13900000000");
        click(open("1"), R.id.ibDisable);
        waitToast("删除成功");
        assertEquals(Arrays.asList("1"), server.hidden("1"));
        ProjectPreviewActivity again = open("1");
        // With project "1" hidden the category pages through three projects, and the next one
        // becomes the first shown.
        assertEquals("1/3", text(again, R.id.tvTitle));
        assertEquals("智能手环", text(again, R.id.tvSummaryNameValue));

        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ListView menu = (ListView) nav.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
        // The first item of the left menu's list asks to reset settings; the notice's confirm runs
        // the reset.
        menu.performItemClick(null, 0, 0);
        notice().findViewById(R.id.btnConfirm).performClick();
        waitToast("重置编辑已完成！");
        assertTrue(server.hidden("1").isEmpty());
        // After the reset the hidden project is back and the count returns to four.
        assertEquals("1/4", text(open("1"), R.id.tvTitle));
    }

    @Test
    public void loginBringsHiddenProjectsBack() throws Exception {
        logIn("1", "13900000000");
        click(open("1"), R.id.ibDisable);
        // Waits until the server has recorded the hide; logging out earlier would race it.
        idleUntil(() -> !server.hidden("1").isEmpty());
        app.logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity_.class, LoginActivity_.intent(app).get()).setup().get();
        login.etAccount.setText("13900000000");
        login.etPassword.setText("PASSWORD_PLACEHOLDER");
        login.btnLogin.performClick();
        // Completing a fresh login empties the user's hidden list on the server.
        idleUntil(() -> login.isFinishing() && server.hidden("1").isEmpty());
    }

    /** Makes the platform app that receives this share intent installed. */
    private void install(String pkg, String activity) {
        // The registered intent must match what the share button resolves: a text/plain send aimed
        // at a package, or at one activity when given.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (activity == null) {
            intent.setPackage(pkg);
        } else {
            intent.setComponent(new ComponentName(pkg, activity));
        }
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        // A package-only app gets an activity name built as the package plus ".Share".
        info.activityInfo.name = activity == null ? pkg + ".Share" : activity;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private Intent shared(Activity a, int button) {
        click(a, button);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text is the name, the summary and the image address on the server's domain,
        // separated by newlines.
        assertEquals("云端笔记\n随时随地记录灵感的云端笔记应用。\nhttp://" + server.getDomain() + "/images/blue.png",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        return sent;
    }

    @Test
    public void shareHandsTheProjectToEachPlatformApp() throws Exception {
        ProjectPreviewActivity a = open("1");
        click(a, R.id.ibShare);
        // Logged out, sharing leads to the login screen instead of opening the share panel.
        assertEquals(LoginActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        logIn("1", "13900000000");
        click(a, R.id.ibShare);
        assertEquals(View.VISIBLE, a.rlDetailShare.getVisibility());
        assertEquals("云端笔记", text(a, R.id.tvShareTitle));
        assertEquals("随时随地记录灵感的云端笔记应用。", text(a, R.id.tvShareContent));

        install("com.tencent.mobileqq", null);
        install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        assertEquals("com.tencent.mobileqq", shared(a, R.id.ibShareQQ).getPackage());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", shared(a, R.id.ibShareWechat).getComponent().getClassName());
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", shared(a, R.id.ibShareWechatMoments).getComponent().getClassName());
        // No app was registered for this button, so nothing starts and the failure toast appears.
        click(a, R.id.ibShareWeibo);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // The corner bar: its share area opens the platform wheel, whose top right is QQ.
        click(a, R.id.ibAnglebarExpanded);
        settle();
        // The point at 85% of the width and 30% of the height falls in the collapsed bar's share
        // area, which opens the platform wheel.
        touch(a.ivAnglebarCollapse, 0.85f, 0.3f);
        settle();
        View wheel = a.ivAnglebarSharePlatform;
        assertEquals(View.VISIBLE, wheel.getVisibility());
        // Touching near the wheel's top right chooses the first package registered above.
        touch(wheel, 0.8f, 0.1f);
        assertEquals("com.tencent.mobileqq", shadowOf(a).getNextStartedActivity().getPackage());

        click(a, R.id.ibShare);
        // A second click on share hides the panel again, leaving it INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, a.rlDetailShare.getVisibility());
    }
}

/*
 * Checks the project preview opened by category and by project id, and holds the helpers the other
 * activity tests reuse. Touches are built from MotionEvent.obtain and dispatched straight to a
 * view, each followed by a fixed slice of main-looper time, so animations and spring-backs run
 * between events. `summary` joins the status label and the SUMMARY text views into one
 * `|`-separated string, so one assertion covers a whole card. `started` and `status` turn a
 * started intent or a label into short strings.
 */
package com.valdefen.unicornclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 8: the project preview, by category (as the main screen opens it) and by id. */
public class ProjectPreviewActivityTest extends AppTestBase {
    /**
     * The order here is the order of the fields after the status in every expected summary string.
     */
    private static final int[] SUMMARY = {R.id.tvTitle, R.id.tvSummaryNameValue, R.id.tvSummaryTotalMoneyValue,
            R.id.tvSummaryFinishMoneyValue, R.id.tvSummaryFinishMoneyUnit, R.id.tvSummaryOutKey,
            R.id.tvSummaryProgress, R.id.tvSummaryPreview, R.id.tvSummaryLike};

    /** Opens the preview and waits for its first project. */
    ProjectPreviewActivity open(Intent intent) throws Exception {
        final ProjectPreviewActivity preview = Robolectric.buildActivity(ProjectPreviewActivity_.class, intent).setup().get();
        // The title stays empty until the first project arrives, so it serves as the load signal.
        idleUntil(() -> !text(preview, R.id.tvTitle).isEmpty());
        return preview;
    }

    static String text(Activity screen, int id) {
        // Text is trimmed, so padding spaces in labels do not count in comparisons.
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    /** The screen the activity started last (".activity.Name_") and one of its extras. */
    static String started(Activity from, String extra) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The short class name is relative to the app package, such as
        // ".activity.OverviewActivity"; a missing extra prints as "null".
        return next.getComponent().getShortClassName() + " " + next.getStringExtra(extra);
    }

    /** A status label as seen: its text and the name of its background. */
    static String status(View label) {
        // The background is named by its resource entry, such as bg_rounded_status_success, after
        // the text and a space.
        return ((TextView) label).getText() + " " + label.getResources().getResourceEntryName(
                shadowOf(label.getBackground()).getCreatedFromResId());
    }

    private static String summary(Activity preview) {
        String shown = status(preview.findViewById(R.id.tvSummaryStatus));
        for (int id : SUMMARY) {
            // Each field follows a "|", so an empty field still keeps its place, as the empty
            // share label does.
            shown += "|" + text(preview, id);
        }
        return shown;
    }

    /** Sends one touch event at (x, y) to the view, then runs the frames due in the next ms. */
    static void touch(View view, int action, int x, int y, int ms) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        // Each event is followed by ms of looper time so that the view's reaction is drawn before
        // the next event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger put down on the view at (x, y), moved by (dx, dy) in eight steps and lifted. */
    static void drag(View view, int x, int y, int dx, int dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y, 20);
        for (int step = 1; step <= 8; step++) {
            // Integer steps of dx * step / 8: a dx of -240 moves to -30, -60 and so on up to -240
            // at step 8.
            touch(view, MotionEvent.ACTION_MOVE, x + dx * step / 8, y + dy * step / 8, 20);
        }
        // A full second after lifting lets a spring-back or page change finish before the caller
        // looks.
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy, 1000);
    }

    private void dragUpTo(final ProjectPreviewActivity preview, final String title) throws Exception {
        View card = preview.findViewById(R.id.rlSummary1);
        // Half the card's height upward carries the drag past the point where the next project is
        // paged in.
        drag(card, 150, 300, 0, -card.getHeight() / 2);
        idleUntil(() -> text(preview, R.id.tvTitle).equals(title));
    }

    @Test
    public void summaryThenDragUpThroughCategoryToLast() throws Exception {
        ProjectPreviewActivity preview = open(ProjectPreviewActivity_.intent(app).type("科技").categoryId("1").get());
        assertEquals("科技", text(preview, R.id.tvBack));
        String normal = " bg_rounded_status_normal|", success = " bg_rounded_status_success|";
        assertEquals("众筹中" + normal + "1/4|云端笔记|500万元|320|万元|目标出让股份：|64%|1250|0", summary(preview));
        dragUpTo(preview, "1/3"); // 260 of 200 shows as 100%
        assertEquals("众筹成功" + success + "1/3|智能手环|200万元|260|万元|目标出让股份：|100%|3420|0", summary(preview));
        dragUpTo(preview, "1/2"); // no share offered
        assertEquals("预热中" + normal + "1/2|家庭医生|300万元|0|万元||0%|640|0", summary(preview));
        dragUpTo(preview, "1/1");
        assertEquals("校园跑腿", text(preview, R.id.tvSummaryNameValue));
        // No toast yet: reaching the last project is not itself reported.
        assertNull(ShadowToast.getLatestToast());
        dragUpTo(preview, "1/1");
        // Dragging up on the last project keeps it and shows the no-more-projects toast.
        assertEquals("没有更多项目了", ShadowToast.getTextOfLatestToast());
        assertEquals("校园跑腿", text(preview, R.id.tvSummaryNameValue));
    }

    @Test
    public void shortDragSpringsBackAndSidewaysSwipesLeave() throws Exception {
        ProjectPreviewActivity preview = open(ProjectPreviewActivity_.intent(app).type("文化").categoryId("2").get());
        View card = preview.findViewById(R.id.rlSummary1);
        int top = card.getTop(), bottom = card.getBottom();
        // The card follows the finger; let go before the turning point it springs back.
        touch(card, MotionEvent.ACTION_DOWN, 150, 300, 20);
        // Five moves from 296 to 280 carry the finger 20 px up from the press at 300.
        for (int y = 296; y >= 280; y -= 4) {
            touch(card, MotionEvent.ACTION_MOVE, 150, y, 20);
        }
        // The card follows the finger one to one, 20 px up.
        assertEquals(top - 20, card.getTop());
        touch(card, MotionEvent.ACTION_UP, 150, 280, 1000);
        // Released early, the card returns to its first top and bottom, and the title still shows
        // the first project.
        assertEquals(top, card.getTop());
        assertEquals(bottom, card.getBottom());
        assertEquals("1/3", text(preview, R.id.tvTitle));

        drag(card, 150, 300, -240, 0); // left (30 px a move): the overview, once for the whole swipe
        assertEquals(".activity.OverviewActivity null", started(preview, ""));
        assertNull(shadowOf(preview).getNextStartedActivity());
        drag(card, 150, 300, 240, 0); // right: back
        // A rightward swipe finishes the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void byIdShowsThatProjectAloneOrTheNotice() throws Exception {
        ProjectPreviewActivity preview = open(ProjectPreviewActivity_.intent(app).type("返回 ").searchProjectId("11").get());
        assertEquals("1/1", text(preview, R.id.tvTitle));
        assertEquals("折叠书桌", text(preview, R.id.tvSummaryNameValue));
        View card = preview.findViewById(R.id.rlSummary1);
        drag(card, 150, 300, 0, -card.getHeight() / 2); // not paged
        assertEquals("折叠书桌", text(preview, R.id.tvSummaryNameValue));
        assertNull(ShadowToast.getLatestToast());

        preview = Robolectric.buildActivity(ProjectPreviewActivity_.class,
                ProjectPreviewActivity_.intent(app).type("返回 ").searchProjectId("99").get()).setup().get();
        // An unknown id gives two toasts, the not-found one and then the no-more-projects one.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("项目不存在"));
        assertEquals("没有更多项目了", ShadowToast.getTextOfLatestToast());
    }
}

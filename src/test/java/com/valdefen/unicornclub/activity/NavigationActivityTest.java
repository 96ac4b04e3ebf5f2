/*
 * Drives the main screen under Robolectric with the data the launch screen loads. The launch
 * screen is built first, and the test waits until it has finished with six categories loaded. Its
 * started intent then builds NavigationActivity, whose category buttons, advertising carousel with
 * dots and auto-advance timer, and login-dependent head, settings and guess controls are checked.
 * The `page` helper runs main-looper time in 20 ms steps until the pager's scroll settles, then
 * picks the visible child by its left edge. `timerThreads` is sampled before and after setup so
 * that only the timer this screen starts is followed, and it must be gone after destroy.
 */
package com.valdefen.unicornclub.activity;

import static com.valdefen.unicornclub.activity.ProjectPreviewActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;

/** Job 3: the main screen, with the data the launch screen loads. */
public class NavigationActivityTest extends AppTestBase {

    /** The pager's page in sight, once its scroll has run to the end as drawn frames run it. */
    private static View page(ViewPager pager) {
        // At most 100 frames of 20 ms, about two seconds of looper time, before the pager counts
        // as stuck.
        for (int frame = 0; frame < 100; frame++) {
            // Recomputed every frame, so a page change made by the timer while waiting moves the
            // target; item 2 on a 480 px pager ends at 960.
            int end = pager.getCurrentItem() * pager.getWidth();
            // While the scroll has not reached the target, the scan is skipped at once and the
            // looper advances instead.
            for (int i = 0; i < pager.getChildCount() && pager.getScrollX() == end; i++) {
                // The child whose left edge sits at the scroll offset is the one filling the
                // viewport.
                if (pager.getChildAt(i).getLeft() == end) {
                    return pager.getChildAt(i);
                }
            }
            // Advancing the main looper clock runs the scroll frames and the timer's posted page
            // changes that are due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Pulls the scroller's current position into scrollX, which the next frame's check
            // reads.
            pager.computeScroll();
        }
        throw new AssertionError("no page where the pager has scrolled");
    }

    @Test
    public void categoriesAndCarouselLeadToPreviews() throws Exception {
        app.setGuideShowed(true);
        final FirstActivity first = Robolectric.buildActivity(FirstActivity_.class, FirstActivity_.intent(app).get()).setup().get();
        // The button check below reads categoryList by index 0 to 5, so all six must be loaded
        // before the main screen is built.
        idleUntil(() -> first.isFinishing() && app.categoryList.size() == 6);
        // Timer threads left by earlier tests or screens are recorded first so that they are not
        // counted as this screen's timer.
        Set<Thread> before = timerThreads();
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class,
                shadowOf(first).getNextStartedActivity()).setup();
        NavigationActivity main = controller.get();
        // Only threads that appeared during setup remain; exactly one is expected.
        Set<Thread> timers = timerThreads().stream().filter(t -> !before.contains(t)).collect(Collectors.toSet());
        assertEquals(1, timers.size());
        int[] buttons = {R.id.btnItem1, R.id.btnItem2, R.id.btnItem3, R.id.btnItem4, R.id.btnItem5, R.id.btnItem6};
        for (int i = 0; i < buttons.length; i++) {
            final Button button = (Button) main.findViewById(buttons[i]);
            assertEquals(app.categoryList.get(i).name, button.getText().toString());
            // Index 1 of the compound drawables is the top one, where each category's icon arrives
            // asynchronously.
            idleUntil(() -> button.getCompoundDrawables()[1] != null);
        }
        main.findViewById(R.id.btnItem3).performClick();
        Intent preview = shadowOf(main).peekNextStartedActivity();
        assertEquals("农业", preview.getStringExtra("type"));
        // The third button opens the preview with categoryId "3", and the type extra carries that
        // category's name.
        assertEquals(".activity.ProjectPreviewActivity_ 3", started(main, "categoryId"));

        final ViewPager pager = (ViewPager) main.findViewById(R.id.vpAdvertising);
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.llAdvertisingIndex);
        assertEquals(3, dots.getChildCount());
        // assertSame checks the very bitmap instance stored under key "0", not an equal copy.
        assertSame(app.recommendBitmapMap.get("0"), ((ImageView) page(pager)).getDrawable());
        page(pager).performClick();
        assertEquals(".activity.ProjectPreviewActivity_ " + app.recommendList.get(0).id, started(main, "searchProjectId"));

        // It moves on by itself (a timer thread: real seconds); dot and tap follow. Timers of
        // earlier screens share its page counter, so it may skip a page.
        final int start = pager.getCurrentItem();
        // The advance comes from a real timer thread, so this waits in real time and not only on
        // looper time.
        idleUntil(() -> pager.getCurrentItem() > start);
        // Pager positions run past the three recommendations, so the remainder picks the
        // recommendation: position 4 gives 4 % 3 = 1.
        int shown = pager.getCurrentItem() % 3;
        // Each dot is wrapped in its own layout; the wrapper's first child carries the selected or
        // normal background.
        View dot = ((LinearLayout) dots.getChildAt(shown)).getChildAt(0);
        assertEquals(R.drawable.dot_selected, shadowOf(dot.getBackground()).getCreatedFromResId());
        page(pager).performClick();
        assertEquals(".activity.ProjectPreviewActivity_ " + app.recommendList.get(shown).id, started(main, "searchProjectId"));

        // The third and fourth positions reuse the first pages' views, moved to where the pager is.
        for (int item = 302; item <= 303; item++) {
            // 302 % 3 = 2 and 303 % 3 = 0, so these positions reuse the third and first
            // recommendations far from the start.
            pager.setCurrentItem(item);
            View page = page(pager);
            shown = pager.getCurrentItem() % 3;
            assertSame(app.recommendBitmapMap.get("" + shown), ((ImageView) page).getDrawable());
            page.performClick();
            assertEquals(".activity.ProjectPreviewActivity_ " + app.recommendList.get(shown).id, started(main, "searchProjectId"));
        }

        // Running the full teardown is what must stop the timer thread recorded at setup.
        controller.pause().stop().destroy();
        Thread timer = timers.iterator().next();
        // Waits up to two seconds for the thread to end before checking that it is no longer
        // alive.
        timer.join(2000);
        assertFalse(timer.isAlive());
    }

    /** The live threads of java.util.Timer. */
    private static Set<Thread> timerThreads() {
        // java.util.Timer names its threads "Timer-" followed by a number unless a name is given.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    /** Which menus are in sight: "left", "right" or "". */
    private static String menus(NavigationActivity main) {
        // Both can be in sight at once, giving "leftright"; none gives "".
        return (main.findViewById(R.id.menu_frame).isShown() ? "left" : "")
                + (main.findViewById(R.id.menu_frame_two).isShown() ? "right" : "");
    }

    @Test
    public void headSettingsAndGuessFollowLogin() throws Exception {
        // A bare intent with no extras and no login, unlike the launch path of the other test.
        ActivityController<NavigationActivity> controller =
                Robolectric.buildActivity(NavigationActivity.class, new Intent(app, NavigationActivity.class)).setup();
        NavigationActivity main = controller.get();
        View guess = main.findViewById(R.id.ibGuess);
        // While logged out the guess button is hidden, and the click below must start nothing.
        assertEquals(View.INVISIBLE, guess.getVisibility());
        guess.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.ibUserHead).performClick();
        // Logged out, both the head and the settings buttons lead to the login screen.
        assertEquals(".activity.LoginActivity_ null", started(main, ""));
        main.findViewById(R.id.ibSettings).performClick();
        assertEquals(".activity.LoginActivity_ null", started(main, ""));
        assertEquals("", menus(main));

        logIn("5", "12345678901"); // and back from login
        // Pausing and resuming stands for coming back from login, so the screen reads the new
        // login state again.
        controller.pause().resume();
        assertEquals(View.VISIBLE, guess.getVisibility());
        main.findViewById(R.id.ibUserHead).performClick();
        // The head opens only the right menu; settings then switches to the left one alone.
        assertEquals("right", menus(main));
        main.findViewById(R.id.ibSettings).performClick();
        assertEquals("left", menus(main));
        guess.performClick();
        assertEquals(".activity.GuessActivity_ null", started(main, ""));
    }
}

/*
 * Checks the card stack reached by swiping left on a category's preview. `swipeToOverview` builds
 * the preview, drags its card left with the shared `drag`, builds OverviewActivity from the intent
 * that swipe started, and waits for cards. `openedIds` taps each card in child order and collects
 * its searchProjectId extra, so stack order and dismissals can be compared as lists of ids.
 * `swipeCard` drags one card from a strip that the next card leaves uncovered.
 */
package com.valdefen.unicornclub.activity;

import static com.valdefen.unicornclub.activity.ProjectPreviewActivityTest.drag;
import static com.valdefen.unicornclub.activity.ProjectPreviewActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Job 14: the card stack of quick projects opened by a left swipe on the preview. */
public class OverviewActivityTest extends AppTestBase {
    /**
     * Set by swipeToOverview; each test must call it before using these fields.
     */
    private OverviewActivity overview;
    private ViewGroup cards;

    /** Swipes left on a category's preview and opens the screen it starts, with its cards. */
    private void swipeToOverview() throws Exception {
        final ProjectPreviewActivity preview = Robolectric.buildActivity(ProjectPreviewActivity_.class,
                ProjectPreviewActivity_.intent(app).type("科技").categoryId("1").get()).setup().get();
        idleUntil(() -> !ProjectPreviewActivityTest.text(preview, R.id.tvSummaryNameValue).isEmpty());
        // A leftward drag of 240 px in eight 30 px moves, the gesture the preview turns into
        // starting the overview.
        drag(preview.findViewById(R.id.rlSummary1), 150, 300, -240, 0);
        overview = Robolectric.buildActivity(OverviewActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        cards = (ViewGroup) overview.findViewById(R.id.recents_view);
        // Cards appear asynchronously after setup, so an empty stack right away is not a failure.
        idleUntil(() -> cards.getChildCount() > 0);
    }

    /** The project id each card opens when tapped, from the top of the stack. */
    private List<String> openedIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            cards.getChildAt(i).performClick();
            // getNextStartedActivity consumes the recorded intent, so each click reads only the
            // one it caused.
            ids.add(shadowOf(overview).getNextStartedActivity().getStringExtra("searchProjectId"));
        }
        return ids;
    }

    @Test
    public void swipeLeftShowsQuickProjectCardsThatOpenTheirProject() throws Exception {
        swipeToOverview();
        assertEquals(List.of("2", "5", "7", "8", "10"), openedIds()); // top, centre, bottom
        idleUntil(() -> ((ImageView) cards.getChildAt(0).findViewById(R.id.ivImage)).getDrawable() != null);
        assertEquals("众筹成功 bg_rounded_status_success", status(cards.getChildAt(0).findViewById(R.id.tvStatus)));
        assertEquals("众筹中 bg_rounded_status_normal", status(cards.getChildAt(1).findViewById(R.id.tvStatus)));
    }

    /** Drags card i sideways by dx from a point of it that the next card does not cover. */
    private void swipeCard(int i, int dx) {
        View card = cards.getChildAt(i);
        int x = card.getLeft() + card.getWidth() / 2;
        // Halfway between this card's top and the next card's top lies the visible strip of card
        // i; there must be a card at i + 1, so i cannot be the last.
        int y = (card.getTop() + cards.getChildAt(i + 1).getTop()) / 2;
        drag(cards, x, y, dx, 0);
    }

    @Test
    public void cardSwipedFarEnoughIsDismissedAndReported() throws Exception {
        swipeToOverview();
        int width = cards.getChildAt(1).getWidth();
        // A quarter of the width stays under the dismiss distance, so the card is expected back at
        // translation 0 with no dismissal logged.
        swipeCard(1, width / 4); // under a third: it comes back
        assertEquals(5, cards.getChildCount());
        assertEquals(0f, cards.getChildAt(1).getTranslationX(), 0f);
        assertTrue(ShadowLog.getLogsForTag("onCardDismissed").isEmpty());

        // Half the width to the left dismisses card 1, which opened project "5", and the four
        // cards left keep their order.
        swipeCard(1, -width / 2);
        assertEquals("position:1", ShadowLog.getLogsForTag("onCardDismissed").get(0).msg);
        assertEquals(List.of("2", "7", "8", "10"), openedIds());
    }
}

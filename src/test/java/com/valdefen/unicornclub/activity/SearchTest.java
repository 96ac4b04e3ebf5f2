/*
 * Tests the keyword search on the main screen. type fills the search field of a NavigationActivity
 * that is built lazily. The test itself triggers the search, either with the search icon or with
 * the keyboard's done action. searched waits for the started intent and takes it off the queue.
 * That intent is then used to build the result list or the empty screen. Requests are counted by
 * finding the search path from ConstHttp in the Robolectric log, which shows whether a blank key
 * ever reached the network.
 */
package com.valdefen.unicornclub.activity;

import static com.valdefen.unicornclub.activity.ProjectPreviewActivityTest.started;
import static com.valdefen.unicornclub.activity.ProjectPreviewActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.utils.ConstHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Job 4: keyword search from the main screen. */
public class SearchTest extends AppTestBase {
    private NavigationActivity main;
    private EditText key;

    /** Types the key on the main screen; the search itself is left to the caller. */
    private void type(String text) {
        // The screen is built once per test. Later calls type into the same field, and every
        // started intent queues on that one activity.
        if (main == null) {
            main = Robolectric.buildActivity(NavigationActivity.class, new Intent(app, NavigationActivity.class)).setup().get();
            key = (EditText) main.findViewById(R.id.etSearchKey);
        }
        key.setText(text);
    }

    /** Waits for the screen the search opens. */
    private Intent searched() throws Exception {
        // peek leaves the intent queued, so the get below returns and removes that same intent.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Search requests logged as they were sent. */
    private static long searchesSent() {
        // This counts log lines that contain the search path, so it relies on the app logging each
        // request it sends.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(ConstHttp.searchProject())).count();
    }

    @Test
    public void keyListsMatchingProjectsAndRowOpensPreview() throws Exception {
        type("书");
        main.findViewById(R.id.ivSearch).performClick();
        Intent result = searched();
        assertEquals(SearchProjectListActivity_.class.getName(), result.getComponent().getClassName());

        SearchProjectListActivity list = Robolectric.buildActivity(SearchProjectListActivity_.class, result).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lvSearch);
        // The test waits for both rows and for the second row's image. Waiting on the row count
        // alone could go ahead before the image has loaded.
        idleUntil(() -> rows.getChildCount() == 2
                && ((ImageView) rows.getChildAt(1).findViewById(R.id.ivImage)).getDrawable() != null);
        assertEquals("众筹中 bg_rounded_status_normal", status(rows.getChildAt(0).findViewById(R.id.tvStatus)));
        assertEquals("众筹成功 bg_rounded_status_success", status(rows.getChildAt(1).findViewById(R.id.tvStatus)));
        // The click is on position 1 with id 0. started then reports the preview screen together
        // with its searchProjectId extra, here 11.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        assertEquals(".activity.ProjectPreviewActivity_ 11", started(list, "searchProjectId"));
    }

    @Test
    public void noMatchOpensEmptyScreenWithFeedbackAndBlankKeySendsNothing() throws Exception {
        // A key of spaces only: neither the icon click nor the done action may send a request.
        type("   ");
        main.findViewById(R.id.ivSearch).performClick();
        key.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0, searchesSent());

        type("没有这个项目");
        key.onEditorAction(EditorInfo.IME_ACTION_DONE); // the keyboard's done action searches too
        Intent result = searched();
        assertEquals(SearchProjectEmptyActivity_.class.getName(), result.getComponent().getClassName());
        // Only one screen was started in this whole test, so the blank attempts above opened
        // nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Exactly one request went out, and it came from the second key.
        assertEquals(1, searchesSent());

        SearchProjectEmptyActivity empty = Robolectric.buildActivity(SearchProjectEmptyActivity_.class, result).setup().get();
        empty.findViewById(R.id.btnFeedback).performClick();
        // The key passed to started is empty, so the result shows the feedback screen with no
        // extra value.
        assertEquals(".activity.FeedbackActivity_ null", started(empty, ""));
    }
}

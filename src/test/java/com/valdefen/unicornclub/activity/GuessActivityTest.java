/*
 * Checks that the guess screen, opened for a logged-in user, fills its list from the stub server
 * and that each row starts the project preview with that row's project id. Rows and their images
 * arrive asynchronously, so the test waits until the first row has an image before asserting
 * anything.
 */
package com.valdefen.unicornclub.activity;

import static com.valdefen.unicornclub.activity.ProjectPreviewActivityTest.started;
import static com.valdefen.unicornclub.activity.ProjectPreviewActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 20: guess you like. */
public class GuessActivityTest extends AppTestBase {

    @Test
    public void listsGuessedProjectsAndRowOpensItsPreview() throws Exception {
        logIn("5", "12345678901");
        GuessActivity guess = Robolectric.buildActivity(GuessActivity_.class, GuessActivity_.intent(app).get()).setup().get();
        final ListView rows = (ListView) guess.findViewById(R.id.lvContent);
        // Open projects, most viewed first.
        idleUntil(() -> rows.getChildCount() > 0
                && ((ImageView) rows.getChildAt(0).findViewById(R.id.ivImage)).getDrawable() != null);
        // Six rows are expected, and the first row's status text is paired with its background
        // drawable name.
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals("众筹中 bg_rounded_status_normal", status(rows.getChildAt(0).findViewById(R.id.tvStatus)));
        // These are the expected project ids in row order, so row 0 must open project 7 and row 5
        // project 3.
        String[] ids = {"7", "10", "1", "8", "5", "3"};
        for (int i = 0; i < ids.length; i++) {
            // Rows are clicked by position only, and each click is checked against the id passed
            // under searchProjectId.
            rows.performItemClick(null, i, 0);
            assertEquals(".activity.ProjectPreviewActivity_ " + ids[i], started(guess, "searchProjectId"));
        }
    }
}

/*
 * Checks that system messages load for the user who is logged in when the screen opens and load
 * again for another user on pull-to-refresh. While the refresh runs, the list is hidden behind its
 * header.
 */
package com.valdefen.unicornclub.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 18: system messages, loaded on open and again on pull-to-refresh. */
public class SystemMessageActivityTest extends AppTestBase {

    /**
     * Reads a TextView in a row as a plain string.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMessagesOnOpenAndOnPull() throws Exception {
        // User 5 sees three messages. Logging in as user 1 before the pull is what makes the
        // reloaded count differ, at four.
        logIn("5", "12345678901");
        SystemMessageActivity_ screen = Robolectric.buildActivity(SystemMessageActivity_.class,
                SystemMessageActivity_.intent(app).get()).setup().get();
        final PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(R.id.lvMessage);
        ListView list = ptr.getRefreshableView();
        idleUntil(() -> ptr.getVisibility() == View.VISIBLE);
        // Newest first; user 5 gets only the messages for everyone.
        assertEquals(3, list.getCount());
        // clickRow hands back the row view at position 1, the second newest, so its fields can be
        // read.
        View row = clickRow(list, 1);
        assertEquals("项目筛选现已支持按城市和行业查找。", text(row, R.id.tvContent));
        assertEquals("2015-03-10 12:30:00", text(row, R.id.tvTime));

        logIn("1", "13900000000");
        pull(ptr, 400);
        TextView header = (TextView) ptr.findViewById(R.id.pull_to_refresh_text);
        // While refreshing, the list is INVISIBLE, not GONE, and the header's parent shows the
        // refreshing text. The idleUntil below waits for the list to come back, and then the
        // header's parent is GONE.
        assertEquals(View.INVISIBLE, ptr.getVisibility());
        assertEquals(View.VISIBLE, ((View) header.getParent()).getVisibility());
        assertEquals("正在刷新…", header.getText().toString());
        idleUntil(() -> ptr.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((View) header.getParent()).getVisibility());
        assertEquals(4, list.getCount());
        assertEquals("您收藏的项目「智能手环」已众筹成功。", text(clickRow(list, 1), R.id.tvContent));
    }
}

/*
 * Covers the collection list for seeded user 1. Opening the screen sends one collection request.
 * The first test opens a row's project preview and uncollects it there. The second adds a
 * collection through the HTTP client, then checks that a short pull does nothing and a long pull
 * refreshes the list, counting the requests the app has logged.
 */
package com.valdefen.unicornclub.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Job 18: my collection, loaded on open and on pull-to-refresh; a row opens its project. */
public class MyCollectionActivityTest extends AppTestBase {
    private MyCollectionActivity_ screen;
    private PullToRefreshListView ptr;
    private ListView list;

    /**
     * The list count runs one above the stub's collections: 2 for user 1's single project, 3 after
     * one more is added. Row 1 is therefore the first project.
     */
    private void open() throws Exception {
        logIn("1", "13900000000");
        screen = Robolectric.buildActivity(MyCollectionActivity_.class, MyCollectionActivity_.intent(app).get()).setup().get();
        ptr = (PullToRefreshListView) screen.findViewById(R.id.lvCollection);
        list = ptr.getRefreshableView();
        idleUntil(() -> list.getCount() == 2);
    }

    /** Collection requests the app has sent (it logs each as it sends it). */
    private static long requests() {
        // The trailing space after the URL means a longer URL that starts with the same text is
        // not counted.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("url:" + ConstHttp.collection() + " ")).count();
    }

    @Test
    public void listsCollectionsAndOpensOne() throws Exception {
        open();
        View row = clickRow(list, 1);
        assertEquals("智能手环", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("众筹成功", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProjectPreviewActivity_.class.getName(), preview.getComponent().getClassName());
        // Row 1 holds project 2, so the preview gets "2" under searchProjectId.
        assertEquals("2", preview.getStringExtra("searchProjectId"));

        // The preview asks for the project as this user, so it shows it collected; a tap uncollects it.
        ProjectPreviewActivity a = Robolectric.buildActivity(ProjectPreviewActivity_.class, preview).setup().get();
        TextView name = (TextView) a.findViewById(R.id.tvSummaryNameValue);
        idleUntil(() -> name.getText().toString().equals("智能手环"));
        assertEquals(R.drawable.icon_collection_collected, ProjectActionsTest.icon(a, R.id.ibCollection));
        assertEquals("取消收藏成功", toastAfterClick(a.findViewById(R.id.ibCollection)));
        // Uncollecting project 2 leaves user 1 with no collections at the stub.
        assertTrue(server.collections("1").isEmpty());
    }

    @Test
    public void pullReloadsWithHeaderWhileRefreshing() throws Exception {
        open();
        RequestParams params = new RequestParams();
        params.put("uid", "1");
        params.put("pid", "3");
        // The collecton key is sent as it stands. With 0 the stub records project 3 for user 1,
        // which the wait below confirms.
        params.put("collecton", "0");
        HttpUtil.post(ConstHttp.doCollection(), params, new HCKHttpResponseHandler());
        idleUntil(() -> server.collections("1").size() == 2);
        TextView header = (TextView) ptr.findViewById(R.id.pull_to_refresh_text);
        // A pull of 60 does not refresh: the header stays hidden and only the opening request has
        // been sent.
        pull(ptr, 60);
        assertEquals(View.GONE, ((View) header.getParent()).getVisibility());
        assertEquals(1, requests());
        // A pull of 400 refreshes. It sends a second request and shows 正在刷新… until the reply
        // brings the third row, after which the header hides again.
        pull(ptr, 400);
        assertEquals(2, requests());
        assertEquals(View.VISIBLE, ((View) header.getParent()).getVisibility());
        assertEquals("正在刷新…", header.getText().toString());
        idleUntil(() -> list.getCount() == 3);
        assertEquals(View.GONE, ((View) header.getParent()).getVisibility());
        // The newly collected project now sits at row 1.
        assertEquals("家庭医生", ((TextView) clickRow(list, 1).findViewById(R.id.tvName)).getText().toString());
    }
}

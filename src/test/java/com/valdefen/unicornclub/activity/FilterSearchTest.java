package com.valdefen.unicornclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.model.SearchSet;
import com.valdefen.unicornclub.net.model.Classification;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Job 13: the filter panel of the preview searches the category and opens the results. */
public class FilterSearchTest extends AppTestBase {

    @Before
    public void industriesLoaded() {
        app.logout(); // MyApplication.uid is static
        // As FirstActivity leaves it: the industries of category 1 (seed: 互联网, 智能硬件, 医疗健康).
        ArrayList<Classification> industries = new ArrayList<Classification>();
        for (String[] c : new String[][] {{"1", "互联网"}, {"2", "智能硬件"}, {"3", "医疗健康"}}) {
            Classification item = new Classification();
            item.id = c[0];
            item.name = c[1];
            industries.add(item);
        }
        app.classificationMap.put("1", industries);
    }

    private ProjectPreviewActivity open(String catid) throws Exception {
        final ProjectPreviewActivity a = Robolectric.buildActivity(ProjectPreviewActivity_.class,
                ProjectPreviewActivity_.intent(app).type("科技").categoryId(catid).get()).setup().get();
        idleUntil(() -> a.tvSummaryNameValue.getText().length() > 0);
        return a;
    }

    /** Kit.setFilterItem keeps whether an item is marked in its tag. */
    private static boolean marked(View item) {
        return Boolean.TRUE.equals(item.getTag());
    }

    private static boolean gridMarked(ProjectPreviewActivity a, int position) {
        GridView grid = a.gvFilterClassification;
        return marked(grid.getAdapter().getView(position, null, grid).findViewById(R.id.tvFilterItem));
    }

    private static void tap(ProjectPreviewActivity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    private static void tapGrid(ProjectPreviewActivity a, int... positions) {
        for (int p : positions) {
            a.gvFilterClassification.performItemClick(null, p, p);
        }
    }

    private Intent search(ProjectPreviewActivity a) throws Exception {
        tap(a, R.id.ibFilterSearch);
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private List<String> results() {
        return app.searchList.stream().map(p -> p.name).collect(Collectors.toList());
    }

    @Test
    public void chosenFiltersOpenTheMatchingProjects() throws Exception {
        ProjectPreviewActivity a = open("1");
        tap(a, R.id.tvFilter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, a.rlFilter.getVisibility());
        assertTrue(marked(a.tvFilterStatusAll) && marked(a.tvFilterCityAll) && marked(a.tvFilterPlatform01));
        assertTrue(gridMarked(a, 0));

        // 众筹中 and 预热中, 北京 and 广州, 互联网 and 医疗健康, most uncovered first.
        tap(a, R.id.tvFilterStatus01, R.id.tvFilterStatus02, R.id.tvFilterCity01, R.id.tvFilterCity03,
                R.id.tvFilterPlatform03);
        tapGrid(a, 1, 3);
        assertTrue(marked(a.tvFilterStatus01) && marked(a.tvFilterStatus02) && !marked(a.tvFilterStatusAll));
        assertTrue(marked(a.tvFilterCity01) && marked(a.tvFilterCity03) && !marked(a.tvFilterCityAll));
        assertTrue(marked(a.tvFilterPlatform03) && !marked(a.tvFilterPlatform01));
        assertTrue(gridMarked(a, 1) && gridMarked(a, 3) && !gridMarked(a, 0));

        Intent next = search(a);
        assertEquals(SearchProjectListActivity_.class.getName(), next.getComponent().getClassName());
        SearchSet set = (SearchSet) next.getSerializableExtra("searchSet");
        assertEquals(Arrays.asList("2,1", "1,3", "35,248", "cover"), Arrays.asList(set.status, set.iid, set.cid, set.order));
        assertEquals(Arrays.asList("云端笔记", "家庭医生"), results());

        tap(a, R.id.tvFilter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.rlFilter.getVisibility());
    }

    @Test
    public void allClearsTheOthersAndTheCategoryBoundsTheSearch() throws Exception {
        ProjectPreviewActivity a = open("1");
        tapGrid(a, 1, 2, 2, 0);
        assertTrue(gridMarked(a, 0) && !gridMarked(a, 1) && !gridMarked(a, 2));
        tap(a, R.id.tvFilterStatus01, R.id.tvFilterStatusAll, R.id.tvFilterCity02, R.id.tvFilterCity02,
                R.id.tvFilterCity05, R.id.tvFilterCityAll, R.id.tvFilterPlatform04, R.id.tvFilterPlatform02);
        assertTrue(marked(a.tvFilterStatusAll) && !marked(a.tvFilterStatus01));
        assertTrue(marked(a.tvFilterCityAll) && !marked(a.tvFilterCity02) && !marked(a.tvFilterCity05));
        assertTrue(marked(a.tvFilterPlatform02) && !marked(a.tvFilterPlatform04));
        // With everything on "all" the whole category comes back, the soonest ending first.
        assertEquals(SearchProjectListActivity_.class.getName(), search(a).getComponent().getClassName());
        assertEquals(Arrays.asList("家庭医生", "云端笔记", "智能手环", "校园跑腿"), results());

        // 众筹成功 in 北京: only 民谣专辑 of category 2 is that, so category 1 has none.
        tap(a, R.id.tvFilterStatus03, R.id.tvFilterCity01);
        assertEquals(SearchProjectEmptyActivity_.class.getName(), search(a).getComponent().getClassName());

        // A category without industries hides the grid and sends no industry.
        ProjectPreviewActivity culture = open("2");
        assertEquals(View.GONE, culture.rlFilterClassification.getVisibility());
        tap(culture, R.id.tvFilterStatus03, R.id.tvFilterCity01);
        Intent next = search(culture);
        assertEquals("", ((SearchSet) next.getSerializableExtra("searchSet")).iid);
        assertEquals(Arrays.asList("民谣专辑"), results());
    }
}

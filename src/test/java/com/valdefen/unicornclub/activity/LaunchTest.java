/*
 * Drives the launch flow end to end against the stub server. The launcher loads the categories and
 * recommendations into the application object, then hands over to the guide on a first run or
 * straight to the navigation screen once the guide has been seen. The guide is exercised by
 * tapping its last page, by dragging past its end, and by opening it as help. A missing image or
 * an empty recommendation list must not stop the main screen from opening.
 */
package com.valdefen.unicornclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1 and 2: the launch screen loads the server's data, then the guide or the main screen. */
public class LaunchTest extends AppTestBase {

    /** Starts the launcher entry of the manifest and waits until it moves on. */
    private Intent launch() throws Exception {
        // Takes the launcher from the manifest instead of naming a class, so the test follows
        // whichever activity the manifest declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        final Activity first = Robolectric.buildActivity(launcher, intent).setup().get();
        // The launcher finishes only once it moves on, so the application data asserted afterwards
        // is already loaded by that point.
        idleUntil(() -> first.isFinishing());
        // Robolectric returns null here if the launcher finished without starting anything.
        return shadowOf(first).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenMainScreenWithServerData() throws Exception {
        Intent next = launch();
        assertEquals(GuideActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(6, app.categoryList.size());
        // Category 1's classification list may still be filling after the launcher moves on, so
        // the test waits for it separately.
        idleUntil(() -> app.classificationMap.get("1").size() > 0);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity_.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vpGuide);
        assertEquals(6, pager.getAdapter().getCount());
        // Page index 2 is the third page, so the third dot must show the selected drawable.
        pager.setCurrentItem(2);
        ImageView dot3 = (ImageView) guide.findViewById(R.id.ivGuideIndex03);
        assertEquals(R.drawable.bg_guide_selected, shadowOf(dot3.getDrawable()).getCreatedFromResId());
        pager.setCurrentItem(5);
        // Only children that have a click listener are tapped, so the test does not depend on
        // which child view holds the last page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        assertTrue(guide.isFinishing());
        assertTrue(app.isGuideShowed());
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), main.getComponent().getClassName());

        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, main).setup().get();
        int[] buttons = {R.id.btnItem1, R.id.btnItem2, R.id.btnItem3, R.id.btnItem4, R.id.btnItem5, R.id.btnItem6};
        for (int i = 0; i < buttons.length; i++) {
            // Each of the six buttons shows the category name at the same index in categoryList.
            assertEquals(app.categoryList.get(i).name, ((Button) navigation.findViewById(buttons[i])).getText().toString());
        }
        assertEquals(3, app.recommendList.size());
        // The advertising index gets one dot per recommendation, three in all.
        assertEquals(3, ((LinearLayout) navigation.findViewById(R.id.llAdvertisingIndex)).getChildCount());
    }

    @Test
    public void secondRunOpensMainScreenDirectly() throws Exception {
        app.setGuideShowed(true);
        Intent next = launch();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void missingImageOrNoRecommendationStillOpensMainScreen() throws Exception {
        app.setGuideShowed(true);
        // Points the sixth project at an image the stub cannot serve. The launch must still reach
        // the main screen, with three recommendation bitmaps stored.
        server.seed().getAsJsonArray("projects").get(5).getAsJsonObject().addProperty("image", "/images/missing.png");
        assertEquals(NavigationActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(3, app.recommendBitmapMap.size());

        server.seed().add("position", new JsonArray()); // no recommendation on the next launch
        Intent main = launch();
        assertEquals(0, app.recommendList.size());
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, main).setup().get();
        navigation.findViewById(R.id.tvRecommend).performClick();
        navigation.findViewById(R.id.ibPromotion).performClick();
        // With no recommendations, tapping the recommend text and the promotion button must start
        // no activity.
        assertEquals(null, shadowOf(navigation).getNextStartedActivity());
    }

    @Test
    public void draggingPastLastPageOpensMainScreenOnce() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity_.class, GuideActivity_.intent(app).get()).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vpGuide);
        pager.setCurrentItem(5, false);
        pager.beginFakeDrag();
        // Eight fake drags of -20 pixels pull 160 pixels past the last page.
        for (int i = 0; i < 8; i++) {
            pager.fakeDragBy(-20);
        }
        pager.endFakeDrag();
        assertTrue(guide.isFinishing());
        assertEquals(NavigationActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The second read is null, so the drag started the main screen only once.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void guideOpenedAsHelpOnlyCloses() throws Exception {
        // With isGuideView false the guide opens as help. Finishing it starts nothing and leaves
        // the guide-shown flag unset.
        Intent help = GuideActivity_.intent(app).isGuideView(false).get();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity_.class, help).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vpGuide);
        pager.setCurrentItem(5);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertTrue(guide.isFinishing());
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        assertTrue(!app.isGuideShowed());
    }
}

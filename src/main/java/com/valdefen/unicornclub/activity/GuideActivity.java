/*
 * Shows a six-page swipeable guide whose last page can close it, either by a tap or by continued
 * dragging past the end. The pages are inflated up front and kept in a list. A plain PagerAdapter
 * lends those same view objects to vpGuide. MyOnPageChangeListener highlights one of six indicator
 * images for the current page and counts scroll callbacks on the last page. Both exits go through
 * finishSelf, whose effect depends on the isGuideView extra.
 */
package com.valdefen.unicornclub.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valdefen.unicornclub.R;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {
    /**
     * Defaults to true when the launching intent has no such extra. True means the first-run
     * guide, which on exit records that the guide was shown and opens NavigationActivity. False
     * only closes the activity and gives the last page a different background.
     */
    @Extra
    boolean isGuideView = true;
    @ViewById
    ViewPager vpGuide;
    /**
     * The six indicator images, ivGuideIndex01 to ivGuideIndex06, correspond to pager positions 0
     * to 5 in onPageSelected.
     */
    @ViewById
    ImageView ivGuideIndex01;
    @ViewById
    ImageView ivGuideIndex02;
    @ViewById
    ImageView ivGuideIndex03;
    @ViewById
    ImageView ivGuideIndex04;
    @ViewById
    ImageView ivGuideIndex05;
    @ViewById
    ImageView ivGuideIndex06;

    /**
     * Runs after the injected views are bound, so vpGuide is non-null here. The listener is
     * attached before the adapter is set.
     */
    @AfterViews
    void initAfterView() {
        vpGuide.setOnPageChangeListener(new MyOnPageChangeListener());
        layout();
    }

    // 布局填充，准备adapter
    private void layout() {
        // Inflates the same guide_pager layout six times with a null root, so each view has no
        // parent yet and the adapter can add it to the pager; only the background differs.
        LayoutInflater mLi = LayoutInflater.from(this);
        // 依次填充每一页
        View view01 = mLi.inflate(R.layout.guide_pager, null);
        view01.setBackgroundResource(R.drawable.bg_guide_01);

        View view02 = mLi.inflate(R.layout.guide_pager, null);
        view02.setBackgroundResource(R.drawable.bg_guide_02);

        View view03 = mLi.inflate(R.layout.guide_pager, null);
        view03.setBackgroundResource(R.drawable.bg_guide_03);

        View view04 = mLi.inflate(R.layout.guide_pager, null);
        view04.setBackgroundResource(R.drawable.bg_guide_04);

        View view05 = mLi.inflate(R.layout.guide_pager, null);
        view05.setBackgroundResource(R.drawable.bg_guide_05);

        View view06 = mLi.inflate(R.layout.guide_pager, null);
        // Chosen once at layout time, so isGuideView must already be injected from the intent.
        if (isGuideView) {
            view06.setBackgroundResource(R.drawable.bg_guide_06);
        } else {
            view06.setBackgroundResource(R.drawable.bg_guide_06_pure);
        }
        // Tapping the last page ends the guide the same way as dragging past it does.
        view06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });

        // 把每一个pager放到view的集合里
        final ArrayList<View> views = new ArrayList<>();
        views.add(view01);
        views.add(view02);
        views.add(view03);
        views.add(view04);
        views.add(view05);
        views.add(view06);

        // The adapter never creates views. instantiateItem adds the pre-inflated view for the
        // position and returns that view as the page key, which is why isViewFromObject compares
        // by identity and destroyItem removes the same list entry. A page dropped from the pager
        // is detached but kept in the list, so it is re-added unchanged later.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        };

        vpGuide.setAdapter(mPagerAdapter);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Counts onPageScrolled calls made at position 5. It is never reset, so calls from earlier
         * visits to the last page add to the total.
         */
        private int endCount = 0;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.e("onPageScrolled", "arg0:" + position + " arg1:" + positionOffset + " arg2:" + positionOffsetPixels);
            // position is the index of the leftmost visible page, so it stays 5 while dragging past
            // the end. Every callback there counts, and the fourth one alone closes the guide.
            if (position == 5) {
                endCount++;
                if (endCount == 4) {
                    finishSelf();
                }
            }
        }

        // 当切换到某个Pager时，修改当前页指示图片
        @Override
        public void onPageSelected(int position) {
            // Each case marks one indicator selected and the other five unselected; a position
            // outside 0 to 5 changes nothing. Example: moving to position 2 selects ivGuideIndex03
            // only.
            switch (position) {
                case 0:
                    ivGuideIndex01.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_selected));
                    ivGuideIndex02.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex03.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex04.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex05.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex06.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    break;
                case 1:
                    ivGuideIndex01.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex02.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_selected));
                    ivGuideIndex03.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex04.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex05.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex06.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    break;
                case 2:
                    ivGuideIndex01.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex02.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex03.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_selected));
                    ivGuideIndex04.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex05.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex06.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    break;
                case 3:
                    ivGuideIndex01.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex02.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex03.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex04.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_selected));
                    ivGuideIndex05.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex06.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    break;
                case 4:
                    ivGuideIndex01.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex02.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex03.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex04.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex05.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_selected));
                    ivGuideIndex06.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    break;
                case 5:
                    ivGuideIndex01.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex02.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex03.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex04.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex05.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_unselect));
                    ivGuideIndex06.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_selected));
                    break;
            }

        }

    }

    /**
     * Shared exit for the last-page tap and the scroll count. In guide mode it sets the shown flag
     * on the application before starting NavigationActivity. It then always finishes, so the guide
     * does not stay on the back stack.
     */
    private void finishSelf() {
        if (isGuideView) {
            app.setGuideShowed(true);
            startActivity(new Intent(context, NavigationActivity.class));
        }
        finish();
    }

}

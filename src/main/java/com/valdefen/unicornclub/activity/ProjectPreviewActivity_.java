/*
 * Subclass of ProjectPreviewActivity that fills in its app reference, reads its launch extras,
 * binds its views and wires their clicks to the parent's handler methods. onCreate makes this
 * class's own notifier current, and init_ registers the activity on it, sets app and reads the
 * extras, all before the parent's onCreate runs. It then restores the previous notifier and sets
 * the layout. Setting the layout makes the notifier call onViewChanged, which binds the fields,
 * attaches listeners and ends in initAfterViews. IntentBuilder_ builds the launching intent with
 * the same three string extras that injectExtras_ reads back.
 */
package com.valdefen.unicornclub.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdefen.unicornclub.MyApplication_;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.view.custom.RoundAngleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProjectPreviewActivity_ extends ProjectPreviewActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra keys shared by IntentBuilder_, which writes them, and injectExtras_, which reads them,
     * so a rename must change both sides at once.
     */
    public final static String SEARCH_PROJECT_ID_EXTRA = "searchProjectId";
    public final static String TYPE_EXTRA = "type";
    public final static String CATEGORY_ID_EXTRA = "categoryId";
    /**
     * Per-activity notifier; every setContentView overload fires it, and this activity is its only
     * registered listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The order matters: registration in init_ only reaches this activity's notifier while that
     * notifier is the current one. The fields set in init_ are ready before the parent's onCreate
     * runs, and views are bound only once the layout is set at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, which is kept so it can be
        // restored once setup is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back leaves later static registrations unaffected;
        // setContentView below still works because it uses onViewChangedNotifier_ directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_project_preview);
    }

    /**
     * Must run while onViewChangedNotifier_ is current, otherwise onViewChanged would never be
     * called and no view would be bound.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        injectExtras_();
    }

    /**
     * Every setContentView overload notifies after inflation, so calling any of them again rebinds
     * every view field, reattaches the listeners and reruns initAfterViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching this activity. The Fragment overloads let startForResult deliver
     * the result to that fragment rather than to its host activity.
     */
    public static ProjectPreviewActivity_.IntentBuilder_ intent(Context context) {
        return new ProjectPreviewActivity_.IntentBuilder_(context);
    }

    public static ProjectPreviewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProjectPreviewActivity_.IntentBuilder_(fragment);
    }

    public static ProjectPreviewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProjectPreviewActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Called by the notifier after the layout is set. findViewById returns null for an id the
     * layout lacks, so such a field stays null and its listener is skipped. A view whose class
     * differs from the cast throws ClassCastException here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tvSummaryProgress = ((TextView) hasViews.findViewById(R.id.tvSummaryProgress));
        tvFilterCity04 = ((TextView) hasViews.findViewById(R.id.tvFilterCity04));
        tvSummaryTotalMoneyValue = ((TextView) hasViews.findViewById(R.id.tvSummaryTotalMoneyValue));
        tvFilterCity10 = ((TextView) hasViews.findViewById(R.id.tvFilterCity10));
        tvFilterCity08 = ((TextView) hasViews.findViewById(R.id.tvFilterCity08));
        tvFilterStatusAll = ((TextView) hasViews.findViewById(R.id.tvFilterStatusAll));
        rlDetail = ((RelativeLayout) hasViews.findViewById(R.id.rlDetail));
        tvSummaryFinishMoneyUnit = ((TextView) hasViews.findViewById(R.id.tvSummaryFinishMoneyUnit));
        ivSummaryLogo = ((ImageView) hasViews.findViewById(R.id.ivSummaryLogo));
        ivAnglebarSharePlatform = ((ImageView) hasViews.findViewById(R.id.ivAnglebarSharePlatform));
        tvSummaryFinishMoneyValue = ((TextView) hasViews.findViewById(R.id.tvSummaryFinishMoneyValue));
        tvSummaryStatus = ((TextView) hasViews.findViewById(R.id.tvSummaryStatus));
        gvFilterClassification = ((GridView) hasViews.findViewById(R.id.gvFilterClassification));
        tvFilterStatus02 = ((TextView) hasViews.findViewById(R.id.tvFilterStatus02));
        tvShareTitle = ((TextView) hasViews.findViewById(R.id.tvShareTitle));
        ivAnglebarCollapse = ((ImageView) hasViews.findViewById(R.id.ivAnglebarCollapse));
        rlSummary2 = ((RelativeLayout) hasViews.findViewById(R.id.rlSummary2));
        ibShare = ((ImageButton) hasViews.findViewById(R.id.ibShare));
        ivSummaryProgress = ((ImageView) hasViews.findViewById(R.id.ivSummaryProgress));
        tvSummaryOutKey = ((TextView) hasViews.findViewById(R.id.tvSummaryOutKey));
        ibCollection = ((ImageButton) hasViews.findViewById(R.id.ibCollection));
        tvShareContent = ((TextView) hasViews.findViewById(R.id.tvShareContent));
        tvFilterCity07 = ((TextView) hasViews.findViewById(R.id.tvFilterCity07));
        tvFilterPlatform01 = ((TextView) hasViews.findViewById(R.id.tvFilterPlatform01));
        tvFilterCity01 = ((TextView) hasViews.findViewById(R.id.tvFilterCity01));
        tvSummaryLike = ((TextView) hasViews.findViewById(R.id.tvSummaryLike));
        tvFilterCity05 = ((TextView) hasViews.findViewById(R.id.tvFilterCity05));
        rlUncover = ((RelativeLayout) hasViews.findViewById(R.id.rlUncover));
        rlDetailShare = ((RelativeLayout) hasViews.findViewById(R.id.rlDetailShare));
        tvFilterStatus03 = ((TextView) hasViews.findViewById(R.id.tvFilterStatus03));
        tvFilterCity06 = ((TextView) hasViews.findViewById(R.id.tvFilterCity06));
        tvFilterStatus01 = ((TextView) hasViews.findViewById(R.id.tvFilterStatus01));
        tvFilterPlatform05 = ((TextView) hasViews.findViewById(R.id.tvFilterPlatform05));
        ivDetailLogo = ((ImageView) hasViews.findViewById(R.id.ivDetailLogo));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tvTitle));
        tvSummaryDescValue = ((TextView) hasViews.findViewById(R.id.tvSummaryDescValue));
        rlFilterClassification = ((RelativeLayout) hasViews.findViewById(R.id.rlFilterClassification));
        ivDetailImage = ((ImageView) hasViews.findViewById(R.id.ivDetailImage));
        tvFilterPlatform03 = ((TextView) hasViews.findViewById(R.id.tvFilterPlatform03));
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        ibUncover = ((ImageButton) hasViews.findViewById(R.id.ibUncover));
        tvSummaryPreview = ((TextView) hasViews.findViewById(R.id.tvSummaryPreview));
        tvBack = ((TextView) hasViews.findViewById(R.id.tvBack));
        tvSummaryOutValue = ((TextView) hasViews.findViewById(R.id.tvSummaryOutValue));
        rlFilter = ((RelativeLayout) hasViews.findViewById(R.id.rlFilter));
        rlSummary3 = ((RelativeLayout) hasViews.findViewById(R.id.rlSummary3));
        tvFilterCity03 = ((TextView) hasViews.findViewById(R.id.tvFilterCity03));
        tvFilterCityAll = ((TextView) hasViews.findViewById(R.id.tvFilterCityAll));
        rlSummary1 = ((RelativeLayout) hasViews.findViewById(R.id.rlSummary1));
        ivTest = ((ImageView) hasViews.findViewById(R.id.ivTest));
        rlSummary = ((RelativeLayout) hasViews.findViewById(R.id.rlSummary));
        pbSummary = ((ProgressBar) hasViews.findViewById(R.id.pbSummary));
        tvFilterCity09 = ((TextView) hasViews.findViewById(R.id.tvFilterCity09));
        tvFilterCity02 = ((TextView) hasViews.findViewById(R.id.tvFilterCity02));
        ibAnglebarExpanded = ((ImageButton) hasViews.findViewById(R.id.ibAnglebarExpanded));
        tvFilterPlatform04 = ((TextView) hasViews.findViewById(R.id.tvFilterPlatform04));
        tvSummaryNameValue = ((TextView) hasViews.findViewById(R.id.tvSummaryNameValue));
        tvFilterPlatform02 = ((TextView) hasViews.findViewById(R.id.tvFilterPlatform02));
        ivSummaryImage = ((RoundAngleImageView) hasViews.findViewById(R.id.ivSummaryImage));
        // Each listener is attached only when its view exists, so a layout that omits a view loses
        // only that one click handler.
        if (tvBack != null) {
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.tvBack();
                }
            });
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.tvBack();
                }
            });
        }
        // Status, platform and city filter options each share one handler per group, and the
        // clicked view is passed in so the handler can tell which option was chosen.
        if (tvFilterStatusAll!= null) {
            tvFilterStatusAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterStatusClick(view);
                }
            });
        }
        if (tvFilterStatus01!= null) {
            tvFilterStatus01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterStatusClick(view);
                }
            });
        }
        if (tvFilterStatus02!= null) {
            tvFilterStatus02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterStatusClick(view);
                }
            });
        }
        if (tvFilterStatus03!= null) {
            tvFilterStatus03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterStatusClick(view);
                }
            });
        }
        if (ibShare!= null) {
            ibShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.ibShare();
                }
            });
        }
        {
            // Views such as this one are looked up only to attach a click handler and are not kept
            // in a field.
            View view = hasViews.findViewById(R.id.tvFilter);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectPreviewActivity_.this.tvFilter();
                    }
                });
            }
        }
        if (ibCollection!= null) {
            ibCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.ibCollection();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.ibDisable);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectPreviewActivity_.this.ibDisable();
                    }
                });
            }
        }
        if (rlFilter!= null) {
            rlFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.rlFilter();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.ibShowWeb);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectPreviewActivity_.this.ibShowWeb();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ibShareWechatMoments);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectPreviewActivity_.this.ibShareWechatMoments();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ibShareWeibo);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectPreviewActivity_.this.ibShareWeibo();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.tvUncover);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectPreviewActivity_.this.tvUncover();
                    }
                });
            }
        }
        // Platform filter options, 01 to 05, all routed to onFilterPlatformClick.
        if (tvFilterPlatform01!= null) {
            tvFilterPlatform01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterPlatformClick(view);
                }
            });
        }
        if (tvFilterPlatform02!= null) {
            tvFilterPlatform02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterPlatformClick(view);
                }
            });
        }
        if (tvFilterPlatform03!= null) {
            tvFilterPlatform03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterPlatformClick(view);
                }
            });
        }
        if (tvFilterPlatform04!= null) {
            tvFilterPlatform04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterPlatformClick(view);
                }
            });
        }
        if (tvFilterPlatform05!= null) {
            tvFilterPlatform05.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterPlatformClick(view);
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.ibShareQQ);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectPreviewActivity_.this.ibShareQQ();
                    }
                });
            }
        }
        if (ibUncover!= null) {
            ibUncover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.ibUncover();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.ibShareWechat);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectPreviewActivity_.this.ibShareWechat();
                    }
                });
            }
        }
        if (ibAnglebarExpanded!= null) {
            ibAnglebarExpanded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.ibAnglebarExpanded();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.ibFilterSearch);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectPreviewActivity_.this.ibFilterSearch();
                    }
                });
            }
        }
        // City filter options, from the all option through 01 to 10, all routed to
        // onFilterCityClick.
        if (tvFilterCityAll!= null) {
            tvFilterCityAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterCityClick(view);
                }
            });
        }
        if (tvFilterCity01!= null) {
            tvFilterCity01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterCityClick(view);
                }
            });
        }
        if (tvFilterCity02!= null) {
            tvFilterCity02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterCityClick(view);
                }
            });
        }
        if (tvFilterCity03!= null) {
            tvFilterCity03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterCityClick(view);
                }
            });
        }
        if (tvFilterCity04!= null) {
            tvFilterCity04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterCityClick(view);
                }
            });
        }
        if (tvFilterCity05!= null) {
            tvFilterCity05.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterCityClick(view);
                }
            });
        }
        if (tvFilterCity06!= null) {
            tvFilterCity06.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterCityClick(view);
                }
            });
        }
        if (tvFilterCity07!= null) {
            tvFilterCity07.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterCityClick(view);
                }
            });
        }
        if (tvFilterCity08!= null) {
            tvFilterCity08.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterCityClick(view);
                }
            });
        }
        if (tvFilterCity09!= null) {
            tvFilterCity09.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterCityClick(view);
                }
            });
        }
        if (tvFilterCity10!= null) {
            tvFilterCity10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.onFilterCityClick(view);
                }
            });
        }
        if (ivTest!= null) {
            ivTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectPreviewActivity_.this.ivTest();
                }
            });
        }
        // Runs last, after every field is bound and every listener is attached, so the parent's
        // setup there can use them.
        initAfterViews();
    }

    /**
     * getExtras returns null for an intent with no extras, which leaves all three fields
     * unchanged. A key that is absent also leaves its field as it was rather than clearing it. For
     * example, an intent carrying only type updates type and keeps the earlier searchProjectId and
     * categoryId.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
            if (extras_.containsKey(SEARCH_PROJECT_ID_EXTRA)) {
                searchProjectId = extras_.getString(SEARCH_PROJECT_ID_EXTRA);
            }
            if (extras_.containsKey(CATEGORY_ID_EXTRA)) {
                categoryId = extras_.getString(CATEGORY_ID_EXTRA);
            }
        }
    }

    /**
     * Rereads the extras from the new intent. It does not notify the views, so shown content
     * refreshes only if the parent reacts to the changed fields itself.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder over ActivityIntentBuilder that targets ProjectPreviewActivity_. Each setter
     * returns the builder, so a call such as intent(context).type(t).categoryId(c) chains.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProjectPreviewActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor, and startForResult uses it to
         * choose who launches.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProjectPreviewActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context for the intent, but keeps the fragment so
         * results return to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProjectPreviewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProjectPreviewActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the framework fragment, and otherwise starts from the
         * context. Whichever one launches receives onActivityResult with this requestCode.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

        /**
         * Stored under TYPE_EXTRA and read into the type field by injectExtras_ when the activity
         * starts.
         */
        public ProjectPreviewActivity_.IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

        /**
         * Stored under SEARCH_PROJECT_ID_EXTRA, which becomes searchProjectId on the activity.
         */
        public ProjectPreviewActivity_.IntentBuilder_ searchProjectId(String searchProjectId) {
            return super.extra(SEARCH_PROJECT_ID_EXTRA, searchProjectId);
        }

        /**
         * Stored under CATEGORY_ID_EXTRA, which becomes categoryId on the activity.
         */
        public ProjectPreviewActivity_.IntentBuilder_ categoryId(String categoryId) {
            return super.extra(CATEGORY_ID_EXTRA, categoryId);
        }

    }

}

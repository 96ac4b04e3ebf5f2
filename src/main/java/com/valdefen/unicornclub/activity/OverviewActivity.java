/*
 * Fetches a list of projects with one POST request and shows them as a stack of cards in the
 * Overview view. Each card shows the project image and a status badge, and tapping it opens the
 * project preview. onCreate inflates the layout, wires the back button and view callbacks, sets
 * the card shadow ratio and then calls getQuickProject. On a successful response, the handler
 * merges the top, center and bottom projects into one list and passes it to initViewByData, which
 * builds the adapter and hands it to mRecentsView.
 */
package com.valdefen.unicornclub.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.Project;
import com.valdefen.unicornclub.net.response.GetQuickProjectResponse;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.PackageHelper;
import com.valdefen.unicornclub.view.custom.RoundAngleImageView;
import com.valdefen.unicornclub.view.overview.misc.Utilities;
import com.valdefen.unicornclub.view.overview.model.OverviewAdapter;
import com.valdefen.unicornclub.view.overview.model.ViewHolder;
import com.valdefen.unicornclub.view.overview.views.Overview;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Acts as the Overview view's callback target, so card dismissal events come back through the
 * RecentsViewCallbacks methods below.
 */
@SuppressLint("InlinedApi")
public class OverviewActivity extends BaseActivity implements Overview.RecentsViewCallbacks {
    /**
     * The ambient shadow ratio applied behind each card.
     */
    public final static float TASK_BAR_DRAW_SHADOW_DENSITY = 1.5f;

    /**
     * Found in onCreate before the request is sent, so it is already set when the response handler
     * reaches initViewByData.
     */
    Overview mRecentsView;

    /**
     * Set to true in onResume; no shown code sets it back to false.
     */
    boolean mVisible;

    public OverviewActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the Recents layout
        setContentView(R.layout.recents);
        mRecentsView = (Overview) findViewById(R.id.recents_view);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is followed by overridePendingTransition so the exit uses the
                // left-in/right-out animations instead of the default transition.
                finish();
                overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
            }
        });

        // Set the Recents view callbacks
        mRecentsView.setCallbacks(this);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED");

        try {
            // The shadow ratio is set by property name before any card is built. Reflection
            // failures are only printed, so the screen still loads with the default shadow.
            Utilities.setShadowProperty("ambientRatio", String.valueOf(TASK_BAR_DRAW_SHADOW_DENSITY));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Sent last, after the view and its callbacks are ready, because the reply builds the
        // cards directly on mRecentsView.
        getQuickProject();
    }

    private void initViewByData(ArrayList<Project> models) {
        // onCreateViewHolder inflates one card layout per card, and onBindViewHolder fills that
        // card from the holder's model.
        OverviewAdapter<ViewHolder<ViewGroup, Project>, Project> stack = new OverviewAdapter<ViewHolder<ViewGroup, Project>, Project>(models) {
            @Override
            public ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
                View v = View.inflate(context, R.layout.recents_dummy, null);
                return new ViewHolder(v);
            }

            @Override
            public void onBindViewHolder(ViewHolder<ViewGroup, Project> itemViewHolder) {
                final Project project = itemViewHolder.model;
                // Set the project image
                View view = itemViewHolder.itemView.findViewById(R.id.ivImage);
                // Each lookup is checked with instanceof, so a layout without that view, or with a
                // view of another type, skips that part instead of throwing a ClassCastException.
                if (view instanceof RoundAngleImageView) {
                    RoundAngleImageView raImageView = (RoundAngleImageView) view;
                    raImageView.isShowHalf = false;
                    loadImageToView(project.image, raImageView);
                }

                view = itemViewHolder.itemView.findViewById(R.id.tvStatus);
                if (view instanceof TextView) {
                    TextView tvStatus=(TextView)view;
                    tvStatus.setText(project.status);
                    // Only this one literal status gets the success background and black text; any
                    // other value, including an empty string, gets the normal background and white
                    // text.
                    if(project.status.equals("众筹成功")){
                        tvStatus.setBackgroundResource(R.drawable.bg_rounded_status_success);
                        tvStatus.setTextColor(getResources().getColor(R.color.text_black));
                    }else{
                        tvStatus.setBackgroundResource(R.drawable.bg_rounded_status_normal);
                        tvStatus.setTextColor(getResources().getColor(R.color.text_white));
                    }
                }

                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("onClick","value:"+project.name);
                        // The project is captured as final, so each card's listener opens the
                        // preview for its own project id.
                        ProjectPreviewActivity_.intent(OverviewActivity.this.context).type("返回 ").searchProjectId(project.id).start();
                    }
                });
            }
        };
        mRecentsView.setTaskStack(stack);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest one rather
        // than the intent that first created the activity.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onAllCardsDismissed() {
    }

    @Override
    public void onCardDismissed(int position) {
        // Only logs the position; the adapter's project list is not changed here.
        Log.e("onCardDismissed","position:"+position);
    }

    public void getQuickProject() {
        // Uses fixed parameters and keeps no paging state, so every call sends the same request.
        RequestParams request = new RequestParams();
        request.put("type", "3");
        request.put("pageid", "0");
        Kit.logRequest(ConstHttp.quick(), request);
        HttpUtil.post(ConstHttp.quick(), request, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("_getQuickProject_", "onSuccess:" + content);
                try {
                    // Any exception thrown while unpacking the response or building the cards is
                    // caught and printed, which leaves the screen with no cards.
                    GetQuickProjectResponse response = PackageHelper.Unpack(new GetQuickProjectResponse(), content);
                    if (response.isSuccess()) {
                        // Flatten the top, center and bottom projects into one card list
                        ArrayList<Project> projectList = new ArrayList<>();
                        // The order is top entries, then the single center entry, then bottom
                        // entries, so the center card's index equals the top count. For example, 2
                        // top and 3 bottom give 6 cards with the center at index 2.
                        projectList.addAll(response.top);
                        projectList.add(response.center);
                        projectList.addAll(response.bottom);
                        Log.e("_getQuickProject_", "size:" + projectList.size());
                        initViewByData(projectList);
                    } else {
                        // When the server reports failure, only its info text is logged and no
                        // cards are built.
                        Log.e("_getQuickProject_", "info:" + response.info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Network failures are logged only; there is no retry, so the stack stays empty.
                Log.e("_getQuickProject_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }
}

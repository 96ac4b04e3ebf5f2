package com.valdefen.unicornclub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdefen.unicornclub.activity.*;
import com.valdefen.unicornclub.net.response.DownloadProjectsResponse;
import com.valdefen.unicornclub.net.response.SearchProjectResponse;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.PackageHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Every screen the manifest lists opens by its intent and shows its content. */
public class ScreensTest extends AppTestBase {

    @Test
    public void everyManifestScreenOpensAndShowsItsContent() throws Exception {
        logIn("1", "13900000000");
        // What the main screen's keyword search and offline download leave in the app.
        app.searchList.addAll(PackageHelper.Unpack(new SearchProjectResponse(),
                post(ConstHttp.searchProject(), "keywords", "笔记")).data);
        app.downloadProject.addAll(PackageHelper.Unpack(new DownloadProjectsResponse(),
                post(ConstHttp.download(), "uid", "1")).data);

        // Screen intent -> a view it fills that must be shown, with its text if it has one
        // (0: the layout root; list screens: a view of the first row).
        Object[][] table = {
                {FirstActivity_.intent(app).get(), 0},
                {GuideActivity_.intent(app).get(), R.id.vpGuide},
                {new Intent(app, NavigationActivity.class), R.id.ibUserHead},
                {LoginActivity_.intent(app).get(), R.id.btnLogin},
                {RegisterActivity_.intent(app).get(), R.id.btnGetVerifyCode},
                {AgreementActivity_.intent(app).get(), R.id.tvAgreement},
                {ResetPasswordActivity_.intent(app).get(), R.id.btnGetVerifyCode},
                {ProjectPreviewActivity_.intent(app).type("科技").categoryId("1").get(), R.id.tvSummaryNameValue},
                {new Intent(app, OverviewActivity.class), R.id.tvStatus},
                {SearchProjectListActivity_.intent(app).searchKey("笔记").get(), R.id.tvStatus},
                {SearchProjectEmptyActivity_.intent(app).get(), R.id.tvTip},
                {GuessActivity_.intent(app).get(), R.id.tvStatus},
                {MyInformationActivity_.intent(app).get(), R.id.tvAccount},
                {MyCollectionActivity_.intent(app).get(), R.id.tvName},
                {SystemMessageActivity_.intent(app).get(), R.id.tvContent},
                {FeedbackActivity_.intent(app).get(), R.id.btnCommit},
                {DownloadProjectActivity_.intent(app).get(), R.id.tvName},
                {ContactInfoActivity_.intent(app).get(), R.id.tvContent},
                {ModifyAccountActivity_.intent(app).get(), R.id.btnLogin},
                {UserHelpActivity_.intent(app).get(), R.id.tvContent},
                {MainActivity_.intent(app).get(), R.id.btnGetGuessProject},
        };
        Map<String, Object[]> screens = new HashMap<>();
        for (Object[] row : table) {
            screens.put(((Intent) row[0]).getComponent().getClassName(), row);
        }
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : declared) {
            Object[] row = screens.remove(info.name);
            assertNotNull("no check for " + info.name, row);
            showsContent((Intent) row[0], (Integer) row[1]);
        }
        assertTrue("not in the manifest: " + screens.keySet(), screens.isEmpty());
    }

    private void showsContent(Intent intent, int viewId) throws Exception {
        String name = intent.getComponent().getClassName();
        final Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        final View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(name + " shows no layout", root != null && root.getWindowToken() != null);
        try {
            idleUntil(() -> {
                View view = viewId == 0 ? root : activity.findViewById(viewId);
                return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                        && (!(view instanceof TextView) || ((TextView) view).length() > 0);
            });
        } catch (AssertionError e) {
            throw new AssertionError(name + " does not show "
                    + (viewId == 0 ? "its layout" : activity.getResources().getResourceName(viewId)));
        }
    }

    /** Posts one call with the app's own client and returns the reply. */
    private String post(String url, String key, String value) throws Exception {
        RequestParams params = new RequestParams();
        params.put(key, value);
        final String[] reply = {null};
        HttpUtil.post(url, params, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                reply[0] = content;
            }
        });
        idleUntil(() -> reply[0] != null);
        return reply[0];
    }
}

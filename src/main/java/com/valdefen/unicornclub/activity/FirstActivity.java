/*
 * Fetches the category list and the recommended projects at the same time and fills shared lists
 * in the application object. Each category returned starts its own request for that category's
 * industries, which are stored in classificationMap under the category id. Each recommended image
 * goes into recommendBitmapMap under its list index. moveToMain runs once the map size equals the
 * list size, called either from the last image callback or from onFinish of the recommend request.
 * moveToMain is synchronized and guarded by a flag.
 */
package com.valdefen.unicornclub.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.Category;
import com.valdefen.unicornclub.net.model.Project;
import com.valdefen.unicornclub.net.response.GetCategoryResponse;
import com.valdefen.unicornclub.net.response.GetClassificationResponse;
import com.valdefen.unicornclub.net.response.GetRecommendProjectResponse;
import com.valdefen.unicornclub.net.utils.HCKHttpResponseHandler;
import com.valdefen.unicornclub.net.utils.HttpUtil;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.PackageHelper;
import com.valdefen.unicornclub.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * Launch screen that loads categories and recommended projects. Once every recommended image has
 * loaded or failed, or at once when there is none, it moves on to the guide or the navigation
 * screen.
 */
@EActivity(R.layout.activity_first)
public class FirstActivity extends BaseActivity{

    /**
     * Set the first time moveToMain runs, so any later callback that also sees the map full does
     * not start a second screen.
     */
    private boolean isShowMain = false;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @AfterViews
    protected void initAfterViews(){

        // Both requests are asynchronous and independent. Only the recommend request decides when
        // to leave, so categories and industries may still be arriving after this screen has
        // finished.
        getCategory();
        getRecommendProject();

    }


    /**
     * catid is final so the callback can use it as the map key; for example, category "5" stores
     * its industries under "5", replacing any earlier entry.
     */
    private void getClassification(final String catid) {
        RequestParams request = new RequestParams();
        request.put("catid", catid);
        Kit.logRequest(ConstHttp.getIndustry(), request);
        HttpUtil.post(ConstHttp.getIndustry(), request, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("_getClassification_", "onSuccess:" + content);
                try {
                    GetClassificationResponse response = new GetClassificationResponse();
                    response = PackageHelper.Unpack(response, content);
                    if (response.isSuccess()) {
                        // The map belongs to the application object, so these results outlive this
                        // activity.
                        app.classificationMap.put(catid, response.data);
                    } else {
                        ToastUtils.show(context, "获取行业信息失败：" + response.info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getClassification_", "onFailure:" + content);
                // Unlike a category failure, this one is shown to the user, with the raw response
                // content.
                ToastUtils.show(context, "获取行业信息失败：" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    public void getCategory() {

        RequestParams request = new RequestParams();

        Kit.logRequest(ConstHttp.getCategory(), request);
        HttpUtil.post(ConstHttp.getCategory(), request, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("_getCategory_", "onSuccess:" + content);
                try {
                    GetCategoryResponse response = new GetCategoryResponse();
                    response = PackageHelper.Unpack(response, content);
                    if (response.isSuccess() && response.data != null) {
                        // Cleared before adding, so a repeat launch replaces the list rather than
                        // appending to it.
                        app.categoryList.clear();
                        app.categoryList.addAll(response.data);
                        for (Category category : response.data) {
                            // One request per category is fired without waiting for the others;
                            // their replies may arrive in any order.
                            getClassification(category.id);
                        }
                    } else {
                        ToastUtils.show(context, "获取分类失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A category failure is only logged; startup still continues to the next screen
                // without categories.
                Log.e("_getCategory_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    public void getRecommendProject() {

        RequestParams request = new RequestParams();

        Kit.logRequest(ConstHttp.position(), request);
        HttpUtil.post(ConstHttp.position(), request, new HCKHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("_getRecommendProject_", "onSuccess:" + content);
                try {
                    GetRecommendProjectResponse response = new GetRecommendProjectResponse();
                    response = PackageHelper.Unpack(response, content);
                    if (response.isSuccess() && response.data != null) {
                        app.recommendList.clear();
                        app.recommendBitmapMap.clear(); // old images would count toward the new list
                        app.recommendList.addAll(response.data);
                        // Each pass starts an asynchronous load; the completion count, not the end
                        // of the loop, decides when to continue.
                        for (int i=0;i<app.recommendList.size();i++) {
                            Project project = app.recommendList.get(i);
                            // Keying by index counts each project separately even when two share
                            // an image: with 3 projects the map ends with keys "0", "1" and "2"
                            // and size 3.
                            final String index = String.valueOf(i);
                            String imagePath = project.image;
                            String imageUrl = ConstHttp.getBaseUrl()+imagePath;
                            ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener(){
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // loadedImage is null when this is reached from the failure or
                                    // cancel callbacks; the entry is still stored so that the
                                    // count can reach the list size.
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),loadedImage);
                                    app.recommendBitmapMap.put(index, bitmapDrawable);
                                    // go on once every recommended image has been loaded
                                    if(app.recommendBitmapMap.size() == app.recommendList.size()){
                                        moveToMain();
                                    }
                                }

                                // An image that fails or is cancelled counts too, as an empty page.
                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    // Routing failure here means one broken image still adds its
                                    // entry and cannot hold up startup.
                                    onLoadingComplete(imageUri, view, null);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    onLoadingComplete(imageUri, view, null);
                                }
                            });

                        }
                    } else {
                        ToastUtils.show(context, response.info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("_getRecommendProject_", "onFailure:" + content);
            }

            @Override
            public void onFinish(String url) {
                // When images are still loading, the sizes differ here and nothing happens; the
                // last image callback then calls moveToMain instead.
                super.onFinish(url);
                // With no image to wait for (a failed request, an error status or an empty list),
                // go on now.
                if (app.recommendBitmapMap.size() == app.recommendList.size()) {
                    moveToMain();
                }
            }
        });
    }

    /**
     * The lock and the flag together let the transition happen once, even if onFinish and an image
     * callback both find the sizes equal.
     */
    synchronized private void moveToMain() {
        if(!isShowMain){
            isShowMain = true;
            // Shows the guide screen if it has not yet been shown, and the navigation screen
            // otherwise.
            if(app.isGuideShowed()){
                startActivity(new Intent(context, NavigationActivity.class));
            }else{
                GuideActivity_.intent(context).start();
            }
            // Finishing removes the launch screen, so Back does not return to it.
            finish();
        }
    }

}

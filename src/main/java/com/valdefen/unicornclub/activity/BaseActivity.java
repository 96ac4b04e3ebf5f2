/*
 * Shared base for the app's screens, set up for AndroidAnnotations so each subclass gets the
 * injected application object and a back-button click handler. onCreate stores the activity itself
 * as context, along with the saved state, for subclasses to use. onPause and onResume report each
 * screen to MobclickAgent analytics. The helpers hide the soft keyboard, find a view by its id
 * name through reflection, and load a server-relative image path into an ImageView.
 */
package com.valdefen.unicornclub.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.valdefen.unicornclub.MyApplication;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity
public class BaseActivity extends Activity{
    @App
    public MyApplication app;
    Context context;
    Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        this.savedInstanceState=savedInstanceState;
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bound by name to a view with id tvBack in whatever layout the subclass uses; finishing the
     * activity returns to the previous screen.
     */
    @Click
    void tvBack(){
        finish();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while some view holds focus.
        if (getCurrentFocus() != null){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Reads the public static int field of R.id with the given name, such as "tvBack", and looks
     * that id up in the layout. For an unknown name the exception is printed and null is returned.
     */
    public View getViewByName(String name) {
        View view = null;
        try {
            R.id id = new R.id();
            Field field = R.id.class.getField(name);
            int res = ((Integer) field.get(id)).intValue();
            view = findViewById(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    public void loadImageToView(String imagePath,ImageView imageView){
        if(!TextUtils.isEmpty(imagePath)){
            // The path is appended directly to the base URL, so callers pass a path relative to
            // the server root.
            String imageUrl = ConstHttp.getBaseUrl()+imagePath;
            ImageLoader.getInstance().displayImage(imageUrl, imageView, new SimpleImageLoadingListener());
        }else{
            // Clearing the drawable stops a reused ImageView, as in a list row, from keeping an
            // earlier image.
            imageView.setImageDrawable(null);
        }
    }
}

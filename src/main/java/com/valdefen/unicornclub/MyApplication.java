/*
 * Keeps the process-wide state the screens share: the login fields, the category, industry,
 * recommended, search and download lists, and the recommended images in position order. onCreate
 * runs once per process before any screen. It seeds the industry map and starts the image loader
 * on a disk cache folder. getCacheSize and cleanCache later measure and empty that same folder.
 * The share methods all build one plain-text intent through shareIntent. Each then points it at
 * one app and hands it to startShare, which only launches it when some installed activity can take
 * it.
 */
package com.valdefen.unicornclub;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valdefen.unicornclub.constant.ConstCache;
import com.valdefen.unicornclub.model.LeftMenuItem;
import com.valdefen.unicornclub.net.model.Category;
import com.valdefen.unicornclub.net.model.Classification;
import com.valdefen.unicornclub.net.model.Project;
import com.valdefen.unicornclub.net.model.ProjectSummary;
import com.valdefen.unicornclub.net.model.UserInfo;
import com.valdefen.unicornclub.utils.ConstHttp;
import com.valdefen.unicornclub.utils.Kit;
import com.valdefen.unicornclub.utils.ToastUtils;
import com.valdefen.unicornclub.view.CommonDialog;

import org.androidannotations.annotations.EApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Holds the login state and the data the screens share, sets up the image loader and offers the
 * dialogs, the cache entries of the left menu and sharing.
 */
@EApplication
public class MyApplication extends Application {
	/** Id of the logged-in user, "" when logged out. */
	public static String uid = "";

	/**
	 * Login flag; logout sets it back to false together with userInfo and uid.
	 */
	public boolean isLogin = false;
	/**
	 * Replaced by a fresh empty UserInfo on logout, so holders of the old object keep the old
	 * data.
	 */
	public UserInfo userInfo = new UserInfo();

	/**
	 * Starts empty for every process; nothing here fills it or clears it on logout.
	 */
	public ArrayList<Category> categoryList = new ArrayList<Category>();
	/** Industries by category id. "1" holds an empty list until FirstActivity fills it. */
	public HashMap<String, ArrayList<Classification>> classificationMap = new HashMap<String, ArrayList<Classification>>();
	/**
	 * Recommended projects; recommendBitmapMap keys their images by the same positions.
	 */
	public ArrayList<Project> recommendList = new ArrayList<Project>();
	/** Images of recommendList by position ("0", "1", ...); values() run in position order. */
	public TreeMap<String, BitmapDrawable> recommendBitmapMap = new TreeMap<String, BitmapDrawable>(
			new Comparator<String>() {
				// Keys compare as numbers, so "10" sorts after "9" (a plain String order would put
				// it after "1"); a key that is not a whole number throws NumberFormatException on
				// insert.
				@Override
				public int compare(String lhs, String rhs) {
					return Integer.valueOf(lhs).compareTo(Integer.valueOf(rhs));
				}
			});
	/**
	 * Results of the last search, kept until a screen replaces them.
	 */
	public ArrayList<Project> searchList = new ArrayList<Project>();
	/**
	 * Offline projects; like the other lists, it survives logout.
	 */
	public ArrayList<ProjectSummary> downloadProject = new ArrayList<ProjectSummary>();

	/** The image loader's disk cache, measured and emptied by the cache menu entry. */
	private File imageCacheDir;

	@Override
	public void onCreate() {
		super.onCreate();
		// The map starts with this one entry so a lookup of "1" gets a list rather than null.
		classificationMap.put("1", new ArrayList<Classification>());

		// The folder sits under the app's cache dir, which the system may empty on its own when
		// storage runs low.
		imageCacheDir = new File(getCacheDir(), "images");
		// Made before the loader uses it; mkdirs only returns false when the folder already
		// exists, and that result is ignored.
		imageCacheDir.mkdirs();
		// These become the default options, so every load that gives no options of its own caches
		// in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.discCache(new UnlimitedDiscCache(imageCacheDir))
				.defaultDisplayImageOptions(options)
				.build();
		// Must come after the configuration is built; cleanCache and any image load rely on the
		// loader being set up here.
		ImageLoader.getInstance().init(config);
	}

	private SharedPreferences getPreferences() {
		// The app's default preferences file, shared with any other code using the default
		// preferences.
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public boolean isGuideShowed() {
		return getPreferences().getBoolean(ConstCache.IsGuide, false);
	}

	public void setGuideShowed(boolean showed) {
		// commit writes to disk on the calling thread before it returns.
		getPreferences().edit().putBoolean(ConstCache.IsGuide, showed).commit();
	}

	/** The logged-in user's id, "" when logged out. */
	public String getUserId() {
		// Reads the static field, so every instance and caller sees the same id.
		return uid;
	}

	/**
	 * Only clears the login fields; the shared project and category lists are left as they are.
	 */
	public void logout() {
		isLogin = false;
		userInfo = new UserInfo();
		uid = "";
	}

	/** A dialog with one confirm button. */
	public void showDialog(Context context, String title, String hint, CommonDialog.OnButtonClick onButtonClick) {
		CommonDialog dialog = new CommonDialog(context, false, onButtonClick);
		dialog.setTexts(title, hint);
		dialog.show();
	}

	/** A dialog with confirm and cancel buttons. */
	public void showConfirmDialog(Context context, String title, String hint, CommonDialog.OnButtonClick onButtonClick) {
		CommonDialog dialog = new CommonDialog(context, true, onButtonClick);
		dialog.setTexts(title, hint);
		dialog.show();
	}

	/** Tells the user there is no further project. */
	public void showEmptyProject(Context context) {
		// Short toast through ToastUtils.
		ToastUtils.show(context, "没有更多项目了");
	}

	/**
	 * The rows of R.array.left_menu in its order (reset, cache, download, help, contact, modify
	 * account), with empty hints; LeftMenuFragment fills the cache row's hint.
	 */
	public ArrayList<LeftMenuItem> getLeftMenuItemList() {
		// A new list on each call, so the caller may change it freely.
		ArrayList<LeftMenuItem> list = new ArrayList<LeftMenuItem>();
		for (String name : getResources().getStringArray(R.array.left_menu)) {
			list.add(new LeftMenuItem(name, ""));
		}
		return list;
	}

	/** Size of the image cache folder as text ("" under 1K). */
	public String getCacheSize() {
		// Folder size in bytes, turned into text by Kit.getFormatSize.
		return Kit.getFormatSize(Kit.getFolderSize(imageCacheDir));
	}

	/** Empties the image loader's caches and the cache folder (the folder itself stays). */
	public void cleanCache() {
		// The memory cache is cleared first, so an image from the emptied disk cache is not still
		// shown from memory.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
		// The false argument keeps the folder itself, so the disk cache still has its folder
		// afterwards.
		Kit.deleteFolderFile(imageCacheDir.getAbsolutePath(), false);
	}

	public void shareToQQ(Context context, String id, String name, String desc, String imageUrl) {
		Intent intent = shareIntent(name, desc, imageUrl);
		// setPackage limits the intent to that app's activities; if none is installed, startShare
		// shows the QQ message.
		intent.setPackage("com.tencent.mobileqq");
		startShare(context, intent, R.string.qq_client_inavailable);
	}

	public void shareToWechat(Context context, String id, String name, String desc, String imageUrl) {
		Intent intent = shareIntent(name, desc, imageUrl);
		// Names the exact share activity, so the chat share opens directly with no app chooser.
		intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
		startShare(context, intent, R.string.wechat_client_inavailable);
	}

	public void shareToWechatMoments(Context context, String id, String name, String desc, String imageUrl) {
		Intent intent = shareIntent(name, desc, imageUrl);
		// The same app as the chat share, but its moments activity; it uses the same failure text.
		intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
		startShare(context, intent, R.string.wechat_client_inavailable);
	}

	public void shareToSinaWeibo(Context context, String id, String name, String desc, String imageUrl) {
		Intent intent = shareIntent(name, desc, imageUrl);
		intent.setPackage("com.sina.weibo");
		// A missing Weibo app gets the general share_failed text.
		startShare(context, intent, R.string.share_failed);
	}

	/** A plain-text ACTION_SEND with the name, the description and the image URL. */
	private Intent shareIntent(String name, String desc, String imageUrl) {
		// Relative paths get the server base URL in front. For example "/img/a.jpg" becomes base +
		// "/img/a.jpg". Both "http:" and "https:" URLs start with "http" and are kept as they are.
		// A null imageUrl throws NullPointerException here.
		if (!imageUrl.startsWith("http"))
			imageUrl = ConstHttp.getBaseUrl() + imageUrl;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, name);
		// Three lines: name, description, full image URL.
		intent.putExtra(Intent.EXTRA_TEXT, name + "\n" + desc + "\n" + imageUrl);
		return intent;
	}

	/** Starts the platform's app, or shows failRes when it is not installed. */
	private void startShare(Context context, Intent intent, int failRes) {
		// An empty list means no installed activity matches. Launching anyway would throw
		// ActivityNotFoundException.
		if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
			Toast.makeText(context, failRes, Toast.LENGTH_SHORT).show();
		} else {
			context.startActivity(intent);
		}
	}
}

/*
 * Static helpers used across the app: view styling and font loading, image loading against the
 * base URL from ConstHttp, request tokens, number, size and phone-number formatting, package and
 * version lookup, dp-to-pixel conversion, folder sizing and deletion, and logging tagged with the
 * caller's file and line. Only setFilterItem keeps state, and it keeps it in the view's tag.
 */
package com.valdefen.unicornclub.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.utils.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class Kit {
	
	/**
	 * Keeps the item's selected flag in its view tag and repaints background and text colour only
	 * when the requested state differs; an untagged item counts as unselected, so a first call
	 * with false changes nothing visible.
	 */
	public static void setFilterItem(Context context,TextView item,boolean selected){
		if(item.getTag() == null)
			item.setTag(false);
		boolean backValue = Boolean.valueOf(item.getTag().toString());
		if(backValue != selected){
			if(selected){
				item.setBackgroundResource(R.color.bg_filter_selected);
				item.setTextColor(context.getResources().getColor(R.color.text_filter_selected));
			}else{
				item.setBackgroundResource(R.color.bg_filter_unselect);
				item.setTextColor(context.getResources().getColor(R.color.text_filter_unselect));
			}
			item.setTag(selected);
		}
	}
	
	/**
	 * A non-empty path is appended straight to ConstHttp.getBaseUrl(), which has no trailing
	 * slash, so it must start with one; null or empty clears the view so it does not keep an
	 * earlier picture.
	 */
	public static void loadImageToView(String relativeUrl,ImageView view){
		if(!TextUtils.isEmpty(relativeUrl)){
			String url = ConstHttp.getBaseUrl()+relativeUrl;
			ImageLoader.getInstance().displayImage(url, view, new SimpleImageLoadingListener());
		}
		else{
			view.setImageDrawable(null);
		}
	}
	
	/**
     * 获取运行时的 文件名:行号
     * @return
     */  
    public static String getLine() {  
        // Index 0 is this method's own frame, so index 1 is whoever called getLine.
        StackTraceElement ste = new Throwable().getStackTrace()[1];  
        return ste.getFileName() + ":" + ste.getLineNumber();  
    }  
      
    public static String getLine(int lay) {  
        // lay picks the frame: from logResponse, 0 is getLine, 1 is logResponse and 2 its caller,
        // which is why the log helpers pass 2.
        StackTraceElement ste = new Throwable().getStackTrace()[lay];  
        return ste.getFileName() + ":" + ste.getLineNumber();  
    }  
	
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

 	/**
 	 * 判断Activity是否退出
 	 */
	public static boolean isEnd(Context context) {
		// Throws ClassCastException unless the context is an Activity.
		Activity activity = (Activity) context;
		return activity.isFinishing();
	}
	
	public static String getToken(){
		// MD5 hex of Authkey followed by TimeUtil's date string, so the token changes whenever
		// that string does.
		return md5(ConstHttp.Authkey+TimeUtil.getDateStringByToken());
	}
	
	public static String md5(String string) {
	    byte[] hash;

	    try {
	        hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
	    } catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
	    } catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
	    }

	    // Each byte becomes two lowercase hex digits, with a leading zero below 0x10, so 0x0A
	    // gives 0a and the result is always 32 characters.
	    StringBuilder hex = new StringBuilder(hash.length * 2);
	    for (byte b : hash) {
	        if ((b & 0xFF) < 0x10) hex.append("0");
	        hex.append(Integer.toHexString(b & 0xFF));
	    }
	    return hex.toString();
	}
	
	/**
	 * 按给定格式格式化数字字符串，失败时原样返回
	 * @param value
	 * @return
	 */
	public static String formatDouble(String value,String format) {
		double money;
		try {
			// Any parse or pattern failure returns the input unchanged; 3.14159 with pattern 0.00
			// gives 3.14.
			money = Double.parseDouble(value);
			DecimalFormat df = new DecimalFormat(format);
			value = df.format(money);
		} catch (Exception e) {
			return value;
		}
		return value;
	}
	
	public static Double formatDouble(Double value,String format) {
		Double money = value;
		try {
			DecimalFormat df = new DecimalFormat(format);
			// Formats, then parses back to get a rounded Double; a null value, a bad pattern or
			// output parseDouble cannot read returns the value unrounded.
			money = Double.parseDouble(df.format(money));
		} catch (Exception e) {
			return money;
		}
		return money;
	}
	
	public static double getDouble(String value){
		double result = 0d;
		// Null or unparsable text yields 0.
		if(value !=null){
			try {
				result = Double.parseDouble(value);
			} catch (Exception e) {
				return result;
			}
		}
		return result;
	}
	
	public static String getTypeByPackage(Context context) {
		String appType = getAppPackageName(context);
		if (appType.contains(".") == true) {
			try {
				// Keeps the text after the last dot, so com.valdefen.unicornclub gives
				// unicornclub; a name without dots comes back whole.
				appType = appType.substring(appType.lastIndexOf(".") + 1);
			} catch (Exception e) {
			}
		}
		return appType;
	}

	public static String getAppPackageName(Context context) {
		String appPackageName = "";
		try {
			// Any failure leaves the empty string, which getTypeByPackage then returns unchanged.
			appPackageName = context.getPackageName();
		} catch (Exception e) {
		}
		return appPackageName;
	}
	public static String getAppVersionName(Context context) {
		PackageManager manager = context.getPackageManager();
		// Stays 1 when the package is not found; otherwise it is whatever versionName the
		// PackageInfo holds.
		String versionName = "1";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	public static int getAppVersionCode(Context context){
		if (context!=null){
			PackageManager manager = context.getPackageManager();
			if (manager!=null){
				try {
					 PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
					if(info!=null){
						return info.versionCode;
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		
	    // -1 marks a null context or manager, a null PackageInfo, or a failed lookup.
	    return -1;
    }
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dp2px(int dipValue, Resources res) {
		final float scale = res.getDisplayMetrics().density;
		if (scale > 0) {
			// Rounds up: 11dp at density 1.5 is 16.5 and becomes 17; a non-positive density
			// returns the value unscaled.
			return (int) (Math.ceil(dipValue * scale));
		} else {
			return dipValue;
		}
	}
	
	public static float dp2px(float dipValue, Resources res) {
		final float scale = res.getDisplayMetrics().density;
		if (scale > 0) {
			return dipValue * scale;
		} else {
			return dipValue;
		}
	}
	
	public static float dp2pxH(float dipValue, Resources res) {
		final float scale = res.getDisplayMetrics().density;
		if (scale > 0) {
			// Scales by heightPixels / 960 instead of density: with heightPixels 1920, 10 becomes
			// 20; density only decides whether scaling happens.
			return dipValue * (res.getDisplayMetrics().heightPixels / 960f);
		} else {
			return dipValue;
		}
	}
	
	public static int dp2pxs(int dipValue, Resources res) {
		// The int cast truncates, so 11dp at density 1.5 gives 16 here where dp2px gives 17.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, res.getDisplayMetrics());
	}
	
	public static boolean isMounted() {
		boolean result = true;
		String SDState = Environment.getExternalStorageState();
		// True only for MEDIA_MOUNTED, so a read-only mount returns false; both outcomes are
		// logged at error level.
		if (SDState.equals(Environment.MEDIA_MOUNTED)) {
			Log.e("isMounted", "SD card is avaiable/writeable right now.");
		} else {
			Log.e("isMounted", "SD card is not avaiable/writeable right now.");
			result = false;
		}
		return result;
	}
	
	public static void logResponse(String response) {
		// getLine(2) tags the entry with the file and line of this helper's caller.
		Log.e(getLine(2), "response:"+response);
	}
	
	public static void logRequest(String url) {
		Log.e(getLine(2), "url:"+url);
	}
	public static void logRequest(String url, String str) {
		Log.e(getLine(2), "url:"+url+" params:"+str);
	}
	
	public static void logRequest(String url, RequestParams params) {
		Log.e(getLine(2), "url:"+url+" params:"+params.toString());
	}
	
	public static long getSubMillis(long startMillis) {
		return (System.currentTimeMillis() - startMillis);
	}
	
	
	/**
	 * 格式化手机号码为 3-4-4 分组的样式
	 * @param account
	 * @return
	 */
	public static String formatAccountByPhone(String account) {
		// Spaces are stripped, then split 3-4-rest: 13812345678 gives 138 1234 5678, 1381234 gives
		// 138 1234, and three characters or fewer come back unsplit.
		String accountStr = account.replace(" ", "");
		if(accountStr.length() > 3) {
			String result = accountStr.substring(0, 3) + " ";
			String backStr = accountStr.substring(3);
			if(backStr.length() > 4) {
				result += backStr.substring(0, 4) + " ";
				String lastStr = backStr.substring(4);
				result += lastStr;
			} else {
				result += backStr;
			}
			return result;
		}
		return accountStr;
	}
	
	public static boolean isSameDay(String firstDay,String secondDay){
		boolean isSame = false;
		// Compares only the first ten characters; a string shorter than ten throws
		// StringIndexOutOfBoundsException.
		firstDay = firstDay.substring(0,10);
		secondDay = secondDay.substring(0,10);
		isSame = firstDay.equals(secondDay) ? true:false;
		return isSame;
	}
	
	public static Typeface getFaceByZDX(Context context){
		// Loads the font asset anew on every call, so each setter below applies a fresh Typeface.
		return Typeface.createFromAsset(context.getAssets(), "FZZDXJT.TTF");
	}
	public static void setFaceByZDX(Context context, EditText et){
		et.setTypeface(getFaceByZDX(context));
	}
	public static void setFaceByZDX(Context context, TextView tv){
		tv.setTypeface(getFaceByZDX(context));
	}
	public static void setFaceByZDX(Context context, Button btn){
		btn.setTypeface(getFaceByZDX(context));
	}
	
	public static Typeface getFaceByHT(Context context){
		return Typeface.createFromAsset(context.getAssets(), "FZHTJT.TTF");
	}
	public static void setFaceByHT(Context context, EditText et){
		et.setTypeface(getFaceByHT(context));
	}
	public static void setFaceByHT(Context context, TextView tv){
		tv.setTypeface(getFaceByHT(context));
	}
	public static void setFaceByHT(Context context, Button btn){
		btn.setTypeface(getFaceByHT(context));
	}
	
	
	/**
	 * 半角转换为全角
	 * @param input
	 * @return
	 */
	public static String ToSBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Space maps to U+3000; other characters below 127 shift by 65248 into the full-width
			// block, so A (65) becomes U+FF21; characters from 127 up are kept.
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);

			}
		}
		return new String(c);

	}
	public static long getFolderSize(File file) {
		long size = 0;
		try {
			// listFiles is null for a path that is not a listable directory; the exception is
			// caught, so such a path counts as 0 without stopping its parent's sum.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 把文件大小转换为文本显示
	 * @param size
	 * @return
	 */
	public static String getFormatSize(double size) {
		double kiloByte = size/1024;
		String result = "";
		// Anything under 1024 bytes gives an empty string.
		if(kiloByte < 1) {
			return result;
		}
		
		double megaByte = kiloByte/1024;
		if(megaByte < 1) {
			// Kilobytes are truncated to a whole number, so 1536 bytes gives 1K; megabytes and
			// gigabytes keep two decimals, so 5242880 gives 5.00M.
			BigDecimal result1 = new BigDecimal(Integer.toString((int)kiloByte));
			result = result1.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
			return result;
		}
		
		double gigaByte = megaByte/1024;
		if(gigaByte < 1) {
			BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
			result = result2.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
			return result;
		}
		
		double teraBytes = gigaByte/1024;
		if(teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			result = result3.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
			return result;
		}
		// From one terabyte up the value is rounded half up to two decimals with a T suffix.
		BigDecimal result4 = new BigDecimal(teraBytes);
		result = result4.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
		return result;
	}
	/**
	 * 根据路径删除指定的目录或文件，无论存在与否
	 * @param filePath  要删除的目录或文件
	 * @param isThisPath 是否同时删除该路径本身
	 */
	public static void deleteFolderFile(String filePath,boolean isThisPath){
		// 防空处理
		if(!TextUtils.isEmpty(filePath)){
			try {
				File file = new File(filePath);
				// Children are deleted depth first with isThisPath true, so a directory is already
				// emptied when its own deletion is tried.
				if (file.isDirectory()) {// 处理目录
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteFolderFile(files[i].getAbsolutePath(), true);
					}
				}
				if(isThisPath){
					if(!file.isDirectory()){
						file.delete();
					}else{
						// A directory is removed only when empty, so one undeletable child keeps
						// it; with isThisPath false only the contents go.
						if(file.listFiles().length == 0){
							file.delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static boolean isImageFile(String selectSourcePath) {
		// Case-sensitive substring test anywhere in the path: a.PNG fails, a.jpg.txt passes, and a
		// null path throws.
		return selectSourcePath.contains(".png") || selectSourcePath.contains(".jpg");
	}
	
}

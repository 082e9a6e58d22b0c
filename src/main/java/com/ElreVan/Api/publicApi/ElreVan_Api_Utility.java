/*
 * Static helpers share process-wide display state that setContext must fill before the other
 * methods are used. Most methods read sContext, and the dp conversions read sScale. setContext
 * measures the display, decides between phone and pad, and for phones on the isCPVersion build
 * swaps the system density for one derived from a 375 dp design width. Screen and surface sizes
 * are kept in dp, and setSurfaceSize can later override them. Other helpers map the locale to a
 * region code, merge JSON objects, check connectivity, store flags in preferences, generate view
 * ids and toggle a translucent status bar.
 */
package com.ElreVan.Api.publicApi;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.ElreVan.Api.Jni.ZWDwgJni;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ElreVan_Api_Utility {
	/**
	 * Set only by setContext; every helper that reads services or preferences through it throws
	 * NullPointerException before that call.
	 */
	private static Context sContext;
	private static boolean sIsPad;
	private static boolean sIsCPVersion;
	/**
	 * With the isCPVersion flag on a phone, density is the shorter pixel side divided by this
	 * width, so that side always spans 375 dp.
	 */
	private static float sDensity, sScaledDensity, sDesignWidth = 375.f;
	/**
	 * Pixels per dp: the system density, replaced by the design-based density on isCPVersion
	 * phones.
	 */
	public static float sScale;
	public static int sScreenWidth, sScreenHeight;
	public static int sSurfaceWidth, sSurfaceHeight;
    public static int sTargetDensityDpi;
	public static final int sMagnifierFuction = 3, sSmartvoiceFuction = 4;
	public static int sActionBarHeight = 44;
	
	public static final String sIsExport = "IsExport", sFilePath = "FilePath", sFileDescription = "FileDescription",
			sMetaDataType = "MetaDataType", sSaveVersion = "SaveVersion",
			sOperationType = "OperationType", sExportType = "ExportType";
	
	public static boolean isPad() {
		return sIsPad;
	}

	/**
	 * Adding 0.5 before truncating rounds positive values to nearest: at scale 3, 10.2 dp gives
	 * 30.6 + 0.5 = 31.1, so 31.
	 */
	public static int dip2px(float dpValue) {
		return (int) (dpValue * sScale + 0.5f);
	}
	
	public static int px2dip(float pxValue) {
		return (int) (pxValue / sScale + 0.5f);
	}
	
	/**
	 * Compares the stored dp sizes from the last setContext or setSurfaceSize, not the live
	 * display.
	 */
	public static boolean isLandscape() {
		return sScreenHeight < sScreenWidth;
	}
	
	/**
	 * Shows a dialog with an empty title and no cancel button; a null activity shows nothing.
	 */
	public static void showMessage(Activity activity, String dest) {
		if (activity != null) {
			Bundle options = new Bundle();
			options.putBoolean("ShowCancelButton", false);
			ElreVan_Api_DialogUtility.showNormalDialog(activity, "", dest, "", "", 0, options);
		}
	}
	
	/**
	 * The activity must be non-null here, because its resources are read before the null check in
	 * the delegate.
	 */
	public static void showMessage(Activity activity, int resid) {
		showMessage(activity, activity.getResources().getString(resid));
	}
	
	public static void showMessage(Activity activity, String title, String dest, int textStyle) {
		if (activity != null) {
			Bundle options = new Bundle();
			options.putBoolean("ShowCancelButton", false);
			options.putInt("TextStyle", textStyle);
			ElreVan_Api_DialogUtility.showNormalDialog(activity, title, dest, "", "", 0, options);
		}
	}
	
	/**
	 * Picks a region code by language: "ko" gives "kr" and "ja" gives "jp". For "zh", country HK
	 * or TW gives "hk" and anything else gives "cn". The listed European codes pass through
	 * unchanged, and every other language gives "us", so "sv" becomes "us".
	 */
	public static String mapLanuage() {
		String lan = Locale.getDefault().getLanguage();
		if (lan.startsWith("zh_CN")) {
			return "cn";
		} else if (lan.startsWith("zh_TW")) {
			return "hk";
		} else {
			lan = lan.substring(0, 2);
			switch (lan) {
			case "ko":
				return "kr";
			case "ja":
				return "jp";
			case "zh":
				if (Locale.getDefault().getCountry().equalsIgnoreCase("HK")
					|| Locale.getDefault().getCountry().equalsIgnoreCase("TW")) {
					return "hk";
				}
				return "cn";
			case "cs":
			case "fr":
			case "hu":
			case "it":
			case "pl":
			case "ru":
			case "pt":
			case "tr":
			case "de":
			case "es":
				return lan;
			default:
				return "us";
			}
		}
	}
	
	/**
	 * Writes each key of minorJso into mainJso, replacing equal keys, then returns the mutated
	 * mainJso. A key whose put throws is logged, and the loop goes on with the next key.
	 */
	public static JSONObject mergeJsonObject(JSONObject mainJso, JSONObject minorJso) {
		Iterator<String> iter = minorJso.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			try {
				mainJso.putOpt(key, minorJso.opt(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mainJso;
	}
	
	public static void setContext(Context c) {
		sContext = c;
		sIsCPVersion = ZWDwgJni.isCPVersion();
		WindowManager wm = (WindowManager)sContext.getSystemService(Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();  
		DisplayMetrics dm = new DisplayMetrics();  
		dis.getMetrics(dm); 
		// physical screen diagonal in inches
		double size = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
		// Start from the system density; the phone branch below may replace it.
		sScale = sContext.getResources().getDisplayMetrics().density;
		String userAgent = null;
		try {
            userAgent = android.webkit.WebSettings.getDefaultUserAgent(sContext);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        // The user agent comes from WebSettings, or from the http.agent property if that call
        // throws.
        boolean isMobile = userAgent.contains("Android") && userAgent.contains("Mobile");
		// A phone needs both a diagonal under 9 inches and a mobile user agent; everything else
		// counts as a pad.
		if (size < 9 && isMobile) {
			sIsPad = false;
			if (sIsCPVersion) {
				// Example: 1080x1920 gives 1080 / 375 = 2.88, and densityDpi = (int)(2.88 * 160) =
				// 460.
				sDensity = (dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels) / sDesignWidth;
				sScaledDensity = sDensity;
                sTargetDensityDpi = (int) (sScaledDensity * 160);
				// Writes the computed density into the metrics object from the context's
				// resources, and sScale follows it.
				DisplayMetrics metrics = sContext.getResources().getDisplayMetrics();
				metrics.density = sDensity;
                metrics.densityDpi = sTargetDensityDpi;
				metrics.scaledDensity = sScaledDensity;
				sScale = metrics.scaledDensity;
			}
		} else {
			sIsPad = true;
		}
		// Converts to dp with the final scale: 1080 / 2.88 = 375.
		sScreenWidth = (int) (dm.widthPixels / sScale);
		sScreenHeight = (int) (dm.heightPixels / sScale);
		sSurfaceWidth = sScreenWidth;
		sSurfaceHeight = sScreenHeight;
	}
	
	/**
	 * Also overwrites the screen sizes, so isLandscape then compares the surface dimensions.
	 */
	public static void setSurfaceSize(int sw, int sh) {
		sSurfaceWidth = sw;
		sSurfaceHeight = sh;
		sScreenWidth = sSurfaceWidth;
		sScreenHeight = sSurfaceHeight;
	}
	
	/**
	 * Checks only that an active network is reported, not its connection state.
	 */
	public static boolean checkNetWorkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();  
		if (activeNetworkInfo != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * True only for language "zh" with country "cn", ignoring case.
	 */
	public static boolean isZhCN() {
		Locale cur = Locale.getDefault();
		String lan = cur.getLanguage();
		String contry = cur.getCountry();
		if ("zh".equalsIgnoreCase(lan) && "cn".equalsIgnoreCase(contry)) {
			return true;
		}
		return false;
	}
	
	public static boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager)sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm.getActiveNetworkInfo();
		if (wifiInfo != null && wifiInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}
	
	public static Object getSystemService(String serviceName) {
		return sContext.getSystemService(serviceName);
	}
	
	/**
	 * Applies the density computed in setContext to this activity's metrics. Pads, and builds
	 * without the isCPVersion flag, keep the system density.
	 */
	public static void setUserDpi(Activity activity) {
		if (!sIsPad && sIsCPVersion) {
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			metrics.density = sDensity;
            metrics.densityDpi = sTargetDensityDpi;
			metrics.scaledDensity = sScaledDensity;
		}
	}
	
	/**
	 * commit writes synchronously; the getter below returns null until a value is stored.
	 */
	public static void setOpenGLExtensionsString(String extenstions) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(sContext).edit();
		editor.putString("OpenGL_extensions", extenstions);
		editor.commit();
	}
	
	public static String getOpenGLExtensionsString() {
		return PreferenceManager.getDefaultSharedPreferences(sContext).getString("OpenGL_extensions", null);
	}
	
	/**
	 * These lifecycle hooks forward to the application-context singleton.
	 */
	public static void onPause(Context context) {
		ElreVan_Api_ApplicationContext.getInstance().onPause(context);
	}
	
	public static void onResume(Context context) {
		ElreVan_Api_ApplicationContext.getInstance().onResume(context);
	}
	
	public static void onAppStart(Context context) {
		ElreVan_Api_ApplicationContext.getInstance().onAppStart(context);
	}
	
	public static int getSurfaceWidth() {
		return sSurfaceWidth;
	}
	
	public static int getSurfaceHeight() {
		return sSurfaceHeight;
	}
	
	/**
	 * Only the fallback below pre-API-17 devices uses this counter, starting at 2000.
	 */
	private static final AtomicInteger sNextViewId = new AtomicInteger(2000);
	public static int generateViewId() {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			for (;;) {
				final int result = sNextViewId.get(); 
				// aapt-generated IDs have the high byte nonzero; clamp to the range under that.
				int newValue = result + 1;
				if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
				// If another thread moved the counter first, the CAS fails and the loop retries
				// with the fresh value; on success the old value is returned.
				if (sNextViewId.compareAndSet(result, newValue)) {  
					return result;
				}
			}
		} else {
			return View.generateViewId();
		}
	}
	
	/**
	 * Reads pixels from the given context's display but density from sContext, so setContext must
	 * have run.
	 */
	public static boolean isLandscape(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		dis.getMetrics(dm);
		
		float density = sContext.getResources().getDisplayMetrics().density;
		int width = (int)(dm.widthPixels / density);
		int height = (int)(dm.heightPixels / density);
		
		return height < width;
	}
	
	/**
	 * Status bar color saved by setStatusbarTranslucent and restored by resetStatusbarTranslucent;
	 * black if reset runs first.
	 */
	static int sStatusBarColor = Color.BLACK;
	/**
	 * From Lollipop on, saves the current color, lets the window draw the bar background and makes
	 * the status bar transparent with a translucent navigation bar. Older versions only set the
	 * translucent-status flag.
	 */
	public static void setStatusbarTranslucent(Fragment fra) {
		Window win = fra.getActivity().getWindow();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { 
			sStatusBarColor = win.getStatusBarColor();
			win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			win.setStatusBarColor(Color.TRANSPARENT);
			win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} else {
			win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	public static void resetStatusbarTranslucent(Fragment fra) {
		Window win = fra.getActivity().getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			win.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			win.setStatusBarColor(sStatusBarColor);
		} else {
			win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	
	/**
	 * Stores true in the "CP_IntroductionFunction" preferences; function ids with no key are
	 * ignored.
	 */
	public static void setFuncitonCalled(Activity activity, int function) {
		final String key = getFunctionPreferenceKey(function);
		if (key == null) {
			return;
		}
		SharedPreferences sp = activity.getSharedPreferences("CP_IntroductionFunction", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, true);
		edit.commit();
	}
	
	/**
	 * Ids with no key report true; known ids report false until setFuncitonCalled stores them.
	 */
	public static boolean isFunctionCalled(Activity activity, int function) {
		final String key = getFunctionPreferenceKey(function);
		if (key == null) {
			return true;
		}
		SharedPreferences sp = activity.getSharedPreferences("CP_IntroductionFunction", Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}
	
	private static String getFunctionPreferenceKey(int function) {
		switch (function) {
		case sMagnifierFuction:
			return "CP_MagnifierFuction";
		case sSmartvoiceFuction:
			return "CP_SmartvoiceFuction";
		default:
			return null;
		}
	}
	
}

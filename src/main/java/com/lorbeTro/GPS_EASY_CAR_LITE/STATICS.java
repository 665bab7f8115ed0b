package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.lorbeTro.GPS_EASY_CAR_LITE.customization.EXIT;
import com.lorbeTro.GPS_EASY_CAR_LITE.leadbolt.AdsLeadbolt;

/**
 * Static helpers for package queries, toasts, store pages and the share, rate and more-apps
 * buttons.
 */
public final class STATICS {

	final private static String _PLAY_STORE_APP = "https://play.google.com/store/apps/details?id=";
	final private static String _PLAY_STORE_DEVELOPER = "https://play.google.com/store/apps/developer?id=";

	// LINKS
	final private static String _DEVELOPER_APPS = "SampleStudio";
	final private static String _DEVELOPER_GAMES = "SampleStudio+Games";

	private STATICS() {}
	
	public static final boolean isPROPackage(Context context) {
		// This is true only when the app runs under the pro package name.
		return context.getApplicationContext().getPackageName().equals(CONSTANTS._PACKAGE_PRO);
	}
	
	/**
	 * Get a boolean value if connection to internet is currently available.
	 * 
	 * @param context
	 * @return boolean value
	 */
	public static final boolean isInternetConnected(Context context) {
		boolean isConnected = true;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfoArray = cm.getAllNetworkInfo();

		isConnected = false;

		// Any connected network counts; null entries are skipped, and an empty array gives false.
		for (NetworkInfo info : networkInfoArray) {
			if (info != null) {
				if (info.isConnected()) {
					isConnected = true;
					break;
				}
			}
		}

		return isConnected;
	}

	/**
	 * Check if the app is installed on the phone
	 * @param context
	 * @param packageName
	 * @return true if the package was found
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean result;
		try {
			// Only the NameNotFoundException signals that the package is absent; the returned info
			// is not used.
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}
		return result;
	}

	/**
	 * Get application name from the package.
	 * @param context
	 * @param packageName
	 * @return { app's name} or { "<???>" } on error
	 */
	public static CharSequence getApplicationName(Context context, String packageName) {
		CharSequence result;
		try {
			PackageManager mgr = context.getPackageManager();

			ApplicationInfo info = mgr.getApplicationInfo(packageName, 0);
			result = info.loadLabel(mgr);

		} catch (PackageManager.NameNotFoundException e) {
			// This placeholder label is returned when the package is not installed.
			result = "<???>";
		}
		return result;
	}

	/**
	 * Start another app.
	 * @param context
	 * @param packageName
	 * @return true if the app was found, and was started up
	 */
	public static boolean startApplication(Context context, String packageName) {
		// The intent is null when the package is missing or has no launch activity; then nothing
		// starts and false is returned.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		boolean resposta = true;
		if (intent == null) {
			resposta = false;
		}
		if (resposta)
			context.startActivity(intent);
		return resposta;
	}

	/**
	 * Open the given uri in a viewing activity; does nothing if none can handle it.
	 * @param context
	 * @param url
	 */
	public static void startActivityUriView(Context context, String url) {
		// An ActivityNotFoundException is swallowed, so when no app can open the uri nothing
		// visible happens.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException ex) {
		}
	}

	/**
	 * Easy act on Toast, passing only the resource id
	 * @param context
	 * @param resid
	 */
	public static void showToast(Context context, int resid) {
		String text = context.getResources().getString(resid);
		showToast(context, text);
	}

	/**
	 * Easy act on Toast, showing the given text for a long duration.
	 * @param context
	 * @param text
	 */
	public static void showToast(Context context, String text) {
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}

	
	/**
	 * Records code 1 before opening the chooser, so the code is saved even if sharing is
	 * cancelled.
	 */
	public static void onAppShareButtonClicked(Context context) {
		// 1: shared this app
		EXIT.save(context, 1);
		Resources res = context.getResources();
		// The body is the default share text, then the app name, ": ", and the store details URL
		// for this package.
		String shareBody = res.getString(R.string.share_default_body) + res.getString(R.string.app_name) + ": " + _PLAY_STORE_APP + context.getPackageName();
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, res.getString(R.string.share_default_subject));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// createChooser shows the app picker every time instead of using a remembered default app.
		context.startActivity(Intent.createChooser(sharingIntent, res.getString(R.string.share_default_via)));
	}
	
	public static void downloadGooglePlayApp(Context context, String packageApp) {
		startActivityUriView(context, _PLAY_STORE_APP + packageApp);
	}
	
	public static void onAppRateButtonClicked(Context context) {
		// 0: rated this app
		EXIT.save(context, 0);
		String appPackageName = context.getPackageName(); // package that you want to download in google play
		startActivityUriView(context, _PLAY_STORE_APP + appPackageName);
	}
	
	public static void onMoreAppsButtonClicked(Context context) {
		// 2: checked more apps
		EXIT.save(context, 2);
		startActivityUriView(context, _PLAY_STORE_DEVELOPER + _DEVELOPER_APPS);
	}

	public static void onMoreGamesButtonClicked(Context context) {
		// 3: checked more games
		EXIT.save(context, 3);
		startActivityUriView(context, _PLAY_STORE_DEVELOPER + _DEVELOPER_GAMES);
	}
	
	public static void onUpgradeDownloadButtonClicked(Context context) {
		// Opens the store page of the pro package.
		startActivityUriView(context, _PLAY_STORE_APP + CONSTANTS._PACKAGE_PRO);
	}
	
	/**
	 * Starts direction right away, unless ads are enabled and an inapp ad is ready; in that case
	 * run is handed to AdsLeadbolt.showInapp instead of running here.
	 */
	public static void startIntermediateActivity(final Activity activity, final Intent direction) {

		Runnable run = new Runnable() {
			public void run() {
				activity.startActivity(direction);
			}
		};
		
		if (VERSION.isAdEnabled(activity) && AdsLeadbolt.isReadyInapp()) {
			// try show ADS
			AdsLeadbolt.showInapp(activity, run);
		}
		else {
			run.run();
		}
	}

}

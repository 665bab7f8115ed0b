/*
 * Wraps the AppTracker ad library in static helpers for two ad locations, "inapp" and "reward".
 * createSession registers one shared listener, starts the session and caches any location that is
 * not yet ready. The show methods display a location only if it is ready, and they record the time
 * in VERSION.timeOfLastInterstitial. showInapp saves an activity and a callback in static fields,
 * and the listener runs that callback on the UI thread when an inapp ad closes.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.leadbolt;

import android.app.Activity;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.lorbeTro.GPS_EASY_CAR_LITE.VERSION;

public final class AdsLeadbolt {
	// Values
	private static final String APP_API_KEY = "YOUR_LEADBOLT_APP_API_KEY";
	private static final String LOCATION_CODE = "inapp";
	private static final String LOCATION_CODE_REWARD = "reward";
	/**
	 * These are set by showInapp and never cleared, so every later close of an inapp ad runs the
	 * last callback passed in.
	 */
	private static Activity inappActivity;
	private static Runnable inappRunnable;
	// Listener
	private static AppModuleListener leadBoltListener = new AppModuleListener() {
		@Override public void onModuleLoaded(String location) {}
		@Override public void onModuleFailed(String location, String error, boolean byTimeout) {}
		@Override public void onModuleCached(String location) {}
		@Override public void onModuleClicked(String location) {}
		@Override
		public void onModuleClosed(String location, boolean isBackButton) {
			// Closes of reward ads are ignored because of the location check. The null checks skip
			// the callback if showInapp was never called.
			if (location.equals(LOCATION_CODE) && inappRunnable != null && inappActivity != null) {
				inappActivity.runOnUiThread(inappRunnable);
			}
		}			
	};

	// Private constructor
	private AdsLeadbolt() {
		// Empty
	}
	
	// Create session on application startup, preload ads
	public static void createSession(Activity activity) {
		// The listener is set before startSession, so events from the session's first loads reach
		// it.
		AppTracker.setModuleListener(leadBoltListener);
		AppTracker.startSession(
				activity.getApplicationContext(),
				APP_API_KEY,
				AppTracker.ENABLE_AUTO_CACHE);
		// Each location is cached only when it is not already ready, so a ready ad is not
		// reloaded.
		if(!AppTracker.isAdReady(LOCATION_CODE)) {
			loadInapp(activity);
		}
		if(!AppTracker.isAdReady(LOCATION_CODE_REWARD)) {
			loadReward(activity);
		}
	}

	// Preload inapp ad
	// Call once inapp ad is showed to preload new ad for nest session
	public static void loadInapp(Activity activity) {
		loadAd(activity, LOCATION_CODE);
	}
	
	// Preload reward ad
	public static void loadReward(Activity activity) {
		loadAd(activity, LOCATION_CODE_REWARD);
	}
	
	// Preload ad
	private static void loadAd(Activity activity, String code) {
		AppTracker.destroyModule();
		AppTracker.loadModuleToCache(activity.getApplicationContext(), code);
	}
	
	// Show new page ad
	public static void showInapp(Activity activity, Runnable runnable) {
		inappActivity = activity;
		inappRunnable = runnable;
		// If the ad is not ready, showAd shows nothing, no close event follows, and the runnable
		// does not run, so callers should check isReadyInapp first.
		showAd(activity, LOCATION_CODE);
	}

	// Show reward ad
	public static void showReward(Activity activity) {
		showAd(activity, LOCATION_CODE_REWARD);
	}
	
	// Action of showing ad
	private static void showAd(Activity activity, String code) {
		if(AppTracker.isAdReady(code)) {
			// The timestamp is set only when an ad is actually requested for display, for both
			// locations.
			VERSION.timeOfLastInterstitial = System.currentTimeMillis();
			AppTracker.loadModule(activity.getApplicationContext(), code);
		}
	}

	// Inapp is ready
	public static boolean isReadyInapp() {
		return AppTracker.isAdReady(LOCATION_CODE);
	}
	
	// Reward is ready
	public static boolean isReadyReward() {
		return AppTracker.isAdReady(LOCATION_CODE_REWARD);
	}
}

/*
 * Stand-in for the Leadbolt SDK's AppTracker (an ad service, not rebuilt here). It never fills an
 * ad: no ad is ever ready, and each load is reported to the listener as failed.
 */
package com.apptracker.android.track;

import android.content.Context;

import com.apptracker.android.listener.AppModuleListener;

public final class AppTracker {

	public static final boolean ENABLE_AUTO_CACHE = true;

	private static AppModuleListener listener;

	private AppTracker() {
	}

	public static void setModuleListener(AppModuleListener moduleListener) {
		listener = moduleListener;
	}

	public static void startSession(Context context, String apiKey, boolean autoCache) {
	}

	public static boolean isAdReady(String location) {
		return false;
	}

	public static void destroyModule() {
	}

	public static void loadModuleToCache(Context context, String location) {
		if (listener != null) {
			listener.onModuleFailed(location, "no fill", false);
		}
	}

	public static void loadModule(Context context, String location) {
		loadModuleToCache(context, location);
	}
}

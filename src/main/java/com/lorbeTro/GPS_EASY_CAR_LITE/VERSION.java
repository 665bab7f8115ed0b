package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.content.Context;

import com.lorbeTro.GPS_EASY_CAR_LITE.beans.IABObject;
import com.lorbeTro.GPS_EASY_CAR_LITE.utils.IabHelper;

/**
 * Ads in the APP is calculated here.
 */
public final class VERSION {
	
	public static VERSION_TYPE versionType = VERSION_TYPE.LITE;
	/**
	 * 15 minutes in milliseconds: 1000 * 60 * 15 = 900000.
	 */
	private final static long timeBetweenAds = 1000 * 60 * 15;
	// global (if more than 15 minutes of each other admobinterstitial)
	public static long timeOfLastInterstitial = 0;
	public static IABObject mIABObject;
	
	public static void onStart(Context context) {
		// The object is created only once and then reused by later calls.
		if (mIABObject == null) {
			mIABObject = new IABObject(context);
		}
	}
	
	public static void onDestroy() {
		if (mIABObject != null) {
			mIABObject.destroy();
			mIABObject = null;
		}
	}
	
	/**
	 * Verify version and return if the version (I) should show ads.
	 *
	 * @return true for the LITE version
	 */
	public static boolean isAdEnabled(Context context) {
		// Only the LITE type shows ads; PRO and UPGRADED do not.
		return versionType == VERSION_TYPE.LITE;
	}
	
	public static boolean isAdInterstitialEnabled(Context context) {
		// This needs at least 900000 ms since timeOfLastInterstitial; because that starts at 0,
		// the first check passes. Callers must update the timestamp after showing an ad.
		return 	isAdEnabled(context) && ((System.currentTimeMillis() - timeOfLastInterstitial) >= timeBetweenAds);
	}
	
	public static void buyPremium(Activity context) {
		// onStart must have run first; otherwise mIABObject is null here.
		IabHelper mHelper = mIABObject.getIabHelper();
		
		if (mHelper == null)
			STATICS.showToast(context, "Connection error");
		else
			mHelper.launchPurchaseFlow(context, "premium", 1, null);
	}
	
	public static enum VERSION_TYPE {
		PRO,
		LITE,
		UPGRADED
	}
	
}

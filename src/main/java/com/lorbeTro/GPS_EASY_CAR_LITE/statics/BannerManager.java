/*
 * Loads a Google Mobile Ads banner and interstitial and shows each one when its load finishes. An
 * add call stores its target in static fields, builds the ad, attaches a listener and requests a
 * load. Later the listener's onAdLoaded calls displayBanner, which finds the container and inserts
 * the banner, or displayInterstitial, which shows the interstitial. Because the state is static,
 * the fields track only the latest banner and interstitial, and each add call replaces the
 * previous ones.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.statics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BannerManager {

	private BannerManager() {}
	
	/**
	 * Each add call overwrites these fields, and displayBanner reads them later from the load
	 * callback.
	 */
	private static AdView bannerAd;
	private static AdListener bannerListener;
	
	private static int bannerLayoutId;
	private static int bannerLayoutType;

	private static Activity bannerActivity;
	
	public static void addBannerToLinearLayout(Activity bannerActivity, int bannerLayoutId) {
		BannerManager.bannerActivity = bannerActivity;
		BannerManager.bannerLayoutId = bannerLayoutId;
		// Type 0 makes displayBanner cast the container to LinearLayout, while
		// addBannerToRelativeLayout sets 1 for RelativeLayout.
		bannerLayoutType = 0;
		bannerAd = new AdView(BannerManager.bannerActivity);
		bannerAd
				.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		bannerAd.setAdSize(AdSize.BANNER);
		// The listener is attached before loadAd so that the load callback reaches displayBanner.
		BannerManager.instantiateBannerAdListener();
		AdRequest adBannerRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID_1")
				.addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
		bannerAd.loadAd(adBannerRequest);
	}	

	public static void addBannerToRelativeLayout(Activity bannerActivity, int bannerLayoutId) {
		BannerManager.bannerActivity = bannerActivity;
		BannerManager.bannerLayoutId = bannerLayoutId;
		bannerLayoutType = 1;
		bannerAd = new AdView(BannerManager.bannerActivity);
		bannerAd
				.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		bannerAd.setAdSize(AdSize.BANNER);
		BannerManager.instantiateBannerAdListener();
		AdRequest adBannerRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID_1")
				.addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
		bannerAd.loadAd(adBannerRequest);
	}	
	
    private static void instantiateBannerAdListener() {
    	if(bannerAd != null) {
    		bannerListener = new AdListener() {
    			@Override
    			public void onAdLoaded() {
    				super.onAdLoaded();
    				BannerManager.displayBanner();
    			}
    		};
    		bannerAd.setAdListener(bannerListener);
    	}
    }
    
	/**
	 * Runs from onAdLoaded, again on each refresh; the banner is added only the first time. The id
	 * must exist in bannerActivity: only a wrong layout class is caught here.
	 */
	private static void displayBanner() {
		if (bannerAd.getParent() != null)
			return;
		try {
			switch(bannerLayoutType) {
			case 0:
				LinearLayout linearLayout =
				(LinearLayout) bannerActivity.findViewById(BannerManager.bannerLayoutId);
				// Index 0 makes the banner the container's first child.
				linearLayout.addView(bannerAd, 0);
				break;
			case 1:
				RelativeLayout relativeLayout = (RelativeLayout) bannerActivity.findViewById(BannerManager.bannerLayoutId);
				relativeLayout.addView(bannerAd, 0);
				break;
			default:
				break;
			}
		} catch (ClassCastException e) {
			// After a failed cast the banner is left without a parent, so each later onAdLoaded
			// tries the same cast again.
			if(Constants.D) { Log.d(Constants.TAG, "Class cast exception: with DISPLAYBANNER.");
			if(bannerLayoutType == 0) { Log.d(Constants.TAG, "cannot cast to Linear Layout"); } 
			if(bannerLayoutType == 1) { Log.d(Constants.TAG, "cannot cast to Relative Layout"); }
			}
		}
	}

	//=============================================================================================================
	
	private static InterstitialAd interstitialAd;
	private static AdListener interstitialListener;
	/**
	 * Holds the context from the last addInterstitial call for as long as the class is loaded.
	 */
	private static Context interstitialcontext;
	
	
	public static void addInterstitial(Context context) {
		BannerManager.interstitialcontext = context;
		BannerManager.interstitialAd = new InterstitialAd(BannerManager.interstitialcontext);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		
		AdRequest interstitialAdRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID_1")
				.addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
		interstitialAd.loadAd(interstitialAdRequest);
		
		BannerManager.instantiateInterstitialAdListener();
	}
	
	private static void instantiateInterstitialAdListener() {
		if(interstitialAd != null) {
			interstitialListener = new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					BannerManager.displayInterstitial();
				}
			};
			interstitialAd.setAdListener(interstitialListener);
		}
	}
	
	private static void displayInterstitial() {
		// The interstitial is shown only when it reports loaded, and because this runs from
		// onAdLoaded, it is shown after each successful load.
		if(interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
	
}

/*
 * Stand-in for the AdMob SDK's AdListener (an ad service, not rebuilt here). The stand-in ads
 * never load, so none of these is called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}
}

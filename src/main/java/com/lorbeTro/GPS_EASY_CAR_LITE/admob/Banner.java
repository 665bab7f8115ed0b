/*
 * Shows ads through static helpers. One interstitial is shared across all calls: it is created on
 * the first call to startLoadingInterstitial, reloaded after each failed load, and shown on
 * demand. showInterstitialIfLoaded stores the caller's follow-up action in shared state. The
 * listener built at creation posts that action when the ad closes. Banners are built fresh for
 * each container. Unit ids come from string resources, and a flag picks the test or normal id.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.admob;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.VERSION;

public final class Banner
{
    /**
     * Shared by all callers; stays null until startLoadingInterstitial first runs.
     */
    private static InterstitialAd   mInterstitialAd;
    /**
     * Overwritten by each showInterstitialIfLoaded call; the close listener reads it.
     */
    private static Runnable         mAfterInterstitialAction;

    private Banner()
    {
    }

    public static void startLoadingInterstitial(final Activity context)
    {
        // The listener captures this first activity, and later calls reuse it.
        if (mInterstitialAd == null)
        {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(getInterstitialUnitAdId(context, false));
            mInterstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                    if (mAfterInterstitialAction != null)
                    {
                        // Posts the action through the activity captured when the ad was created.
                        context.runOnUiThread(mAfterInterstitialAction);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);
                    // Each failure starts another load, so retries continue until one succeeds.
                    startLoadingInterstitial(context);
                }

                @Override
                public void onAdLeftApplication()
                {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                }
            });
        }

        // Skips a second request while one is in flight.
        if (!mInterstitialAd.isLoading())
        {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static boolean isInterstitialLoaded()
    {
        return (mInterstitialAd != null && mInterstitialAd.isLoaded());
    }

    /**
     * Shows the interstitial if it is loaded and calls afterClosingAction when it is closed,
     * otherwise calls afterClosingAction right away
     *
     * @param afterClosingAction the action to call after interstitial is closed
     */
    public static void showInterstitialIfLoaded(Activity activity, Runnable afterClosingAction)
    {
        // Stored before branching so the close listener can find it.
        mAfterInterstitialAction = afterClosingAction;

        // If some how InterstitialAd is null
        if (mInterstitialAd == null)
        {
            Banner.startLoadingInterstitial(activity);// start loading for next time
            activity.runOnUiThread(mAfterInterstitialAction);
        }
        else if (mInterstitialAd.isLoaded())
        {
            // Records when an interstitial was last shown.
            VERSION.timeOfLastInterstitial = System.currentTimeMillis();
            mInterstitialAd.show();
        }
        else
        {
            mAfterInterstitialAction.run();
        }
    }

    public static void putBannerToView(ViewGroup viewGroup)
    {
        Banner.putBannerToView(viewGroup, getBannerUnitAdId(viewGroup.getContext(), false));
    }

    public static void putBannerToView(ViewGroup viewGroup, String unitId)
    {
        AdView mAdView = new AdView(viewGroup.getContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(unitId);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The view is attached before its ad request is sent.
        viewGroup.addView(mAdView);
        mAdView.loadAd(builder.build());
    }

    public static String getBannerUnitAdId(Context context, boolean isTest)
    {
        // Passing true selects the test unit id resource.
        return context.getResources().getString((isTest) ? R.string.banner_normal_test : R.string.banner_ad_unit_id_normal);
    }

    public static String getInterstitialUnitAdId(Context context, boolean isTest)
    {
        return context.getResources().getString((isTest) ? R.string.banner_interstitial_test : R.string.banner_ad_unit_id_intersticial);
    }
}

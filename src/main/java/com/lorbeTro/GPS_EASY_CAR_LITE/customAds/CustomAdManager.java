/*
 * Shows in-house ads for a fixed set of three apps, choosing only among those whose package
 * STATICS.isAppInstalled reports as missing. Each public entry point first checks that at least
 * one such app exists, then picks one at random. It then builds Button views whose background is
 * that ad's image and whose click passes the ad's package to STATICS.downloadGooglePlayApp. There
 * are two formats: a banner strip, and a full-screen interstitial with a close cross that appears
 * after a delay. The created buttons are kept in static fields, so a later call removes the
 * previous banner or interstitial from the layout before adding a new one. Banner fonts are loaded
 * from assets once per ad and then cached.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.STATICS;
import com.lorbeTro.GPS_EASY_CAR_LITE.VERSION;

import java.util.Random;

public final class CustomAdManager
{
    /**
     * The index into this array is the ad id that every helper passes around; typefaces is created
     * with the same length so the same index works for both arrays.
     */
    private static final CustomAdBean[] adBeans;
    /**
     * Lazily filled font cache with one slot per ad; a null slot means that ad's font has not been
     * loaded yet.
     */
    private static       Typeface[]     typefaces;

    /**
     * These hold the views from the last create call, so the next call can remove them from the
     * layout before it adds replacements.
     */
    private static Button bannerButton;
    private static Button interstitialButton;
    private static Button exitButton;

    static
    {
        adBeans = new CustomAdBean[3];

        adBeans[0] = new CustomAdBean(
                "com.lorbetro.games.cyberpunk2077puzzle",
                "cyberdynelaserital.ttf", R.drawable.cyberpunk_banner,
                R.drawable.cyberpunk_interstitial,
                R.string.adsCustomTitleCyberpunk2048);

        adBeans[1] = new CustomAdBean("com.lorbetro.games.a2048",
                "ARIAL.TTF",
                R.drawable.a2048_banner,
                R.drawable.a2048_interstitial,
                R.string.adsCustomTitle2048classic);

        adBeans[2] = new CustomAdBean("com.lorbetro.games.chooseordie",
                "IMPACT.TTF",
                R.drawable.choose_or_die_banner,
                R.drawable.choose_or_die_interstitial,
                R.string.adsCustomTitleChooseOrDie);

        typefaces = new Typeface[adBeans.length];
    }

    private CustomAdManager()
    {

    }

    /**
     * Returns true only when every package passes the installed check, and stops at the first one
     * that fails; when it returns false, the random pick in the callers has at least one ad it can
     * land on.
     */
    public static boolean isEveryAdApplicationDownloaded(Context context)
    {
        boolean result = true;

        for (int i = 0; i < adBeans.length; i++)
            if (!STATICS.isAppInstalled(context, adBeans[i].packageName))
            {
                result = false;
                break;
            }

        return result;
    }

    public static void putAdBannerToView(ViewGroup layout)
    {
        if (!isEveryAdApplicationDownloaded(layout.getContext()))
        {
            Context context = layout.getContext();

            Random rnd = new Random();

            // Rerolls until it lands on an app that is not installed; the check above found at
            // least one, so with three ads each try has at least a one-in-three chance to stop.
            int adBeanIndex = rnd.nextInt(adBeans.length);

            while (STATICS.isAppInstalled(context,
                    adBeans[adBeanIndex].packageName))
                adBeanIndex = rnd.nextInt(adBeans.length);

            createBanner(layout, adBeanIndex);
        }
    }

    public static void putInterstitialBanner(ViewGroup layout,
                                             Runnable onClosedRunnable)
    {
        if (!isEveryAdApplicationDownloaded(layout.getContext()))
        {
            Context context = layout.getContext();

            Random rnd = new Random();

            int adBeanIndex = rnd.nextInt(adBeans.length);

            while (STATICS.isAppInstalled(context,
                    adBeans[adBeanIndex].packageName))
                adBeanIndex = rnd.nextInt(adBeans.length);

            createInterstitial(layout, adBeanIndex, onClosedRunnable);
        }
    }

    private static void createBanner(ViewGroup layout, int adBeanToLoad)
    {
        Context context = layout.getContext();

        // delete the old banner
        if (bannerButton != null)
            layout.removeView(bannerButton);

        bannerButton = new Button(context);

        // Height in raw pixels for the layout params, while the width fills the parent; the title
        // text is set at size 30 on top of the banner image background.
        int height = 100;

        bannerButton
                .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        bannerButton.setMaxHeight(80);
        bannerButton.setBackgroundColor(Color.BLACK);
        setTextStyle(bannerButton, adBeanToLoad);
        bannerButton.setTextSize(30);
        bannerButton.setPadding(0, 0, 0, 0);
        bannerButton
                .setBackgroundResource(adBeans[adBeanToLoad].imageBannerId);

        // The click listener does not remove the banner, so each tap calls the store helper again
        // for the same package.
        setBannerClickAction(bannerButton, adBeanToLoad);

        layout.addView(bannerButton);
    }

    private static void createInterstitial(final ViewGroup layout,
                                           final int adBeanIndex,
                                           final Runnable onClosedRunnable)
    {
        Context context = layout.getContext();

        // The old interstitial and cross are removed first, so repeated calls on the same layout
        // do not stack full-screen buttons.
        if (interstitialButton != null)
            layout.removeView(interstitialButton);

        if (exitButton != null)
            layout.removeView(exitButton);

        interstitialButton = new Button(context);
        exitButton = new Button(context);

        interstitialButton
                .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        interstitialButton
                .setBackgroundResource(adBeans[adBeanIndex].imageInterstitialId);

        interstitialButton.setPadding(10, 10, 10, 10);

        setInterstitialClickAction(interstitialButton, adBeanIndex);

        exitButton
                .setLayoutParams(new ViewGroup.LayoutParams(100, 100));

        exitButton.setBackgroundResource(R.drawable.cross);
        // The cross starts hidden and is made visible after 7500 ms (7.5 s), so the ad cannot be
        // closed before then, although tapping the ad itself works at once.
        exitButton.setVisibility(View.GONE);

        // The runnable shows this cross, not one made by a later interstitial.
        final Button cross = exitButton;
        exitButton.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                cross.setVisibility(View.VISIBLE);
            }
        }, 7500);

        exitButton.setPadding(5, 5, 5, 5);

        setInterstitialCloseAction(layout, exitButton, interstitialButton,
                onClosedRunnable);

        // The full-screen ad is added first and the cross second, each brought to the front in
        // turn, so the 100 by 100 px cross sits on top and receives its own taps.
        layout.addView(interstitialButton);

        interstitialButton.bringToFront();

        layout.addView(exitButton);

        exitButton.bringToFront();
    }

    private static void setBannerClickAction(View bannerButton,
                                             final int adBeanIndex)
    {
        bannerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                STATICS.downloadGooglePlayApp(v.getContext(),
                        adBeans[adBeanIndex].packageName);
            }
        });
    }

    /**
     * Tapping the interstitial stamps the shared VERSION.timeOfLastInterstitial just as closing
     * does, then calls the store helper, but it leaves the ad on screen.
     */
    private static void setInterstitialClickAction(View interstitialButton,
                                                   final int adBeanIndex)
    {
        interstitialButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                VERSION.timeOfLastInterstitial = System.currentTimeMillis();

                STATICS.downloadGooglePlayApp(v.getContext(),
                        adBeans[adBeanIndex].packageName);
            }
        });
    }

    /**
     * The cross removes both views from the layout, stamps the last-interstitial time and then
     * runs the caller's callback; onClosedRunnable must not be null, because it is run without a
     * check and would throw a NullPointerException on the tap.
     */
    private static void setInterstitialCloseAction(final ViewGroup layout,
                                                   final View exitButton,
                                                   final View interstitialButton,
                                                   final Runnable onClosedRunnable)
    {
        exitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                layout.removeView(exitButton);
                layout.removeView(interstitialButton);

                VERSION.timeOfLastInterstitial = System.currentTimeMillis();

                onClosedRunnable.run();
            }
        });
    }

    /**
     * Puts the ad's title string on the view in that ad's cached font, white with a black shadow
     * of radius 5 offset by 1,1, so it stays readable over the background image.
     */
    private static void setTextStyle(TextView textView, int adBeanIndex)
    {
        Context context = textView.getContext();

        textView.setText(context.getResources()
                .getText(adBeans[adBeanIndex].textTitleId));

        textView.setTypeface(getTypeFace(context, adBeanIndex));
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(5, 1, 1, Color.BLACK);
    }

    /**
     * On first use for an index, loads the font from the assets path "fonts/" plus the bean's file
     * name; afterwards it returns the same cached Typeface.
     */
    private static Typeface getTypeFace(Context context, int adBeanIndex)
    {
        if (typefaces[adBeanIndex] == null)
            typefaces[adBeanIndex] = Typeface.createFromAsset(
                    context.getAssets(),
                    "fonts/" + adBeans[adBeanIndex].typeface);

        return typefaces[adBeanIndex];
    }


}

/*
 * Immutable record for one in-house ad: the package that CustomAdManager checks and passes to the
 * store call, a font file name under the assets fonts folder, and resource ids for the banner
 * image, interstitial image and title text.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customAds;

public final class CustomAdBean
{
    public final String packageName;
    public final String typeface;
    public final int    imageBannerId;
    public final int    imageInterstitialId;
    public final int    textTitleId;

    public CustomAdBean(String packageName, String typeface, int imageBannerId,
                        int imageInterstitialId, int textTitleId)
    {
        this.packageName = packageName;
        this.typeface = typeface;
        this.imageBannerId = imageBannerId;
        this.imageInterstitialId = imageInterstitialId;
        this.textTitleId = textTitleId;
    }
}

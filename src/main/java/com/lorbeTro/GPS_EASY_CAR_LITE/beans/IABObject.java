package com.lorbeTro.GPS_EASY_CAR_LITE.beans;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorbeTro.GPS_EASY_CAR_LITE.STATICS;
import com.lorbeTro.GPS_EASY_CAR_LITE.VERSION;
import com.lorbeTro.GPS_EASY_CAR_LITE.utils.IabHelper;
import com.lorbeTro.GPS_EASY_CAR_LITE.utils.IabResult;
import com.lorbeTro.GPS_EASY_CAR_LITE.utils.Inventory;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class controls the In-App billing issues
 */
public final class IABObject
{
    private static final String _TAG = "IN-APP OBJECT";

    private IabHelper mHelper;
    private Context context;

    /**
     * Create the IAB item and check for purchases
     */
    public IABObject(final Context context)
    {
        this.context = context;
        determineVersion();
    }

    /**
     * Release memory and disconnect! IMPORTANT
     */
    public final void destroy()
    {
        if (mHelper != null)
        {
            mHelper.dispose();
        }
        mHelper = null;
    }

    /**
     * Determine what version is currently installed
     */
    private void determineVersion()
    {
        // check and if the user has the fullversion package installed
        // do NOT search in-app
        if (STATICS.isPROPackage(context))
        {
            VERSION.versionType = VERSION.VERSION_TYPE.PRO;
        }
        else
        {
            connectBilling();
        }
    }

    /**
     * Connect to google billing
     */
    private void connectBilling()
    {
        if (STATICS.isInternetConnected(context))
        {
            mHelper = new IabHelper(context, getKey());
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
            {
                public void onIabSetupFinished(IabResult result)
                {
                    if (!result.isSuccess())
                    {
                        applyMemorizedVersion();
                    }
                    else
                    {
                        // only if see if purchased
                        if (isRequiredInAppObject())
                        {
                            queryPurchases();
                        }
                    }
                }
            });
        }
        else
        {
            applyMemorizedVersion();
        }
    }

    /**
     * Apply the version that is memorized, can be invalid!
     */
    private void applyMemorizedVersion()
    {
        if (isMemorizedPremiumValid())
        {
            VERSION.versionType = VERSION.VERSION_TYPE.UPGRADED;
        }
        else
        {
            VERSION.versionType = VERSION.VERSION_TYPE.LITE;
        }
    }

    /**
     * Simple check what is purchased along with this version IF THERE IS UPGRADE
     */
    private void queryPurchases()
    {
        mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener()
        {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv)
            {
                if (result.isFailure())
                {
                    applyMemorizedVersion();
                }
                else
                {
                    // CASE VERSION ONE - premium purchased
                    if (inv.hasPurchase("premium"))
                    {
                        final long timeMiliSeconds = System.currentTimeMillis();
                        final int upgradedVersionType = 1;// TODO do not use magic here
                        final int extension = 2;
                        setTimeInAppObject(timeMiliSeconds);
                        setBoughtKey(timeMiliSeconds, upgradedVersionType, extension);
                        VERSION.versionType = VERSION.VERSION_TYPE.UPGRADED;
                    }
                    else
                    {
                        // CASE VERSION TWO - LITE
                        final long timeMiliSeconds = System.currentTimeMillis();
                        final int upgradedVersionType = 2;// TODO do not use magic here
                        final int extension = 1;
                        setTimeInAppObject(timeMiliSeconds);
                        setBoughtKey(timeMiliSeconds, upgradedVersionType, extension);
                        VERSION.versionType = VERSION.VERSION_TYPE.LITE;
                    }
                }
            }
        });
    }

    /**
     * @return the in-app billing public key
     */
    private String getKey()
    {
        int[] subsOne = {0};
        final String plain = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et "
                + "dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in "
                + "reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt"
                + " mollit anim id est laborum.";
        final String planPart = plain.substring(0, subsOne.length);
        final StringBuilder subtractedString = new StringBuilder();
        // each key character is the text character shifted by the matching offset
        for (int i = 0, len = subsOne.length; i < len; i++)
        {
            subtractedString.append(Character.toChars(planPart.codePointAt(i) - subsOne[i]));
        }
        return subtractedString.toString();
    }

    /**
     * @return true if the last In-App billing check is at least 24 hours old
     */
    private boolean isRequiredInAppObject()
    {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final long keyTimeInApp = preferences.getLong("keyTimeInApp", 0L);
        final long currentTime = System.currentTimeMillis();
        final long oneDay = 24 * 60 * 60 * 1000;
        final long diff = currentTime - keyTimeInApp;
        return (diff >= oneDay);
    }

    /**
     * Saves the value of the last access to In-App billing
     *
     * @param timeMiliSecons the time
     */
    private void setTimeInAppObject(long timeMiliSecons)
    {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong("keyTimeInApp", timeMiliSecons);
        editor.apply();
    }

    /**
     * This option is included to keep old purchasers with previous migrate old upgrade key to new one
     *
     * @return true if the memorized key matches the premium key for the memorized check time
     */
    private boolean isMemorizedPremiumValid()
    {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String keyPremiumInApp = preferences.getString("keyPremiumInApp", "");
        if (!keyPremiumInApp.equals(""))
        {
            final long timeInApp = PreferenceManager.getDefaultSharedPreferences(context).getLong("keyTimeInApp", 0);
            if (timeInApp != 0)
            {
                try
                {
                    final String string = "" + 1 + timeInApp + 2;
                    final byte[] bytesOfMessage = string.getBytes("UTF-8");

                    MessageDigest md = MessageDigest.getInstance("MD5");
                    byte[] theDigest = md.digest(bytesOfMessage);
                    String fieldString = new String(theDigest, "UTF-8");
                    return (fieldString.equals(keyPremiumInApp));
                }
                catch (UnsupportedEncodingException | NoSuchAlgorithmException e)
                {
                }
            }
        }
        return false;
    }

    /**
     * Stores the key for the bought product
     *
     * @param timeInApp           the time when billing been successful
     * @param valueThatRepresent1 1 if upgraded, 2 if lite
     * @param valueThatRepresent2 2 if upgraded, 1 if lite
     */
    private void setBoughtKey(long timeInApp, int valueThatRepresent1, int valueThatRepresent2)
    {
        final String string = "" + valueThatRepresent1 + timeInApp + valueThatRepresent2;
        try
        {
            final byte[] bytesOfMessage = string.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] theDigest = md.digest(bytesOfMessage);
            String fieldString = new String(theDigest, "UTF-8");
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("keyPremiumInApp", fieldString);
            editor.apply();
        }
        catch (UnsupportedEncodingException | NoSuchAlgorithmException e)
        {
        }
    }

    /**
     * @return the IABHelper
     */
    public IabHelper getIabHelper()
    {
        return mHelper;
    }
}

/*
 * Reads, applies and saves the app's language as a code kept under Constants.keyLocale in the
 * default shared preferences. getStoredLocale returns the saved code, or the current default
 * language when nothing is saved. setDefaultLocale makes a code the JVM default and this context's
 * resource locale, then saves it, so a later getStoredLocale returns it.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lorbeTro.GPS_EASY_CAR_LITE.statics.Constants;

import java.util.Locale;

public class LocaleManager {
	
	private LocaleManager(){}
	
	public static String getDefaultLocale() {
		//default device language
		String defaultLang = Locale.getDefault().getLanguage();
		if(Constants.D) {
			Log.d(Constants.TAG, "Default Locale is [" + defaultLang + "]");
		}
		return defaultLang;
	}
	
	public static String getStoredLocale(Context context) {
		//stored language
		SharedPreferences settings =
				PreferenceManager.getDefaultSharedPreferences(context);
		// With nothing stored, this falls back to the device language's code, such as "en", the
		// form setDefaultLocale stores.
		String storedLang = settings.getString(Constants.keyLocale, LocaleManager.getDefaultLocale());
		if(Constants.D) {
			Log.d(Constants.TAG, "Loaded Locale is [" + storedLang + "]");
		}
		return storedLang;
	}

	
	public static void setDefaultLocale(Context context, String newLocale) {
		//set default language
        Locale locale = new Locale(newLocale);
        // Changing the JVM default also changes what getDefaultLocale returns from now on, so
        // after this call it reports newLocale rather than the device language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        
        //storing default language
        if(Constants.D) {
        	Log.d(Constants.TAG, "Storing [" + newLocale + "]");
        }
		SharedPreferences settings =
				PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(Constants.keyLocale, newLocale);
		// commit writes synchronously, and its success result is not checked.
		editor.commit();
	}
}

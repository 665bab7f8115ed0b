/*
 * Lets the user fix the app's language to one of twelve flag choices or follow the system. The
 * choice is saved as an index under "keyPrefLocale", with -1 meaning the system language.
 * applyLocale turns the index into a Locale and sets it as the JVM default and in the given
 * context's resource configuration. Strings loaded from that context afterwards use the new
 * language.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;

import java.util.Locale;

public final class LOCALE {

	/**
	 * The three arrays are parallel, so index i pairs flag i with language i and region i. Entries
	 * must be added or moved in all three together.
	 */
	public final static int[] _LOCALE_FLAGS = { 
		R.drawable.br,
		R.drawable.de,
		R.drawable.es,
		R.drawable.fr,
		R.drawable.it,
		R.drawable.jp,
		R.drawable.kr,
		R.drawable.pt,
		R.drawable.ru,
		R.drawable.uk,
		R.drawable.us,
		R.drawable.cn };
	
	public final static String[] _LOCALE_LANGUAGES = {
		"pt", "de", "es", "fr", "it", "ja", "ko", "pt", "ru", "en", "en", "zh" };
		/**
		 * An empty region means a language-only locale: index 0 gives pt-BR, index 9 gives en-GB,
		 * and index 10 gives plain en.
		 */
		public final static String[] _LOCALE_LANGUAGES_REGIONS = {
			"BR", "", "", "", "", "", "", "PT", "", "GB", "", "" };

			private final static int _DEFAULT_PREFERENCE_LANGUAGE = -1;

			private LOCALE() {};

			public static int getStoredLocale(final Context context) {
				final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
				int locale;
				locale = sp.getInt("keyPrefLocale", _DEFAULT_PREFERENCE_LANGUAGE);
				return locale;
			}

			public static void saveLocale(final Context context, final int id){
				final SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context).edit();
				sp.putInt("keyPrefLocale", id);
				sp.apply();
			}

			public static void applyLocale(final Context context){
				final int id = getStoredLocale(context);
				String language = "";
				if (id == _DEFAULT_PREFERENCE_LANGUAGE) {
					// With no stored choice only the system's language is kept; its region is
					// dropped.
					language = Resources.getSystem().getConfiguration().locale.getLanguage();
				} else {
					language = _LOCALE_LANGUAGES[id];
				}
				Locale locale = null;
				if (id == _DEFAULT_PREFERENCE_LANGUAGE) {
					locale = new Locale(language);
				} else {
					if (_LOCALE_LANGUAGES_REGIONS[id].equals("")) {
						locale = new Locale(language);
					} else {
						locale = new Locale(language, _LOCALE_LANGUAGES_REGIONS[id]);
					}
				}
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				// Passing a fresh Configuration updates only the locale, along with the current
				// display metrics.
				context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
			}

			public static void reset(final Context context) {
				saveLocale(context, _DEFAULT_PREFERENCE_LANGUAGE);
			}
}

/*
 * Holds app-wide static values: log tags, preference keys, API key placeholders, a request code
 * and two pairs of parallel lookup tables. The non-final fields are shared mutable state. D gates
 * every debug log in these classes, and Statics writes _VERSION, _PROMOTION, _LONG_PERIOD and
 * SAVED_LONG_PERIOD_TIME for other code to read.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.statics;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;

public class Constants {

	public static final String TAG = "GPS EASY CAR DEBUG";
	public static final String TAG_IAB = "IAB ALERT";
	public static boolean D = false;
	public static final String keyExit = "MyexitData3";
	public static final String keyLatitude = "MyLatitudData3";
	public static final String keyLongitude = "MyLongitudData3";
	public static final String keyHeight = "MyAltitudeData3";
	public static final String keyNavigator = "MyNavigatorData3";
	public static final String keyCar = "MyCarData3";
	public static final String keyBoolean = "MyBooleanData3";
	public static final String keyFirstTime = "MyFirstTimeFile3";
	public static boolean _FIRST_TIME = true;
	public static boolean _IS_IN_APP_BILLING_CHECKED = false;

	public static final String mapKey = "YOUR_MAPS_API_KEY";
	public static final String mapKeyDebug = "YOUR_MAPS_API_KEY_DEBUG";
	
	public static boolean _VERSION = false; // true pro - false free

	public static final String keyPromotion = "PromoData";
	public static boolean _PROMOTION = false;
	
	public static boolean _LONG_PERIOD = true;
	/**
	 * Starting at 0 makes the first checkLongPeriod call find at least an hour elapsed, so it sets
	 * _LONG_PERIOD true and saves the current time.
	 */
	public static long SAVED_LONG_PERIOD_TIME = 0;
	public static boolean _SHOW_VERSION = true;
	
	/**
	 * Statics.getCustomProvider passes this code when it opens the location settings screen for a
	 * result.
	 */
	public final static int REQUEST_CODE_ENABLE_GPS = 500500500;
	
	//external navigators data
	public static final String[] navPackages = {
		"com.google.android.apps.maps",
		"com.navfree.android.OSM.ALL",
		"com.sygic.aura",
		"com.alk.copilot.mapviewer",
		"com.mapfactor.navigator"
	};
	/**
	 * Entry i names navPackages[i]; both arrays hold five entries and must stay in the same order.
	 */
	public static final String[]  navNames = {
		"Google Navigation",
		"navFree",
		"Sygic",
		"CoPilot GPS",
		"MapFactor: GPS Navigation"
	};
	
	//locale data
	public static final String keyLocale = "keyStoredLocale";
	public static final int[] localesFlags = {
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
		R.drawable.cn
	};
	/**
	 * Entry i pairs with localesFlags[i]; both arrays hold twelve entries, and "pt" appears twice.
	 */
	public static final String[] localesLangs  = {
		"pt",
		"de",
		"es",
		"fr",
		"it",
		"ja",
		"ko",
		"pt",
		"ru",
		"uk",
		"us",
		"zh"
	};
	
}

/*
 * Static helpers that query the device: package-installed checks through PackageManager, a
 * location-provider choice driven by user preferences, a promotion time window, an hourly gate and
 * a connectivity test. Several copy their result into the static flags in Constants, so code that
 * reads those flags depends on the matching check having run first. getCustomProvider reads the
 * selectedProvider, selectedAccuracy and selectedBatteryUse preferences and can launch the
 * location settings screen with Constants.REQUEST_CODE_ENABLE_GPS, casting its context to Activity
 * to do so.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.statics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class Statics {

	//================================================================================================================================
	//PUBLIC ====================================================================================================================
	//================================================================================================================================
	  
	public static boolean checkEasyMusicThrashLiteAppInstalled(Context context) {
	    // getApplicationInfo throws NameNotFoundException when the package is absent, and that
	    // exception is what turns the result false.
	    PackageManager pm = context.getPackageManager();
	    boolean app_installed = false;
	    try {
	        pm.getApplicationInfo("com.lorbeTro.easyMusiscThrash", 0);
	        app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed;
	}
	
	public static boolean checkEasyMusicThrashProAppInstalled(Context context) {
	    PackageManager pm = context.getPackageManager();
	    boolean app_installed = false;
	    try {
	        pm.getApplicationInfo("com.lorbeTro.easyMusiscThrashPro", 0);
	        app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed;
	}
	  
	public static boolean checkNavigationAppInstalled(Context context) {
		PackageManager pm = context.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getApplicationInfo("com.google.android.apps.maps", 0);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
  
	public static boolean isProPackage(Context context) {
		return context.getApplicationInfo().packageName.equals("com.lorbeTro.GPS_EASY_CAR_PRO");
	}
	
	public static boolean checkProPackage(Context context) {
		// This only ever raises _VERSION: a pro package sets it true, and otherwise the current
		// value is kept, so once true it stays true for the process.
		Constants._VERSION = isProPackage(context) ? true : Constants._VERSION;
		return Constants._VERSION;
	}
	
	public static String getCustomProvider(Context context, LocationManager lm) {
	
  		//gets shared preferences
  		SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		// Only "2" (GPS) and "3" (network) pick a provider directly; "1", which is the default,
		// and any other value go straight to the criteria search below.
		String selectedProvider = mySharedPreferences.getString("selectedProvider", "1");
		
		//if a provider is setted in settings
		if(selectedProvider.equals("2")) {
			// When GPS is off, this opens the location settings, which needs the context to be an
			// Activity, and then still falls through to the criteria search instead of returning.
			if(lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				return LocationManager.GPS_PROVIDER;
			} else {
				((Activity)context).startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.REQUEST_CODE_ENABLE_GPS);
			}
		} else if(selectedProvider.equals("3")) {
			if(lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				return LocationManager.NETWORK_PROVIDER;
			}
		}
		
  		// parseInt throws NumberFormatException if the stored value is not a number.
  		int selectedAccuracy = Integer.parseInt(mySharedPreferences.getString("selectedAccuracy", "1"));
  		selectedAccuracy--; //values setted is: 1,2,3: need to be 0, 1, 2;
  		
  		int selectedBatteryUse = Integer.parseInt(mySharedPreferences.getString("selectedBatteryUse", "1"));
  		selectedBatteryUse--; //values setted is: 1,2,3: need to be 0, 1, 2;

  		Criteria c = new Criteria();
  		// After the decrement, 0 is Criteria.NO_REQUIREMENT, 1 is ACCURACY_FINE and 2 is
  		// ACCURACY_COARSE; for example, a stored "2" becomes 1, fine accuracy. For power, 1 and 2
  		// map to POWER_LOW and POWER_MEDIUM.
  		c.setAccuracy(selectedAccuracy);
  		c.setPowerRequirement(selectedBatteryUse);

  		// Passing true limits the pick to enabled providers; a null result falls back to the first
  		// enabled provider, if there is one.
  		String provider = lm.getBestProvider(c, true);
  		
  		if(provider != null) {
  			if(Constants.D) { Log.d(Constants.TAG, "getCustomProvider return: [" + provider + "]"); }
  			return provider;
  		} else {
  			List<String> providers = lm.getProviders(true);
  			if(!providers.isEmpty()) {
  				if(Constants.D) { Log.d(Constants.TAG, "getCustomProvider return: [" + providers.get(0) + "]"); }
  				return providers.get(0);
  			} else {
  				providers.clear();
  				providers = lm.getAllProviders();
  				// no provider enabled: ask the user to enable GPS if the device has one
  				// True when the device lists a GPS provider, enabled or not.
  				boolean hasGpsProvider = false;
  				Iterator<String> it = providers.listIterator();
  				while(it.hasNext()) {
  					String actualProvider = it.next();
  					if(actualProvider.equals(LocationManager.GPS_PROVIDER)) {
  						hasGpsProvider = true;
  						break;
  					}
  				}
  				if(hasGpsProvider) {
  					// The settings screen opens only when the device has GPS and it is off, and
  					// every path through this branch ends at the null return.
  					if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
  						((Activity)context).startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.REQUEST_CODE_ENABLE_GPS);
  					}
  				}
  			}

  		}

  		// Callers get null when no provider is chosen, including right after the settings screen
  		// is opened, so they must handle it.
  		return null;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
	    PackageManager pm = context.getPackageManager();
	    boolean app_installed = false;
	    try {
	        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	        app_installed = true;
	    }
	    catch(PackageManager.NameNotFoundException e) {
	    	// ignore
	    }
	    return app_installed;
	}
	
	public static void managePromotions(Context context) {
	    // PUT PROMO HERE!!!
	    if(testPromoTime()) {
	        SharedPreferences gamePrefs = PreferenceManager.getDefaultSharedPreferences(context);
	        SharedPreferences.Editor gameEditor = gamePrefs.edit();
	        gameEditor.putBoolean(Constants.keyPromotion, true);
	        gameEditor.commit();
	    }
	}
	
	public static boolean checkPromoted(Context context) {
	    SharedPreferences settingsActivity = PreferenceManager.getDefaultSharedPreferences(context);
	    // The stored flag is also cached in Constants._PROMOTION, and it reads false when it was
	    // never set.
	    Constants._PROMOTION = settingsActivity.getBoolean(Constants.keyPromotion, false);
	    return Constants._PROMOTION;
	}
	
	public static boolean testPromoTime() {
		// WARNING
		// THIS SEPTEMBER IS DEFINED AS AUGUST IN CALENDAR
		// 0 --> 1, 5 --> 6, 11 --> 12 ecc

		// Start day: (YYYY-MM-DD hh:mm)      2014-09-04 11:00
		// End day:   (YYYY-MM-DD hh:mm)   2014-09-06 19:00

		Calendar startCalendar = Calendar.getInstance();
		// Both bounds are fixed in GMT+2 and compared as absolute instants, so the window does not
		// shift with the device's zone. Calendar months start at 0, so 8 is the ninth month.
		startCalendar.setTimeZone(TimeZone.getTimeZone("GMT+2"));
		// set leaves the millisecond field at its value from getInstance, so each bound can drift
		// by less than a second.
		startCalendar.set(2014, 8, 4, 11, 00, 00);
		long startLong = startCalendar.getTimeInMillis();
		Date startDate = startCalendar.getTime();

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTimeZone(TimeZone.getTimeZone("GMT+2"));
		endCalendar.set(2014, 8, 6, 19, 00, 00);
		Date endDate = endCalendar.getTime();
		long endLong = endCalendar.getTimeInMillis();

		Calendar currentCalendar = Calendar.getInstance();
		long currentLong = currentCalendar.getTimeInMillis();
		
		if(Constants.D) { 
			Log.d(Constants.TAG, "Promotion starts at: " + startDate.toString());
			Log.d(Constants.TAG, "Current time is: " + Calendar.getInstance().getTime().toString());
			Log.d(Constants.TAG, "Promotion ends at: " + endDate.toString());
		}
	
		if(startLong <= currentLong && currentLong <= endLong) {
			return true;
		} else {
			return false;
		}
	}
	
	public static void checkLongPeriod() {
		// long period of 1 hour
		final long LONGPERIOD = 3600000;
		long currentLong = Calendar.getInstance().getTimeInMillis();
		// Example: with SAVED_LONG_PERIOD_TIME at 0, the first call sets true and saves the
		// current time. A call 30 minutes later gives a difference of 1,800,000, below 3,600,000,
		// so the result is false. From 60 minutes on it is true again and the saved time restarts.
		if((currentLong - Constants.SAVED_LONG_PERIOD_TIME) >= LONGPERIOD) {
			Constants._LONG_PERIOD = true;
			Constants.SAVED_LONG_PERIOD_TIME = currentLong;
		} else {
			Constants._LONG_PERIOD = false;
		}
	}
	
	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checks Wi-Fi, then mobile, then the active network, stopping at the first that reports
		// connected; getNetworkInfo can return null when the device lacks that network type.
		NetworkInfo networkReport = connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean connected = false;

		// check network connectivity
        if (networkReport != null && networkReport.isConnected()) {
            connected = true;
        } else {
        	networkReport = connMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkReport != null && networkReport.isConnected()) {
                connected = true;
            } else {
            	networkReport = connMan.getActiveNetworkInfo();
                if (networkReport != null && networkReport.isConnected()) {
                    connected = true;
                }
            }
        }
		return connected;
	}
	
}

/*
 * Entry points for app-wide settings. loadAll reapplies the stored locale, while resetAll returns
 * every customization area to its defaults, reapplies the locale, and relaunches the app.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.content.Context;
import android.content.Intent;

import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BACKGROUNDS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BLUETOOTH;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BUTTONS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.EXIT;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.FONTS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.ICONS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.LOCALE;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.MUSIC;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.NAVIGATOR;

public final class SETTINGS {
	
	private SETTINGS() {
	}
	
	public static final void loadAll(Context context) {
		LOCALE.applyLocale(context);
	}
	
	public static final void resetAll(Context context) {
		LOCALE.reset(context);
		ICONS.reset(context);
		BUTTONS.reset(context);
		FONTS.reset(context);
		BACKGROUNDS.reset(context);
		NAVIGATOR.reset(context);
		MUSIC.reset(context);
		BLUETOOTH.reset(context);
		EXIT.reset(context);
		
		// The locale is reapplied after its reset, so the default language is active before the
		// restart.
		loadAll(context);
		restartApplication(context);
	}
	
	public static final void restartApplication(Context context) {
		// Launch intent of this app's own package; CLEAR_TOP removes the activities above it when
		// it is already in the task.
		Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}
	
}

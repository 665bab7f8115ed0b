/*
 * Opens the system dialer with a bare DIAL intent. If no activity handles it, the
 * ActivityNotFoundException is swallowed and nothing happens.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class PHONE {

	private final static String _DEFAULT_PHONE_INTENT = "android.intent.action.DIAL";

	private PHONE() {};

	public final static void startPhoneApp(final Context context) {
		try {
			context.startActivity(new Intent(_DEFAULT_PHONE_INTENT));
		} catch (final ActivityNotFoundException e) {
			return;
		}
	}
}

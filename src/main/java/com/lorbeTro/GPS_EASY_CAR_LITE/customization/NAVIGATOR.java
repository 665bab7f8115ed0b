/*
 * Stores and launches the user's navigation app by package name, kept in the default shared
 * preferences. An unsaved setting and reset both resolve to the first entry of the known list.
 * startNavigatorApp tries the saved package first, then each list entry in order, and stops at the
 * first one that starts. If all fail, it shows a dialog that leads to ActivitySetNavigator. Unlike
 * music, there is no generic intent step.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.STATICS;
import com.lorbeTro.GPS_EASY_CAR_LITE.activities.ActivitySetNavigator;

public final class NAVIGATOR {

	public final static String[] _NAVIGATORS_PACKAGES = {
		"com.google.android.apps.maps",
		"com.navfree.android.OSM.ALL", 
		"com.sygic.aura",
		"com.alk.copilot.mapviewer",
		"com.mapfactor.navigator"};

		/**
		 * The default is the first list entry, so reordering the list changes what reset stores
		 * and what an unsaved setting returns.
		 */
		public final static String _DEFAULT_NAVIGATOR = _NAVIGATORS_PACKAGES[0];

		private final static String _KEY_NAVIGATOR_NAME = "keyNavigatorName";

		private NAVIGATOR() {};

		public static void saveNavigatorPackageName(final Context context, final String appName) {
			final SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context).edit();
			sp.putString(_KEY_NAVIGATOR_NAME, appName);
			sp.apply();
		}

		public static void reset(final Context context){
			saveNavigatorPackageName(context, _DEFAULT_NAVIGATOR);
		}

		public static String getNavigatorPackageName(final Context context) {
			return PreferenceManager.getDefaultSharedPreferences(context).getString(_KEY_NAVIGATOR_NAME, _DEFAULT_NAVIGATOR);
		}

		public static void startNavigatorApp(final Context context) {
			final String navigatorPackage = NAVIGATOR.getNavigatorPackageName(context);
			boolean navigatorError = true;
			// Because of &&, startApplication is attempted only for an installed package.
			if (STATICS.isAppInstalled(context, navigatorPackage) && STATICS.startApplication(context, navigatorPackage)) navigatorError = false;

			if (navigatorError) {
				boolean existOtherNavigators = false;
				// If the saved package is in the list it is tried again here; the loop stops at
				// the first success.
				for (String navigator: _NAVIGATORS_PACKAGES) {
					if (STATICS.isAppInstalled(context, navigator) && STATICS.startApplication(context, navigator)) {
						existOtherNavigators = true;
						break;
					}
				}
				// Reached only when no listed navigator could be started; OK opens the navigator
				// settings screen and the negative button just closes the dialog.
				if (!existOtherNavigators) {
					new AlertDialog.Builder(context)
					.setMessage(context.getResources().getString(R.string.navigator_select_error) + "\n" + context.getResources().getString(R.string.generic_app_select_choose))
					.setNegativeButton(android.R.string.no, null)
					.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {

						public final void onClick(final DialogInterface dialog, final int which) {
							final Intent it = new Intent(context, ActivitySetNavigator.class);
							context.startActivity(it);
						};
					})
					.show();
				}
			}

		}
}

package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.STATICS;

/**
 * Drives the exit flow from five boolean preferences. Indexes 0-3 line up across _KEYS,
 * _DIALOG_TITLES, _DIALOG_MESSAGES and _ITEMS_IDS. Index 4 is the first-exit flag and has no
 * dialog or menu item.
 */
public final class EXIT {

	private EXIT() { }
		
	private static final String
			_KEY_EXIT_RATED = "keyExitAlreadyRated",
			_KEY_EXIT_SHARED = "keyExitAlreadyMoreShared",
			_KEY_EXIT_MORE_APPS = "keyExitAlreadyMoreApps",
			_KEY_EXIT_MORE_GAMES = "keyExitAlreadyMoreGames",		
			_KEY_EXIT_NOT_FIRST_TIME = "keyExitNotFirstTime"	;
	private static final String[] _KEYS = new String[] {
		_KEY_EXIT_RATED,
		_KEY_EXIT_SHARED,
		_KEY_EXIT_MORE_APPS,
		_KEY_EXIT_MORE_GAMES,		
		_KEY_EXIT_NOT_FIRST_TIME		
	};
	private static final int[] _DIALOG_TITLES = new int[] {
			R.string.dialog_exit_rate_app_title,
			R.string.dialog_exit_share_title,
			R.string.dialog_exit_more_apps_title,
			R.string.dialog_exit_more_games_title,					
	};
	private static final int[] _DIALOG_MESSAGES = new int[] {
			R.string.dialog_exit_rate_app_message,
			R.string.dialog_exit_share_message,
			R.string.dialog_exit_more_apps_message,
			R.string.dialog_exit_more_games_message,					
	};
	private static final int[] _ITEMS_IDS = new int[] {
			R.id.action_rate_app,
			R.id.action_share,
			R.id.action_more_apps,
			R.id.action_more_games,					
	};
	
	/**
	 * Clears all five flags, including the first-exit one, so the next exit again finishes without
	 * any prompt.
	 */
	public static void reset(Context c) {
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(c).edit();
		for (int i = 0, len = _KEYS.length; i < len; i++) {
			e.putBoolean(_KEYS[i], false);
		}
		e.apply();
	}
	
	/**
	 * Shows at most one prompt per call: the first unset flag, in the order rate, share, more
	 * apps, more games.
	 */
	public static void exit(final Activity context) {
		
		// IF A USER NOT RATE YET THE APP, ALERT HIM FOR DO THIS AND THEN EXIT
		// IF A USER NOT SHARE YET THE APP, ALERT HIM FOR DO THIS AND THEN EXIT
		// IF A USER NOT SEE MORE APPS/GAMES BOTH, ALERT HIM FOR DO THIS AND THEN EXIT
		
		// IF A USER USED THE APP FOR FIRST TIME, AUTOMATICLY EXIT
		
		// IF FOR ANY REASON A USER ALREADY DID THIS BEFORE, WILL JUST CLOSE THE APP	
		
		//	FIRST EXIT, REMEMBER IT AND AUTOMATICLY EXIT
		if (!is(context, 4)) {
			// Only the first-exit flag is set here, so prompts begin on the next call.
			save(context, 4);
			context.finish();
		}
		//	NO VISITED YET, ALERT USER RATE APP
		else if (!is(context, 0)) {
			showDialog(context, 0);
		}
		//	NO VISITED YET, ALERT USER SHARE APP
		else if (!is(context, 1)) {
			showDialog(context, 1);
		}
		//	NO VISITED YET, ALERT USER TO SEE MORE APPS
		else if (!is(context, 2)) {
			showDialog(context, 2);
		}
		//	NO VISITED YET, ALERT USER TO SEE MORE GAMES
		else if (!is(context, 3)) {
			showDialog(context, 3);
		}
		//	ALREADY VISITED EVERYTHING, JUST EXIT
		else context.finish();
	}
	
	/**
	 * Item i is visible only after the first exit has been recorded and while flag i is unset. The
	 * menu must contain all four ids, because each found item is used directly.
	 */
	public static void updateMenu(Context c, Menu m) {
		final MenuItem[] items = new MenuItem[4];
		for (int i = 0, len = items.length; i < len; i++) {
			items[i] = m.findItem(_ITEMS_IDS[i]);
			items[i].setVisible(!is(c, i) && is(c, 4));
		}
	}
	
	private static boolean is(Context c, int index) {
		return PreferenceManager.getDefaultSharedPreferences(c)
				.getBoolean(_KEYS[index], false);
	}
	public static void save(Context c, int index) {
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(c).edit();
		e.putBoolean(_KEYS[index], true);
		e.apply();		
	}
	
	/**
	 * index must be 0-3. Both buttons cast context to Activity, so it must be one. Neither button
	 * calls save, and both finish the activity, after any action.
	 */
	private static void showDialog(final Context context, final int index) {
		Resources res = context.getResources();
		new AlertDialog.Builder(context)
		.setTitle(res.getString(_DIALOG_TITLES[index]))
		.setMessage(res.getString(_DIALOG_MESSAGES[index]))
		.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {		
				((Activity) context).finish();
			}
		})
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (index == 0) 
					STATICS.onAppRateButtonClicked(context);
				else if (index == 1)
					STATICS.onAppShareButtonClicked(context);
				else if (index == 2)
					STATICS.onMoreAppsButtonClicked(context);
				else if (index == 3)
					STATICS.onMoreGamesButtonClicked(context);
				((Activity) context).finish();
			}
		})
		.show();
	}
}

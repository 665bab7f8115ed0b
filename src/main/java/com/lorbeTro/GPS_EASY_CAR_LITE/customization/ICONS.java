/*
 * Stores whether the main buttons show icons instead of labels, as a boolean in the default shared
 * preferences that is false unless saved, and applies that choice to a set of buttons. applyIcons
 * pairs button i with icon i and label i from two parallel six-entry arrays. The buttons must
 * therefore be passed in that same order: navigation, phone, music, find car, save car, exit.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;

public final class ICONS {

	public static final String _KEY_ICONS_USE = "keyIconsUsed";

	private final static boolean _DEFAULT_ICONS_USE = false;
	private final static int[] _TEXT_BUTTONS = { R.string.button_main_navigation, 
		R.string.button_main_phone,
		R.string.button_main_music,
		R.string.button_main_find_car,
		R.string.button_main_save_car,
		R.string.button_main_exit };
	private final static int[] _ICONS_RES_IDS = { android.R.drawable.ic_dialog_map, 
		android.R.drawable.ic_menu_call,
		android.R.drawable.ic_media_play,
		android.R.drawable.ic_menu_mylocation,
		android.R.drawable.ic_menu_save, 
		android.R.drawable.ic_menu_revert };

	private ICONS(){};

	public static void reset(final Context context){
		saveIsIcon(context, _DEFAULT_ICONS_USE);
	}

	public static boolean isIcon(final Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(_KEY_ICONS_USE, _DEFAULT_ICONS_USE);
	}

	public static void saveIsIcon(final Context context, final boolean isIcon){
		final SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context).edit();
		sp.putBoolean(_KEY_ICONS_USE, isIcon);
		sp.apply();
	}

	public static void applyIcons(final Button[] buttons){	

		// An array whose length is not six is left untouched. The first button's context supplies
		// the preference and the resources for all six buttons.
		if (buttons.length == _ICONS_RES_IDS.length) {
			final boolean isIcon = isIcon(buttons[0].getContext());
			final Resources resources = buttons[0].getContext().getResources();
			final int len = buttons.length;
			for (int i = 0; i < len; i++) {

				Drawable d = null;
				if (isIcon) {
					// From Lollipop on, the overload that takes a theme is used, with a null
					// theme; older versions only have the one-argument form.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						d = resources.getDrawable(_ICONS_RES_IDS[i], null);
					} else {
						d = resources.getDrawable(_ICONS_RES_IDS[i]);
					}
				}
				// In icon mode the drawable goes on the left and the text is cleared. Otherwise
				// the drawable is removed and the label is restored from its string resource.
				buttons[i].setCompoundDrawablesWithIntrinsicBounds(isIcon ? d : null, null, null, null);
				final String text = isIcon ? "" : resources.getString(_TEXT_BUTTONS[i]); 
				buttons[i].setText(text);
			}
		}	
	}
}

/*
 * Maps a small set of font indexes to typefaces loaded from the app's assets, keeps the chosen
 * index in the default shared preferences, and styles text views with it. saveFont and reset write
 * the index, and applyFont reads it back. getFont loads each typeface only once into a static
 * cache that every caller shares. Every index passes through clamp first, so an out-of-range id
 * falls back to the nearest end of the list instead of failing.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.TextView;

public final class FONTS {

	/**
	 * A position in this array is the stored font id, and each name also forms an asset path: id 1
	 * becomes "fonts/ARIAL.TTF".
	 */
	public final static String[] _FONTS_NAMES = {"Agency FB", "ARIAL", "COMIC", "IMPACT", "SEGOESC", "TIMES"};
	public final static float _DEFAULT_TEXT_SIZE = 30f;

	private final static int _DEFAULT_FONT = 1;
	private final static String _KEY_FONT = "keyButtonFont";
	private final static String _FONTS_NAMES_PREFIX = "fonts/";
	private final static String _FONTS_NAMES_SUFFIX = ".TTF";

	/**
	 * Slots line up with _FONTS_NAMES; a slot stays null until getFont first loads that font, and
	 * the cached typeface then lasts for the process.
	 */
	private static Typeface[] fontsTypefaces = new Typeface[_FONTS_NAMES.length];

	private FONTS(){}

	public static void reset(final Context context){
		saveFont(context, _DEFAULT_FONT);
	}

	public final static String getFontName(final int id){
		// With six names, id -3 yields 0 and id 9 yields 5.
		final int newID = clamp(id, 0, _FONTS_NAMES.length - 1);
		return _FONTS_NAMES[newID];
	}

	public static int getFontsLength() {
		return _FONTS_NAMES.length;
	}

	public static void saveFont(final Context context, final int id){
		final int newID = clamp(id, 0, _FONTS_NAMES.length - 1);
		final SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context).edit();
		sp.putInt(_KEY_FONT, newID);
		sp.apply();
	}

	public static void applyFont(final TextView textView){
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(textView.getContext());
		// If nothing was ever saved, id 1 is used.
		final int id = sp.getInt(_KEY_FONT, _DEFAULT_FONT);
		applyFont(textView, id);
	}

	public static void applyFont(final TextView textView, final int id){
		textView.setTypeface(getFont(textView.getContext(), id));
		// Besides the typeface, every call forces white text at size 30 and a black shadow of
		// radius 2, offset one pixel right and down.
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(_DEFAULT_TEXT_SIZE);
		textView.setShadowLayer(2, 1, 1, Color.BLACK);
	}

	private static Typeface getFont(final Context context, final int id){
		final int newID = clamp(id, 0, _FONTS_NAMES.length - 1);
		final Typeface typeFace = fontsTypefaces[newID];
		if (typeFace == null) {
			fontsTypefaces[newID] = Typeface.createFromAsset(context.getAssets(), _FONTS_NAMES_PREFIX + _FONTS_NAMES[newID] + _FONTS_NAMES_SUFFIX);
		}
		return fontsTypefaces[newID];
	}

	private static int clamp(int value, final int min, final int max) {
		if (value < min) {
			value = min;
		} else if (value > max) {
			value = max;
		}
		return value;
	}
}

/*
 * Builds and saves the look of button backgrounds: a fill gradient, corner radii, stroke width and
 * alpha. Each setting is stored in default SharedPreferences as an index into a table here, except
 * the color, which indexes COLORS._COLORS. The apply methods read the four saved indices through
 * the private getters, which bound each index to its table and turn it into a value. They pass
 * these values, with a light factor, to getBackground. getBackground asks COLORS.getColorGradient
 * for two colors per view state and wraps one GradientDrawable per state in a StateListDrawable,
 * which becomes the view's background. The save methods and reset only write preferences, so a
 * view changes only when an apply method runs again.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import com.lorbeTro.GPS_EASY_CAR_LITE.MATH;

public final class BUTTONS {
	
	private BUTTONS() { }
	
	//	DEFAULT VALUES
	public static final int
			_DEFAULT_CORNER_INDEX	= 1, // see _CORNERS for valid values
			_DEFAULT_STROKE_INDEX	= 3, // see _STROKE_WIDTHS for valid values
			_DEFAULT_ALPHA_INDEX	= 6; // see _ALPHA_VALUES for valid values
	/**
	 * These keys hold table indices, not raw values; save writes them and the getters read the
	 * same four keys.
	 */
	private static final String
			_KEY_ALPHA = "keyButtonAlpha",
			_KEY_COLOR = "keyButtonColor",
			_KEY_CORNERS = "keyButtonCorners",
			_KEY_STROKE_WIDTH = "keyButtonStrokeWidth";
	
	//	VALUES
	private static final float 
			_CORNER_SMALL	= 4f,
			_CORNER_MEDIUM	= 8f,
			_CORNER_LARGE	= 12f;
	/**
	 * Widths are in pixels and go to setStroke without density scaling; stored index 3, the
	 * default, yields width 4.
	 */
	public static final int[] _STROKE_WIDTHS = new int[] {
			1, 2, 3, 4, 5, 6, 7, 8, 9, 0 // 0 (ZERO) IS FOR NO STROKE
	};
	/**
	 * Each row holds eight radii in x/y pairs for top-left, top-right, bottom-right and
	 * bottom-left, the order setCornerRadii reads them. Rows 1-7 use the small radius, 8-14 medium
	 * and 15-21 large, and 22-28 use medium x with large y for elliptical corners. Within each
	 * group of seven the order is: all corners, then top-left with bottom-right, then top-right
	 * with bottom-left, then each single corner. That gives 29 rows, so a stored index runs 0-28.
	 */
	public static final float[][] _CORNERS = {
		//	0 INDEX
		 {
			0f, 0f, 0f, 0f,
			0f, 0f, 0f, 0f,		
		},
		//	1 INDEX
		 {
			_CORNER_SMALL, _CORNER_SMALL,
			_CORNER_SMALL, _CORNER_SMALL,
			_CORNER_SMALL, _CORNER_SMALL,
			_CORNER_SMALL, _CORNER_SMALL,		
		},
		{
			_CORNER_SMALL, _CORNER_SMALL,
			0f, 0f,
			_CORNER_SMALL, _CORNER_SMALL,
			0f, 0f,		
		},
		{
			0f, 0f,
			_CORNER_SMALL, _CORNER_SMALL,
			0f, 0f,
			_CORNER_SMALL, _CORNER_SMALL,		
		},
		{
			_CORNER_SMALL, _CORNER_SMALL,
			0f, 0f,
			0f, 0f,
			0f, 0f,		
		},
		{
			0f, 0f,
			_CORNER_SMALL, _CORNER_SMALL,
			0f, 0f,
			0f, 0f,		
		},
		{
			0f, 0f,
			0f, 0f,
			_CORNER_SMALL, _CORNER_SMALL,
			0f, 0f,		
		},
		{
			0f, 0f,
			0f, 0f,
			0f, 0f,
			_CORNER_SMALL, _CORNER_SMALL,		
		},
		//	8 INDEX
		{
			_CORNER_MEDIUM, _CORNER_MEDIUM,
			_CORNER_MEDIUM, _CORNER_MEDIUM,
			_CORNER_MEDIUM, _CORNER_MEDIUM,
			_CORNER_MEDIUM, _CORNER_MEDIUM,		
		},
		{
			_CORNER_MEDIUM, _CORNER_MEDIUM,
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_MEDIUM,
			0f, 0f,		
		},
		{
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_MEDIUM,
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_MEDIUM,		
		},
		{
			_CORNER_MEDIUM, _CORNER_MEDIUM,
			0f, 0f,
			0f, 0f,
			0f, 0f,		
		},
		{
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_MEDIUM,
			0f, 0f,
			0f, 0f,		
		},
		{
			0f, 0f,
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_MEDIUM,
			0f, 0f,		
		},
		{
			0f, 0f,
			0f, 0f,
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_MEDIUM,		
		},
		//	15 INDEX
		{
			_CORNER_LARGE, _CORNER_LARGE,
			_CORNER_LARGE, _CORNER_LARGE,
			_CORNER_LARGE, _CORNER_LARGE,
			_CORNER_LARGE, _CORNER_LARGE,		
		},
		{
			_CORNER_LARGE, _CORNER_LARGE,
			0f, 0f,
			_CORNER_LARGE, _CORNER_LARGE,
			0f, 0f,		
		},
		{
			0f, 0f,
			_CORNER_LARGE, _CORNER_LARGE,
			0f, 0f,
			_CORNER_LARGE, _CORNER_LARGE,		
		},
		{
			_CORNER_LARGE, _CORNER_LARGE,
			0f, 0f,
			0f, 0f,
			0f, 0f,		
		},
		{
			0f, 0f,
			_CORNER_LARGE, _CORNER_LARGE,
			0f, 0f,
			0f, 0f,		
		},
		{
			0f, 0f,
			0f, 0f,
			_CORNER_LARGE, _CORNER_LARGE,
			0f, 0f,		
		},
		{
			0f, 0f,
			0f, 0f,
			0f, 0f,
			_CORNER_LARGE, _CORNER_LARGE,		
		},
		//	22 INDEX
		{
			_CORNER_MEDIUM, _CORNER_LARGE,
			_CORNER_MEDIUM, _CORNER_LARGE,
			_CORNER_MEDIUM, _CORNER_LARGE,
			_CORNER_MEDIUM, _CORNER_LARGE,		
		},
		{
			_CORNER_MEDIUM, _CORNER_LARGE,
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_LARGE,
			0f, 0f,		
		},
		{
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_LARGE,
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_LARGE,		
		},
		{
			_CORNER_MEDIUM, _CORNER_LARGE,
			0f, 0f,
			0f, 0f,
			0f, 0f,		
		},
		{
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_LARGE,
			0f, 0f,
			0f, 0f,		
		},
		{
			0f, 0f,
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_LARGE,
			0f, 0f,		
		},
		{
			0f, 0f,
			0f, 0f,
			0f, 0f,
			_CORNER_MEDIUM, _CORNER_LARGE,		
		},		
	};
	/**
	 * Stored index 6, the default, yields 192, which becomes the top byte 0xC0 of every fill and
	 * stroke color.
	 */
	public static final int[] _ALPHA_VALUES = new int[] {
			0, 32, 64, 96, 128, 160, 192, 224, 255
	};
	
	//	DRAWABLE STATES
	private static final int[] _STATE_DEFAULT = new int[] {};
	private static final int[] _STATE_FOCUSED = new int[] {
			android.R.attr.state_focused
	};
	private static final int[] _STATE_PRESSED = new int[] {
			android.R.attr.state_pressed
	};
	/**
	 * The position in this array is also the offset passed to COLORS.getColorGradient, so default
	 * uses offset 0, pressed 1 and focused 2, each step moving both gradient colors one palette
	 * entry toward the start.
	 */
	private static final int[][] _STATES = new int[][] {
			_STATE_DEFAULT,
			_STATE_PRESSED,
			_STATE_FOCUSED,
	};
	
	//	APPLY BACKGROUND ELEMENTS
	public static void applyBackgroundCustomAlpha(View v, final int alpha) {
		// The alpha given here is a raw 0-255 value, not the 0-8 index that saveButtonAlpha
		// stores; the other settings still come from preferences.
		Context c = v.getContext();
		v.setBackgroundDrawable(getBackground
				(c, getColorIndex(c), 
						getCorners(c), 
				getStrokeWidth(c), LIGHTFACTOR.getLightFactor(), MATH.clamp(alpha, 0, 255)));
	}
	public static void applyBackgroundCustomLightFactor(View v, final float lightFactor) {
		// Only this variant takes the light factor from its argument, bounded to 0..1; the others
		// ask LIGHTFACTOR.
		Context c = v.getContext();
		v.setBackgroundDrawable(getBackground
				(c, getColorIndex(c), 
						getCorners(c), 
				getStrokeWidth(c), MATH.clamp(lightFactor, 0f, 1f), getAlpha(c)));
	}
	public static void applyBackgroundCustomStroke(View v, final int strokeWidth) {
		Context c = v.getContext();
		// strokeWidth is used directly as a pixel width, not looked up in _STROKE_WIDTHS, and is
		// not bounded.
		v.setBackgroundDrawable(getBackground(c, 
				getColorIndex(c), getCorners(c), strokeWidth,
				LIGHTFACTOR.getLightFactor(), getAlpha(c)));
	}
	public static void applyBackgroundCustomCorner(View v, final float[] corners) {
		Context c = v.getContext();
		// The array goes to getBackground, which copies it before scaling, so a row of _CORNERS
		// can be passed unchanged; setCornerRadii later reads eight radii from it.
		v.setBackgroundDrawable(getBackground
				(c, 
						getColorIndex(c),
						corners,
				getStrokeWidth(c), LIGHTFACTOR.getLightFactor(), getAlpha(c)));
	}
	public static void applyBackgroundCustomColor(View v, final int color) {
		Context c = v.getContext();
		// color is a palette index bounded to 0-18, the same range as the stored one.
		v.setBackgroundDrawable(getBackground
				(c, 
						MATH.clamp(color, 0, COLORS._COLORS.length - 1), 
				getCorners(c), getStrokeWidth(c), LIGHTFACTOR.getLightFactor(), getAlpha(c)));
	}
	
	public static void applyBackground(View v) {
		Context c = v.getContext();
		// Uses only saved settings; call it again after any save or reset for the view to show the
		// change.
		v.setBackgroundDrawable(getBackground
				(c, getColorIndex(c), 
						getCorners(c), getStrokeWidth(c), LIGHTFACTOR.getLightFactor(), getAlpha(c)));
	}
	
	//	SAVE BUTTON ALPHA IN RANGE 0-8
	public static void saveButtonAlpha(Context c, final int alpha) {	
		// Stores the index, not the alpha value; getAlpha maps it through _ALPHA_VALUES when a
		// background is built.
		save(c, 0, (MATH.clamp(alpha, 0, _ALPHA_VALUES.length - 1)));
	}
	//	SAVE BUTTON COLOR IN RANGE 0-18
	public static void saveButtonColor(Context c, final int color) {	
		save(c, 1, MATH.clamp(color, 0, COLORS._COLORS.length - 1));
	}
	//	SAVE BUTTON STROKE IN RANGE 0-9
	public static void saveButtonStroke(Context c, final int stroke) {	
		save(c, 2, MATH.clamp(stroke, 0, _STROKE_WIDTHS.length - 1));
	}
	//	SAVE BUTTON CORNER IN RANGE 0-28
	public static void saveButtonCorners(Context c, final int corner) {	
		save(c, 3, MATH.clamp(corner, 0, _CORNERS.length - 1));
	}
	
	private static void save(Context c, final int segment, final int value) {
		// values serves only for its length; segment numbers 0-3 must match the order of keys, so
		// segment 2 writes the stroke key.
		final String[] values = new String[] { "alpha", "color", "stroke", "corners"};
		final String[] keys = new String[] {_KEY_ALPHA, _KEY_COLOR, _KEY_STROKE_WIDTH, _KEY_CORNERS};
		// An out-of-range segment writes nothing.
		if (segment >= 0 && segment < values.length) {
			SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(c).edit();
			e.putInt(keys[segment], value);
			// apply updates the in-memory preferences at once and writes to disk in the
			// background.
			e.apply();
		}
	}
	
	/**
	 * Resets all button background settings to their default values
	 * @param c Context used to save the preferences
	 */
	public static void reset(Context c) {
		// Each call opens its own editor, so four separate writes run; the defaults resolve to the
		// small radius on all corners, stroke width 4 and alpha 192.
		saveButtonCorners(c, _DEFAULT_CORNER_INDEX);
		saveButtonStroke(c, _DEFAULT_STROKE_INDEX);
		saveButtonAlpha(c, _DEFAULT_ALPHA_INDEX);
		saveButtonColor(c, COLORS._DEFAULT_COLOR_INDEX);
	}
	
	private static StateListDrawable getBackground(Context c, 
			final int colorIndex, 
			final float[] corners, 
			final int strokeWidth, 
			final float lightFactor, 
			final int alpha) {
		//	COLOR ARRAY
		final int[] arrayColors = COLORS._COLORS[colorIndex];
		final int
			pMax = arrayColors.length - 1,
			len = _STATES.length;

		//	ADJUST CORNERS TO APPLIC DPI
		float[] _corners = new float[corners.length];
		// Radii are multiplied by twice the display density to give pixels; on a density-2 screen
		// the small 4f radius becomes 16 px.
		final float _density = (c.getResources().getDisplayMetrics().density) * 2;
		for (int i = 0, tam = _corners.length; i < tam; i++) {
			_corners[i] = corners[i];
			_corners[i] *= _density;
		}
		//	CREATED SPECIFIC DRAWABLES - NEW FRESH REFERENCES
		StateListDrawable result = new StateListDrawable();
		// States are added from last to first so the empty default set goes in last.
		// StateListDrawable picks the first entry that matches, and an empty set matches every
		// state, so adding it first would hide pressed and focused.
		GradientDrawable[] builds = new GradientDrawable[len];		
		//	ONE GRADIENT PER STATE
		for (int i = len - 1; i >= 0; i--) {
			// Two colors per state, with the state index as the offset into the palette.
			final int[] cArray = COLORS.getColorGradient
					(colorIndex, 2, i, lightFactor, alpha);
			//	STROKE USES THE DARKEST PALETTE COLOR
			final int _stroke = (arrayColors[pMax] & 0xFFFFFF)| MATH.clamp(alpha, 0, 255) << 24;			
			// The stroke keeps the RGB of the last palette entry and takes alpha as its top byte;
			// << binds before |, so alpha 192 sets bits 24-31 to 0xC0. Each state gets its own
			// drawable.
			builds[i] = createGradientDrawable(cArray, _corners, strokeWidth, _stroke);
			//	ADD RESULT TO STATE
			result.addState(_STATES[i], builds[i]);
		}
			
		return result;
	}
	//	GET COLOR INDEX FROM RANGE 0-18
	private static int getColorIndex(Context c) {
		// A missing key falls back to COLORS' default index; a stored value outside 0-18 is
		// bounded rather than rejected.
		int color = PreferenceManager.getDefaultSharedPreferences
				(c).getInt(_KEY_COLOR, COLORS._DEFAULT_COLOR_INDEX);
		return MATH.clamp(color, 0, COLORS._COLORS.length - 1);
	}
	//	GET CORNER ARRAY INDEX FROM RANGE 0-28
	private static float[] getCorners(Context c) {
		int corner = PreferenceManager.getDefaultSharedPreferences
				(c).getInt(_KEY_CORNERS, _DEFAULT_CORNER_INDEX);
		corner = MATH.clamp(corner, 0, _CORNERS.length - 1);
		// Returns the shared table row itself, so callers copy it before changing it, as
		// getBackground does.
		return _CORNERS[corner];
	}
	
	//	GET STROKE WIDTH INDEX FROM RANGE 0-9
	private static int getStrokeWidth(Context c) {
		int stroke = PreferenceManager.getDefaultSharedPreferences
				(c).getInt(_KEY_STROKE_WIDTH, _DEFAULT_STROKE_INDEX);
		stroke = MATH.clamp(stroke, 0, _STROKE_WIDTHS.length - 1);
		return _STROKE_WIDTHS[stroke];
	}
	
	//	GET ALPHA INDEX FOR BUTTONS IN RANGE 0-8
	private static int getAlpha(Context c) {
		int alpha = PreferenceManager.getDefaultSharedPreferences
				(c).getInt(_KEY_ALPHA, _DEFAULT_ALPHA_INDEX);
		alpha = MATH.clamp(alpha, 0, _ALPHA_VALUES.length - 1);
		// Maps the stored 0-8 index to a 0-255 alpha; for example, the default index 6 gives 192.
		return _ALPHA_VALUES[alpha];
	}
	//	Delegate method for create new GradientDrawable
	private static GradientDrawable createGradientDrawable
				(final int[] colors, 
				final float[] corners, 
				final int strokeWidth, 
				final int strokeColor) {	
		// BOTTOM_TOP puts colors[0] at the bottom edge, so the color picked farthest into the
		// palette sits at the bottom.
		GradientDrawable build = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		build.setShape(GradientDrawable.RECTANGLE);
		// The width is taken as pixels; 0 gives the stroke no width.
		build.setStroke(strokeWidth, strokeColor);
		build.setCornerRadii(corners);
		return build;
	}

}

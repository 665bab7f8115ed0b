/*
 * Builds and stores the app's background: a rectangular gradient whose base color and direction
 * are chosen by index and saved in the default SharedPreferences. The apply methods read the saved
 * indices, or take one override so a choice can be previewed without saving. Each index is passed
 * through MATH.clamp with the range of its table. COLORS.getColorGradient supplies the colors,
 * using the current LIGHTFACTOR value, and the resulting drawable is set as the view's background.
 * The save methods and reset write only the two indices, so a view changes only when an apply
 * method runs again.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import com.lorbeTro.GPS_EASY_CAR_LITE.MATH;

public final class BACKGROUNDS
{
    // alpha default = 255
    private static final int    _DEFAULT_ALPHA                     = 255;
    // the offset for the color gradient
    private static final int    _DEFAULT_OFFSET                    = -6;

    /**
     * Index 1 of the orientation table is BOTTOM_TOP; it is used when nothing is saved and when
     * reset runs.
     */
    public static final  int    _DEFAULT_GRADIENT_ORIENTATION_INDEX = 1;// BOTTOM_TOP
    public static final  int    _DEFAULT_GRADIENT_LENGTH            = 3;
    private static final String _KEY_COLOR                          =
            "keyBackgroundColor";
    private static final String _KEY_ORIENTATION                    =
            "keyBackgroundOrientation";

    /**
     * The eight GradientDrawable directions; indices 0 to 7 turn the gradient direction in
     * 45-degree steps, and saved orientation values are indices into this table.
     */
    public static final GradientDrawable.Orientation[] _GRADIENT_ORIENTATIONS;

    static
    {
        _GRADIENT_ORIENTATIONS = new GradientDrawable.Orientation[8];

        _GRADIENT_ORIENTATIONS[0] = GradientDrawable.Orientation.BL_TR;
        _GRADIENT_ORIENTATIONS[1] = GradientDrawable.Orientation.BOTTOM_TOP;
        _GRADIENT_ORIENTATIONS[2] = GradientDrawable.Orientation.BR_TL;
        _GRADIENT_ORIENTATIONS[3] = GradientDrawable.Orientation.RIGHT_LEFT;
        _GRADIENT_ORIENTATIONS[4] = GradientDrawable.Orientation.TR_BL;
        _GRADIENT_ORIENTATIONS[5] = GradientDrawable.Orientation.TOP_BOTTOM;
        _GRADIENT_ORIENTATIONS[6] = GradientDrawable.Orientation.TL_BR;
        _GRADIENT_ORIENTATIONS[7] = GradientDrawable.Orientation.LEFT_RIGHT;
    }

    private BACKGROUNDS()
    {
    }

    public static void applyBackgroundDrawable(View view)
    {
        Context ctx = view.getContext();

        int colorIndex = getColorIndex(ctx);
        int orientationIndex = getOrientationIndex(ctx);

        GradientDrawable toSet = createGradientDrawable(colorIndex,
                orientationIndex);

        view.setBackgroundDrawable(toSet);
    }

    /**
     * Uses the given color index with the saved orientation and does not store the color, so the
     * result can be previewed before saveBackgroundColor is called.
     */
    public static void applyBackgroundDrawableWithColor(View view,
                                                        int colorIndex)
    {
        Context ctx = view.getContext();
        colorIndex = MATH.clamp(colorIndex, 0,
                COLORS._COLORS.length - 1);

        int orientationIndex = getOrientationIndex(ctx);

        GradientDrawable toSet = createGradientDrawable(colorIndex,
                orientationIndex);

        view.setBackgroundDrawable(toSet);
    }

    /**
     * Same as the color variant but for the direction: it uses the saved color and the given
     * orientation index, and stores nothing.
     */
    public static void applyBackgroundDrawableWithOrientation(View view,
                                                              int orientationIndex)
    {
        Context ctx = view.getContext();
        int colorIndex = getColorIndex(ctx);
        orientationIndex = MATH.clamp(orientationIndex, 0,
                _GRADIENT_ORIENTATIONS.length - 1);

        GradientDrawable toSet = createGradientDrawable(colorIndex,
                orientationIndex);

        view.setBackgroundDrawable(toSet);
    }

    public static void saveBackgroundColor(Context ctx, int index)
    {
        index = MATH.clamp(index, 0, COLORS._COLORS.length - 1);

        save(ctx, 0, index);
    }

    public static void saveBackgroundOrientation(Context ctx, int index)
    {
        index = MATH.clamp(index, 0,
                _GRADIENT_ORIENTATIONS.length - 1);

        save(ctx, 1, index);
    }

    /**
     * Type 0 writes the color key and type 1 the orientation key; the types array only sets the
     * bound for the check, and any other type returns without writing anything.
     */
    private static void save(Context ctx, int type, int index)
    {
        String[] types = new String[]{"color",
                        "orientation"},
                keys = new String[]{_KEY_COLOR,
                        _KEY_ORIENTATION};

        if (type >= 0 && type < types.length)
        {
            SharedPreferences.Editor edit = PreferenceManager
                    .getDefaultSharedPreferences(ctx).edit();

            edit.putInt(keys[type], index);

            edit.apply();
        }
    }

    /**
     * Writes COLORS._DEFAULT_COLOR_INDEX and the BOTTOM_TOP index back into preferences; views
     * already drawn keep their old background.
     */
    public static void reset(Context ctx)
    {
        saveBackgroundColor(ctx, COLORS._DEFAULT_COLOR_INDEX);

        saveBackgroundOrientation(ctx, _DEFAULT_GRADIENT_ORIENTATION_INDEX);
    }

    /**
     * Returns the saved color index, or COLORS._DEFAULT_COLOR_INDEX when none is stored, clamped
     * to the COLORS._COLORS table so a stored value outside it cannot be used as an index.
     */
    private static int getColorIndex(Context ctx)
    {
        int index = PreferenceManager.getDefaultSharedPreferences(ctx).getInt(
                _KEY_COLOR, COLORS._DEFAULT_COLOR_INDEX);

        return MATH.clamp(index, 0, COLORS._COLORS.length - 1);
    }

    private static int getOrientationIndex(Context ctx)
    {
        int index = PreferenceManager.getDefaultSharedPreferences(ctx).getInt(
                _KEY_ORIENTATION, _DEFAULT_GRADIENT_ORIENTATION_INDEX);

        return MATH.clamp(index, 0,
                _GRADIENT_ORIENTATIONS.length - 1);
    }

    /**
     * Passes gradient length 3, offset -6, the current light factor and alpha 255 to COLORS, then
     * picks the direction from the table by the clamped orientation index.
     */
    private static GradientDrawable createGradientDrawable(int colorIndex,
                                                           int orientationIndex)
    {
        // light factor
        float lightFactor = LIGHTFACTOR.getLightFactor();

        int[] colors = COLORS.getColorGradient(colorIndex,
                _DEFAULT_GRADIENT_LENGTH, _DEFAULT_OFFSET, lightFactor,
                _DEFAULT_ALPHA);

        GradientDrawable.Orientation orientation = _GRADIENT_ORIENTATIONS[MATH.clamp(orientationIndex, 0, _GRADIENT_ORIENTATIONS.length - 1)];

        return createGradientDrawable(colors, orientation);
    }

    private static GradientDrawable createGradientDrawable(int[] colors,
                                                           GradientDrawable.Orientation orientation)
    {
        // GradientDrawable spreads the colors along the given direction; for example, BOTTOM_TOP
        // puts the first color at the bottom edge and the last at the top.
        GradientDrawable ret = new GradientDrawable(orientation, colors);
        ret.setShape(GradientDrawable.RECTANGLE);

        return ret;
    }
}

package com.lorbeTro.GPS_EASY_CAR_LITE.activities;

import android.view.View;

import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BACKGROUNDS;

/**
 * Picker for the background gradient orientation. Each row previews one entry of
 * BACKGROUNDS._GRADIENT_ORIENTATIONS, and a tap saves that index and closes.
 */
public class ActivitySetBackgroundStyle extends ActivitySetBackgroundColor {

    // Rows map one-to-one onto _GRADIENT_ORIENTATIONS, so the position is the saved index.
    @Override
    protected void save(int position) {
        BACKGROUNDS.saveBackgroundOrientation(this, position);
    }

    @Override
    protected int getChoicesCount() {
        return BACKGROUNDS._GRADIENT_ORIENTATIONS.length;
    }

    @Override
    protected void preview(View panel, int position) {
        BACKGROUNDS.applyBackgroundDrawableWithOrientation(panel, position);
    }
}

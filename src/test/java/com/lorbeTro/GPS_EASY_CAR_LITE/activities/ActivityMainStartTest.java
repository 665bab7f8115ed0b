/*
 * Checks the home screen as it is first built with default preferences. The toolbar takes the
 * first entry of the default color row, the six main buttons carry their English labels in
 * MAINBUTTONS._IDS order, the main panel has a gradient background, and the banner container holds
 * exactly one view.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.COLORS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.MAINBUTTONS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainStartTest {

    @Test
    public void opensWithToolbarSixLabelledButtonsGradientAndBanner() {
        // setup() runs create, start and resume, so the views checked below are the ones after the
        // first full layout.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The cast expects a plain ColorDrawable; any other background type fails the test with a
        // ClassCastException.
        assertEquals(COLORS._COLORS[COLORS._DEFAULT_COLOR_INDEX][0],
                ((ColorDrawable) toolbar.getBackground()).getColor());
        // The labels assume the default locale resolves to English strings; labels[i] pairs with
        // MAINBUTTONS._IDS[i].
        String[] labels = {"Navigator", "Phone", "Music", "Find car", "Save car", "Exit"};
        for (int i = 0; i < 6; i++) {
            Button b = main.findViewById(MAINBUTTONS._IDS[i]);
            assertNotNull(b);
            assertEquals(labels[i], b.getText().toString());
        }
        assertTrue(main.findViewById(R.id.main_panel).getBackground() instanceof GradientDrawable);
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.linear_layout_banner_container)).getChildCount());
    }
}

/*
 * Robolectric tests of the older picker screens reached from the settings activity: colour bars,
 * font, car icon, navigator app and the pro-version tour. Helpers walk the decor view tree to
 * collect every view of a type, so tests can click buttons by index. pref reads a string from the
 * default shared preferences. Several tests open Prefs, click an entry, and build the picker from
 * the intent that entry started, which exercises the settings wiring as well as the picker.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorbeTro.GPS_EASY_CAR_LITE.activities.ActivityMainTest;
import com.lorbeTro.GPS_EASY_CAR_LITE.statics.Constants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class OldPickersTest {

    @Before
    public void reset() {
        // These flags are static, so they are reset before each test.
        Constants._VERSION = false;
        Constants._PROMOTION = true;
    }

    /**
     * Pre-order walk: a view is added before its children, so the list follows layout order and
     * button indices are stable.
     */
    static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    static <T extends View> List<T> all(Activity a, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), type, out);
        return out;
    }

    static String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    @Test
    public void colourBarsPreviewAndAcceptReturnsTheColourCancelNothing() {
        // Red 200 and blue 30, with green left at 0, give the preview colour rgb(200, 0, 30).
        SetColorWithResult c = Robolectric.buildActivity(SetColorWithResult.class).setup().get();
        ((SeekBar) c.findViewById(R.id.set_color_layout_red_seekBar)).setProgress(200);
        ((SeekBar) c.findViewById(R.id.set_color_layout_blue_seekBar)).setProgress(30);
        ShadowLooper.idleMainLooper();
        assertEquals(Color.rgb(200, 0, 30),
                ((ColorDrawable) c.findViewById(R.id.set_color_layout_imageview).getBackground()).getColor());
        all(c, Button.class).get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // The returned colour carries alpha 127, while the preview compared above is built without
        // it.
        assertEquals(Color.argb(127, 200, 0, 30), shadowOf(c).getResultIntent().getIntExtra("COLOR_RESULT", 0));
        assertTrue(c.isFinishing());
        SetColorWithResult cancel = Robolectric.buildActivity(SetColorWithResult.class).setup().get();
        // The second button cancels: the activity finishes with RESULT_CANCELED and no data.
        all(cancel, Button.class).get(1).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
        assertNull(shadowOf(cancel).getResultIntent());
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void fontPickerShowsSixFontsAndReturnsTheTappedIndex() {
        SetFontWithResult f = Robolectric.buildActivity(SetFontWithResult.class).setup().get();
        assertEquals(View.VISIBLE, f.findViewById(R.id.linear_layout_set_font_with_result).getVisibility());
        List<Button> buttons = all(f, Button.class);
        assertEquals(6, buttons.size());
        // Each font button carries a typeface as its preview.
        for (Button b : buttons) assertNotNull(b.getTypeface());
        buttons.get(5).performClick();
        // Tapping the sixth button returns 5, so the result is the zero-based button order.
        assertEquals(5, shadowOf(f).getResultIntent().getIntExtra("FONT_RESULT", -1));
        assertTrue(f.isFinishing());
    }

    @Test
    public void iconPickerShowsTheCarIconsAndStoresTheTappedOne() {
        Prefs p = PrefsTest.open();
        PrefsTest.click(p, "selectedCarIcon");
        SetIconWithResult icons = Robolectric.buildActivity(SetIconWithResult.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        List<ImageView> images = all(icons, ImageView.class);
        // There are 22 icon images. Clicking the parent of image 4 stores car_icon005, so index i
        // maps to icon number i + 1.
        assertEquals(22, images.size());
        ((View) images.get(4).getParent()).performClick();
        assertEquals(R.drawable.car_icon005, PreferenceManager
                .getDefaultSharedPreferences(icons).getInt("MyCarData3", 0));
        assertTrue(icons.isFinishing());
    }

    /**
     * Registers a package with an icon and a launcher activity named pkg + ".Main", so it shows up
     * among launchable apps.
     */
    static void installLauncherApp(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.setApplicationIcon(pkg, new ColorDrawable());
        pm.installPackage(info);
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(c, f);
    }

    static List<String> labels(Activity a) {
        List<String> out = new ArrayList<>();
        for (Button b : all(a, Button.class)) out.add(b.getText().toString());
        return out;
    }

    @Test
    public void navigatorPickerListsDefaultInstalledAndAllAppsAndStoresTheTappedOne() throws Exception {
        installLauncherApp("org.example.notes");
        installLauncherApp("com.sygic.aura");
        // a known navigator without a launcher activity gets no button
        ActivityMainTest.install(RuntimeEnvironment.getApplication(), "com.navfree.android.OSM.ALL", false);
        // The icon is set so that only the missing launcher entry keeps this package out of the
        // list.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setApplicationIcon("com.navfree.android.OSM.ALL", new ColorDrawable());
        Prefs p = PrefsTest.open();
        PrefsTest.click(p, "selectedCustomNavigation");
        Intent asked = shadowOf(p).getNextStartedActivity();
        SetNavigatorWithResult n = Robolectric.buildActivity(SetNavigatorWithResult.class, asked).setup().get();
        List<String> shown = labels(n);
        // After the first button come a default entry and the single known navigator that has a
        // launcher activity; the plain notes app is absent here.
        assertEquals(List.of("default", "Sygic"), shown.subList(1, shown.size()));
        // The third button is that installed navigator, and its package name is stored.
        all(n, Button.class).get(2).performClick();
        assertEquals("com.sygic.aura", pref("MyNavigatorData3"));
        assertTrue(n.isFinishing());

        n = Robolectric.buildActivity(SetNavigatorWithResult.class, asked).setup().get();
        // The default button stores a fixed maps package name even though that package is not
        // installed in this test.
        all(n, Button.class).get(1).performClick();
        assertEquals("com.google.android.apps.maps", pref("MyNavigatorData3"));

        n = Robolectric.buildActivity(SetNavigatorWithResult.class, asked).setup().get();
        // The first button expands the list to every launcher app: two fixed buttons plus one per
        // entry of pkgAppsList, each labelled with its activity class name.
        all(n, Button.class).get(0).performClick();
        shown = labels(n);
        assertEquals(2 + n.pkgAppsList.size(), shown.size());
        all(n, Button.class).get(shown.indexOf("org.example.notes.Main")).performClick();
        assertEquals("org.example.notes", pref("MyNavigatorData3"));
    }

    @Test
    public void whatBringsProStepsThroughFourPanelsAndCloses() {
        Prefs p = PrefsTest.open();
        PrefsTest.click(p, "pref_upgrade_whats_new");
        WhatBringsProVersionActivity w = Robolectric.buildActivity(WhatBringsProVersionActivity.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        int[] panels = {R.id.linear_layout_what_brings_pro_1, R.id.linear_layout_what_brings_pro_2,
                R.id.linear_layout_what_brings_pro_3, R.id.linear_layout_what_brings_pro_4};
        Button next = w.findViewById(R.id.button_what_brings_pro_next);
        // Each press shows only the next panel. On the fourth panel the label reads End, and that
        // press finishes the activity.
        for (int step = 0; step < 4; step++) {
            for (int i = 0; i < 4; i++)
                assertEquals(i == step ? View.VISIBLE : View.GONE, w.findViewById(panels[i]).getVisibility());
            assertEquals(step == 3 ? "End" : "Next", next.getText().toString());
            next.performClick();
        }
        assertTrue(w.isFinishing());
    }
}

/*
 * Robolectric tests of the Prefs settings screen and its static drawable getters. Tests build
 * Prefs over the default shared preferences, read summaries and call change listeners directly.
 * They also play activity results back through the shadow to check what lands in preferences.
 * reset clears the static version flags and VERSION's billing object so purchase state does not
 * carry over between tests. A small ContentProvider answers image queries with imagePath, so the
 * background-image flow can turn a content URI into a file path.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.lorbeTro.GPS_EASY_CAR_LITE.statics.Constants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    /**
     * Read by Images.query; null makes the provider return a cursor with no rows.
     */
    static String imagePath;
    Context ctx = RuntimeEnvironment.getApplication();
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);

    @Before
    public void reset() {
        Constants._VERSION = false;
        Constants._PROMOTION = false;
        VERSION.versionType = VERSION.VERSION_TYPE.LITE;
        // Cleared so the purchase test can check that BuyUpgradeActivity created a new billing
        // object.
        VERSION.mIABObject = null;
    }

    static Prefs open() {
        return Robolectric.buildActivity(Prefs.class).setup().get();
    }

    static Preference click(Prefs p, String key) {
        Preference pref = p.findPreference(key);
        // performClick with the screen runs the same path as a tap, including starting any intent
        // the entry holds.
        pref.performClick(p.getPreferenceScreen());
        return pref;
    }

    static CharSequence summary(Prefs p, String key) {
        return p.findPreference(key).getSummary();
    }

    @Test
    public void listEntriesShowTheirChoiceAndProOnlyEntriesAreDisabledInLite() {
        Prefs p = open();
        // With nothing stored, the summaries show the default choices.
        assertEquals("Green", summary(p, "selectedBackgroundColor"));
        assertEquals("Best available", summary(p, "selectedProvider"));
        Preference buttons = p.findPreference("selectedButtonColor");
        assertEquals("Green", buttons.getSummary());
        // The listener returns true, so the value is accepted, and it updates the summary itself:
        // "3" is shown as Blue.
        assertTrue(buttons.getOnPreferenceChangeListener().onPreferenceChange(buttons, "3"));
        assertEquals("Blue", buttons.getSummary());
        // In lite, these five entries are disabled and summarised with the pro-only string.
        for (String k : new String[] {"selectedCreateCustomButton", "selectedCreateCustomBackground",
                "selectedBatteryUse", "selectedAccuracy", "selectedCustomNavigation"}) {
            assertFalse(k, p.findPreference(k).isEnabled());
            assertEquals(p.getString(R.string.pro_only_String), summary(p, k));
        }
    }

    @Test
    public void inProBatteryAndAccuracyShowTheirChoiceAndFollowTheProvider() {
        Constants._VERSION = true;
        // A stored "2" is summarised as Fine.
        sp.edit().putString("selectedAccuracy", "2").commit();
        Prefs p = open();
        assertEquals("No requirement", summary(p, "selectedBatteryUse"));
        assertEquals("Fine", summary(p, "selectedAccuracy"));
        assertFalse(p.findPreference("pref_upgrade_to_pro_in-app").isEnabled());
        Preference provider = p.findPreference("selectedProvider");
        // Provider "3" shows Network and disables battery use; choosing "1" afterwards leaves
        // accuracy enabled.
        provider.getOnPreferenceChangeListener().onPreferenceChange(provider, "3");
        assertEquals("Network", provider.getSummary());
        assertFalse(p.findPreference("selectedBatteryUse").isEnabled());
        provider.getOnPreferenceChangeListener().onPreferenceChange(provider, "1");
        assertTrue(p.findPreference("selectedAccuracy").isEnabled());
    }

    @Test
    public void colourResultIsStoredInTheSlotOfTheEntryThatAsked() {
        Constants._PROMOTION = true;
        // Slots f1 to f8 are seeded with their own number so any overwrite is visible.
        for (int i = 1; i <= 8; i++) sp.edit().putInt("f" + i, i).commit();
        Prefs p = open();
        String[] keys = {"default_state_start", "default_state_end", "default_state_stroke",
                "pressed_state_start", "pressed_state_end", "pressed_state_stroke"};
        for (int i = 0; i < 6; i++) {
            // Entry i writes slot f(i + 1). After step i, slots 1 to i + 1 hold 100 to 100 + i and
            // the rest keep their seed; for example, step 2 (default stroke) writes 102 into f3.
            click(p, "pref_Custom_color_" + keys[i] + "_color");
            IntentForResult asked = shadowOf(p).getNextStartedActivityForResult();
            assertEquals(SetColorWithResult.class.getName(), asked.intent.getComponent().getClassName());
            shadowOf(p).receiveResult(asked.intent, Activity.RESULT_OK,
                    new Intent().putExtra("COLOR_RESULT", 100 + i));
            for (int k = 1; k <= 8; k++)
                assertEquals(k <= i + 1 ? 99 + k : k, sp.getInt("f" + k, 0));
        }
        // A cancelled result must leave f5 at the 104 stored by the earlier pressed-end step.
        click(p, "pref_Custom_color_pressed_state_end_color");
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(104, sp.getInt("f5", 0));
    }

    @Test
    public void fontPickerResultIsStoredAndNamed() {
        Prefs p = open();
        // The default font name; the fourth font button stores 3 in fFont and is named IMPACT.
        assertEquals("Agency FB", summary(p, "pref_custom_font_select"));
        click(p, "pref_custom_font_select");
        Intent asked = shadowOf(p).getNextStartedActivity();
        SetFontWithResult font = Robolectric.buildActivity(SetFontWithResult.class, asked).setup().get();
        font.findViewById(R.id.button_font_4).performClick();
        shadowOf(p).receiveResult(asked, shadowOf(font).getResultCode(), shadowOf(font).getResultIntent());
        assertEquals(3, sp.getInt("fFont", 0));
        assertEquals("IMPACT", summary(p, "pref_custom_font_select"));
    }

    /**
     * Minimal provider in which only query answers. It returns one row holding imagePath under
     * whatever column is asked, or no rows.
     */
    public static class Images extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
            MatrixCursor m = new MatrixCursor(c);
            if (imagePath != null) m.addRow(new Object[] {imagePath});
            return m;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void chosenBackgroundImageIsStoredAndUsedWhenCustomBackgroundIsOn() throws Exception {
        // A real PNG, so the stored path can be decoded into a BitmapDrawable.
        File f = new File(ctx.getFilesDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imagePath = f.getPath();
        // The authority "images" matches the content URIs handed back below.
        Robolectric.buildContentProvider(Images.class).create("images");
        Constants._PROMOTION = true;
        Prefs p = open();
        click(p, "pref_custom_background_select");
        Intent chooser = shadowOf(p).getNextStartedActivity();
        // The entry starts a chooser that wraps an ACTION_GET_CONTENT request for images.
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        shadowOf(p).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://images/1")));
        assertEquals(imagePath, sp.getString("backgroundFile", null));
        String stored = imagePath;
        imagePath = null; // no rows
        // An empty cursor here, and an unknown authority next, must both leave the earlier path in
        // place.
        shadowOf(p).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://images/2")));
        shadowOf(p).receiveResult(chooser, Activity.RESULT_OK, // no provider: no cursor
                new Intent().setData(Uri.parse("content://nowhere/1")));
        assertEquals(stored, sp.getString("backgroundFile", null));
        // The stored file is used only when the custom background switch is on.
        sp.edit().putBoolean("pref_custom_bakground_enabled", true).commit();
        assertTrue(Prefs.getBackgroundIdselected(ctx) instanceof BitmapDrawable);
        // With the file gone, the getter falls back to the green background, which is the default
        // colour.
        assertTrue(f.delete());
        assertEquals(R.drawable.bc_green, shadowOf(Prefs.getBackgroundIdselected(ctx)).getCreatedFromResId());
    }

    @Test
    public void backgroundsAreBuiltInForValuesOneToSixAndCustomGradientsWhenOn() {
        int[] buttons = {R.drawable.red_button, R.drawable.green_button, R.drawable.blue_button,
                R.drawable.yellow_button, R.drawable.black_button, R.drawable.purple_button};
        int[] backs = {R.drawable.bc_red, R.drawable.bc_green, R.drawable.bc_blue,
                R.drawable.bc_yellow, R.drawable.bc_black, R.drawable.bc_purple};
        // Values 1 to 6 map in order to red, green, blue, yellow, black and purple, for buttons
        // and backgrounds alike.
        for (int v = 1; v <= 6; v++) {
            sp.edit().putString("selectedButtonColor", "" + v).putString("selectedBackgroundColor", "" + v).commit();
            assertEquals(buttons[v - 1], shadowOf(Prefs.getButtonBackground(ctx)).getCreatedFromResId());
            assertEquals(backs[v - 1], shadowOf(Prefs.getBackgroundIdselected(ctx)).getCreatedFromResId());
        }
        SharedPreferences.Editor e = sp.edit().putBoolean("pref_Custom_color_enabled", true);
        // Opaque colours with distinct low bytes. f1 and f2 are the default gradient ends and f3
        // its stroke; f4 to f6 are the same for the pressed state.
        for (int i = 1; i <= 6; i++) e.putInt("f" + i, 0xFF000000 + i);
        e.commit();
        Drawable d = Prefs.getButtonBackground(ctx);
        // getCurrent returns the drawable for the current state, which is the default state here.
        GradientDrawable g = (GradientDrawable) d.getCurrent();
        assertArrayEquals(new int[] {0xFF000001, 0xFF000002}, g.getColors());
        assertEquals(0xFF000003, shadowOf(g).getStrokeColor());
        // The pressed state switches to the second gradient and stroke.
        d.setState(new int[] {android.R.attr.state_pressed});
        g = (GradientDrawable) d.getCurrent();
        assertArrayEquals(new int[] {0xFF000004, 0xFF000005}, g.getColors());
        assertEquals(0xFF000006, shadowOf(g).getStrokeColor());
    }

    @Test
    public void buyUpgradeStartsThePurchaseStaysLiteAndCloses() {
        Prefs p = open();
        click(p, "pref_upgrade_to_pro_in-app");
        BuyUpgradeActivity buy = Robolectric.buildActivity(BuyUpgradeActivity.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        // BuyUpgradeActivity created the billing object with a helper, showed no toast and left
        // the version type at lite.
        assertNotNull(VERSION.mIABObject.getIabHelper());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(VERSION.VERSION_TYPE.LITE, VERSION.versionType);
        assertTrue(buy.isFinishing());
        // Offline there is no billing helper, and the purchase says so.
        VERSION.onDestroy();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the network info to null for every type leaves the device with no network, so
        // the purchase toasts a connection error.
        for (NetworkInfo n : cm.getAllNetworkInfo()) shadowOf(cm).setNetworkInfo(n.getType(), null);
        Robolectric.buildActivity(BuyUpgradeActivity.class).setup();
        assertEquals("Connection error", ShadowToast.getTextOfLatestToast());
    }
}

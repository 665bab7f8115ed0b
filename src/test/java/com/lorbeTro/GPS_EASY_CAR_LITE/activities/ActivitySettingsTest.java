/*
 * Exercises the settings screen by tapping its preference rows through the list adapter, as a user
 * would. Each tap is checked against what follows: the activity or store page started, stored
 * flags, categories hidden in the pro package, the in-app purchase path, switches that change the
 * home screen and Bluetooth handling, and the reset dialog. setUp forces LITE with no purchase
 * object so every test starts from the same static state. All preferences are read from the test
 * application's default SharedPreferences.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorbeTro.GPS_EASY_CAR_LITE.VERSION;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.MAINBUTTONS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {
    private Application app;
    private SharedPreferences sp;

    @Before
    public void setUp() {
        VERSION.versionType = VERSION.VERSION_TYPE.LITE;
        VERSION.mIABObject = null;
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Taps the row of the preference with this key, as the user would; null when it is not listed. */
    static Intent click(ActivitySettings s, String key) {
        ListView lv = s.getListView();
        ListAdapter a = lv.getAdapter();
        // Scans the adapter rows one by one; category headers are rows too, and their keys simply
        // do not match.
        for (int i = 0; i < a.getCount(); i++) {
            if (key.equals(((Preference) a.getItem(i)).getKey())) {
                // Passing the row's view and position to performItemClick runs the preference's
                // own click handling, as a real tap would.
                lv.performItemClick(a.getView(i, null, lv), i, i);
                ShadowLooper.idleMainLooper();
                // This returns the oldest unread started intent, so an earlier start that was
                // never consumed would come back here instead.
                return shadowOf(s).getNextStartedActivity();
            }
        }
        // fail throws an AssertionError, so the return below is never reached.
        fail("no entry " + key);
        return null;
    }

    private ActivitySettings open() {
        return Robolectric.buildActivity(ActivitySettings.class).setup().get();
    }

    @Test
    public void everyEntryOpensOrDoesWhatItNames() {
        ActivitySettings s = open();
        Object[][] screens = {
                {"pref_general_language", ActivitySetLanguage.class},
                {"pref_graphics_button_alpha", ActivitySetButtonAlpha.class},
                {"pref_graphics_button_color", ActivitySetButtonColor.class},
                {"pref_graphics_button_font", ActivitySetButtonFont.class},
                {"pref_graphics_button_stroke", ActivitySetButtonStroke.class},
                {"pref_graphics_button_style", ActivitySetButtonStyle.class},
                {"pref_graphics_background_color", ActivitySetBackgroundColor.class},
                {"pref_graphics_background_style", ActivitySetBackgroundStyle.class},
                {"pref_navigation_custom_navigator", ActivitySetNavigator.class},
                {"pref_music_custom_music_player", ActivitySetMusicPlayer.class},
                {"pref_bluetooth_select_car", ActivitySetBluetooth.class}};
        // Each row of the table must start exactly the named activity class.
        for (Object[] e : screens) {
            assertEquals(((Class<?>) e[1]).getName(), click(s, (String) e[0]).getComponent().getClassName());
        }
        String store = "https://play.google.com/store/apps/";
        // The rate entry opens the store page of this app's own package name.
        assertEquals(store + "details?id=" + app.getPackageName(), click(s, "pref_app_rate_app").getDataString());
        assertEquals(Intent.ACTION_CHOOSER, click(s, "pref_app_share_app").getAction());
        assertEquals(store + "developer?id=SampleStudio", click(s, "pref_app_more_apps_apps").getDataString());
        assertEquals(store + "developer?id=SampleStudio+Games", click(s, "pref_app_more_apps_games").getDataString());
        // Opening rate, share, more apps and more games from settings must also set all four exit
        // flags.
        assertTrue(sp.getBoolean("keyExitAlreadyRated", false) && sp.getBoolean("keyExitAlreadyMoreShared", false)
                && sp.getBoolean("keyExitAlreadyMoreApps", false) && sp.getBoolean("keyExitAlreadyMoreGames", false));
        // The download entry links the store page of the pro package name.
        assertEquals(store + "details?id=com.lorbeTro.GPS_EASY_CAR_PRO",
                click(s, "pref_upgrade_to_pro_download").getDataString());
        // LITE: the upgrade category stays, only "what is pro" is gone
        assertNotNull(s.findPreference("pref_category_upgrade"));
        // findPreference returns null for an entry removed from the screen.
        assertNull(s.findPreference("pref_upgrade_whats_pro"));
    }

    /**
     * Reports the pro package name, so the settings screen sees the run as the pro package. Only
     * getPackageName is overridden.
     */
    public static class ProApp extends Application {
        @Override
        public String getPackageName() {
            return "com.lorbeTro.GPS_EASY_CAR_PRO";
        }
    }

    @Test
    @Config(application = ProApp.class)
    public void proPackageHasNoUpgradeCategory() {
        ActivitySettings s = open();
        assertNull(s.findPreference("pref_category_upgrade"));
        assertNull(s.findPreference("pref_upgrade_to_pro_in_app"));
        assertNull(s.findPreference("pref_upgrade_to_pro_download"));
    }

    @Test
    public void upgradeInAppStartsPurchaseAndStaysLite() {
        // The home screen is recreated (e.g. turned) before the upgrade is asked for.
        Robolectric.buildActivity(ActivityMain.class).setup().recreate();
        // The tap starts no activity through startActivity.
        assertNull(click(open(), "pref_upgrade_to_pro_in_app"));
        assertNull(ShadowToast.getTextOfLatestToast()); // no "Connection error": the purchase flow ran
        // No purchase completes in the test, so the version must stay LITE.
        assertEquals(VERSION.VERSION_TYPE.LITE, VERSION.versionType);
    }

    @Test
    public void switchesSaveIconsShowOnHomeAndAutoStartOffRecordsNothing() {
        ActivityController<ActivityMain> mc = Robolectric.buildActivity(ActivityMain.class).setup();
        // The home activity is stopped while settings change, then restarted without being
        // recreated. The switches must take effect on that restart alone.
        mc.pause().stop();
        ActivitySettings s = open();
        click(s, "keyIconsUsed");
        // Each tap toggles a switch: icons go on, and Bluetooth auto-start goes off from its
        // default of on.
        click(s, "keyBluetoothAutoStart");
        mc.restart().resume();
        for (int id : MAINBUTTONS._IDS) {
            assertTrue(mc.get().findViewById(id) instanceof ImageButton);
        }
        // Selects the device address that the broadcast below carries.
        sp.edit().putString("keyBluetoothConnectionSelected", "AA:BB:CC:DD:EE:FF").commit();
        BluetoothDevice car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");
        // A connect event from the selected device while auto-start is off must leave the
        // connection log empty and start nothing.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, car));
        ShadowLooper.idleMainLooper();
        assertEquals("", sp.getString("keyBluetoothConnectionsInfo", ""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resetAsksFirstCancelKeepsOkRestoresDefaultsAndRelaunches() {
        // Every key is set away from its default, so the reset shows on each one.
        sp.edit().putInt("keyPrefLocale", 3).putBoolean("keyIconsUsed", true).putInt("keyButtonAlpha", 0)
                .putInt("keyButtonColor", 0).putInt("keyButtonStrokeWidth", 0).putInt("keyButtonCorners", 0)
                .putInt("keyButtonFont", 4).putInt("keyBackgroundColor", 0).putInt("keyBackgroundOrientation", 0)
                .putString("keyNavigatorName", "nav").putString("keyMusicPlayerName", "mus")
                .putBoolean("keyBluetoothAutoStart", false).putString("keyBluetoothConnectionSelected", "car")
                .putString("keyBluetoothConnectionsInfo", "car-3-0").putBoolean("keyExitNotFirstTime", true)
                .putBoolean("keyExitAlreadyRated", true).commit();
        // The map's string form is a snapshot to compare against after Cancel.
        String before = sp.getAll().toString();
        ActivitySettings s = open();
        click(s, "pref_general_reset_all_settings");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel must change no value and start nothing.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before, sp.getAll().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        click(s, "pref_general_reset_all_settings");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, sp.getInt("keyPrefLocale", 0));
        assertFalse(sp.getBoolean("keyIconsUsed", true));
        // Seven ints joined by spaces check all graphics defaults at once, in this order: alpha,
        // color, stroke width, corners, font, background color, background orientation.
        assertEquals("6 5 3 1 1 5 1", sp.getInt("keyButtonAlpha", 0) + " " + sp.getInt("keyButtonColor", 0) + " "
                + sp.getInt("keyButtonStrokeWidth", 0) + " " + sp.getInt("keyButtonCorners", 0) + " "
                + sp.getInt("keyButtonFont", 0) + " " + sp.getInt("keyBackgroundColor", 0) + " "
                + sp.getInt("keyBackgroundOrientation", 0));
        assertEquals("com.google.android.apps.maps", sp.getString("keyNavigatorName", ""));
        assertEquals("", sp.getString("keyMusicPlayerName", "x"));
        assertTrue(sp.getBoolean("keyBluetoothAutoStart", false));
        // The selected-device default is the text "null", not a missing value, since a missing key
        // would return "".
        assertEquals("null", sp.getString("keyBluetoothConnectionSelected", ""));
        assertEquals("", sp.getString("keyBluetoothConnectionsInfo", "x"));
        assertFalse(sp.getBoolean("keyExitNotFirstTime", true) || sp.getBoolean("keyExitAlreadyRated", true));
        // After OK, the home activity is relaunched with FLAG_ACTIVITY_NEW_TASK, which is needed
        // when starting an activity from outside one.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

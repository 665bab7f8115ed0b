/*
 * Drives the home activity under Robolectric by clicking each main button and menu entry, then
 * checks the intent started, the dialog or toast shown, and the stored preferences. Static VERSION
 * fields and the GMS client last for the whole process, so setUp resets them before every test and
 * tearDown puts VERSION back. Helpers install fake packages, open the activity, click a button by
 * index and pop the next started intent. Started intents queue up, so each test reads them in the
 * order they were started.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.lorbeTro.GPS_EASY_CAR_LITE.GMS;
import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.VERSION;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.EXIT;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.ICONS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.LOCALE;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.MAINBUTTONS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.MUSIC;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.NAVIGATOR;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    private Application app;
    private ActivityMain main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // GMS keeps one client per process, bound to the first test's application: build anew
        java.lang.reflect.Field f = GMS.class.getDeclaredField("mGoogleApiClient");
        f.setAccessible(true);
        // Passing null as the target works only because the field is static.
        f.set(null, null);
        VERSION.versionType = VERSION.VERSION_TYPE.LITE;
        VERSION.mIABObject = null;
        // an interstitial was just shown, so buttons act at once
        VERSION.timeOfLastInterstitial = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        VERSION.versionType = VERSION.VERSION_TYPE.LITE;
        // Restoring these statics keeps a test that changed versionType or the interstitial time
        // from affecting other test classes in the same run.
        VERSION.timeOfLastInterstitial = 0;
    }

    /**
     * Registers pkg with the shadow package manager. With launchable true it also adds an activity
     * named pkg + ".Main" that answers MAIN/LAUNCHER, so lookups for a launcher entry find it. It
     * is public and static so other tests can reuse it.
     */
    public static void install(Context c, String pkg, boolean launchable) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(c.getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName cn = new ComponentName(pkg, pkg + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(c.getPackageManager()).addActivityIfNotPresent(cn);
            shadowOf(c.getPackageManager()).addIntentFilterForActivity(cn, filter);
        }
    }

    private void open() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * Takes an index into MAINBUTTONS._IDS: 0 navigator, 1 phone, 2 music, 3 find car, 4 save car,
     * 5 exit. Idling the looper runs any posted work before the caller asserts.
     */
    private void click(int button) {
        main.findViewById(MAINBUTTONS._IDS[button]).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Consumes the oldest unread started intent, or returns null when there is none. Each call
     * takes one, so assertions must follow start order.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Presses OK on the newest dialog; in these tests that dialog leads to a chooser screen.
     */
    private void okOnLatestDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void navigationStartsStoredThenListedNavigatorElseDialogToPicker() throws Exception {
        install(app, "com.sygic.aura", true);
        install(app, "org.example.nav", true);
        // Both packages are launchable. The stored one wins first, so the first click must open
        // org.example.nav.
        NAVIGATOR.saveNavigatorPackageName(app, "org.example.nav");
        open();
        click(0);
        assertEquals("org.example.nav", next().getComponent().getPackageName());

        // A stored name that is not installed falls through to the listed package that is present.
        NAVIGATOR.saveNavigatorPackageName(app, "org.example.gone");
        click(0);
        assertEquals("com.sygic.aura", next().getComponent().getPackageName());

        // With neither the stored nor the listed navigator installed, the click starts nothing and
        // only shows the dialog.
        shadowOf(app.getPackageManager()).deletePackage("com.sygic.aura");
        click(0);
        assertNull(next());
        okOnLatestDialog();
        assertEquals(ActivitySetNavigator.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void phoneOpensDialer() {
        open();
        click(1);
        assertEquals(Intent.ACTION_DIAL, next().getAction());
    }

    @Test
    public void musicFallsBackFromGenericIntentToStoredPlayerToDialog() throws Exception {
        open();
        // With no stored player, the generic MUSIC_PLAYER action is tried.
        click(2);
        assertEquals("android.intent.action.MUSIC_PLAYER", next().getAction());

        install(app, "org.example.player", true);
        MUSIC.saveMusicPlayerPackageName(app, "org.example.player");
        // Once a stored player is installed, it is launched by package instead of the generic
        // action.
        click(2);
        assertEquals("org.example.player", next().getComponent().getPackageName());

        MUSIC.saveMusicPlayerPackageName(app, "org.example.gone");
        // A stored player that is not installed yields no intent, only the dialog whose OK opens
        // ActivitySetMusicPlayer.
        click(2);
        assertNull(next());
        okOnLatestDialog();
        assertEquals(ActivitySetMusicPlayer.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void saveCarAsksPermissionThenStoresFixOnGrant() {
        open();
        // Without the fine-location grant, the click only asks for it. Nothing is stored until the
        // result callback runs.
        click(4);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, asked);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.5);
        fix.setLongitude(9.25);
        fix.setTime(1000);
        // The last known GPS fix is the value saved; latitude 45.5 and longitude 9.25 come back as
        // the strings "45.5" and "9.25".
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The shadow only records the request, so the callback is called by hand with the recorded
        // request code and a granted result.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals("45.5", PreferenceManager.getDefaultSharedPreferences(app).getString("keyLastKnownLocationlat", null));
        assertEquals("9.25", PreferenceManager.getDefaultSharedPreferences(app).getString("keyLastKnownLocationlon", null));
        assertEquals(app.getString(R.string.save_car_succesfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findCarWalksToStoredPositionOrToastsWithoutOne() {
        open();
        // With no stored coordinates, the click shows an error toast and starts nothing.
        click(3);
        assertEquals(app.getString(R.string.find_car_error_no_location), ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // commit() writes at once, so the next click already sees both values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("keyLastKnownLocationlat", "45.5").putString("keyLastKnownLocationlon", "9.25").commit();
        click(3);
        Intent it = next();
        assertEquals("com.google.android.apps.maps", it.getPackage());
        // The stored strings go into the URI as they are: 45.5 and 9.25 become q=45.5,9.25, with
        // mode=w for walking.
        assertEquals("google.navigation:q=45.5,9.25&mode=w&z=19", it.getDataString());
    }

    /**
     * Rebuilds the options menu and idles the looper so visibility reflects the current
     * preferences. The menu is read from the toolbar, which hosts it.
     */
    private boolean menuShows(int id) {
        main.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        return menu.findItem(id).isVisible();
    }

    @Test
    public void exitFinishesFirstThenOffersRatingAndMenuShowsUndoneEntries() {
        open();
        // On a first run the rate entry is hidden.
        assertFalse(menuShows(R.id.action_rate_app));
        // The first exit finishes at once and shows no dialog.
        click(5);
        assertTrue(main.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        open();
        // A later exit, here through back, keeps the activity open and shows the rating dialog.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(app.getString(R.string.dialog_exit_rate_app_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        int[] ids = {R.id.action_rate_app, R.id.action_share, R.id.action_more_apps, R.id.action_more_games};
        for (int i = 0; i < 4; i++) {
            assertTrue(menuShows(ids[i]));
            // EXIT.save(app, i) marks entry i as done; indices 0 to 3 follow the ids array, and
            // each entry marked done leaves the menu.
            EXIT.save(app, i);
            assertFalse(menuShows(ids[i]));
        }
    }

    @Test
    public void interstitialComesFirstAndItsCrossRunsTheAction() throws Exception {
        // Zero means no interstitial was shown recently, so the next button click first shows one.
        VERSION.timeOfLastInterstitial = 0;
        // The banner is built when the activity opens, so these packages must be installed before
        // open().
        install(app, "com.lorbetro.games.cyberpunk2077puzzle", false);
        install(app, "com.lorbetro.games.a2048", false);
        open();
        Button banner = (Button) ((ViewGroup) main.findViewById(R.id.linear_layout_banner_container)).getChildAt(0);
        assertEquals(app.getString(R.string.adsCustomTitleChooseOrDie), banner.getText().toString());

        ViewGroup screen = main.findViewById(R.id.realative_layout_activity_main);
        int before = screen.getChildCount();
        click(1);
        assertNull(next());
        // The interstitial adds two children to the root layout, and the last one is the close
        // cross.
        assertEquals(before + 2, screen.getChildCount());
        View cross = screen.getChildAt(screen.getChildCount() - 1);
        // The cross is still hidden at 7.4 s and visible by 7.5 s, so its delay falls between the
        // two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7400));
        assertEquals(View.GONE, cross.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, cross.getVisibility());
        // Closing removes both added views and then runs the held phone action.
        cross.performClick();
        assertEquals(before, screen.getChildCount());
        assertEquals(Intent.ACTION_DIAL, next().getAction());
        click(1); // closing it started the 15 minutes without interstitial
        assertEquals(before, screen.getChildCount());
        assertEquals(Intent.ACTION_DIAL, next().getAction());
    }

    @Test
    public void menuOpensSettingsAndStartsRateShareMoreAppsMoreGames() {
        open();
        // Each clickMenuItem starts one activity, and the next() calls pop them in the same order.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(ActivitySettings.class.getName(), next().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_rate_app);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), next().getDataString());
        shadowOf(main).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        shadowOf(main).clickMenuItem(R.id.action_more_apps);
        // Only the prefix is checked, so the developer id after it is free to change.
        assertTrue(next().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        shadowOf(main).clickMenuItem(R.id.action_more_games);
        assertTrue(next().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void iconsSwitchMakesImageButtonsThatStillWork() {
        // Saved before the activity opens so its first layout already uses image buttons.
        ICONS.saveIsIcon(app, true);
        open();
        for (int id : MAINBUTTONS._IDS) {
            assertTrue(main.findViewById(id) instanceof ImageButton);
        }
        // The image buttons keep the same ids and click handling, so the phone button still dials.
        click(1);
        assertEquals(Intent.ACTION_DIAL, next().getAction());
    }

    @Test
    public void startUpStoresBluetoothTimesAppliesLocaleAndStaysLite() {
        // Locale index 1 is expected to resolve to German.
        LOCALE.saveLocale(app, 1);
        // Set to UPGRADED beforehand to show that startup puts it back to LITE.
        VERSION.versionType = VERSION.VERSION_TYPE.UPGRADED;
        org.robolectric.android.controller.ActivityController<ActivityMain> c =
                Robolectric.buildActivity(ActivityMain.class).setup();
        assertEquals(new Locale("de"), c.get().getResources().getConfiguration().locale);
        assertEquals(VERSION.VERSION_TYPE.LITE, VERSION.versionType);
        int ui = c.get().getWindow().getDecorView().getSystemUiVisibility();
        // Only the immersive-sticky bit is checked; other UI flags may also be set.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, ui & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The start time is stored on launch; the stop time appears only after pause and stop.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("keyBluetoothAppStarted", 0) > 0);
        c.pause().stop();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("keyBluetoothAppStopped", 0) > 0);
    }
}

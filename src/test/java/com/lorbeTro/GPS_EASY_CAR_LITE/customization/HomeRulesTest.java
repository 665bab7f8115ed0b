/*
 * Checks rules in the customization helpers and in VERSION. They cover the order of prompts on
 * exit, which navigator or music app is started when the stored one is absent, and how button and
 * background indexes are clamped on save and on read. They also cover when an interstitial ad may
 * show. Outcomes are read from the dialog and started-activity records of Robolectric shadows.
 * VERSION's fields are static, so setUp and tearDown put them back to the LITE type with no
 * previous interstitial.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.VERSION;
import com.lorbeTro.GPS_EASY_CAR_LITE.activities.ActivityMainTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private Application app;
    private SharedPreferences sp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
        // Static state outlives a test, so each test starts from the LITE version type.
        VERSION.versionType = VERSION.VERSION_TYPE.LITE;
    }

    @After
    public void tearDown() {
        VERSION.versionType = VERSION.VERSION_TYPE.LITE;
        // Clears the interstitial timestamp that one test sets, so later tests in the same process
        // see none.
        VERSION.timeOfLastInterstitial = 0;
    }

    private Activity activity() {
        // Each helper gets a plain platform Activity, whose finishing flag and started intents are
        // read afterwards.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent next() {
        // Pops the oldest activity start the shadow application recorded, or returns null when
        // none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void exitOffersRateShareMoreAppsMoreGamesInOrderThenJustFinishes() {
        // Stored exit state 4 makes the next exit show a prompt.
        EXIT.save(app, 4);
        int[] titles = {R.string.dialog_exit_rate_app_title, R.string.dialog_exit_share_title,
                R.string.dialog_exit_more_apps_title, R.string.dialog_exit_more_games_title};
        Activity a = activity();
        EXIT.exit(a);
        press(AlertDialog.BUTTON_NEGATIVE); // "no" finishes and asks again next time
        assertTrue(a.isFinishing());
        assertNull(next());
        // The four prompts come one per exit, in this order; each "yes" finishes the activity and
        // starts another one.
        for (int title : titles) {
            a = activity();
            EXIT.exit(a);
            assertEquals(app.getString(title),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            press(AlertDialog.BUTTON_POSITIVE);
            assertTrue(a.isFinishing());
            assertNotNull(next());
        }
        // Clears the latest-dialog record, so the null check below sees only what this exit shows.
        ShadowAlertDialog.reset();
        a = activity();
        EXIT.exit(a);
        assertTrue(a.isFinishing());
        // After the last prompt, exit finishes at once and shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        EXIT.reset(app); // back to a first exit, which only finishes
        a = activity();
        EXIT.exit(a);
        assertTrue(a.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void navigatorFallsBackInListOrderSkippingAppsWithoutLauncher() throws Exception {
        ActivityMainTest.install(app, "com.navfree.android.OSM.ALL", false);
        ActivityMainTest.install(app, "com.mapfactor.navigator", true);
        ActivityMainTest.install(app, "com.sygic.aura", true);
        NAVIGATOR.startNavigatorApp(activity()); // stored default (Maps) missing
        // Only one activity start is expected out of the three installed candidates; the
        // assertNull after it shows nothing else was launched.
        assertEquals("com.sygic.aura", next().getComponent().getPackageName());
        assertNull(next());
    }

    @Test
    public void musicTriesGenericIntentOnlyWithoutStoredPlayerThenKnownPlayers() throws Exception {
        ActivityMainTest.install(app, "com.lorbeTro.easyMusic", false);
        ActivityMainTest.install(app, "com.rocks.music", true);
        ActivityMainTest.install(app, "com.google.android.music", true);
        // The stored player names a package that is not installed, so the code must fall back to a
        // known player.
        MUSIC.saveMusicPlayerPackageName(app, "org.example.gone");
        MUSIC.startMusicPlayerApp(activity());
        assertEquals("com.google.android.music", next().getComponent().getPackageName());
        assertNull(next());

        MUSIC.reset(app);
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves, so the generic intent fails and the known player is started
        // instead.
        shadowOf(app).checkActivities(true); // nothing answers the generic intent
        MUSIC.startMusicPlayerApp(activity());
        assertEquals("com.google.android.music", next().getComponent().getPackageName());
    }

    private GradientDrawable defaultState(View v) {
        return (GradientDrawable) v.getBackground().getCurrent();
    }

    @Test
    public void buttonColorAndBackgroundIndexesStayInBounds() {
        // Saving clamps out-of-range indexes into the table: 99 becomes the last index and a
        // negative value becomes 0.
        BUTTONS.saveButtonColor(app, 99);
        BUTTONS.saveButtonAlpha(app, -1);
        BUTTONS.saveButtonStroke(app, 50);
        BUTTONS.saveButtonCorners(app, -3);
        assertEquals(COLORS._COLORS.length - 1, sp.getInt("keyButtonColor", -1));
        assertEquals(0, sp.getInt("keyButtonAlpha", -1));
        assertEquals(BUTTONS._STROKE_WIDTHS.length - 1, sp.getInt("keyButtonStrokeWidth", -1));
        assertEquals(0, sp.getInt("keyButtonCorners", -1));

        // stale stored values out of range still pick the nearest table entry
        sp.edit().putInt("keyButtonColor", -7).putInt("keyButtonAlpha", 99)
                .putInt("keyButtonStrokeWidth", 99).putInt("keyButtonCorners", 99).commit();
        View b = new View(app);
        BUTTONS.applyBackground(b);
        GradientDrawable g = defaultState(b);
        // Alpha index 99 is read back as full opacity on every colour stop.
        for (int c : g.getColors()) assertEquals(0xFF, c >>> 24);
        assertEquals(0, shadowOf(g).getStrokeWidth());
        float d = app.getResources().getDisplayMetrics().density * 2;
        // Corners index 99 is read back as a last corner radius of 12 times twice the display
        // density.
        assertEquals(12f * d, g.getCornerRadii()[7], 0.01f);

        // red palette, 10 shades at most, alpha and offset clamped, entry 0 never picked
        int[] red = COLORS.getColorGradient(-5, 99, -3, 5f, -1);
        assertEquals(10, red.length);
        assertEquals(0x00C62828, red[0]);
        assertEquals(0x00FFEBEE, red[9]);
        // With these arguments the result is an empty array, not null.
        assertEquals(0, COLORS.getColorGradient(99, 0, 0, 0f, 255).length);

        BACKGROUNDS.saveBackgroundColor(app, 99);
        BACKGROUNDS.saveBackgroundOrientation(app, -5);
        assertEquals(COLORS._COLORS.length - 1, sp.getInt("keyBackgroundColor", -1));
        assertEquals(0, sp.getInt("keyBackgroundOrientation", -1));
        // Stale out-of-range values in preferences, orientation 99 and colour -1, must still build
        // a drawable.
        sp.edit().putInt("keyBackgroundOrientation", 99).putInt("keyBackgroundColor", -1).commit();
        View panel = new View(app);
        BACKGROUNDS.applyBackgroundDrawable(panel);
        GradientDrawable bg = (GradientDrawable) panel.getBackground();
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, bg.getOrientation());
        // The clamped colour entry gives three colour stops.
        assertEquals(3, bg.getColors().length);
        BACKGROUNDS.applyBackgroundDrawableWithOrientation(panel, -2);
        // A negative orientation index passed in directly picks BL_TR.
        assertEquals(GradientDrawable.Orientation.BL_TR, ((GradientDrawable) panel.getBackground()).getOrientation());
    }

    @Test
    public void interstitialWaitsFifteenMinutesAndNeverShowsWithoutAds() {
        long now = System.currentTimeMillis();
        // One millisecond short of fifteen minutes since the last interstitial, so ads stay
        // disabled.
        VERSION.timeOfLastInterstitial = now - 15 * 60 * 1000 + 1;
        assertFalse(VERSION.isAdInterstitialEnabled(app));
        VERSION.timeOfLastInterstitial = now - 15 * 60 * 1000;
        // Exactly fifteen minutes enables them, so the bound is inclusive.
        assertTrue(VERSION.isAdInterstitialEnabled(app));
        VERSION.timeOfLastInterstitial = 0;
        VERSION.versionType = VERSION.VERSION_TYPE.UPGRADED;
        // A zero timestamp would pass the time rule, so these checks show that the UPGRADED and
        // PRO types block ads on their own.
        assertFalse(VERSION.isAdInterstitialEnabled(app));
        VERSION.versionType = VERSION.VERSION_TYPE.PRO;
        assertFalse(VERSION.isAdInterstitialEnabled(app));
    }
}

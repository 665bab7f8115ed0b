/*
 * Checks how Statics.getCustomProvider picks a location provider from the "selectedProvider"
 * preference and the providers that are enabled. Per these tests, "1" leaves the choice to
 * criteria built from the accuracy and battery preferences, "2" forces GPS and "3" forces network.
 * A forced provider that is off falls back to the criteria. With nothing enabled, the location
 * settings screen is opened for a result and null is returned.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.statics;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class StaticsProviderTest {

    private Activity activity;
    private LocationManager lm;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private String choose(String selected, boolean gps, boolean network) {
        // Preferences persist within a test, so accuracy and battery values set earlier still
        // apply to later calls.
        prefs.edit().putString("selectedProvider", selected).commit();
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, gps);
        shadowOf(lm).setProviderEnabled(NETWORK_PROVIDER, network);
        return Statics.getCustomProvider(activity, lm);
    }

    private void assertLocationSettingsOpened() {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The settings screen must be started with the location-source action and
        // Constants.REQUEST_CODE_ENABLE_GPS.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
        assertEquals(Constants.REQUEST_CODE_ENABLE_GPS, started.requestCode);
    }

    @Test
    public void oneChoosesByCriteriaTwoAndThreeForceGpsAndNetwork() {
        // With both providers on, the default criteria give GPS; with GPS off they give network.
        assertEquals(GPS_PROVIDER, choose("1", true, true));
        assertEquals(NETWORK_PROVIDER, choose("1", false, true));
        assertEquals(NETWORK_PROVIDER, choose("3", true, true));
        // coarse accuracy ("3") and low power ("2") make the criteria pick the network
        prefs.edit().putString("selectedAccuracy", "3").putString("selectedBatteryUse", "2").commit();
        assertEquals(NETWORK_PROVIDER, choose("1", true, true));
        assertEquals(GPS_PROVIDER, choose("2", true, true));
        // None of these calls opened settings, since the chosen provider was enabled each time.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void forcedProviderThatIsOffFallsBackToCriteria() {
        // Forcing GPS while it is off gives network and opens location settings.
        assertEquals(NETWORK_PROVIDER, choose("2", false, true));
        assertLocationSettingsOpened();
        // Forcing network while it is off gives GPS and does not open settings.
        assertEquals(GPS_PROVIDER, choose("3", true, false));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void noProviderEnabledOpensLocationSettingsAndGivesNull() {
        // Turns location off as a whole, on top of turning off both providers.
        shadowOf(lm).setLocationEnabled(false);
        assertNull(choose("1", false, false));
        assertLocationSettingsOpened();
        assertNull(choose("3", false, false));
        assertLocationSettingsOpened();
    }
}

/*
 * Robolectric tests of the three location screens: saving the car's position, finding it on the
 * map, and the radar. Each test seeds the default shared preferences under the keys ending in 3,
 * drives the screen through an ActivityController, and feeds location fixes through the shadow
 * LocationManager. It does that with send, which also runs the main looper so listeners fire
 * before the assertions. A shadow Geocoder answers address lookups and records the point asked,
 * and a Canvas subclass captures what the radar draws. setUp resets the static version flag and
 * the fake address so no test leaks state into the next.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.lorbeTro.GPS_EASY_CAR_LITE.statics.Constants;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationScreensTest.FakeGeocoder.class)
public class LocationScreensTest {

    /** Geocoder answering one address for the point asked, or none when addressLine is null. */
    @Implements(Geocoder.class)
    public static class FakeGeocoder {
        /**
         * Static because Robolectric creates the shadow instance itself. Tests set addressLine
         * before building the activity and read asked afterwards.
         */
        static String addressLine;
        static double[] asked;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Records the coordinates so a test can check that the screen asked about the car's
            // point.
            asked = new double[] {lat, lon};
            Address a = new Address(Locale.US);
            a.setAddressLine(0, addressLine);
            a.setAddressLine(1, "second line");
            // A null addressLine yields an empty list, which lets a test reach the screen's
            // no-address branch.
            return addressLine == null ? Collections.<Address>emptyList() : Collections.singletonList(a);
        }
    }

    private SharedPreferences prefs;
    private LocationManager lm;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location permission is granted up front so the screens can register for location
        // updates in these tests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Constants._VERSION is static and shared across tests; setting it to false puts every
        // test in the lite configuration.
        Constants._VERSION = false;
        FakeGeocoder.addressLine = null;
    }

    private static Location fix(String provider, double lat, double lon, double alt) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAltitude(alt);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    private void send(Location l) {
        shadowOf(lm).simulateLocation(l);
        // simulateLocation delivers through the main looper, so idling it here makes the listener
        // run before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savePositionStoresTheChosenProvidersFirstFixToastsAndCloses() {
        // The provider choice "3" is the one PrefsTest shows summarised as Network. The GPS fix
        // sent first is therefore from the unchosen provider.
        prefs.edit().putString("selectedProvider", "3").commit();
        shadowOf(lm).setProviderEnabled(NETWORK_PROVIDER, true);
        ActivityController<SavePositionActivity> c =
                Robolectric.buildActivity(SavePositionActivity.class).setup();

        // A fix from the unchosen provider must neither store anything nor close the screen.
        send(fix(GPS_PROVIDER, 1, 2, 3));
        assertFalse(c.get().isFinishing());
        assertFalse(prefs.contains("MyLatitudData3"));

        send(fix(NETWORK_PROVIDER, 40.25, -3.5, 650));
        // Values are stored as floats. The test values 40.25, -3.5 and 650 are exact in float,
        // which allows a zero delta.
        assertEquals(40.25f, prefs.getFloat("MyLatitudData3", 0), 0);
        assertEquals(-3.5f, prefs.getFloat("MyLongitudData3", 0), 0);
        assertEquals(650f, prefs.getFloat("MyAltitudeData3", 0), 0);
        // The toast prints each value in the float's string form, which is why the altitude
        // appears as 650.0.
        assertEquals("Lat: 40.25\nLong: -3.5\nAlt: 650.0", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void findMyCarShowsTheCarAddressLayersAndZooms() {
        // Seeds the car position and icon. The icon key holds a drawable resource id, which the
        // test later finds as the overlay's default marker.
        prefs.edit().putFloat("MyLatitudData3", 48.8566f).putFloat("MyLongitudData3", 2.3522f)
                .putInt("MyCarData3", R.drawable.car_icon012).commit();
        FakeGeocoder.addressLine = "1 Rue de Rivoli";
        ActivityController<FindMyCarActivity> c =
                Robolectric.buildActivity(FindMyCarActivity.class).setup();
        MapView map = (MapView) ((ViewGroup) c.get().findViewById(R.id.frame)).getChildAt(0);
        // GeoPoint takes microdegrees. The expected value is multiplied in float from the same
        // float literals that were stored, so its truncation to int matches a float-based
        // conversion.
        GeoPoint car = new GeoPoint((int) (48.8566f * 1E6f), (int) (2.3522f * 1E6f));

        // Before any user fix, the car layer is the only overlay on the map.
        assertEquals(1, map.getOverlays().size());
        MyItemizedOverlay cars = (MyItemizedOverlay) map.getOverlays().get(0);
        assertEquals(1, cars.size());
        assertEquals("My car", cars.getItem(0).getTitle());
        assertEquals("1 Rue de Rivoli", cars.getItem(0).getSnippet());
        assertPoint(car, cars.getItem(0).getPoint());
        // The lookup must be for the car's stored point. It is checked within 1e-5 because the
        // value arrives widened from float.
        assertEquals(48.8566f, FakeGeocoder.asked[0], 1e-5);
        assertEquals(2.3522f, FakeGeocoder.asked[1], 1e-5);
        assertEquals(R.drawable.car_icon012, shadowOf(cars.getDefaultMarker()).getCreatedFromResId());

        Spinner spinner = c.get().findViewById(R.id.find_my_car_spinner);
        // The map starts in satellite mode. Spinner entry 1 switches to the plain map and entry 0
        // switches back, each once the looper runs.
        assertTrue(map.isSatellite());
        spinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertFalse(map.isSatellite());
        spinner.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertTrue(map.isSatellite());

        c.get().onClickZoomToCar(null);
        assertPoint(car, map.getMapCenter());
        // Zooming to the car centres the map on it at level 20.
        assertEquals(20, map.getZoomLevel());
        c.get().onClickZoomToUser(null); // no fix yet: the map stays on the car
        assertPoint(car, map.getMapCenter());

        send(fix(GPS_PROVIDER, 48.85, 2.35, 0));
        // The first user fix adds a MyLocationOverlay as a second layer and centres the map on the
        // user.
        assertEquals(2, map.getOverlays().size());
        assertTrue(map.getOverlays().get(1) instanceof MyLocationOverlay);
        // 48.85 and 2.35 in microdegrees are 48850000 and 2350000.
        GeoPoint me = new GeoPoint(48850000, 2350000);
        assertPoint(me, map.getMapCenter());
        // Once a user fix exists, zooming to the user moves the map off the car again.
        c.get().onClickZoomToCar(null);
        c.get().onClickZoomToUser(null);
        assertPoint(me, map.getMapCenter());

        // Keeps the overlay from before the pause so its last known location can be checked after
        // a later fix.
        MyLocationOverlay paused = (MyLocationOverlay) map.getOverlays().get(1);
        c.pause();
        send(fix(GPS_PROVIDER, 48.86, 2.36, 0)); // paused: no location updates
        assertPoint(me, paused.getMyLocation());
        // Pausing removes the my-location layer and leaves only the car layer.
        assertEquals(1, map.getOverlays().size());
        c.resume();
        send(fix(GPS_PROVIDER, 48.86, 2.36, 0));
        assertEquals(2, map.getOverlays().size()); // one my-location overlay after a resume
        c.pause().stop().destroy();

        // A second run with no stored icon and no address checks the fallbacks: icon car_icon006
        // and the fixed no-address snippet, spelled exactly as the screen writes it.
        prefs.edit().remove("MyCarData3").commit();
        FakeGeocoder.addressLine = null;
        c = Robolectric.buildActivity(FindMyCarActivity.class).setup();
        map = (MapView) ((ViewGroup) c.get().findViewById(R.id.frame)).getChildAt(0);
        cars = (MyItemizedOverlay) map.getOverlays().get(0);
        assertEquals("No adress availible", cars.getItem(0).getSnippet());
        assertEquals(R.drawable.car_icon006, shadowOf(cars.getDefaultMarker()).getCreatedFromResId());
        c.pause().stop().destroy();
    }

    /** Canvas that keeps the last text and the last bitmap position drawn on it. */
    static class Frame extends Canvas {
        /**
         * Only the last drawText call is kept, so a frame's text is whatever the radar drew last.
         */
        String text;
        float bitmapX, bitmapY;

        Frame() {
            super(Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String t, float x, float y, Paint p) {
            text = t;
        }

        @Override
        public void drawBitmap(Bitmap b, float x, float y, Paint p) {
            // Turns the bitmap's top-left corner into its centre, relative to the middle of the
            // 600 by 900 canvas. A result of (0, 0) means centred, and a negative y means above
            // centre.
            bitmapX = x + b.getWidth() / 2 - 300;
            bitmapY = y + b.getHeight() / 2 - 450;
        }
    }

    /**
     * updateView recomputes the radar state, then doDraw renders one frame into a fresh Frame.
     */
    private static Frame draw(RadarActivity.RadarView radar) {
        radar.updateView();
        Frame f = new Frame();
        radar.doDraw(f);
        return f;
    }

    /**
     * Sends one event to each registered sensor. The accelerometer gets gravity along z, and the
     * magnetometer gets the given x and y with a fixed negative z.
     */
    private void heading(SensorManager sm, float mx, float my) {
        for (Sensor s : sm.getSensorList(Sensor.TYPE_ALL)) {
            float[] v = s.getType() == Sensor.TYPE_ACCELEROMETER
                    ? new float[] {0, 0, 9.81f} : new float[] {mx, my, -40};
            shadowOf(sm).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(s).setValues(v).build());
        }
    }

    @Test
    public void radarShowsDistanceAndPlacesTheCarByBearingAndHeading() {
        // The car is placed at latitude 40, longitude -3.
        prefs.edit().putFloat("MyLatitudData3", 40f).putFloat("MyLongitudData3", -3f).commit();
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        ActivityController<RadarActivity> c = Robolectric.buildActivity(RadarActivity.class).setup();
        RadarActivity.RadarView radar = (RadarActivity.RadarView)
                ((ViewGroup) c.get().findViewById(R.id.relative_layout_radar_activity)).getChildAt(0);
        assertNull(draw(radar).text); // a frame before surfaceChanged draws nothing
        // The 600 by 900 surface matches Frame's bitmap, so Frame's centring offsets line up with
        // the radar's centre.
        shadowOf(radar).getFakeSurfaceHolder().emitSurfaceChanged(0, 600, 900);

        assertEquals("Stablishing connection with gps provider...", draw(radar).text);

        // The user stands 0.01 degree south of the car, so the car is due north.
        send(fix(GPS_PROVIDER, 39.99, -3, 0));
        float[] d = new float[1];
        Location.distanceBetween(39.99, -3, 40, -3, d);
        Frame north = draw(radar);
        // The expected distance is truncated to whole metres by the int cast, as in the drawn
        // text.
        assertEquals("distance [meters]: " + (int) d[0], north.text);
        // facing north, the car due north is at the top
        assertEquals(0, north.bitmapX, 1);
        // No heading event has been sent yet; the car due north is drawn 200 pixels above centre.
        assertEquals(-200, north.bitmapY, 1);

        // The user now stands 0.01 degree west at the car's latitude, so the car is due east.
        send(fix(GPS_PROVIDER, 40, -3.01, 0));
        Location.distanceBetween(40, -3.01, 40, -3, d);
        Frame east = draw(radar);
        assertEquals("distance [meters]: " + (int) d[0], east.text);
        // a quarter turn clockwise on the screen
        assertEquals(-north.bitmapY, east.bitmapX, 1);
        assertEquals(north.bitmapX, east.bitmapY, 1);

        heading(sm, -30, 0); // facing east: the car ahead shows where north did
        // The first frame after the heading change is discarded. Only the frame after a second
        // round of sensor events is checked.
        draw(radar);
        heading(sm, -30, 0);
        Frame facingEast = draw(radar);
        assertEquals(north.bitmapX, facingEast.bitmapX, 1);
        assertEquals(north.bitmapY, facingEast.bitmapY, 1);
        c.pause().stop().destroy();
    }

    /**
     * Compares GeoPoints field by field in microdegrees.
     */
    private static void assertPoint(GeoPoint expected, GeoPoint actual) {
        assertEquals(expected.getLatitudeE6(), actual.getLatitudeE6());
        assertEquals(expected.getLongitudeE6(), actual.getLongitudeE6());
    }
}

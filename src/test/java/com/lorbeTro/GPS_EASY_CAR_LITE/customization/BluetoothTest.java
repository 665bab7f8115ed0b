/*
 * Exercises how the app learns which Bluetooth device is the car and what happens when that device
 * connects. Connection records live in default preferences as MAC-count-last entries joined by
 * "/", next to the times the app last started and stopped. A connection counts only when it comes
 * within five minutes after a start while the app is still open. A device with three counted
 * connections becomes the selected car, and connecting the selected car starts ActivityMain.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorbeTro.GPS_EASY_CAR_LITE.activities.ActivityMain;
import com.lorbeTro.GPS_EASY_CAR_LITE.beans.BluetoothConnectionItem;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    private static final String CAR = "AA:BB:CC:DD:EE:FF", OTHER = "11:22:33:44:55:66";
    /**
     * One minute in milliseconds, the unit for the time windows used below.
     */
    private static final long MIN = 60000;
    private Application app;
    private SharedPreferences sp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static BluetoothDevice device(String mac) {
        // Robolectric's default adapter returns a device object for any well-formed MAC, with no
        // pairing needed.
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /** The system's ACL_CONNECTED broadcast, delivered to the receiver the manifest registers. */
    private void connect(String mac) {
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device(mac)));
        // The broadcast is queued on the main looper, so idling it makes the receiver run before
        // the assertions.
        ShadowLooper.idleMainLooper();
    }

    private String selected() {
        // The default string "null" marks that no car has been selected yet.
        return sp.getString("keyBluetoothConnectionSelected", "null");
    }

    private BluetoothConnectionItem only() {
        // Fails unless exactly one record exists, which also catches a duplicate record for the
        // same MAC.
        ArrayList<BluetoothConnectionItem> list = BLUETOOTH.getConnectionsInfo(app);
        assertEquals(1, list.size());
        return list.get(0);
    }

    @Test
    public void selectedCarConnectingLaunchesTheAppOtherDevicesDoNot() {
        sp.edit().putString("keyBluetoothConnectionSelected", CAR).commit();
        connect(OTHER);
        // A connection from a device other than the stored car starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        connect(CAR);
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(CAR, selected());
    }

    @Test
    public void deviceConnectingShortlyAfterThreeAppStartsBecomesTheCar() throws InterruptedException {
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        // Each pass is one app session: the activity start sets the start time, the car connects
        // inside it, and the stop closes it.
        for (int start = 1; start <= 3; start++) {
            // Checked at the top of every session, so the car is never selected before its third
            // counted connection.
            assertEquals("null", selected());
            Thread.sleep(2); // the connection comes after the start
            connect(CAR);
            Thread.sleep(2); // the next start comes after this stop
            main.pause().stop();
            if (start < 3) main.restart().resume();
        }
        assertEquals(CAR, selected());
        // Three sessions gave three counts, all in one record.
        assertEquals(3, only().getTimesConnected());
        connect(CAR);
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedConnectionsParseSkipMalformedEntriesAndRoundTrip() {
        assertTrue(BLUETOOTH.getConnectionsInfo(app).isEmpty());
        // "bad" has no dash-separated fields and "C-1" has only two, so both are dropped; the two
        // valid entries keep their order.
        sp.edit().putString("keyBluetoothConnectionsInfo", "A:1-2-300/bad/B:2-0-7/C-1").commit();
        ArrayList<BluetoothConnectionItem> list = BLUETOOTH.getConnectionsInfo(app);
        assertEquals(2, list.size());
        assertEquals("A:1 2 300", list.get(0).getDeviceMAC() + " " + list.get(0).getTimesConnected() + " " + list.get(0).getLastConnection());
        assertEquals("B:2 0 7", list.get(1).getDeviceMAC() + " " + list.get(1).getTimesConnected() + " " + list.get(1).getLastConnection());
        BLUETOOTH.saveConnectionsInfo(app, list);
        // Saving writes the kept records back in the same format, without the dropped entries.
        assertEquals("A:1-2-300/B:2-0-7", sp.getString("keyBluetoothConnectionsInfo", ""));
        BLUETOOTH.saveConnectionsInfo(app, new ArrayList<>());
        assertTrue(BLUETOOTH.getConnectionsInfo(app).isEmpty());
    }

    private void appTimes(long startedAgo, long stoppedAgo) {
        long now = System.currentTimeMillis();
        // Offsets are measured back from now; for example, (4*MIN, 5*MIN) means started four
        // minutes ago and stopped a minute before that, so the app counts as open.
        sp.edit().putLong("keyBluetoothAppStarted", now - startedAgo).putLong("keyBluetoothAppStopped", now - stoppedAgo).commit();
    }

    @Test
    public void connectionCountsOnlyWithinFiveMinutesAfterAStartWhileTheAppIsOpen() {
        appTimes(6 * MIN, 7 * MIN);
        // Started six minutes ago and not stopped since, so the app is open but past the window;
        // the record is still created, with a count of 0.
        BLUETOOTH.onConnected(app, device(CAR));
        assertEquals(0, only().getTimesConnected());
        appTimes(2 * MIN, MIN); // started, then stopped again
        BLUETOOTH.onConnected(app, device(CAR));
        assertEquals(0, only().getTimesConnected());
        appTimes(4 * MIN, 5 * MIN);
        BLUETOOTH.onConnected(app, device(CAR));
        // Started four minutes ago with the stop older than the start, so both rules hold and the
        // count becomes 1.
        assertEquals(1, only().getTimesConnected());
        // a counted connection is not counted again by the next app start
        BLUETOOTH.onAppStarted(app);
        assertEquals(1, only().getTimesConnected());
    }

    @Test
    public void appStartCountsConnectionsOfTheLastFiveMinutesAndSelectsTheThirdOnce() {
        long now = System.currentTimeMillis();
        sp.edit().putString("keyBluetoothConnectionsInfo",
                CAR + "-2-" + (now - 4 * MIN) + "/" + OTHER + "-2-" + (now - 6 * MIN)).commit();
        // CAR's last connection, four minutes old, falls inside the window and is counted up to 3;
        // OTHER's, six minutes old, is not counted.
        BLUETOOTH.onAppStarted(app);
        ArrayList<BluetoothConnectionItem> list = BLUETOOTH.getConnectionsInfo(app);
        assertEquals(3, list.get(0).getTimesConnected());
        // The last-connection time is cleared to 0 once it has been counted, so a later start
        // cannot count it again.
        assertEquals(0, list.get(0).getLastConnection());
        assertEquals(2, list.get(1).getTimesConnected());
        assertEquals(CAR, selected());
        // once a car is selected, nothing else is learned
        sp.edit().putString("keyBluetoothConnectionsInfo", OTHER + "-5-" + (now - MIN)).commit();
        BLUETOOTH.onAppStarted(app);
        assertEquals(5, only().getTimesConnected());
        assertEquals(CAR, selected());
    }
}

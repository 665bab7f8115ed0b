/*
 * Learns which Bluetooth device belongs to the car by matching device connections with app starts,
 * then asks STATICS to start the app when that device connects. The methods onConnected,
 * onAppStarted and onAppStopped are event hooks that share state in the default SharedPreferences.
 * That state is the auto-start flag, the last start and stop times, the selected device address,
 * and one text string holding a per-device match count and pending connection time. A connection
 * less than five minutes after an app start while the app is still open, or less than five minutes
 * before one, adds a match. A device that reaches three matches while none is selected becomes the
 * selected one, and nothing happens while auto-start is off.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorbeTro.GPS_EASY_CAR_LITE.STATICS;
import com.lorbeTro.GPS_EASY_CAR_LITE.beans.BluetoothConnectionItem;

import java.util.ArrayList;
import java.util.Date;

public final class BLUETOOTH
{
    // the default value for bluetooth device used
    public static final  String  _DEFAULT_EMPTY_DEVICE          = "null";
    // informations about each connection (the variables of each connection
    // are separated by '-' and connections are separated by '/')
    public static final  String  _DEFAULT_EMPTY_CONNECTIONS_INFO = "";
    // If true, it is active
    public static final  boolean _DEFAULT_AUTO_START            = true;
    public static final  long    _DEFAULT_TIME_APP_STARTED      = 0;
    public static final  long    _DEFAULT_TIME_APP_STOPPED      = 0;
    /**
     * The number of matches a device needs before it is saved as the selected device.
     */
    private static final int     _CONNECTION_SELECTION_TIMES    = 3;
    /**
     * 300000 ms = 5 × 60 × 1000; both matching directions use it as a strict upper bound on the
     * gap.
     */
    private static final long    _THRESHOLD_TIME                = 300000; // 5 mins
    private static final String  _SEP_CON                       = "/"; // separate connections
    private static final String  _SEP_VAR                       = "-"; // separate variables of each rows

    private static final String _KEY_AUTO_START           =
            "keyBluetoothAutoStart";
    private static final String _KEY_CONNECTIONS_INFO     =
            "keyBluetoothConnectionsInfo";
    private static final String _KEY_TIME_APP_STARTED     =
            "keyBluetoothAppStarted";
    private static final String _KEY_TIME_APP_STOPPED     =
            "keyBluetoothAppStopped";
    private static final String _KEY_CONNECTION_SELECTED  =
            "keyBluetoothConnectionSelected";

    private BLUETOOTH()
    {
    }

    public static void reset(Context context)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor edit = pref.edit();

        edit.putBoolean(_KEY_AUTO_START, _DEFAULT_AUTO_START);
        edit.putString(_KEY_CONNECTION_SELECTED, _DEFAULT_EMPTY_DEVICE);
        edit.putString(_KEY_CONNECTIONS_INFO, _DEFAULT_EMPTY_CONNECTIONS_INFO);
        edit.putLong(_KEY_TIME_APP_STARTED, _DEFAULT_TIME_APP_STARTED);
        edit.putLong(_KEY_TIME_APP_STOPPED, _DEFAULT_TIME_APP_STOPPED);

        edit.apply();
    }

    /**
     * Records this connection in the device's entry, or creates an entry with 0 or 1 matches for a
     * new address, and saves the list. It then either calls STATICS.startApplication when this is
     * the selected device, or, when nothing is selected yet, selects this device once it has three
     * matches. Example: app started at 1,000,000 ms and still open, connection at 1,120,000 ms;
     * the gap is 120,000 < 300,000, so the match counts at once.
     */
    public static void onConnected(Context context, BluetoothDevice device)
    {
        if (isAutoStart(context))
        {
            long time = new Date().getTime();

            ArrayList<BluetoothConnectionItem> connections = getConnectionsInfo(context);

            boolean success = isSuccessfulConnection(context, time);

            String deviceMAC = device.getAddress();

            boolean newConnection = true;

            for (BluetoothConnectionItem ci : connections)
            {
                if (ci.getDeviceMAC().equals(deviceMAC))
                {
                    newConnection = false;

                    // An uncounted connection keeps its time for onAppStarted to match; a counted
                    // one stores 0, as onAppStarted does, so it is counted only once.
                    ci.setLastConnection(success ? 0 : time);

                    if (success)
                        ci.setTimesConnected(ci.getTimesConnected() + 1);

                    break;
                }
            }

            if (newConnection)
            {
                BluetoothConnectionItem ci = new BluetoothConnectionItem(
                        deviceMAC, success ? 1 : 0, success ? 0 : time);

                connections.add(ci);
            }

            saveConnectionsInfo(context, connections);

            String connectionSelected = getConnectionSelected(context);

            // _DEFAULT_EMPTY_DEVICE is the stored text "null", not a Java null, so equals is the
            // test for no selection.
            if (!connectionSelected.equals(_DEFAULT_EMPTY_DEVICE))
            {
                // In case that the connected device is the one that
                // the user used
                if (deviceMAC.equals(connectionSelected))
                    STATICS.startApplication(context, context.getApplicationContext().getPackageName());
            }

            else
            {
                // Only the device that just connected is checked; a brand-new entry has at most
                // one match, so it cannot be selected on this call.
                for (BluetoothConnectionItem c : connections)
                {
                    if (c.getDeviceMAC().equals(deviceMAC)
                            && c.getTimesConnected() >= _CONNECTION_SELECTION_TIMES)
                    {
                        saveSelectedConnection(context, c.getDeviceMAC());

                        break;
                    }
                }
            }
        }
    }

    /**
     * When the application starts
     */
    public static void onAppStarted(Context ctx)
    {
        if (BLUETOOTH.isAutoStart(ctx))
        {
            // apply updates the in-memory preferences at once, so getAppStartTime below reads this
            // new start time; isSuccessfulConnection later compares connections with it too.
            saveTime(ctx, _KEY_TIME_APP_STARTED);

            String connectionSelected = getConnectionSelected(ctx);

            if (connectionSelected.equals(_DEFAULT_EMPTY_DEVICE))
            {
                // if the application starts shortly after a bluetooth
                // connection then we say that maybe that connection
                // is a car connection
                long appStartTime = getAppStartTime(ctx);

                ArrayList<BluetoothConnectionItem> list = getConnectionsInfo(ctx);

                boolean changes = false;

                for (BluetoothConnectionItem item : list)
                {
                    // A pending connection time earlier than this start and less than 300,000 ms
                    // before it counts as a match. Counted entries hold 0, and the start time
                    // minus 0 is far above the threshold, so they are never counted twice.
                    // Example: a connection at 10,000,000 ms and a start at 10,200,000 ms differ
                    // by 200,000, so the device gains one match.
                    if (item.getLastConnection() < appStartTime)
                        if (appStartTime - item.getLastConnection() < _THRESHOLD_TIME)
                        {
                            changes = true;

                            item.setTimesConnected(item.getTimesConnected() + 1);

                            item.setLastConnection(0);

                            // Several devices can reach three in one pass; each save overwrites
                            // the selection, so the last one in list order stays selected.
                            if (item.getTimesConnected() >= _CONNECTION_SELECTION_TIMES)
                            {
                                saveSelectedConnection(ctx, item.getDeviceMAC());
                            }
                        }
                }

                // The list is written back only when some entry changed.
                if (changes)
                    saveConnectionsInfo(ctx, list);
            }
        }
    }

    /**
     * The stop time lets isSuccessfulConnection tell whether the app is open: it counts as open
     * only while the last start is later than the last stop.
     */
    public static void onAppStopped(Context ctx)
    {
        if (BLUETOOTH.isAutoStart(ctx))
        {
            saveTime(ctx, _KEY_TIME_APP_STOPPED);
        }
    }

    /**
     * Parses the stored string: entries are split by "/", and each entry is split by "-" into
     * address, match count and pending connection time. Entries without exactly three parts are
     * skipped, and a non-numeric count or time makes parseInt or parseLong throw
     * NumberFormatException. An empty string gives an empty list.
     */
    public static ArrayList<BluetoothConnectionItem> getConnectionsInfo(Context ctx)
    {
        ArrayList<BluetoothConnectionItem> ret = new ArrayList<>();
        String toParse = PreferenceManager.getDefaultSharedPreferences(ctx)
                .getString(_KEY_CONNECTIONS_INFO,
                        _DEFAULT_EMPTY_CONNECTIONS_INFO);

        if (!toParse.equals(""))
        {
            String[] connections = toParse.split(_SEP_CON);

            if (connections.length != 0 && !connections[0].equals(""))
            {
                for (String connectionVariable : connections)
                {
                    String[] connectionVariables = connectionVariable.split(_SEP_VAR);

                    if (connectionVariables.length == 3)
                    {
                        BluetoothConnectionItem item = new BluetoothConnectionItem(
                                connectionVariables[0],
                                Integer.parseInt(connectionVariables[1]),
                                Long.parseLong(connectionVariables[2]));

                        ret.add(item);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Writes the whole list back in the layout that getConnectionsInfo reads: each item's
     * toString("-") joined by "/" with no trailing separator, so an empty list stores the empty
     * string.
     */
    public static void saveConnectionsInfo(Context ctx,
                                           ArrayList<BluetoothConnectionItem> list)
    {
        StringBuilder b = new StringBuilder();

        int length = list.size();

        for (int i = 0; i < length; i++)
        {
            b.append(list.get(i).toString(_SEP_VAR));

            if (i < length - 1)
                b.append(_SEP_CON);
        }

        String toSave = b.toString();

        SharedPreferences.Editor edit = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();

        edit.putString(_KEY_CONNECTIONS_INFO, toSave);

        edit.apply();
    }

    private static void saveTime(Context ctx, String key)
    {
        SharedPreferences.Editor edit = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();

        edit.putLong(key, new Date().getTime());

        edit.apply();
    }

    /**
     * Overwrites any earlier selection; once it is set, onConnected starts the app for this
     * address and onAppStarted no longer counts matches.
     */
    public static void saveSelectedConnection(Context ctx, String deviceMAC)
    {
        SharedPreferences.Editor edit = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();

        edit.putString(_KEY_CONNECTION_SELECTED, deviceMAC);

        edit.apply();
    }

    private static long getAppStartTime(Context ctx)
    {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getLong(
                _KEY_TIME_APP_STARTED, _DEFAULT_TIME_APP_STARTED);
    }

    private static long getAppStopTime(Context ctx)
    {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getLong(
                _KEY_TIME_APP_STOPPED, _DEFAULT_TIME_APP_STOPPED);
    }

    private static String getConnectionSelected(Context ctx)
    {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(
                _KEY_CONNECTION_SELECTED, _DEFAULT_EMPTY_DEVICE);
    }

    /**
     * Returns true only when the app is open (last start later than last stop) and the connection
     * came after that start by less than 300,000 ms. After reset, both times are 0, so start is
     * not later than stop and no connection counts until the app has been started.
     */
    private static boolean isSuccessfulConnection(Context context,
                                                  long connectionTime)
    {
        boolean ret = false;
        long appStartTime = getAppStartTime(context);
        long appEndTime = getAppStopTime(context);

        if (appStartTime > appEndTime)
        {
            // if for this time the application was opened (if bluetooth
            // connection
            // happened after the application started and the difference between
            // the bluetooth connection time and application start time is less
            // than a threshold time.)
            if (connectionTime > appStartTime)
            {
                if (Math.abs(connectionTime - appStartTime) < _THRESHOLD_TIME)
                {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Defaults to true when the flag has never been written; every event hook checks it before
     * touching any other state.
     */
    public static boolean isAutoStart(Context ctx)
    {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);

        return preferences.getBoolean(_KEY_AUTO_START, _DEFAULT_AUTO_START);
    }
}

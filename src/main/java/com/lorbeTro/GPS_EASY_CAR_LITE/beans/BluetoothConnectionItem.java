/*
 * Holds one device's connection record: its address, a connection count and the last connection
 * time. toString(separator) joins these fields, and setters change them in place.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.beans;

public final class BluetoothConnectionItem
{
    private String deviceMAC;
    private int timesConnected;
    private long lastConnection;

    public BluetoothConnectionItem(String deviceMAC, int timesConnected, long lastConnection)
    {
        this.deviceMAC = deviceMAC;
        this.timesConnected = timesConnected;
        this.lastConnection = lastConnection;
    }

    /**
     * For example, "AA:BB", 3 and 1000 with ";" give "AA:BB;3;1000".
     */
    public String toString(String separator)
    {
        return deviceMAC + separator + timesConnected + separator + lastConnection;
    }

    public String getDeviceMAC()
    {
        return deviceMAC;
    }

    public int getTimesConnected()
    {
        return timesConnected;
    }

    public long getLastConnection()
    {
        return lastConnection;
    }

    public void setDeviceMAC(String deviceMAC)
    {
        this.deviceMAC = deviceMAC;
    }

    public void setTimesConnected(int timesConnected)
    {
        this.timesConnected = timesConnected;
    }

    public void setLastConnection(long lastConnection)
    {
        this.lastConnection = lastConnection;
    }
}

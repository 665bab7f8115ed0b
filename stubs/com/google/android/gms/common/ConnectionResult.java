/*
 * Stand-in for Google Play services' ConnectionResult, which runs on the device and cannot be had
 * here. No connection fails in the stand-in, so none is ever made.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}

/*
 * Stand-in for Google Play services' LocationServices, which runs on the device and cannot be had
 * here. The fused last location is the newest last-known fix of the framework LocationManager
 * over all its providers.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {

	public static final Object API = new Object();

	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	private LocationServices() {
	}

	public static final class FusedLocationProviderApi {

		/** Null while the client is not connected or no provider has a fix. */
		public Location getLastLocation(GoogleApiClient client) {
			if (!client.isConnected()) {
				return null;
			}
			LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
			Location newest = null;
			for (String provider : lm.getAllProviders()) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (newest == null || l.getTime() > newest.getTime())) {
					newest = l;
				}
			}
			return newest;
		}
	}
}

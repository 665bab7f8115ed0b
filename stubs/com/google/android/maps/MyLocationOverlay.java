/*
 * Stand-in for the Google Maps add-on's MyLocationOverlay: it follows the framework
 * LocationManager's enabled providers and runs the queued first-fix actions on the first fix.
 * It draws nothing and has no compass.
 */
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay implements LocationListener {

	private final LocationManager locationManager;
	private final List<Runnable> firstFixActions = new ArrayList<>();
	private GeoPoint myLocation;

	public MyLocationOverlay(Context context, MapView mapView) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Listens to every enabled provider; false when none is enabled. */
	public boolean enableMyLocation() {
		List<String> providers = locationManager.getProviders(true);
		for (String provider : providers) {
			locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
		}
		return !providers.isEmpty();
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	public boolean enableCompass() {
		return false;
	}

	public void disableCompass() {
	}

	/** Runs the action now when there is a fix (true), else queues it for the first fix. */
	public boolean runOnFirstFix(Runnable action) {
		if (myLocation != null) {
			action.run();
			return true;
		}
		firstFixActions.add(action);
		return false;
	}

	public GeoPoint getMyLocation() {
		return myLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		myLocation = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		for (Runnable action : firstFixActions) {
			action.run();
		}
		firstFixActions.clear();
	}
}

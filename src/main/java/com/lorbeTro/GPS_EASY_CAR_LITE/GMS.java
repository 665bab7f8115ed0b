/*
 * Saves the device's last known location as the car's position, and later opens walking navigation
 * back to it. A single static GoogleApiClient with the location API is built by onCreate, then
 * connected by onStart and disconnected by onStop, so onCreate must run before either of them.
 * When fine-location permission is missing, saveCar requests it, and onRequestPermissionsResult
 * calls saveCar again once it is granted. The coordinates are kept as strings under two preference
 * keys, which findCar reads back.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public final class GMS{
	
	/**
	 * One client shared by all callers; it stays null until onCreate builds it.
	 */
	private static GoogleApiClient mGoogleApiClient = null;
	
	private final static int _REQUEST_ACCESS_LOCATION_TO_SAVE_CAR = 1;
	/**
	 * Prefix joined with the lat or lon subkey, which gives the keys keyLastKnownLocationlat and
	 * keyLastKnownLocationlon.
	 */
	private final static String _KEY_LOCATION = "keyLastKnownLocation";
	private static final String _SUBKEY_LAT = "lat";
	private static final String _SUBKEY_LON = "lon";
	
	private static final String _SEP_ = "/";
	/**
	 * Default returned when a coordinate key is absent; findCar treats this text as meaning no car
	 * has been saved.
	 */
	private static final String _EMPTY_ = "null";
	
	private static GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
		
		@Override
		public void onConnectionSuspended(int i) {
		}
		
		@Override
		public void onConnected(@Nullable Bundle bundle) {
		}
	};
	
	private static GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
		
		@Override
		public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		}
	};
	
	private GMS() {
	}
	
	public static void onCreate(Context c) {
		// The client is built only once, so repeated onCreate calls reuse it.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(c)
					.addConnectionCallbacks(connectionCallbacks)
					.addOnConnectionFailedListener(onConnectionFailedListener)
					.addApi(LocationServices.API)
					.build();
		}
	}
	
	public static void onStart(Context c) {
		mGoogleApiClient.connect();
	}
	
	public static void onStop(Context c) {
		mGoogleApiClient.disconnect();
	}
	
	private static void saveLastLocation(Context c) {
	}
	
	public static void onRequestPermissionsResult(Context c, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the request made by saveCar is handled here, and only when its single permission
		// was granted.
		if (requestCode == _REQUEST_ACCESS_LOCATION_TO_SAVE_CAR){
			// job can be done!
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				saveCar(c);
			}
		}
	}
	
	public static void findCar(Context c) {
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
		
		String lat = sp.getString(_KEY_LOCATION + _SUBKEY_LAT, _EMPTY_);
		String lon = sp.getString(_KEY_LOCATION + _SUBKEY_LON, _EMPTY_);
		String z = "19";
		// Both coordinates must be present; if either is missing, the error toast is shown
		// instead.
		boolean noCoordinatesFound = lat.equals(_EMPTY_) || lon.equals(_EMPTY_);
		
		if (!noCoordinatesFound) {
			// mode=w asks for walking directions. For example, lat 45.1 and lon 7.6 give
			// google.navigation:q=45.1,7.6&mode=w&z=19.
			Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lon + "&mode=w&z=" + z);
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
			mapIntent.setPackage("com.google.android.apps.maps");
			c.startActivity(mapIntent);
		}
		else{
			// my car location not found
			STATICS.showToast(c, R.string.find_car_error_no_location);
		}
	}
	
	public static void saveCar(Context c) {
		
		// Nothing happens until onCreate has built the client.
		if (mGoogleApiClient != null) {
			
			// The permission request casts the context, so on this path the context must be an
			// Activity.
			if (ActivityCompat.checkSelfPermission(c, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// We do not have permission to access the user's location. Request permission.
				ActivityCompat.requestPermissions((Activity) c, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, _REQUEST_ACCESS_LOCATION_TO_SAVE_CAR);
				
			} else {
				
				// We have access to user's location.
				Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
				// No cached fix means nothing is saved and no toast is shown.
				if (location != null) {
					
					SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(c).edit();
					
					sp.putString(_KEY_LOCATION + _SUBKEY_LAT, String.valueOf(location.getLatitude()));
					sp.putString(_KEY_LOCATION + _SUBKEY_LON, String.valueOf(location.getLongitude()));
					
					// apply commits in the background, so the toast does not wait for the write to
					// finish.
					sp.apply();
					
					STATICS.showToast(c, R.string.save_car_succesfully);
				}
			}
		}
	}
	
}

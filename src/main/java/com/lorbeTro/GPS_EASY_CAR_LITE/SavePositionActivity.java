/*
 * Waits for one location fix, stores it as the car's position and closes. The provider is chosen
 * in onCreate, and updates run only between onResume and onPause. The first fix writes latitude,
 * longitude and altitude as floats under the keys RadarActivity reads, shows them in a toast and
 * finishes.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Toast;

import com.lorbeTro.GPS_EASY_CAR_LITE.statics.Statics;

public class SavePositionActivity extends Activity implements LocationListener {
	private LocationManager manager;
	private String provider;
	
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_layout);
		
		manager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		provider = Statics.getCustomProvider(this, manager);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A minimum time and distance of 0 ask for every fix the provider produces; the first one
		// ends the activity.
		manager.requestLocationUpdates(provider, 0, 0, this);
	}

	@Override
	protected void onPause() {
		//Remove updates
		manager.removeUpdates(this);
		super.onPause();
	}

	
	//OnBackPressed
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// LocationListener methods
	@Override
	public void onLocationChanged(Location location) {
		
		//Save coords into preferences
		SharedPreferences myData;

		myData = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor myEditor = myData.edit();
		myEditor.putFloat("MyLatitudData3", (float)location.getLatitude());
		myEditor.putFloat("MyLongitudData3", (float)location.getLongitude());
		myEditor.putFloat("MyAltitudeData3", (float)location.getAltitude());
		// commit writes synchronously, so the position is stored before finish. The values are
		// narrowed to float, which keeps about seven significant digits.
		myEditor.commit();
		
		//toast with the saved coords
		Toast.makeText(this, "Lat: " + location.getLatitude() + "\nLong: " + location.getLongitude() + "\nAlt: " + location.getAltitude(), Toast.LENGTH_SHORT).show();
		
		finish();
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

}

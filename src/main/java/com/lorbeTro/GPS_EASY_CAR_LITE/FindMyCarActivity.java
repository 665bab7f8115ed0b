package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.lorbeTro.GPS_EASY_CAR_LITE.statics.BannerManager;
import com.lorbeTro.GPS_EASY_CAR_LITE.statics.Constants;

import java.io.IOException;
import java.util.List;

public class FindMyCarActivity extends MapActivity 
{
	private MapView map;
	private MyItemizedOverlay itemizedoverlay;
	private GeoPoint point;
	private MapController controller;
	private Spinner mSpinner;
	private MyLocationOverlay overlay;
	
	protected PowerManager.WakeLock mWakeLock;
	
	@Override
	protected void onCreate(Bundle icicle) {
	  super.onCreate(icicle);

	  this.setContentView(R.layout.find_my_car);

	  // Set Map
	 setMapView();
	  
	 // This must run after setMapView, because the spinner listener uses map.
	 setButtonsBehaviours();
	  
	  // Get stored position of the car
	  this.point = getCarGeoCoordinates();	 	  
	  
	  // Set Banner depending on the version
	  if (!Constants._VERSION)
	     BannerManager.addBannerToRelativeLayout(this, R.id.frame);
	  
	  // This depends on point, so it must run after getCarGeoCoordinates.
	  addCar();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initMyLocation();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The overlay made on resume stops listening and leaves the map; the next resume makes a
		// new one.
		overlay.disableMyLocation();
		overlay.disableCompass();
		map.getOverlays().remove(overlay);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this method. No route is ever drawn here.
		return false;
	}

	private void setMapView() {
		// Set Map
		  if (Constants.D)
			  map = new MapView(this, "YOUR_DEBUG_MAPS_API_KEY");

		  else map = new MapView(this, "YOUR_RELEASE_MAPS_API_KEY");

		  // The map fills the frame.
		  map.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		  map.setClickable(true);
		  
		  // Get layout
		  final RelativeLayout rl = (RelativeLayout) findViewById(R.id.frame);
		  // Index 0 puts the map at the bottom of the frame's drawing order, so the buttons
		  // inflated next and the banner stay on top of it.
		  rl.addView(map, 0);
		  
		  LayoutInflater inflater = (LayoutInflater) 
		  getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  // With attachToRoot set to true, the buttons layout is added straight into the frame,
		  // after the map.
		  inflater.inflate(R.layout.find_my_car_buttons, (RelativeLayout)findViewById(R.id.frame), true);
		  this.controller = map.getController();
		  
		  map.setSatellite(true);
		  map.setBuiltInZoomControls(true);
	}
	
	/* setButtonsBehaviours
	 * 
	 * Switches between satellite and map view from the spinner
	 */
	private void setButtonsBehaviours() {
		mSpinner = (Spinner) findViewById(R.id.find_my_car_spinner);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) {
				Log.d("ALERT", "Something was selected at pos:" + pos);
				// Positions follow the spinner's item order. Any other position leaves the view
				// unchanged.
				switch (pos) {
				case 0:
					// Activates Satellite view
					map.setSatellite(true);
					break;
				case 1:
					// Sets no satellite
					map.setSatellite(false);
					break;

				default:
					break;
				}
			}
			
			public void onNothingSelected (AdapterView<?> parent) {
				Log.d("ALERT", "Spinner no option selected");
			}
		});
	}
	
	/* getCarGeoCoordinates()
	 * 
	 * @return GeoPoint of car
	 */
	private GeoPoint getCarGeoCoordinates(){
		// Stored coordinates are in degrees, GeoPoint needs microdegrees
		int mLat = (int) (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getFloat("MyLatitudData3", 0.0F) * 1E06F);
		// A missing preference reads as 0.0, which gives a point at (0, 0). Float keeps only about
		// 7 significant digits, so 48.8566 degrees becomes about 48856600.
		int mLong = (int) (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getFloat("MyLongitudData3", 0.0F) * 1E06F);

		return new GeoPoint(
				mLat,
				mLong);
	}
	
	/* addCar() 
	 * 
	 * Adds the car marker with its address to the map
	 */
	private void addCar() {
		List<Overlay> mapOverlays = map.getOverlays();
		
		// This is a stored drawable resource id. car_icon006 is used when none has been saved.
		int idDrawable = PreferenceManager.getDefaultSharedPreferences(this).getInt("MyCarData3", R.drawable.car_icon006);

		Drawable drawable = this.getResources().getDrawable(idDrawable);
		itemizedoverlay = new MyItemizedOverlay(drawable, this);
		
		OverlayItem overlayitem;
		try {
			// Divide by 1e6 to go back to degrees. Only one result is requested, and only its
			// first address line is shown.
			List<Address> addresses = (new Geocoder(getApplicationContext())).getFromLocation(point.getLatitudeE6()/1e6, point.getLongitudeE6()/1e6, 1);
			if (addresses != null && !addresses.isEmpty())
				overlayitem = new OverlayItem(point, "My car", addresses.get(0).getAddressLine(0));
			else
				overlayitem = new OverlayItem(point, "My car", "No adress availible");
		} catch (IOException e) {
			overlayitem = new OverlayItem(point, "My car", "No adress availible");
		}
		itemizedoverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedoverlay);
	}
	
	/* initMyLocation
	 * 
	 * Shows the user's location and zooms to it on the first fix
	 */
	private void initMyLocation(){
		overlay = new MyLocationOverlay(this, this.map);
		overlay.enableMyLocation();
		overlay.enableCompass();
		// The overlay is added to the map only once a first fix arrives.
		overlay.runOnFirstFix(new Runnable() {
			public void run() {
				controller.setZoom(20);
				controller.animateTo(overlay.getMyLocation());
				map.getOverlays().add(overlay);
			}
		});
	}
	
	/* onClickZoomToCar()
	 * 
	 * @see onClick on the fly 
	 */
	public void onClickZoomToCar (View view) {
		this.controller.setZoom(20);
		this.controller.animateTo(this.point);
		
	}

	/* onClickZoomToUser()
	 * 
	 * @see onClick on the fly 
	 */
	public void onClickZoomToUser (View view) {
		// Before the first fix there is no location to zoom to.
		if (this.overlay.getMyLocation() == null)
			return;
		this.controller.setZoom(20);
		this.controller.animateTo(this.overlay.getMyLocation());
	}

	/* onClickChooseLayer()
	 * 
	 * @see onClick on the fly 
	 */
	public void onClickChooseLayer (View view) {
		// Opens the same spinner, so the layer button offers the same choices.
		this.mSpinner.performClick();
	}

}

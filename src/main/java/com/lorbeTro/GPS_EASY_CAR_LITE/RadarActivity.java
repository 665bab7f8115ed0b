/*
 * Shows a radar screen that points from the device's current fix toward a saved car position. The
 * activity reads the saved coordinates from default preferences and feeds location fixes and the
 * compass azimuth (from accelerometer plus magnetometer) into an inner SurfaceView. Each of those
 * inputs calls refreshCarScreenPosition to move the car marker and update the distance. The view's
 * own thread repeatedly locks the surface, draws a frame and then advances the animation:
 * expanding sweep rings that reveal a grid, a pulsing centre point, a status line and the car
 * icon. Sensors and location updates are registered in onResume and released in onPause.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.maps.GeoPoint;
import com.lorbeTro.GPS_EASY_CAR_LITE.statics.BannerManager;
import com.lorbeTro.GPS_EASY_CAR_LITE.statics.Constants;
import com.lorbeTro.GPS_EASY_CAR_LITE.statics.Statics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class RadarActivity extends Activity implements SensorEventListener{

	
	private SensorManager mSensorManager;
	private Sensor accelerometer;
	private Sensor magnetometer;

	/**
	 * Latest accelerometer and magnetometer readings; both must be non-null before an orientation
	 * can be computed, so no azimuth is produced until each sensor has reported at least once.
	 */
	private float[] mGravity;
	private float[] mGeomagnetic;

	private LocationManager mLocationManager;
	private LocationListener mLocationListener;
	/**
	 * Current position in microdegrees (degrees times 1E6), starting at 0,0 until the first fix
	 * arrives; carGeoPoint uses the same unit.
	 */
	private GeoPoint mGeoPoint = new GeoPoint(0, 0);
	private GeoPoint carGeoPoint = new GeoPoint(0, 0);
	/**
	 * Flips to true on the first location fix and is never reset; it switches the bottom line from
	 * the waiting message to the distance.
	 */
	private boolean locationStablished = false;
	private String provider;

	private RadarView myradarView;

	@Override

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_radar);

		//Recuperamos las preferencias del usuario:

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		// Missing preferences default to 0, so without a saved position the car is placed at
		// latitude 0, longitude 0. Example: a saved latitude of 40.5 becomes 40500000
		// microdegrees.
		carGeoPoint = new GeoPoint((int)(settings.getFloat("MyLatitudData3", 0) * 1E6), (int)(settings.getFloat("MyLongitudData3", 0) * 1E6));


		// Must come after carGeoPoint is set, because the RadarView constructor already calls
		// refreshCarScreenPosition, which reads it.
		myradarView = new RadarView(this);

		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.relative_layout_radar_activity);
		mainLayout.addView(myradarView);

		//				****************BANNER**************
		if(!Constants._VERSION)
			BannerManager.addBannerToRelativeLayout(this, R.id.relative_layout_radar_activity);

		//INICIALIZAMOS LOS SENSORES:

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		mLocationManager=(LocationManager) getSystemService(Context.LOCATION_SERVICE);

		mLocationListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {

			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onLocationChanged(Location location) {

				if(!locationStablished)
					locationStablished = true;


				// Each fix replaces the current position and immediately recomputes the car's
				// bearing and distance, rather than waiting for the next frame.
				mGeoPoint = new GeoPoint((int)(location.getLatitude() * 1E6), (int)(location.getLongitude() * 1E6));

				myradarView.refreshCarScreenPosition();
			}
		};
	}


	// ********************************** LIFE CYCLE **************************************************

	@Override
	protected void onResume() {

		super.onResume();
		mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		mSensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);

		// If no provider is returned, no updates are requested and the status line keeps showing
		// the waiting text.
		provider = Statics.getCustomProvider(this, mLocationManager);


		if(provider != null){

			mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters this listener from both sensors at once; the render thread is stopped by
		// surfaceDestroyed, not here.
		mSensorManager.unregisterListener(this);
		mLocationManager.removeUpdates(mLocationListener);
	}


	// ********************************** SENSORS **************************************************

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}



	/**
	 * Both sensors report through this one callback. Each call stores the reading for its type
	 * and, once both kinds are known, turns them into a rotation matrix and then azimuth, pitch
	 * and roll in radians. Only the azimuth is used: it is handed to the view as the detected gap
	 * and the car position is recomputed.
	 */
	public void onSensorChanged(SensorEvent event){

		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			mGravity = event.values;
		}

		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){

			mGeomagnetic = event.values;
		}

		if (mGravity != null && mGeomagnetic != null) {
			float R[] = new float[9];
			float I[] = new float[9];
			// getRotationMatrix returns false when it cannot derive an orientation from the
			// readings; the previous azimuth then stays in effect.
			boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
			if (success) {
				float orientation[] = new float[3];
				
					// orientation azimuth, pitch, roll
					SensorManager.getOrientation(R, orientation);
					myradarView.setDetectedGap(orientation[0]);
					myradarView.refreshCarScreenPosition();
			}
		}
	}


	/**
	 * Draws the radar frames on a SurfaceView from its own RadarThread. The thread calls doDraw
	 * and then updateView for every frame, so each frame is painted with the timing, rings and car
	 * position that updateView computed on the previous pass. The view size is only known after
	 * surfaceChanged.
	 */
	class RadarView extends SurfaceView implements SurfaceHolder.Callback{

		// ********************************* VARIABLES *********************************


		private String distance = "";
		/**
		 * Both stay 0 until surfaceChanged, which keeps doDraw from painting and gives
		 * refreshCarScreenPosition a zero offset.
		 */
		private int _VIEWHEIGHT = 0;
		private int _VIEWWIDTH = 0;
		/**
		 * Grid spacing in pixels.
		 */
		private final int tileLong = 40;

		private Paint lightGrayLinePaint;
		private Paint greyLinePaint;
		private Paint greenLinePaint;
		private Paint blueCirclePaint;
		private Paint blackPaint;
		private Paint textPaint;

		private float carX = 0;
		private float carY = 0;
		/**
		 * Base radius of the centre marker; sweep rings also start at 30.
		 */
		private final float radius = 30;

		private Paint dstInPaint;

		private Bitmap mutableBitmap;
		private Paint clearPaint;
		private Bitmap carBitmap;

		//-------------------------------------------

		private final float _SWEEP_RADAR_TIME = 5000;
		/**
		 * _SWEEP_RADAR_TIME is the time in ms for a ring to grow by half the larger view side, and
		 * _SWEEP_RADAR_FREQ is the interval in ms between new rings, so about two or three rings
		 * are on screen at once.
		 */
		private final float _SWEEP_RADAR_FREQ = 2000;
		private long currentTime  = 0;
		/**
		 * Milliseconds accumulated since the last ring was spawned.
		 */
		private long storedSweepTime = 0;
		private long deltaTime = 0;
		/**
		 * Wall-clock time of the previous updateView. Because it starts at 0, the first deltaTime
		 * spans the whole epoch, so a ring is spawned on the very first pass.
		 */
		private long lastTime = 0;


		//--------------------------------------------
		private RadarThread _thread;

		/**
		 * Car offset from the view centre in pixels, with y growing downwards.
		 */
		private double carXscreen = 0;
		private double carYscreen = 0;

		/**
		 * detectedGap is the latest azimuth from the sensors; gap is the copy used for
		 * positioning, taken over once per frame in updateView, so a new azimuth affects the car
		 * from the next refresh on.
		 */
		private double detectedGap = 0;
		private double gap = 0;

		/**
		 * Angular speed of the centre pulse in radians per millisecond: one cycle lasts 2π/0.005,
		 * about 1257 ms.
		 */
		private final double omega = 0.005;

		// ********************** DRAW POINT DRAWABLE ************************************

		private Paint supportPaintPoint = new Paint();




		//********************************Support Classes for Sweep Circles *************************************

		class SweepCircle{
			/**
			 * A ring grows outwards from currentRadius; thickness is how far inward its filled
			 * band reaches, so a thickness of 0 leaves nothing visible.
			 */
			public int currentRadius = 30;
			public int thickness = 0;

			public SweepCircle(int _thickness){
				this.thickness = _thickness;
			}
		}

		/**
		 * Rings that outgrow the view are collected in pendingRemove and removed after the scan,
		 * keeping removal out of the index loop.
		 */
		private ArrayList<SweepCircle> circles = new ArrayList<RadarActivity.RadarView.SweepCircle>();
		private ArrayList<SweepCircle> pendingRemove = new ArrayList<RadarActivity.RadarView.SweepCircle>();


		//******************************************************************************************************


		//******************************** CONSTRUCTOR *****************************************************



		private Random random = new Random();

		public RadarView(Context context){

			super(context);

			// Registers this view for the surface callbacks, which start and stop the render
			// thread and supply the view size.
			getHolder().addCallback(this);
			//*************************************

			refreshCarScreenPosition();

			//*************************************



			//*************************************Defining PAINT ************************************
			lightGrayLinePaint = initializeLinePaint(Color.LTGRAY);
			greyLinePaint = initializeLinePaint(Color.GRAY);
			greenLinePaint = initializeLinePaint(Color.rgb(50, 200, 0));
			blueCirclePaint = initializeCirclePaint(Color.CYAN);
			blackPaint = initializeLinePaint(Color.BLACK);

			textPaint = new Paint();
			textPaint.setColor(Color.GRAY);
			textPaint.setAntiAlias(true);
			textPaint.setLinearText(true);
			textPaint.setTextSize(30);

			//*****************************************************************
			dstInPaint = new Paint();
			dstInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

			clearPaint = new Paint();
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

			//*************************** INSTANTIATE THREAD ******************************
			_thread = new RadarThread(getHolder(), this);
			//*************************** CAR BITMAP **********************************************

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

			// The car icon is a drawable resource id stored in preferences, with car_icon006 as
			// the default.
			carBitmap = BitmapFactory.decodeResource(getResources(), prefs.getInt("MyCarData3", R.drawable.car_icon006));
		}


		//*******************************************************************************************************'


		private Paint initializeLinePaint(int colorDesired){

			Paint myPaint = new Paint();
			myPaint.setDither(true);
			myPaint.setColor(colorDesired);

			return myPaint;

		}

		private Paint initializeCirclePaint(int colorDesired){

			Paint myPaint = new Paint();

			// Keeps the colour's RGB but forces alpha to 80 of 255, so the rings and the pulse are
			// translucent.
			myPaint.setColor(Color.argb(80, Color.red(colorDesired), Color.green(colorDesired), Color.blue(colorDesired)));

			return myPaint;
		}


		/**
		 * Paints the fixed centre marker as concentric discs of radius 31, 29, 26 and 24 (black,
		 * grey, black, then a light-to-dark grey radial gradient). Each disc is drawn over the
		 * previous one, so only rims of the earlier discs remain.
		 */
		private void drawPointDrawable(Canvas canvas){

			Shader myRadialGradient = new RadialGradient(_VIEWWIDTH/2, _VIEWHEIGHT/2, radius, Color.LTGRAY, Color.GRAY, Shader.TileMode.CLAMP);

			supportPaintPoint.setShader(myRadialGradient);


			canvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, radius + 1, blackPaint);
			canvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, radius - 1, greyLinePaint);
			canvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, radius - 4, blackPaint);
			canvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, radius - 6, supportPaintPoint);

		}

		/**
		 * Draws the grid straight onto the frame, then paints the sweep rings into an offscreen
		 * bitmap and composites it with DST_IN. DST_IN keeps what is already on the frame only
		 * where the bitmap has alpha, scaled by that alpha, so the grid shows only inside the
		 * rings, at the rings' alpha of 80.
		 */
		private void drawCanvasTiles(Canvas canvas, long time){

			mutableBitmap = Bitmap.createBitmap(_VIEWWIDTH, _VIEWHEIGHT, Bitmap.Config.ARGB_8888);
			Canvas mTilecanvas = new Canvas(mutableBitmap);

			int i;

			// Each grid line is three one-pixel passes at offsets +2 (light grey), +1 (grey) and 0
			// (green), giving a shaded line every 40 px. With a width of 1080, 1080/40 = 27, so
			// the green vertical lines fall at 0, 40, ..., 1080.
			for(i = 0; i <= _VIEWWIDTH/tileLong + 1; i++)
				canvas.drawLine(i*tileLong + 2, 0, i*tileLong + 2, _VIEWHEIGHT, lightGrayLinePaint);

			for(i = 0; i < _VIEWHEIGHT/tileLong + 1; i++)
				canvas.drawLine(0, i*tileLong + 2, _VIEWWIDTH, i*tileLong + 2, lightGrayLinePaint);

			//Draw grey lines

			for(i = 0; i <= _VIEWWIDTH/tileLong + 1; i++)
				canvas.drawLine(i*tileLong + 1, 0, i*tileLong + 1, _VIEWHEIGHT, greyLinePaint);

			for(i = 0; i < _VIEWHEIGHT/tileLong + 1; i++)
				canvas.drawLine(0, i*tileLong + 1, _VIEWWIDTH, i*tileLong + 1, greyLinePaint);


			for(i = 0; i < _VIEWWIDTH/tileLong + 1; i++)
				canvas.drawLine(i*tileLong, 0, i*tileLong, _VIEWHEIGHT, greenLinePaint);

			for(i = 0; i < _VIEWHEIGHT/tileLong + 1; i++)
				canvas.drawLine(0, i*tileLong, _VIEWWIDTH, i*tileLong, greenLinePaint);


			//*************All along we draw all the circles

			for(SweepCircle circle : circles){
				// Growth per frame is deltaTime/5000 of half the larger side, truncated to whole
				// pixels. With 1920 px and a 16 ms frame, 16/5000 × 1920/2 ≈ 3.07, so the ring
				// grows 3 px; frames shorter than about 5.2 ms add nothing.
				circle.currentRadius += (int)(deltaTime/_SWEEP_RADAR_TIME*Math.max(_VIEWWIDTH, _VIEWHEIGHT)/2);

				//Draw circle:
				mTilecanvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, circle.currentRadius, blueCirclePaint);
				// Clearing the inner disc leaves a band of width thickness; the inner radius is
				// clamped at 0 while currentRadius is smaller than thickness.
				mTilecanvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, (circle.currentRadius - circle.thickness < 0) ? 0 : circle.currentRadius - circle.thickness, clearPaint);
			} 

			//*****************************************************

			canvas.drawBitmap(mutableBitmap, 0, 0, dstInPaint);

			// Status bar across the bottom eighth of the view, with a 2-pixel grey line just above
			// it; the status text sits at 15/16 of the height, the middle of this bar.
			canvas.drawRect(0, _VIEWHEIGHT*7f/8f, _VIEWWIDTH, _VIEWHEIGHT, lightGrayLinePaint);
			canvas.drawRect(0, _VIEWHEIGHT*7f/8f - 3, _VIEWWIDTH, _VIEWHEIGHT*7f/8f - 1, greyLinePaint);

		}

		private void drawMiddlePoint(Canvas c, long time, float radius){

			// Pulses between radius/2 and 1.5 × radius: with a radius of 30 the disc swings from
			// 15 to 45 px as sin runs from -1 to 1, driven by wall-clock milliseconds.
			int _radius = (int)(radius + (radius * Math.sin(omega * time)/2));
			c.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, _radius, blueCirclePaint);

		}

		/**
		 * The canvas is null when lockCanvas fails, and nothing is drawn before surfaceChanged has
		 * set the size. Drawing order sets the layering: background, grid and rings, pulse,
		 * marker, text, and the car on top.
		 */
		public void doDraw(Canvas c){

			if(c != null && _VIEWWIDTH > 0 && _VIEWHEIGHT > 0){

					c.drawColor(Color.BLACK);

					drawCanvasTiles(c, currentTime);


					//Draw the middle point
					drawMiddlePoint(c, currentTime, radius);
					drawPointDrawable(c);

				
				if(locationStablished)
					c.drawText("distance [meters]: " + distance, _VIEWWIDTH/32f, _VIEWHEIGHT*15f/16f + textPaint.getTextSize()/2, textPaint);
				else
					c.drawText("Stablishing connection with " + provider + " provider...", _VIEWWIDTH/32f, _VIEWHEIGHT*15f/16f + textPaint.getTextSize()/2, textPaint);
				/////*******************DRAW CAR ICON************************************

				c.drawBitmap(carBitmap, carX, carY, null);

			}
		}

		/**
		 * Advances the animation after each drawn frame. It measures elapsed time and spawns a
		 * ring of random thickness 0 to 59 px once 2000 ms have built up. It then drops rings
		 * whose radius exceeds half the larger side, turns the car offset into the icon's top-left
		 * corner and adopts the latest azimuth.
		 */
		public void updateView(){


			//Calculemos sumando el Delta time:
			currentTime = Calendar.getInstance().getTimeInMillis();
			deltaTime = currentTime - lastTime;
			storedSweepTime += deltaTime;

			if(storedSweepTime >= _SWEEP_RADAR_FREQ){

				circles.add(new SweepCircle(random.nextInt(60)));

				storedSweepTime = 0;

			}
			for(int i = 0; i < circles.size(); i++){
				if(circles.get(i).currentRadius > Math.max(_VIEWWIDTH, _VIEWHEIGHT)/2.0f){
					pendingRemove.add(circles.get(i));
				}
			}

			for(SweepCircle circle : pendingRemove){
				circles.remove(circle);
			}

			pendingRemove.clear();

			//centramos el coche:


			carX = (float)(_VIEWWIDTH/2 + carXscreen - carBitmap.getWidth()/2);
			// Subtracting half the bitmap size centres the icon on its computed point.
			carY = (float)(_VIEWHEIGHT/2 + carYscreen - carBitmap.getHeight()/2);


			//Actualizamos para conseguir un frame nuevo

			gap = detectedGap;


			lastTime = currentTime; // Para calcular el siguiente "deltaTime"
		}


		//****************************************** HELPER ****************************************

		private String getdistanceMeters(){
			// Location.distanceBetween writes the distance in metres into results[0]; the
			// microdegrees are divided by 1e6 back to degrees, and the result is truncated to
			// whole metres as text.
			float[] results = new float[1];

			Location.distanceBetween(mGeoPoint.getLatitudeE6()/1e6, mGeoPoint.getLongitudeE6()/1e6, carGeoPoint.getLatitudeE6()/1e6, carGeoPoint.getLongitudeE6()/1e6, results);

			return String.valueOf((int)results[0]);
		}

		// ********************************* MY METHODS ***************************************

		public void setCarXY(double x, double y){

			carXscreen = x;
			carYscreen = y;

		}

		// ****************************** CALLBACKS ************************************


		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			this._VIEWWIDTH = width;
			this._VIEWHEIGHT = height;

		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {

			//Launch Thread:
			if(_thread.getState() == Thread.State.TERMINATED){

				_thread = new RadarThread(getHolder(), this);
				_thread.setRunning(true);
				_thread.start();
			}
			else{
				_thread.setRunning(true);
				_thread.start();
			}

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			//Stop thread...

			boolean retry = true;

			_thread.setRunning(false);

			// Keeps waiting for the thread to end even when interrupted, so no frame is drawn to a
			// surface that is being destroyed.
			while(retry){
				try {
					_thread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}

		// *********************************** METHODS *******************************************'


		private void setDetectedGap(float gap){

			detectedGap = gap;
		}

		/**
		 * Places the car on a fixed circle around the centre, whatever the real distance, and
		 * refreshes the distance text. The bearing is atan2 of the latitude and longitude
		 * differences, counter-clockwise from east, plus the current gap. Example: on a 1080×1920
		 * view radSide is 360; a car due north (dLat > 0, dLon = 0) gives atan2 = π/2. With a gap
		 * of 0 the offset is x = 0, y = -360, straight above the centre because screen y grows
		 * downwards.
		 */
		private void refreshCarScreenPosition(){

			int radSide = Math.min(_VIEWWIDTH, _VIEWHEIGHT)/3;
			//En funcion de mi loc, y el gap...
			
			double carDirection = Math.atan2(carGeoPoint.getLatitudeE6() - mGeoPoint.getLatitudeE6(), carGeoPoint.getLongitudeE6() - mGeoPoint.getLongitudeE6());
			
			double x = radSide*Math.cos(gap + carDirection);
			double	y = -radSide*Math.sin(gap + carDirection);
			
			setCarXY(x, y);
			distance = getdistanceMeters();
		}

		// *********************************** THREAD CLASS **************************************'

		class RadarThread extends Thread{

			private SurfaceHolder _surfaceHolder;
			private RadarView _radarView;

			/**
			 * Checked before every frame; setRunning(false) lets the current frame finish and then
			 * ends the loop.
			 */
			private boolean _run = false;

			public RadarThread(SurfaceHolder surfaceHolder, RadarView radarView) {
				this._surfaceHolder = surfaceHolder;
				this._radarView = radarView;
			}

			public SurfaceHolder getSurfaceHolder() {
				return _surfaceHolder;
			}

			public void setRunning(boolean run) {
				this._run = run;
			}

			public void run(){
				Canvas c;

				while (_run) {
					c = null;
					try {
						// lockCanvas may return null when the surface is not ready; doDraw skips a
						// null canvas, and unlocking runs only for a non-null one.
						c = _surfaceHolder.lockCanvas(null);
						synchronized (_surfaceHolder) {
							// doDraw runs before updateView, so each frame shows the state left by
							// the previous update.
							_radarView.doDraw(c);
							_radarView.updateView();
						}
					} finally {
						// do this in a finally so that if an exception is thrown
						// during the above, we don't leave the Surface in an
						// inconsistent state
						if (c != null)
							_surfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}

		}
	}


}

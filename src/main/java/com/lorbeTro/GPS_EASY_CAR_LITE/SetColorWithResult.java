/*
 * Lets the user mix a colour with red, green and blue sliders, previews it on a panel and returns
 * it to the caller. Every slider change posts a recompute to a handler on the main thread, which
 * rebuilds the colour from all three slider positions. Accept returns the last computed colour;
 * Cancel finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

//Version activity with result

public class SetColorWithResult extends Activity{

	//Result constants:

	private final String ITEM_COLOR_NAME = "COLOR_RESULT";

	private SeekBar redSeekBar;
	private SeekBar greenSeekBar;
	private SeekBar blueSeekBar;


	private RelativeLayout layoutRelative;
	private int rgbColorInt;

	// ************************************************* PUBLIC ********************************************

	public OnSeekBarChangeListener mySeekBarListener;

	//************************************* HANDLER **************************************
	private final Handler myHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_color_layout);

		// The listeners must exist before the views are wired, since instantiatingViews attaches
		// mySeekBarListener to each slider.
		instantiatingListeners();
		instantiatingViews();

	}

	public void instantiatingViews(){



		redSeekBar = (SeekBar)findViewById(R.id.set_color_layout_red_seekBar);
		redSeekBar.setOnSeekBarChangeListener(mySeekBarListener);

		greenSeekBar = (SeekBar)findViewById(R.id.set_color_layout_green_seekBar);
		greenSeekBar.setOnSeekBarChangeListener(mySeekBarListener);

		blueSeekBar = (SeekBar)findViewById(R.id.set_color_layout_blue_seekBar);
		blueSeekBar.setOnSeekBarChangeListener(mySeekBarListener);

		layoutRelative = (RelativeLayout)findViewById(R.id.set_color_layout_imageview);

	}

	public void instantiatingListeners(){

		mySeekBarListener = new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				myHandler.post(new Runnable() {

					@Override
					public void run() {
						//change setLayoutColor
						setLayoutImageColor();
					}
				});
			}
		};
	}

	private void setLayoutImageColor(){

		// The returned colour carries alpha 127, while the preview shows it opaque. Example:
		// sliders at 200, 100 and 50 return argb(127, 200, 100, 50) and paint the panel argb(255,
		// 200, 100, 50).
		rgbColorInt = Color.argb(127, redSeekBar.getProgress(), greenSeekBar.getProgress(), blueSeekBar.getProgress());
		
		layoutRelative.setBackgroundColor(Color.argb(255, Color.red(rgbColorInt), Color.green(rgbColorInt), Color.blue(rgbColorInt)));
	
	}

	// ************************************** BUTTONS LISTENERS METHODS **********************************

	

	public void onAcceptButtonClicked(View v){

		Intent theIntent = new Intent();		
		// rgbColorInt stays 0 until a slider moves, so accepting at once returns 0.
		theIntent.putExtra(ITEM_COLOR_NAME, rgbColorInt);
		
		// When this activity is embedded in a parent activity, the result is set on the parent,
		// which is the one that reports back to the caller.
		if(getParent() == null)
			setResult(Activity.RESULT_OK, theIntent);
		else
			getParent().setResult(Activity.RESULT_OK, theIntent);
		
		finish();
	}

	public void onCancelButtonClicked(View v){

		finish();

	}
}

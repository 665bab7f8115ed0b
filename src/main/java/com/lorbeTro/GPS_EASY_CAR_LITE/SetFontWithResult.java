/*
 * Offers six buttons, each drawn in one of six bundled font files, and returns the chosen font's
 * index. Button ids and font file names are matched by position in two parallel arrays.
 * onFontClicked maps the same ids back to indices 0 to 5 under FONT_RESULT.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class SetFontWithResult extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
				
		final int[] RES_LAYOUT = {R.id.button_font_1, R.id.button_font_2, R.id.button_font_3, R.id.button_font_4,
							R.id.button_font_5, R.id.button_font_6};
		final String[] FONTS_LIST = {"Agency FB.TTF", "ARIAL.TTF", "COMIC.TTF", "IMPACT.TTF", "SEGOESC.TTF", "TIMES.TTF"};
		
		
		// Window features must be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_font_with_result);
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.linear_layout_set_font_with_result);
		Button b;
		
		// Index i pairs each button with the font at the same position, so both arrays must keep
		// the same length and order.
		for(int i = 0; i < RES_LAYOUT.length; i++){
			b = ((Button)findViewById(RES_LAYOUT[i]));
			
			b.setBackgroundDrawable(Prefs.getButtonBackground(this));
			b.setTypeface(Typeface.createFromAsset(getAssets(), FONTS_LIST[i]));
		}
		
		//show the buttons once their fonts are set
		layout.setVisibility(View.VISIBLE);
		
		
	}
	
	public void onFontClicked(View v){
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.button_font_1:
			intent.putExtra("FONT_RESULT", 0);
			break;

		case R.id.button_font_2:
			intent.putExtra("FONT_RESULT", 1);
			break;
			
		case R.id.button_font_3:
			intent.putExtra("FONT_RESULT", 2);
			break;
			
		case R.id.button_font_4:
			intent.putExtra("FONT_RESULT", 3);
			break;
			
		case R.id.button_font_5:
			intent.putExtra("FONT_RESULT", 4);
			break;
			
		case R.id.button_font_6:
			intent.putExtra("FONT_RESULT", 5);
			break;
		// An unknown id leaves the intent without FONT_RESULT but still returns RESULT_OK.
		default:
			break;
		}
		
		// As in the colour picker, an embedded activity sets its result on the parent.
		if(getParent() == null)
			setResult(Activity.RESULT_OK, intent);
		else
			getParent().setResult(Activity.RESULT_OK, intent);
		finish();		
	}
}

/*
 * Steps through four information panels from the layout, one per Next tap. currentLayout holds the
 * id of the panel currently shown. Each tap shows the next panel, hides the current one and moves
 * currentLayout forward. A tap while the fourth panel is shown closes the activity.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class WhatBringsProVersionActivity extends Activity {
	
	

	
	/**
	 * Panel ids in display order. onNextButtonClicked reads indexes 1 to 3 to record the panel it
	 * has just shown.
	 */
	private int[] layouts = new int[] {R.id.linear_layout_what_brings_pro_1,
			R.id.linear_layout_what_brings_pro_2,
			R.id.linear_layout_what_brings_pro_3,
			R.id.linear_layout_what_brings_pro_4};
	
	private int currentLayout = R.id.linear_layout_what_brings_pro_1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_what_brings_pro_version);
	}
	
	public void onNextButtonClicked(View view) {
	
		// The switch runs on view ids, so currentLayout must always hold one of the four panel
		// ids; any other value makes a tap do nothing.
		switch(currentLayout) {
		case R.id.linear_layout_what_brings_pro_1 :
			 

			findViewById(R.id.linear_layout_what_brings_pro_2).setVisibility(LinearLayout.VISIBLE);
			findViewById(R.id.linear_layout_what_brings_pro_1).setVisibility(LinearLayout.GONE);
			
			currentLayout = layouts[1];
			break;
			
		case R.id.linear_layout_what_brings_pro_2 :
			 

			findViewById(R.id.linear_layout_what_brings_pro_3).setVisibility(LinearLayout.VISIBLE);
			findViewById(R.id.linear_layout_what_brings_pro_2).setVisibility(LinearLayout.GONE);
			
			currentLayout = layouts[2];
			break;
			
		case R.id.linear_layout_what_brings_pro_3 :
			 

			// When the last panel appears, the Next button's text changes to the end string, and
			// the next tap falls into the case below and finishes the activity.
			findViewById(R.id.linear_layout_what_brings_pro_4).setVisibility(LinearLayout.VISIBLE);
			findViewById(R.id.linear_layout_what_brings_pro_3).setVisibility(LinearLayout.GONE);
			
			((Button) findViewById(R.id.button_what_brings_pro_next)).setText(R.string.common_end);

			currentLayout = layouts[3];
			break;

		case R.id.linear_layout_what_brings_pro_4 :
			 

			finish();
			break;		
		}

		
	}
		

}

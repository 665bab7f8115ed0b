/*
 * Builds the six main-screen buttons at run time inside six LinearLayout placeholders found by id
 * in the activity's layout. init empties each placeholder and, depending on the ICONS preference,
 * adds either an ImageButton showing a drawable or a text Button styled by FONTS. Both kinds get
 * the shared background from BUTTONS and use the activity as their click listener. The arrays are
 * parallel by position, so index i ties together the hole, view id, label and drawable.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;

public final class MAINBUTTONS {

	/**
	 * Fixed view ids given to the generated buttons in hole order, so a click can be matched to a
	 * button whichever kind was built.
	 */
	public final static int _NAV_BUTTON     = 0xFABADA00;
	public final static int _PHONE_BUTTON   = 0xFABADA01;
	public final static int _MUSIC_BUTTON   = 0xFABADA02;
	public final static int _FIND_BUTTON    = 0xFABADA03;
	public final static int _SAVE_BUTTON    = 0xFABADA04;
	public final static int _EXIT_BUTTON    = 0xFABADA05;
	public final static int[] _IDS = new int[] { _NAV_BUTTON,
		_PHONE_BUTTON,
		_MUSIC_BUTTON,
		_FIND_BUTTON,
		_SAVE_BUTTON,
		_EXIT_BUTTON };

		private final static int[] holeIds  = new int[] { R.id.main_hole_0,
			R.id.main_hole_1,
			R.id.main_hole_2,
			R.id.main_hole_3,
			R.id.main_hole_4,
			R.id.main_hole_5 };
			private final static int[] button_text  = new int[] { R.string.button_main_navigation,
				R.string.button_main_phone,
				R.string.button_main_music,
				R.string.button_main_find_car,
				R.string.button_main_save_car,
				R.string.button_main_exit };
				private final static int[] _ICONS_RES_IDS = new int[] { R.drawable.main_button_0,
					R.drawable.main_button_1,
					R.drawable.main_button_2,
					R.drawable.main_button_3,
					R.drawable.main_button_4,
					R.drawable.main_button_5 };


					private MAINBUTTONS() {};

					public static void init(final Activity context) {
						final LinearLayout[] holes = new LinearLayout[holeIds.length];
						for (int i = 0, len = holeIds.length; i < len; i++) {
							// Each hole id must exist in the activity's current layout as a
							// LinearLayout; otherwise the cast or the removeAllViews call fails.
							holes[i] = (LinearLayout)context.findViewById(holeIds[i]);
							// Clearing first lets init run again, for example after the icon
							// setting changes, without stacking duplicate buttons.
							holes[i].removeAllViews();
							if (ICONS.isIcon(context)) {
								final ImageButton b = new ImageButton(context);
								b.setId(_IDS[i]);
								// The activity must implement View.OnClickListener, or this cast
								// throws.
								b.setOnClickListener((View.OnClickListener) context);
								// Each button fills its hole.
								b.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
								BUTTONS.applyBackground(b);
								b.setAdjustViewBounds(true);
								// With adjusted bounds and CENTER_INSIDE, a large drawable shrinks
								// to fit the hole but a small one is never enlarged.
								b.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								b.setImageResource(_ICONS_RES_IDS[i]);
								holes[i].addView(b);
							} else {
								final Button b = new Button(context);
								b.setId(_IDS[i]);
								b.setOnClickListener((View.OnClickListener) context);
								b.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
								BUTTONS.applyBackground(b);
								// FONTS sets the typeface, colour and size; the label is then read
								// from the string resource for this position.
								FONTS.applyFont(b);
								b.setText(context.getResources().getString(button_text[i]));
								holes[i].addView(b);
							}							
						}
					}

					public void onButtonClarisaClicked(final View view) {
						return;
					}
}

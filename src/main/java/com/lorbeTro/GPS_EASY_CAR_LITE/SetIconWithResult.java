/*
 * Shows a scrolling grid of car icon drawables, three per row, and saves the tapped icon's
 * resource id under the "MyCarData3" default shared preference before closing. onCreate removes
 * the title bar, then prepareLayout builds a vertical layout of horizontal rows inside a
 * ScrollView and creates one carSelectionItem per drawable. Each item builds its own clickable
 * cell and captures its icon id in that cell's listener, so no selection state is shared between
 * cells. The choice is passed back only through the preference, not through an Intent result.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class SetIconWithResult extends Activity {

	/**
	 * Wraps one icon cell. Each call to getLinearLayout creates a new cell and overwrites both
	 * fields.
	 */
	public class carSelectionItem {
		private LinearLayout mLinearLayout;
		private ImageView mDrawable;

		public LinearLayout getLinearLayout(Context c, final int carIconID) {
			createIconLinearLayout(c, carIconID);
			return mLinearLayout;
		}

		private void createIconLinearLayout(final Context c,
				final int carIconID) {
			mLinearLayout = new LinearLayout(c);
			mLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			mLinearLayout.setBackgroundDrawable(Prefs
					.getButtonBackground(c));
			// commit writes synchronously, so the new icon id is stored before finish closes the
			// activity.
			mLinearLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					
							SharedPreferences settings = PreferenceManager
									.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("MyCarData3", carIconID);
							editor.commit();
							SetIconWithResult.this.finish();
						
				}
			});

			mDrawable = new ImageView(c);
			mDrawable.setImageResource(carIconID);

			mLinearLayout.addView(mDrawable);

		}

	}

	/**
	 * The order of this array sets the grid order: index 3*i+j goes to row i, column j.
	 */
	private int[] drawables = new int[] { R.drawable.car_icon001,
			R.drawable.car_icon002, R.drawable.car_icon003,
			R.drawable.car_icon004, R.drawable.car_icon005,
			R.drawable.car_icon006, R.drawable.car_icon007,
			R.drawable.car_icon008, R.drawable.car_icon009,
			R.drawable.car_icon010, R.drawable.car_icon011,
			R.drawable.car_icon012, R.drawable.car_icon013,
			R.drawable.car_icon014, R.drawable.car_icon015,
			R.drawable.car_icon016, R.drawable.car_icon017,
			R.drawable.car_icon018, R.drawable.car_icon019,
			R.drawable.car_icon020, R.drawable.car_icon021,
			R.drawable.car_icon022 };



	/**
	 * Holds one item per drawable in grid order. prepareLayout clears it first, because
	 * carList.get(3*i+j) relies on the list indexes matching drawables indexes from zero.
	 */
	private ArrayList<carSelectionItem> carList = new ArrayList<carSelectionItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	            // requestWindowFeature has to run before setContentView, which is called at the
	            // end of onCreate.
	            requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ScrollView mScrollView = prepareLayout();
		setContentView(mScrollView);
	}

	private ScrollView prepareLayout() {
		ScrollView mScrollView = new ScrollView(this);
		mScrollView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 100));
		LinearLayout mLayout = new LinearLayout(this);
		mLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mLayout.setOrientation(LinearLayout.VERTICAL);

		ArrayList<LinearLayout> horizontalsLayouts = new ArrayList<LinearLayout>();

		mScrollView.addView(mLayout);

		if (!carList.isEmpty())
			carList.clear();

		// three icons per row
		for (int i = 0; i <= drawables.length / 3; i++) {
			// The row loop runs drawables.length / 3 + 1 times. With 22 drawables that is 22 / 3 =
			// 7, so rows 0 to 7 are built: seven full rows and an eighth that holds only index 21
			// (car_icon022). When the length is a multiple of 3, the last row is added with no
			// cells.
			LinearLayout secondLinearLayout = new LinearLayout(this);
			secondLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			secondLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			horizontalsLayouts.add(secondLinearLayout);

			for (int j = 0; j < 3; j++) {
				// This bounds check drops cells past the end of the last row. Items are added in
				// index order, so carList.get(3*i+j) returns the item just added.
				if (drawables.length > (3 * i + j)) {
					carList.add(new carSelectionItem());

					secondLinearLayout.addView(carList.get((3 * i + j))
							.getLinearLayout(this, drawables[3 * i + j]));
				}

			}

			// horizontalsLayouts.get(i) is the row created in this pass, because exactly one row
			// is added per iteration.
			mLayout.addView(horizontalsLayouts.get(i));
		}
		return mScrollView;

	}

}

/*
 * Lets the user pick an app to act as navigator, stores its package name under the
 * "MyNavigatorData3" preference, and closes. onCreate lists the launcher activities, then adds a
 * fixed "default" button. It adds one more button for each Constants.navPackages entry that is
 * installed and also found in that launcher list. The show-all button replaces these with a button
 * for every launcher activity. Button ids store a pkgAppsList position times 1000, and onClick
 * divides by 1000 to look the package up again, so pkgAppsList must not change between building
 * the buttons and handling a click.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorbeTro.GPS_EASY_CAR_LITE.statics.Constants;
import com.lorbeTro.GPS_EASY_CAR_LITE.statics.Statics;

import java.util.List;

public class SetNavigatorWithResult extends Activity implements OnClickListener {

	LinearLayout mainLayout;
	List<ResolveInfo> pkgAppsList;
	/**
	 * appsInstalled[i] records whether Constants.navPackages[i] is installed. Entry 0 keeps its
	 * default of false, so the first package never gets a button in onCreate.
	 */
	boolean[] appsInstalled;
	/**
	 * Set once the full list is shown, so later taps on show-all do nothing.
	 */
	boolean allAppsAdded;
	ListView myListView;
	PackageManager mgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_navigator_with_result);

		Button buttonShowAll = (Button) findViewById(R.id.button_set_navigator_show_all_apps);
		buttonShowAll.setBackgroundDrawable(Prefs
				.getButtonBackground(this));
		buttonShowAll.setTypeface(Prefs.getFontSelected(this));
		
		mgr = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
		// Holds the activities that resolve ACTION_MAIN with CATEGORY_LAUNCHER. Their order in
		// this list defines the button ids that onClick decodes.
		pkgAppsList = mgr.queryIntentActivities(mainIntent, 0);
		
	

		mainLayout = (LinearLayout) findViewById(R.id.linear_layout_navigators_panel);

		appsInstalled = new boolean[Constants.navPackages.length];

		// index 0 is skipped
		for (int i = 1; i < appsInstalled.length; i++) {
			appsInstalled[i] = Statics.isAppInstalled(this.getApplicationContext(),
					Constants.navPackages[i]);
		}

		// Id -2 marks the default button. createButton gives it its own listener, so it never
		// reaches the id lookup in onClick.
		createButton(-2,"default",null);
		for (int i = 0; i < appsInstalled.length; i++) {
			if (appsInstalled[i]) {
				// If getApplicationIcon cannot find the package, the empty catch below skips it
				// and no button is created.
				try {
					String text = Constants.navNames[i];
					if (Constants.D) Log.d(Constants.TAG, "text = "+ text);
					Drawable icon = mgr.getApplicationIcon(Constants.navPackages[i]);
					// Example: a package found at index 4 gets id 4000. getAppId returns -1 when
					// the package has no launcher activity; such a package gets no button.
					int appId = getAppId(Constants.navPackages[i]);
					if (appId >= 0)
						createButton((appId*1000), text, icon);
				} catch (NameNotFoundException e) {
				}
			}
		}
	}

	

	/**
	 * Clears the panel and rebuilds it with the default button followed by every launcher
	 * activity; list position i gets id i*1000, so the third entry gets 2000. It runs at most once
	 * because allAppsAdded is set at the end.
	 */
	public void onShowAllAppsButtonClicked(View v) {
		if (!allAppsAdded)
		{	
		mainLayout.removeAllViews();
		createButton(-2,"default",null);
			for (int i = 0; i < pkgAppsList.size(); i++) {
				ResolveInfo app = pkgAppsList.get(i);

				createButton(i*1000, app.loadLabel(mgr).toString(), app.loadIcon(mgr));
			}
			allAppsAdded = true;
		}
		
	}

	
	@Override
	public void onClick(View v) {
		// Integer division reverses the id encoding: 4000 / 1000 gives list index 4, which is read
		// back from pkgAppsList.
		int id = v.getId()/1000;
		
		
		String packageName = pkgAppsList.get(id).activityInfo.packageName;
		if (Constants.D) {
			Log.d(Constants.TAG, "OnClick() with id = [" + id + "] packageName = ["+packageName+"]");
		}
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = sp.edit();
	
			// commit writes synchronously, so the package name is stored before finish closes the
			// activity.
			editor.putString("MyNavigatorData3", packageName);
			editor.commit();
			this.finish();
		}

	/**
	 * Adds one row to mainLayout: an optional icon followed by a full-width styled button. A null
	 * icon leaves the ImageView out of the row. Id -2 gets a listener that stores a fixed maps
	 * package name; any other id is handled by this activity's onClick.
	 */
	public void createButton(int id, String label, Drawable icon) {
		LinearLayout l = new LinearLayout(this);
		l.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		ImageView imv = new ImageView(this);
		if (icon != null) {
			imv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			imv.setImageDrawable(icon);
		}

		Button b = new Button(this);
		b.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		b.setText(label);
		b.setTextSize(25);
		b.setTextColor(Color.WHITE);
		b.setBackgroundDrawable(Prefs.getButtonBackground(this));
		b.setTypeface(Prefs.getFontSelected(this));
		
		
		b.setId(id);
		if(id != -2 ) {
		b.setOnClickListener(this);
		}
		else 
		{
			b.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Context c = v.getContext();
					
							SharedPreferences sp = PreferenceManager
									.getDefaultSharedPreferences(c);
							SharedPreferences.Editor editor = sp.edit();
					
							// The default button stores this fixed package name instead of one
							// taken from pkgAppsList.
							editor.putString("MyNavigatorData3", "com.google.android.apps.maps");
							editor.commit();
							SetNavigatorWithResult.this.finish();
						
					
					
				}
			});
		}

		if (icon != null ) {
			l.addView(imv);
		}
		l.addView(b);
		mainLayout.addView(l);
	}

	/**
	 * Linear search that returns the first pkgAppsList position whose package name matches, or -1
	 * if none does. A package with several launcher activities maps to its first entry.
	 */
	public int getAppId(String packageName) {

		for (int i = 0; i < pkgAppsList.size(); i++) {
			ResolveInfo app = pkgAppsList.get(i);
			if (app.activityInfo.packageName.equals(packageName))
				return i;
		}
		return -1;
	}

}

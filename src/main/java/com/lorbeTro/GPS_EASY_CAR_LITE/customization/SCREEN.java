/*
 * Puts an activity into sticky immersive mode, hiding the status and navigation bars while content
 * is laid out behind them. setActivityImmersive applies the flags once and adds a listener that
 * reapplies them. onWindowsFocusChanged reapplies them when the window regains focus, so it
 * belongs in the activity's own focus callback. Below KitKat both methods do nothing.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class SCREEN {

	private static final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	private SCREEN(){};

	public static void setActivityImmersive(final Activity activity) {
		// This work only for android 4.4+
		if(getCurrentApiVersion() >= Build.VERSION_CODES.KITKAT){
			activity.getWindow().getDecorView().setSystemUiVisibility(flags);
			// Re-apply the immersive flags whenever the system bars become visible again
			final View decorView = activity.getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(
					new View.OnSystemUiVisibilityChangeListener() {

						public final void onSystemUiVisibilityChange(final int visibility) {
							// Only the fullscreen bit is tested: once the bars show it is cleared,
							// and the full flag set is then restored.
							if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0){
								decorView.setSystemUiVisibility(flags);
							}
						}
					});
		}
	}

	public static void onWindowsFocusChanged(final Activity activity, final boolean hasFocus) {
		if(getCurrentApiVersion() >= Build.VERSION_CODES.KITKAT){
			if(hasFocus){
				activity.getWindow().getDecorView().setSystemUiVisibility(flags);
			}
		}

	}

	private static int getCurrentApiVersion(){
		return Build.VERSION.SDK_INT;
	}
}

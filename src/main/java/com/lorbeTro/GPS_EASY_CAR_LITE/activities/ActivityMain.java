/*
 * The app's main screen: it inflates its layout once, restyles background, main buttons and
 * toolbar on every resume, and routes button and menu taps to helper classes. Taps on the main
 * buttons arrive in onClick, pass through a per-button handler to onButtonClicked, and that method
 * wraps the chosen action in a Runnable. The Runnable either runs at once or goes to
 * CustomAdManager.putInterstitialBanner along with the layout. Lifecycle callbacks forward to GMS,
 * BLUETOOTH, VERSION and SCREEN, each at a fixed point before or after the super call.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorbeTro.GPS_EASY_CAR_LITE.GMS;
import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.SETTINGS;
import com.lorbeTro.GPS_EASY_CAR_LITE.STATICS;
import com.lorbeTro.GPS_EASY_CAR_LITE.VERSION;
import com.lorbeTro.GPS_EASY_CAR_LITE.customAds.CustomAdManager;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BACKGROUNDS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BLUETOOTH;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.COLORS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.EXIT;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.MAINBUTTONS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.MUSIC;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.NAVIGATOR;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.PHONE;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.SCREEN;
import com.lorbeTro.GPS_EASY_CAR_LITE.leadbolt.AdsLeadbolt;

public final class ActivityMain extends AppCompatActivity implements View.OnClickListener {

    //VARIABLES
    private static final int _BUTTON_NAV     = 0;
    /**
     * With _BUTTON_NAV above, these indices 0 to 5 select the case in onButtonClicked's switch.
     * They are separate from the MAINBUTTONS view ids that onClick switches on.
     */
    private static final int _BUTTON_PHONE   = 1;
    private static final int _BUTTON_MUSIC   = 2;
    private static final int _BUTTON_FIND    = 3;
    private static final int _BUTTON_SAVE    = 4;
    private static final int _BUTTON_EXIT    = 5;

    /**
     * Only createUI sets this true, so updateUI inflates the layout once per activity instance. A
     * recreated activity starts at false and builds its view again on its first resume.
     */
    private boolean isViewCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMS.onCreate(this);

        // A null bundle means a fresh launch rather than a recreation from saved state (for
        // example after rotation), so the ad session starts once per launch.
        if (savedInstanceState == null) {
            AdsLeadbolt.createSession(this);
        }

        isViewCreated = false;
    }

    @Override
    protected void onStart() {
        // GMS is told before super.onStart, as onStop tells GMS before super.onStop, while
        // BLUETOOTH is notified after super in both.
        GMS.onStart(this);
        super.onStart();
        BLUETOOTH.onAppStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These steps run on every resume, not only the first, so SETTINGS.loadAll and the styling
        // done in updateUI happen again each time the user returns from another screen.
        SCREEN.setActivityImmersive(this);
        SETTINGS.loadAll(this);

        VERSION.onStart(this);

        updateUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        GMS.onStop(this);
        super.onStop();
        BLUETOOTH.onAppStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VERSION.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // EXIT.updateMenu gets the inflated menu before it is shown; returning true lets the menu
        // appear.
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        EXIT.updateMenu(this,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every recognised id counts as handled; only unknown ids fall through to super, and its
        // answer is returned instead.
        boolean handled = true;

        int id = item.getItemId();
        if (id == R.id.action_settings) {
            STATICS.startIntermediateActivity(this, new Intent(this,ActivitySettings.class));
        }
        else if (id == R.id.action_rate_app) {
            STATICS.onAppRateButtonClicked(this);
        }
        else if (id == R.id.action_share) {
            STATICS.onAppShareButtonClicked(this);
        }
        else if (id == R.id.action_more_apps) {
            STATICS.onMoreAppsButtonClicked(this);
        }
        else if (id == R.id.action_more_games) {
            STATICS.onMoreGamesButtonClicked(this);
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SCREEN.onWindowsFocusChanged(this,hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the default handling, every result is passed to GMS whatever its request code.
        GMS.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour does not happen; EXIT.exit decides
        // what happens instead.
        EXIT.exit(this);
    }

    @Override
    public void onClick(View v) {
        // The case labels must be compile-time constants from MAINBUTTONS; a view whose id matches
        // none of them is ignored.
        switch (v.getId()) {
            case MAINBUTTONS._NAV_BUTTON : {
                onNavigationButtonClicked(v);
            } break;

            case MAINBUTTONS._PHONE_BUTTON : {
                onPhoneButtonClicked(v);
            } break;

            case MAINBUTTONS._MUSIC_BUTTON : {
                onMusicButtonClicked(v);
            } break;

            case MAINBUTTONS._FIND_BUTTON : {
                onFindCarButtonClicked(v);
            } break;

            case MAINBUTTONS._SAVE_BUTTON : {
                onSaveCarButtonClicked(v);
            } break;

            case MAINBUTTONS._EXIT_BUTTON : {
                onExitButtonClicked(v);
            } break;
        }
    }

    /**
     * The View argument is unused; each of these handlers only maps its button to an index for
     * onButtonClicked.
     */
    public void onNavigationButtonClicked(View view) {
        onButtonClicked(_BUTTON_NAV);
    }

    public void onPhoneButtonClicked(View view) {
        onButtonClicked(_BUTTON_PHONE);
    }

    public void onMusicButtonClicked(View view) {
        onButtonClicked(_BUTTON_MUSIC);
    }

    public void onFindCarButtonClicked(View view) {
        onButtonClicked(_BUTTON_FIND);
    }

    public void onSaveCarButtonClicked(View view) {
        onButtonClicked(_BUTTON_SAVE);
    }

    public void onExitButtonClicked(View view) {
        // Calls EXIT.exit directly rather than going through onButtonClicked, so no interstitial
        // can appear before exiting.
        EXIT.exit(this);
    }

    private void createUI() {
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, which hosts the menu built in onCreateOptionsMenu.
        setSupportActionBar(toolbar);

        // The banner is added here, so it is placed only once per inflated layout, and only when
        // VERSION.isAdEnabled allows it.
        if (VERSION.isAdEnabled(this)) {
            CustomAdManager.putAdBannerToView(
                    (LinearLayout) findViewById(R.id.linear_layout_banner_container));
        }

        isViewCreated = true;
    }

    private void updateUI() {
        if (!isViewCreated) {
            createUI();
        }

        // These run after createUI has guaranteed the layout exists; updateToolbarStyle in
        // particular needs the toolbar view found here.
        updateBackgroundStyle();
        MAINBUTTONS.init(this);
        updateToolbarStyle();
    }

    private void updateBackgroundStyle() {
        BACKGROUNDS.applyBackgroundDrawable(findViewById(R.id.main_panel));
    }

    private void updateToolbarStyle() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        // The stored value is a row index into COLORS._COLORS, with COLORS._DEFAULT_COLOR_INDEX
        // when the key is absent, and the toolbar takes column 0 of that row; a stored 2 gives
        // COLORS._COLORS[2][0]. There is no bounds check, so the stored index must be within the
        // array.
        int i = PreferenceManager.getDefaultSharedPreferences(this).
                getInt("keyButtonColor", COLORS._DEFAULT_COLOR_INDEX);
        toolbar.setBackgroundColor(COLORS._COLORS[i][0]);
    }

    private void onButtonClicked(final int index) {
        // Captured because inside the anonymous Runnable this would refer to the Runnable, not the
        // activity.
        final Activity main = this;
        Runnable mAction = new Runnable() {
            @Override
            public void run() {
                // An index matching no case does nothing.
                switch (index) {
                    case _BUTTON_NAV : {
                        NAVIGATOR.startNavigatorApp(main);
                    } break;

                    case _BUTTON_PHONE : {
                        PHONE.startPhoneApp(main);
                    } break;

                    case _BUTTON_MUSIC : {
                        MUSIC.startMusicPlayerApp(main);
                    } break;

                    case _BUTTON_FIND : {
                        GMS.findCar(main);
                    } break;

                    case _BUTTON_SAVE : {
                        GMS.saveCar(main);
                    } break;

                    case _BUTTON_EXIT : {
                        EXIT.exit(main);
                    } break;
                }
            }
        };

        // The action is routed to the interstitial only when interstitials are enabled and not
        // every ad application is downloaded; if either condition fails, the action runs
        // immediately on this thread.
        if (VERSION.isAdInterstitialEnabled(this) &&
                !CustomAdManager.isEveryAdApplicationDownloaded(this)) {
            CustomAdManager.putInterstitialBanner(
                    (RelativeLayout)findViewById(R.id.realative_layout_activity_main), mAction);
        }
        else {
            mAction.run(); // Execute Directly..
        }
    }
}

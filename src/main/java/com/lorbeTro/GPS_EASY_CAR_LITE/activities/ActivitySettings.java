/*
 * Builds the settings screen from R.xml.settings and routes clicks on its entries. onCreate first
 * inflates the XML, then looks up each preference by key and registers this activity as its click
 * listener, then removes upgrade entries depending on STATICS.isPROPackage. Both later steps need
 * the inflated hierarchy, so the order matters. onPreferenceClick compares the clicked key with
 * each stored preference's key and then opens a sub-screen activity, calls a STATICS or VERSION
 * helper, or shows the reset confirmation dialog.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.SETTINGS;
import com.lorbeTro.GPS_EASY_CAR_LITE.STATICS;
import com.lorbeTro.GPS_EASY_CAR_LITE.VERSION;

public class ActivitySettings extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    /**
     * The root screen, needed so the whole upgrade category can be removed from it.
     */
    private PreferenceScreen pScreen;

    private Preference pGeneralReset;
    private Preference pGeneralLanguage;
    private Preference pAppRate;
    private Preference pAppShare;
    private Preference pAppMoreApps;
    private Preference pAppMoreGames;
    private Preference pUpgradeWhatIsPro;
    private Preference pUpgradeInApp;
    private Preference pUpgradeDownload;
    private SwitchPreference pInterfaceIcons;
    private Preference pGraphicsButtonAlpha;
    private Preference pGraphicsButtonColor;
    private Preference pGraphicsButtonFont;
    private Preference pGraphicsButtonStroke;
    private Preference pGraphicsButtonStyle;
    private Preference pGraphicsBackgroundColor;
    private Preference pGraphicsBackgroundStyle;
    private Preference pNavigationCustomNavigator;
    private Preference pMusicCustomMusicPlayer;
    private SwitchPreference pBluetoothAutoStart;
    private Preference pBluetoothSelectCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before instantiatePreferences: findPreference returns null for keys that are
        // not inflated, and the listener calls would then throw.
        addPreferencesFromResource(R.xml.settings);
        instantiatePreferences();
        hidePreferences();
    }

    private void instantiatePreferences() {
        pScreen = getPreferenceScreen();
        pGeneralReset = findPreference("pref_general_reset_all_settings");
        pGeneralLanguage = findPreference("pref_general_language");
        pAppRate = findPreference("pref_app_rate_app");
        pAppShare = findPreference("pref_app_share_app");
        pAppMoreApps = findPreference("pref_app_more_apps_apps");
        pAppMoreGames = findPreference("pref_app_more_apps_games");
        pUpgradeWhatIsPro = findPreference("pref_upgrade_whats_pro");
        pUpgradeInApp = findPreference("pref_upgrade_to_pro_in_app");
        pUpgradeDownload = findPreference("pref_upgrade_to_pro_download");
        // This key and keyBluetoothAutoStart are cast to SwitchPreference, so the XML must declare
        // them as switches or the cast throws ClassCastException.
        pInterfaceIcons = (SwitchPreference) findPreference("keyIconsUsed");
        pGraphicsButtonAlpha = findPreference("pref_graphics_button_alpha");
        pGraphicsButtonColor = findPreference("pref_graphics_button_color");
        pGraphicsButtonFont = findPreference("pref_graphics_button_font");
        pGraphicsButtonStroke = findPreference("pref_graphics_button_stroke");
        pGraphicsButtonStyle = findPreference("pref_graphics_button_style");
        pGraphicsBackgroundColor = findPreference("pref_graphics_background_color");
        pGraphicsBackgroundStyle = findPreference("pref_graphics_background_style");
        pNavigationCustomNavigator = findPreference("pref_navigation_custom_navigator");
        pMusicCustomMusicPlayer = findPreference("pref_music_custom_music_player");
        pBluetoothAutoStart = (SwitchPreference)
                findPreference("keyBluetoothAutoStart");
        pBluetoothSelectCar = findPreference("pref_bluetooth_select_car");

        // Each preference found above sends its clicks to onPreferenceClick, so a preference added
        // here also needs a matching branch there.
        pGeneralReset.setOnPreferenceClickListener(this);
        pGeneralLanguage.setOnPreferenceClickListener(this);
        pAppRate.setOnPreferenceClickListener(this);
        pAppShare.setOnPreferenceClickListener(this);
        pAppMoreApps.setOnPreferenceClickListener(this);
        pAppMoreGames.setOnPreferenceClickListener(this);
        pUpgradeWhatIsPro.setOnPreferenceClickListener(this);
        pUpgradeInApp.setOnPreferenceClickListener(this);
        pUpgradeDownload.setOnPreferenceClickListener(this);
        pInterfaceIcons.setOnPreferenceClickListener(this);
        pGraphicsButtonAlpha.setOnPreferenceClickListener(this);
        pGraphicsButtonColor.setOnPreferenceClickListener(this);
        pGraphicsButtonFont.setOnPreferenceClickListener(this);
        pGraphicsButtonStroke.setOnPreferenceClickListener(this);
        pGraphicsButtonStyle.setOnPreferenceClickListener(this);
        pGraphicsBackgroundColor.setOnPreferenceClickListener(this);
        pGraphicsBackgroundStyle.setOnPreferenceClickListener(this);
        pNavigationCustomNavigator.setOnPreferenceClickListener(this);
        pMusicCustomMusicPlayer.setOnPreferenceClickListener(this);
        pBluetoothAutoStart.setOnPreferenceClickListener(this);
        pBluetoothSelectCar.setOnPreferenceClickListener(this);
    }

    private void hidePreferences() {
        PreferenceCategory upgradeCategory = (PreferenceCategory) findPreference("pref_category_upgrade");
        // In the PRO package the entire upgrade category goes; otherwise only the "what is pro"
        // entry is removed, which leaves the in-app and download options.
        if (STATICS.isPROPackage(this)) {
            // Removing the category does not clear the fields of its children, so their getKey
            // calls in onPreferenceClick still work.
            pScreen.removePreference(upgradeCategory);
        } else {
            upgradeCategory.removePreference(pUpgradeWhatIsPro);
        }
    }

    private void onResetAllSettingsButtonClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(R.string.dialog_reset_all_settings_title)
                .setMessage(R.string.dialog_reset_all_settings_message)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel --> nothing to do
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // Settings are reset only on OK; the cancel button just closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SETTINGS.resetAll(getApplicationContext());
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Dispatch goes by key string through a fixed else-if chain; a key matching no branch
        // falls through with nothing done.
        String key = preference.getKey();
        if (key.equals(pGeneralReset.getKey())) {
            onResetAllSettingsButtonClicked();
        } else if (key.equals(pGeneralLanguage.getKey())) {
            startActivity(new Intent(this, ActivitySetLanguage.class));
        } else if (key.equals(pAppRate.getKey())) {
            STATICS.onAppRateButtonClicked(this);
        } else if (key.equals(pAppShare.getKey())) {
            STATICS.onAppShareButtonClicked(this);
        } else if (key.equals(pAppMoreApps.getKey())) {
            STATICS.onMoreAppsButtonClicked(this);
        } else if (key.equals(pAppMoreGames.getKey())) {
            STATICS.onMoreGamesButtonClicked(this);
        } else if (key.equals(pUpgradeWhatIsPro.getKey())) {
        } else if (key.equals(pUpgradeInApp.getKey())) {
            // The in-app purchase goes through VERSION, while the download option below goes
            // through STATICS.
            VERSION.buyPremium(this);
        } else if (key.equals(pUpgradeDownload.getKey())) {
            STATICS.onUpgradeDownloadButtonClicked(this);
        } else if (key.equals(pInterfaceIcons.getKey())) {
        } else if (key.equals(pGraphicsButtonAlpha.getKey())) {
            // Each graphics entry opens its own editor activity.
            startActivity(new Intent(this, ActivitySetButtonAlpha.class));
        } else if (key.equals(pGraphicsButtonColor.getKey())) {
            startActivity(new Intent(this, ActivitySetButtonColor.class));
        } else if (key.equals(pGraphicsButtonFont.getKey())) {
            startActivity(new Intent(this, ActivitySetButtonFont.class));
        } else if (key.equals(pGraphicsButtonStroke.getKey())) {
            startActivity(new Intent(this, ActivitySetButtonStroke.class));
        } else if (key.equals(pGraphicsButtonStyle.getKey())) {
            startActivity(new Intent(this, ActivitySetButtonStyle.class));
        } else if (key.equals(pGraphicsBackgroundColor.getKey())) {
            startActivity(new Intent(this, ActivitySetBackgroundColor.class));
        } else if (key.equals(pGraphicsBackgroundStyle.getKey())) {
            startActivity(new Intent(this, ActivitySetBackgroundStyle.class));
        } else if (key.equals(pNavigationCustomNavigator.getKey())) {
            // These two open the list pickers that store the chosen navigator package and music
            // player package.
            startActivity(new Intent(this, ActivitySetNavigator.class));
        } else if (key.equals(pMusicCustomMusicPlayer.getKey())) {
            startActivity(new Intent(this, ActivitySetMusicPlayer.class));
        } else if (key.equals(pBluetoothAutoStart.getKey())) {
        } else if (key.equals(pBluetoothSelectCar.getKey())) {
            // The Bluetooth auto-start switch has an empty branch above; only the car selection
            // opens a screen.
            startActivity(new Intent(this, ActivitySetBluetooth.class));
        }
        // Returns true for every key, including the ones whose branches are empty.
        return true;
    }
}

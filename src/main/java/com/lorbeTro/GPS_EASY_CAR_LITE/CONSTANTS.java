/*
 * String constants shared across the app: a log tag, the package name of the PRO edition, sample
 * text, and the keys under which premium, locale, appearance, chosen apps and Bluetooth auto-start
 * settings are stored.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

public final class CONSTANTS {

	/**
	 * Constants
	 */
	public static final String _TAG = "Easy Auto";

	/**
	 * STATICS compares the running package name with this value to tell the PRO edition apart, and
	 * appends it to the store link when offering the upgrade.
	 */
	public static final String _PACKAGE_PRO = "com.lorbeTro.GPS_EASY_CAR_PRO";
	
	public static final String _EXAMPLE_TEXT = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.";
	
	/*
	 * Settings KEYS
	 */
	// premium
	public static final String _KEY_TIME_IN_APP = "keyTimeInApp";
	public static final String _KEY_PREMIUM_IN_APP = "keyPremiumInApp";
	// locale
	public static final String _KEY_LOCALE = "keyPrefLocale";
	// customization
	public static final String _KEY_BACKGROUND_COLOR = "keyBackgroundColor";
	public static final String _KEY_BACKGROUND_ORIENTATION = "keyBackgroundOrientation";
	public static final String _KEY_BUTTON_COLOR = "keyButtonColor";
	public static final String _KEY_BUTTON_ALPHA = "keyButtonAlpha";
	public static final String _KEY_BUTTON_CORNERS = "keyButtonCorners";
	public static final String _KEY_BUTTON_STROKE_WIDTH = "keyButtonStrokeWidth";
	
	public static final String _KEY_NAVIGATOR_NAME = "keyNavigatorName";
	public static final String _KEY_MUSIC_PLAYER_NAME = "keyMusicPlayerName";
	
    // for Bluetooth Auto Start
	public static final String _KEY_BLUETOOTH_AUTO_START = "keyBluetoothAutoStart";
	public static final String _KEY_BLUETOOTH_CONNECTIONS_INFO = "keyBluetoothConnectionsInfo";
	public static final String _KEY_BLUETOOTH_CONNECTION_SELECTED = "keyBluetoothConnectionSelected";
	public static final String _KEY_BLUETOOTH_APP_STARTED = "keyBluetoothAppStarted";
	public static final String _KEY_BLUETOOTH_APP_STOPPED = "keyBluetoothAppStopped";
	
	public static final boolean _D = false;
	
	/**
	 * Private constructor, so the class is never instantiated and every member is used statically.
	 */
	private CONSTANTS() {}

}

/*
 * Chooses and launches a music app. The chosen package name is stored in the default shared
 * preferences, where an empty string means no explicit choice. startMusicPlayerApp tries three
 * steps in turn and stops at the first launch that works: the generic music-player intent (only
 * when nothing was chosen), then the saved package, then each package in the known list. If none
 * of them starts, it offers to open the music player settings screen. isMusicPlayer classifies a
 * package name by an exact match against that list or by a keyword contained in it.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.STATICS;
import com.lorbeTro.GPS_EASY_CAR_LITE.activities.ActivitySetMusicPlayer;

public final class MUSIC {

	/**
	 * The empty value is what makes startMusicPlayerApp try the generic music intent first.
	 */
	public final static String _DEFAULT_MUSIC_PLAYER_PACKAGE = "";

	private final static String _KEY_MUSIC_PLAYER_NAME = "keyMusicPlayerName";
	private final static String _DEFAULT_MUSIC_INTENT  = "android.intent.action.MUSIC_PLAYER";
	// Filters must be lowercase
	private final static String[] _FILTERS = {"music", "player", "mp3", "wav", "ogg", "audio", "flac", "disc", "play", "volume", "mixer", "record", "sing", "star", "sound"};

	/**
	 * This list is used as the fallback order, so earlier entries win when several are installed;
	 * it also supplies the exact matches for isMusicPlayer.
	 */
	public final static String[] _MUSIC_PLAYER_PACKAGES = {
		"com.lorbeTro.easyMusic",
		"com.lorbeTro.easyMusicPro",
		"com.lorbeTro.easyMusiscThrashPro",
		"com.lorbeTro.easyMusiscThrash",
		"com.google.android.music", 

		"media.audioplayer.musicplayer",
		"com.Project100Pi.themusicplayer",
		"com.kodarkooperativet.blackplayerfree", 
		"media.music.musicplayer",
		"com.musicplayer.player.mp3player.white",
		"com.incognisys.musicplayer",
		"com.jrtstudio.music",
		"com.sec.android.app.music",
		"com.rocks.music", 
		"com.maxmpz.audioplayer" };

		private MUSIC() {}

		public static void saveMusicPlayerPackageName(final Context context, final String appName) {
			final SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context).edit();
			sp.putString(_KEY_MUSIC_PLAYER_NAME, appName);
			sp.apply();
		}

		public static void reset(final Context context){
			saveMusicPlayerPackageName(context, _DEFAULT_MUSIC_PLAYER_PACKAGE);
		}

		public static String getMusicPlayerPackageName(final Context context) {
			return PreferenceManager.getDefaultSharedPreferences(context).getString(_KEY_MUSIC_PLAYER_NAME, _DEFAULT_MUSIC_PLAYER_PACKAGE);
		}

		/**
		 * Matching is case-sensitive against lowercase keywords: "com.example.audiotool" matches
		 * "audio", but "com.example.MyMusic" does not match "music", because the name only
		 * contains "Music".
		 */
		public static boolean isMusicPlayer(final String packageName) {
			boolean isMusicPlayer = false;
			for (String app: _MUSIC_PLAYER_PACKAGES) {
				if (packageName.equals(app)) {
					isMusicPlayer = true;
					break;
				}
			}
			if (!isMusicPlayer) {
				for (String filter: _FILTERS) {
					if (packageName.contains(filter)) {
						isMusicPlayer = true;
						break;
					}
				}
			}
			return isMusicPlayer;
		}

		public static void startMusicPlayerApp(final Context context) {
			final String musicPlayerPackage = MUSIC.getMusicPlayerPackageName(context);
			boolean musicPlayerError = true;

			// The system intent is tried only when no player was chosen. An
			// ActivityNotFoundException leaves the error flag set, so the later fallbacks still
			// run.
			if (musicPlayerPackage.equals(_DEFAULT_MUSIC_PLAYER_PACKAGE)) {
				try {
					context.startActivity(new Intent(_DEFAULT_MUSIC_INTENT));
					musicPlayerError = false;
				} catch (final ActivityNotFoundException e) {
					musicPlayerError = true;
				}
			}

			if (musicPlayerError) {
				// Because of &&, the saved package is started only if it is installed, and the
				// step counts as done only when the start also reports success.
				if (STATICS.isAppInstalled(context, musicPlayerPackage) && STATICS.startApplication(context, musicPlayerPackage)) musicPlayerError = false;
			}

			if (musicPlayerError) {
				boolean existOtherMusicPlayers = false;
				// The first installed entry that starts ends the search, even if it is not the
				// saved choice.
				for (String player: _MUSIC_PLAYER_PACKAGES) {
					if (STATICS.isAppInstalled(context, player) && STATICS.startApplication(context, player)) {
						existOtherMusicPlayers = true;
						break;
					}
				}
				// The dialog appears only after every step has failed. OK opens
				// ActivitySetMusicPlayer, and the negative button just closes the dialog.
				if (!existOtherMusicPlayers) {
					new AlertDialog.Builder(context)
					.setMessage(context.getResources().getString(R.string.music_player_select_error) + "\n" + context.getResources().getString(R.string.generic_app_select_choose))
					.setNegativeButton(android.R.string.no, null)
					.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {

						public final void onClick(final DialogInterface dialog, final int which) {
							context.startActivity(new Intent(context, ActivitySetMusicPlayer.class));
						};
					})
					.show();
				}
			}

		}
}

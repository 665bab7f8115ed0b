/*
 * Settings screen and shared look-up helpers for the app's appearance and location options, all
 * backed by the default SharedPreferences. onCreate loads the preference XML and then wires every
 * item. List items report changes to onPreferenceChange, which updates their summaries.
 * Button-colour, font and background items launch picker activities, and onActivityResult writes
 * their results back as ints or a file path. The static methods turn those stored values into a
 * Typeface, a button Drawable or a background Drawable for other screens, so keys written here and
 * read there must match. Which items are usable depends on the Constants._VERSION and
 * Constants._PROMOTION flags.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.lorbeTro.GPS_EASY_CAR_LITE.statics.Constants;

import java.io.File;

/**
 * Acts as the change listener for its own list items; only ListPreference items register it, which
 * the cast in onPreferenceChange relies on.
 */
public class Prefs extends PreferenceActivity 
         implements Preference.OnPreferenceChangeListener {  
	
	/**
	 * Root screen, kept so onPreferenceChange can enable or disable items by key after onCreate
	 * has finished.
	 */
	private PreferenceScreen mPreferenceScreen;
	/**
	 * Preference keys for the eight stored custom colours. Slots 0 to 2 are the default-state
	 * start, end and stroke colours and slots 3 to 5 the pressed-state ones, matching the
	 * request-code branches in onActivityResult. Slots 6 and 7 are only read and written back
	 * unchanged.
	 */
	private static final String[] keyButtonColours = { "f1", "f2", "f3", "f4",
			"f5", "f6", "f7", "f8"};  
	
	private Preference preferenceCustomNavigator;
	private ListPreference preferenceBattery;
	private ListPreference preferenceAccuracy;
	private ListPreference preferenceProvider;
	private ListPreference preferenceColorButtons;
	private ListPreference preferenceColorBackground;
	private Preference preferenceChooseCustomBackground;
	private Preference preferenceDefStateStartColor;
	private Preference preferenceDefStateEndColor;
	private Preference preferenceDefStateStrokeColor;
	private Preference preferencePressStateStartColor;
	private Preference preferencePressStateEndColor;
	private Preference preferencePressStateStrokeColor;
	private Preference preferenceChooseCustomCarIcon;
	private Preference preferenceChooseCustomFont;
	private Preference preferenceUpgradeToProInApp;
	private Preference preferenceUpgradeToProDownload;
	private Preference preferenceWhatIsPro;
	
	/**
	 * Working copy of the eight colours, refilled from storage at the start of every successful
	 * result so that a write never loses values saved by earlier picks.
	 */
	private int[] valorColor = new int[8];
	/**
	 * Working copy of the stored font number, refreshed together with the colours.
	 */
	private int font_typeface = 0;

    /**
     * Intent extra names under which the picker activities return the chosen font number and
     * colour int.
     */
    public static final String ITEM_FONT_NAME = "FONT_RESULT";
    private static final String ITEM_COLOR_NAME = "COLOR_RESULT";
    /**
     * Key holding the filesystem path of the chosen background image, read back by
     * getBackgroundIdselected.
     */
    private static final String myImageBackgroundPreference = "backgroundFile";
    /**
     * Request codes that tell onActivityResult which picker answered; each must be distinct,
     * because the branch chosen decides which colour slot is overwritten.
     */
    private static final int COLOR_REQUEST_DS_FC = 100100100;
    private static final int COLOR_REQUEST_DS_EC = 200100100;
    private static final int COLOR_REQUEST_DS_SC = 300100100;
    private static final int COLOR_REQUEST_PS_FC = 100200100;
    private static final int COLOR_REQUEST_PS_EC = 200200100;
    private static final int COLOR_REQUEST_PS_SC = 300200100;
    private static final int FONT_REQUEST = 400100100;
    private static final int BACKGROUND_REQUEST_PATH = 110110110;
    /**
     * Key of the stored font number, which getPreferenceFontName turns into a name.
     */
    private static final String filenameFont = "fFont";
    
    @Override
  	protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

          addPreferencesFromResource(R.xml.prefs);
         
          preferenceInstantiatements();  
	}
	
    /**
     * Looks up each item by key, sets its starting summary from the stored value and attaches its
     * click or change handler. Picker items that return data use startActivityForResult with their
     * own request code. The car icon and navigator items use startActivity, so nothing in this
     * class is refreshed when those screens close.
     */
    private void preferenceInstantiatements() {
    	mPreferenceScreen = getPreferenceScreen();      
        
        preferenceWhatIsPro = findPreference("pref_upgrade_whats_new");  
        preferenceWhatIsPro.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {   
				final Intent intent = new Intent(Prefs.this.getBaseContext(), WhatBringsProVersionActivity.class);
				startActivity(intent);
				return true;
			}              	               
        });

        preferenceUpgradeToProInApp = findPreference("pref_upgrade_to_pro_in-app");
        preferenceUpgradeToProInApp.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
					final Intent intent = new Intent(Prefs.this.getApplicationContext(), BuyUpgradeActivity.class);
					startActivity(intent);
				return true;
			}              	               
        });
        
        preferenceUpgradeToProDownload = findPreference("pref_upgrade_to_pro_download");
        preferenceUpgradeToProDownload.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
		        // The market scheme is tried first; when no installed app handles it,
		        // ActivityNotFoundException is caught and the same store page is opened as a web
		        // address instead.
		        try {
		        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorbeTro.GPS_EASY_CAR_PRO"))); 
		        } catch (ActivityNotFoundException anfe) {
		        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.lorbeTro.GPS_EASY_CAR_PRO")));  
		        }
				return true;
			}              	               
        });        
        
        // Summaries start as the label of the currently stored entry; later changes are mirrored
        // by onPreferenceChange.
        preferenceColorButtons = (ListPreference) findPreference("selectedButtonColor");
        preferenceColorButtons.setSummary(preferenceColorButtons.getEntry()); 	
        preferenceColorButtons.setOnPreferenceChangeListener(this);        
        preferenceColorBackground = (ListPreference) findPreference("selectedBackgroundColor");
        preferenceColorBackground.setSummary(preferenceColorBackground.getEntry()); 	
        preferenceColorBackground.setOnPreferenceChangeListener(this);       
        preferenceChooseCustomBackground = findPreference("pref_custom_background_select");
        preferenceChooseCustomBackground.setOnPreferenceClickListener(new OnPreferenceClickListener() {
		   	  public boolean onPreferenceClick(Preference preference) {
		   		  // Asks any app that can supply an image; the chooser result comes back under
		   		  // BACKGROUND_REQUEST_PATH and is turned into a file path in onActivityResult.
		   		  Intent i = new Intent();
			      i.setType("image/*").setAction(
							Intent.ACTION_GET_CONTENT);
				  Prefs.this.startActivityForResult(Intent.createChooser(i,"Select Picture"),BACKGROUND_REQUEST_PATH);
		     	  return true;
	        }              	               
        });     
        
        // The six custom-colour items differ only in request code. Each opens the same colour
        // picker, and the code alone decides which of the six colour slots the returned value
        // lands in.
        preferenceDefStateStartColor = findPreference("pref_Custom_color_default_state_start_color");
        preferenceDefStateStartColor.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {   
				final Intent intent = new Intent(Prefs.this.getBaseContext(), SetColorWithResult.class);
				startActivityForResult(intent, COLOR_REQUEST_DS_FC);  
				return true;
			}              	               
        }); 
        
        preferenceDefStateEndColor = findPreference("pref_Custom_color_default_state_end_color");
        preferenceDefStateEndColor.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {   
				final Intent intent = new Intent(Prefs.this.getBaseContext(), SetColorWithResult.class);
				startActivityForResult(intent, COLOR_REQUEST_DS_EC); 
				return true;
			}              	               
        }); 
        
        preferenceDefStateStrokeColor = findPreference("pref_Custom_color_default_state_stroke_color");
        preferenceDefStateStrokeColor.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {   
				final Intent intent = new Intent(Prefs.this.getBaseContext(), SetColorWithResult.class);
				startActivityForResult(intent, COLOR_REQUEST_DS_SC); 
				return true;
			}              	               
        }); 
        
        preferencePressStateStartColor = findPreference("pref_Custom_color_pressed_state_start_color");
        preferencePressStateStartColor.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {   
				final Intent intent = new Intent(Prefs.this.getBaseContext(), SetColorWithResult.class);
				startActivityForResult(intent, COLOR_REQUEST_PS_FC); 
				return true;
			}              	               
        }); 
        
        preferencePressStateEndColor = findPreference("pref_Custom_color_pressed_state_end_color");
        preferencePressStateEndColor.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {   
				final Intent intent = new Intent(Prefs.this.getBaseContext(), SetColorWithResult.class);
				startActivityForResult(intent, COLOR_REQUEST_PS_EC); 
				return true;
			}              	               
        }); 
        
        preferencePressStateStrokeColor = findPreference("pref_Custom_color_pressed_state_stroke_color");
        preferencePressStateStrokeColor.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {   
				final Intent intent = new Intent(Prefs.this.getBaseContext(), SetColorWithResult.class);
				startActivityForResult(intent, COLOR_REQUEST_PS_SC); 
				return true;
			}              	               
        }); 
        
        preferenceChooseCustomCarIcon = findPreference("selectedCarIcon");
        preferenceChooseCustomCarIcon.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				final Intent intent = new Intent(Prefs.this.getBaseContext(), SetIconWithResult.class);	
				startActivity(intent);  
				return true;
			}              	               
        }); 
        
        preferenceChooseCustomFont = findPreference("pref_custom_font_select");
        // Shows the stored font number as a name; with nothing stored, 0 gives the first font.
        preferenceChooseCustomFont.setSummary(getPreferenceFontName(getApplicationContext(),PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt(filenameFont, 0)));
        preferenceChooseCustomFont.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {   
				final Intent intent = new Intent(Prefs.this.getBaseContext(), SetFontWithResult.class);
				startActivityForResult(intent, FONT_REQUEST);  
				return true;
			}              	               
        });
        
        preferenceProvider = (ListPreference) findPreference("selectedProvider");
        preferenceProvider.setSummary(preferenceProvider.getEntry()); 	
        preferenceProvider.setOnPreferenceChangeListener(this);
        
        preferenceCustomNavigator = findPreference("selectedCustomNavigation");
        // With neither flag set, the pro-only items are disabled and labelled. preferenceBattery
        // and preferenceAccuracy then stay null with no listener, and the navigator item gets no
        // click handler, so later code must not assume these are set.
        if (!Constants._VERSION && !Constants._PROMOTION) {
        	mPreferenceScreen.findPreference("selectedCreateCustomButton").setSummary(R.string.pro_only_String);
        	mPreferenceScreen.findPreference("selectedCreateCustomButton").setEnabled(false);
           	mPreferenceScreen.findPreference("selectedCreateCustomBackground").setSummary(R.string.pro_only_String);
        	mPreferenceScreen.findPreference("selectedCreateCustomBackground").setEnabled(false);
            mPreferenceScreen.findPreference("selectedBatteryUse").setSummary(R.string.pro_only_String);
        	mPreferenceScreen.findPreference("selectedBatteryUse").setEnabled(false);
            mPreferenceScreen.findPreference("selectedAccuracy").setSummary(R.string.pro_only_String);
        	mPreferenceScreen.findPreference("selectedAccuracy").setEnabled(false);
            preferenceCustomNavigator.setSummary(R.string.pro_only_String);
            preferenceCustomNavigator.setEnabled(false);
        } else {
           
            // Only the full version disables the upgrade items; the promotion flag alone unlocks
            // the features but leaves upgrading offered.
            if (Constants._VERSION) {
            	mPreferenceScreen.findPreference("pref_upgrade_to_pro_in-app").setSummary(R.string.pref_summary_already_have_pro_version);
            	mPreferenceScreen.findPreference("pref_upgrade_to_pro_in-app").setEnabled(false);
            	mPreferenceScreen.findPreference("pref_upgrade_to_pro_download").setSummary(R.string.pref_summary_already_have_pro_version);
            	mPreferenceScreen.findPreference("pref_upgrade_to_pro_download").setEnabled(false);
            }          
            
            // Battery and accuracy are wired only here, so their change listener exists only when
            // the features are unlocked.
            preferenceBattery = (ListPreference) findPreference("selectedBatteryUse");
            preferenceBattery.setSummary(preferenceBattery.getEntry()); 	
            preferenceBattery.setOnPreferenceChangeListener(this);
            preferenceAccuracy = (ListPreference) findPreference("selectedAccuracy");
            preferenceAccuracy.setSummary(preferenceAccuracy.getEntry()); 	
            preferenceAccuracy.setOnPreferenceChangeListener(this);
     
            preferenceCustomNavigator.setOnPreferenceClickListener(new OnPreferenceClickListener() {
    			public boolean onPreferenceClick(Preference preference) {   
    				final Intent intent = new Intent(Prefs.this.getApplicationContext(), SetNavigatorWithResult.class);
    				startActivity(intent);  
    				return true;
    			}              	               
            }); 
        }
    }
	
	/**
	 * Handles every picker result, and the order of steps matters. All stored colours and the font
	 * are reloaded first, at most one of them is replaced according to requestCode, and then all
	 * are written back in one commit. For example, a pressed-state end colour result sets only
	 * slot 4, key f5, while the other seven keys are rewritten with the values just read.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Anything other than RESULT_OK, such as the user backing out of a picker, leaves storage
		// untouched.
		if (resultCode == Activity.RESULT_OK) {
			// Setear los valores actuales
			for (int i=0;i<=7;i++){
				// Missing keys read as 0, so a colour never picked is stored as 0 once any result
				// arrives.
				valorColor[i]=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt(keyButtonColours[i], 0); 
			}
		    font_typeface = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt(filenameFont, 0);
		    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			final SharedPreferences.Editor editor = settings.edit();
			// A colour result whose extra is missing keeps the reloaded value, because the current
			// slot value is passed as the default of getIntExtra.
			if (requestCode == COLOR_REQUEST_DS_FC) {
				valorColor[0]=data.getIntExtra(ITEM_COLOR_NAME,valorColor[0]);                 
            } else if (requestCode == COLOR_REQUEST_DS_EC) {            	
            	valorColor[1]=data.getIntExtra(ITEM_COLOR_NAME,valorColor[1]);   
            } else if (requestCode == COLOR_REQUEST_DS_SC) {            	
            	valorColor[2]=data.getIntExtra(ITEM_COLOR_NAME,valorColor[2]);             	
            } else if (requestCode == COLOR_REQUEST_PS_FC) {
             	valorColor[3]=data.getIntExtra(ITEM_COLOR_NAME,valorColor[3]); 
            } else if (requestCode == COLOR_REQUEST_PS_EC) {            	
            	valorColor[4]=data.getIntExtra(ITEM_COLOR_NAME,valorColor[4]);   
            } else if (requestCode == COLOR_REQUEST_PS_SC) {            	
            	valorColor[5]=data.getIntExtra(ITEM_COLOR_NAME,valorColor[5]);             	                             	
            } else if (requestCode == FONT_REQUEST) {            	
            	font_typeface =data.getIntExtra(ITEM_FONT_NAME,font_typeface);   
                // The summary is refreshed here because the font item has no change listener to do
                // it.
                preferenceChooseCustomFont.setSummary(getPreferenceFontName(getApplicationContext(), font_typeface));    
            } else if (requestCode == BACKGROUND_REQUEST_PATH && data != null && data.getData() != null) {
                Uri _uri = data.getData();
                if (_uri != null) {
                    //User had pick an image.
                    Cursor c = getContentResolver().query(_uri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
                    // Only the first row's DATA column is read. The stored value is that file
                    // path, not the URI, because the background loader opens it as a File. With no
                    // cursor, no row or no path, the stored image is kept.
                    if (c != null && c.moveToFirst()) {
                        String imagePath = c.getString(0);

                        //Link to the image
                        if (imagePath != null)
                            editor.putString(myImageBackgroundPreference, imagePath);
                    }
                    if (c != null)
                        c.close();
                }
            }
			
			// This loop also runs for a font or background result; the values are then unchanged
			// from the reload, so it never alters a colour by itself.
			for (int i=0;i<=7;i++){
				editor.putInt(keyButtonColours[i], valorColor[i]);
			}
			editor.putInt(filenameFont,font_typeface);
			// commit writes synchronously, so the new values are stored before this method returns
			// and any screen reading them afterwards sees them.
			editor.commit();
		}       
	}

	/**
	 * Builds one rectangular gradient: BOTTOM_TOP puts startColor at the bottom edge and endColor
	 * at the top, with a 1-pixel stroke in strokeColor.
	 */
	private static GradientDrawable makeLinear(int startColor, int endColor,int strokeColor) {
		GradientDrawable myGradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, new int[] { startColor, endColor });
		myGradientDrawable.setShape(GradientDrawable.RECTANGLE);
		myGradientDrawable.setStroke(1, strokeColor);
		return myGradientDrawable;
	}
	
	/**
	 * Combines a default-state and a pressed-state gradient into one drawable that switches with
	 * the view's state.
	 */
	private static StateListDrawable createStateListDrawablefromData(int startColorDef,
			int endColorDef, int startColorPressed, int endColorPressed,
			int strokeColorDef, int strokeColorPressed) {

		// Eight values because each of the four corners takes an x and a y radius; all are 3
		// pixels.
		float[] outerR = new float[] { 3, 3, 3, 3, 3, 3, 3, 3 };
		StateListDrawable states = new StateListDrawable();
		GradientDrawable defaultGradient = makeLinear(startColorDef, endColorDef, strokeColorDef);
		defaultGradient.setCornerRadii(outerR);
		GradientDrawable pressedGradient = makeLinear(startColorPressed, endColorPressed, strokeColorPressed);	
		pressedGradient.setCornerRadii(outerR);
		// Orden importa
		states.addState(new int[] { android.R.attr.state_pressed }, pressedGradient);
		states.addState(new int[] {	android.R.attr.state_focused }, pressedGradient);
		// A StateListDrawable uses the first entry whose states match, and an empty set matches
		// every state. The default gradient must therefore be added last, or it would hide the
		// pressed and focused looks. Focus reuses the pressed gradient.
		states.addState(new int[] {}, defaultGradient);
		return states;
	}
	
	/**
	 * Maps a stored font number to a base name that getFontSelected also uses as an asset file
	 * name. Numbers 0 to 5 have their own names, and any other number, such as -1 or 6, falls back
	 * to the same name as 0.
	 */
	public static String getPreferenceFontName(Context context, int fontNumber) {
		String FontName = "";
	     switch (fontNumber){
	     case 0:
	    	 FontName = "Agency FB";
	         break;
	     case 1:
	    	 FontName = "ARIAL";
	         break;
	     case 2:
	    	 FontName = "COMIC";
	         break;
	     case 3:
	    	 FontName = "IMPACT";
	         break;
	     case 4:
	    	 FontName = "SEGOESC";
	         break;
	     case 5:
	    	 FontName = "TIMES";
	         break;
         default:
        	 FontName = "Agency FB";
	         break;
	     }
	     return FontName;
	}
	
	public static Typeface getFontSelected(Context context) {
		String fontFileName = getPreferenceFontName(context,PreferenceManager.getDefaultSharedPreferences(context).getInt(filenameFont,0));
		// The asset file is the font name plus ".TTF"; a stored 3, for instance, loads
		// "IMPACT.TTF" from the assets folder.
		return Typeface.createFromAsset(context.getAssets(),fontFileName+".TTF");
	}
	
	/**
	 * Returns the button look for other screens. With custom colours off, the stored list value is
	 * parsed as an int from 1 to 6 to pick a built-in drawable; "2", the default, and any other
	 * number give the green one. With custom colours on, the stored ints go to
	 * createStateListDrawablefromData in its parameter order, which is not key order: f1, f2, f4
	 * and f5 first, then f3 and f6 as the two strokes.
	 */
	public static Drawable getButtonBackground(Context context) {
		Drawable drawable;
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_Custom_color_enabled", false)) {
            switch (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("selectedButtonColor", "2"))) { 
            case 1: drawable = context.getResources().getDrawable(R.drawable.red_button); break;
            case 2: drawable = context.getResources().getDrawable(R.drawable.green_button); break;
            case 3: drawable = context.getResources().getDrawable(R.drawable.blue_button); break;
            case 4: drawable = context.getResources().getDrawable(R.drawable.yellow_button); break;
            case 5: drawable = context.getResources().getDrawable(R.drawable.black_button); break;
            case 6: drawable = context.getResources().getDrawable(R.drawable.purple_button); break;
            default: drawable = context.getResources().getDrawable(R.drawable.green_button); break; 
            }
		}
		else drawable = createStateListDrawablefromData(PreferenceManager.getDefaultSharedPreferences(context).getInt(keyButtonColours[0], 0),
				PreferenceManager.getDefaultSharedPreferences(context).getInt(keyButtonColours[1], 0),
				PreferenceManager.getDefaultSharedPreferences(context).getInt(keyButtonColours[3], 0),
				PreferenceManager.getDefaultSharedPreferences(context).getInt(keyButtonColours[4], 0),
				PreferenceManager.getDefaultSharedPreferences(context).getInt(keyButtonColours[2], 0),
				PreferenceManager.getDefaultSharedPreferences(context).getInt(keyButtonColours[5], 0));
		return drawable;
	}
	
	/**
	 * Returns the screen background for other screens. With the custom background off, the stored
	 * list value picks a colour drawable the same way the button colour does, defaulting to green.
	 * With it on, a stored path that names an existing file is decoded into a BitmapDrawable. A
	 * missing key, a null path or a deleted file falls through to the same colour choice.
	 */
	public static Drawable getBackgroundIdselected(Context context) {
		Drawable drawable;
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_custom_bakground_enabled", false)) {
            switch (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("selectedBackgroundColor", "2"))) {
            case 1: drawable = context.getResources().getDrawable(R.drawable.bc_red); break;
            case 2: drawable = context.getResources().getDrawable(R.drawable.bc_green); break;
            case 3: drawable = context.getResources().getDrawable(R.drawable.bc_blue); break;
            case 4: drawable = context.getResources().getDrawable(R.drawable.bc_yellow); break;
            case 5: drawable = context.getResources().getDrawable(R.drawable.bc_black); break;
            case 6: drawable = context.getResources().getDrawable(R.drawable.bc_purple); break;
            default: drawable = context.getResources().getDrawable(R.drawable.bc_green); break; 
            }
   		} 
            else {
          // The key only exists after an image path has been stored by onActivityResult, so an
          // enabled custom background with no pick yet skips straight to the colour fallback.
          if (PreferenceManager.getDefaultSharedPreferences(context).contains(myImageBackgroundPreference)) {
              String imagePath = PreferenceManager.getDefaultSharedPreferences(context).getString(myImageBackgroundPreference, null);
                if (imagePath != null) {
                    File imgFile =  new File(imagePath);
                    if(imgFile.exists()) 
                    	return new BitmapDrawable(imagePath);
                } 
              }
              // Fallback used when the custom background is on but no usable image file exists.
              switch (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("selectedBackgroundColor", "2"))) {
              case 1: drawable = context.getResources().getDrawable(R.drawable.bc_red); break;
              case 2: drawable = context.getResources().getDrawable(R.drawable.bc_green); break;
              case 3: drawable = context.getResources().getDrawable(R.drawable.bc_blue); break;
              case 4: drawable = context.getResources().getDrawable(R.drawable.bc_yellow); break;
              case 5: drawable = context.getResources().getDrawable(R.drawable.bc_black); break;
              case 6: drawable = context.getResources().getDrawable(R.drawable.bc_purple); break;
              default: drawable = context.getResources().getDrawable(R.drawable.bc_green); break; 
              }
              }
		return drawable;
	}

	/**
	 * Shared by every list item that registered this class. The new value is searched among the
	 * entry values to find its label; if no value matches, index stays 0 and the first label is
	 * shown.
	 */
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		int index = 0;
		ListPreference myCurrentListPreference = ((ListPreference)preference);
		for (int i = 0; i < myCurrentListPreference.getEntryValues().length; i++) {
			if (myCurrentListPreference.getEntryValues()[i].equals(newValue.toString())) {
				index = i;
				break;
			 }
		}
		preference.setSummary(myCurrentListPreference.getEntries()[index]);			

		// For the provider item in the full version only, the first provider entry enables the
		// battery and accuracy items and any other entry disables them. With only the promotion
		// flag set, changing provider leaves them as they are.
		if (preference.getKey().equals("selectedProvider") && Constants._VERSION) {		
			if (index==0) {
				mPreferenceScreen.findPreference("selectedBatteryUse").setEnabled(true);
	        	mPreferenceScreen.findPreference("selectedAccuracy").setEnabled(true);
			 
			} else {
				mPreferenceScreen.findPreference("selectedBatteryUse").setEnabled(false);
				mPreferenceScreen.findPreference("selectedAccuracy").setEnabled(false);
			}
		}
		// Returning true lets the new value be saved.
		return true;
	}       

}

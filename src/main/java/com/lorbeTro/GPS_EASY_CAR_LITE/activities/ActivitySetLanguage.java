/*
 * Shows each supported language as a list row and stores the tapped row's index through LOCALE
 * before closing. The row count follows LOCALE._LOCALE_FLAGS, while each row also reads
 * _LOCALE_LANGUAGES and _LOCALE_LANGUAGES_REGIONS at the same index. These three arrays must
 * therefore keep the same length and the same order.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.activities;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BACKGROUNDS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.FONTS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.LOCALE;

import java.util.Locale;

/**
 * Picker for the app language. Each row shows one entry of LOCALE's arrays as its flag and its
 * name in that language, and a tap saves that index and closes; the home screen applies it on
 * resume.
 */
public class ActivitySetLanguage extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageAdapter adapter = new LanguageAdapter(this);
        // Applies the stored background to the list before the rows are attached.
        BACKGROUNDS.applyBackgroundDrawable(getListView());
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Rows map one-to-one onto LOCALE._LOCALE_FLAGS, so the position is the stored locale id.
        LOCALE.saveLocale(this, position);
        finish();
    }

    private class LanguageAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        public LanguageAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Flags alone set the count; if the language or region array were shorter, getView
            // would throw ArrayIndexOutOfBoundsException for the last rows.
            return LOCALE._LOCALE_FLAGS.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AdapterItem item;
            // The holder is stored in the view tag so a recycled row skips findViewById.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_adapter_app_info, null);
                item = new AdapterItem();
                item.image = (ImageView) view.findViewById(R.id.item_adapter_app_info_image_view);
                item.text = (TextView) view.findViewById(R.id.item_adapter_app_info_text_view);
                view.setTag(item);
            }
            else {
                item = (AdapterItem) view.getTag();
            }

            // Each name is rendered in its own language by passing the same locale to
            // getDisplayName. For example, language es with region ES shows as "español (España)"
            // whatever the device language is.
            Locale locale = new Locale(LOCALE._LOCALE_LANGUAGES[i], LOCALE._LOCALE_LANGUAGES_REGIONS[i]);
            item.text.setText(locale.getDisplayName(locale));
            // Runs on every bind so that recycled rows also get the font.
            FONTS.applyFont(item.text);
            item.image.setImageResource(LOCALE._LOCALE_FLAGS[i]);

            return view;
        }

        private class AdapterItem {
            ImageView image;
            TextView text;
        }
    }
}

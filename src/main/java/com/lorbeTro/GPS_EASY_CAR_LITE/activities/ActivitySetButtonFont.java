/*
 * A list screen for choosing the button font: one row per name in FONTS._FONTS_NAMES, each showing
 * that name written in its own font. Tapping a row stores its position through FONTS.saveFont and
 * closes the screen. The saved position only maps back to the right font while the list order
 * follows that array's order.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.activities;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BACKGROUNDS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BUTTONS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.FONTS;

public class ActivitySetButtonFont extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButtonFontAdapter adapter = new ButtonFontAdapter(this);
        // The background is set on the list before the adapter is attached.
        BACKGROUNDS.applyBackgroundDrawable(getListView());
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The row position, an index into FONTS._FONTS_NAMES, is what gets saved.
        FONTS.saveFont(this,position);
        finish();
    }

    private class ButtonFontAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private String[] exampleTextArray;

        public ButtonFontAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            exampleTextArray = context.getResources().getStringArray(R.array.GreekAlphabet);
        }

        @Override
        public int getCount() {
            // One row per font name.
            return FONTS._FONTS_NAMES.length;
        }

        @Override
        public Object getItem(int i) {
            // Position alone identifies a row; getItemId returns it as the id.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AdapterItem item;
            // The row view and its holder are created only when nothing is offered for reuse.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_adapter_button,null);
                item = new AdapterItem();
                item.panel = (RelativeLayout) view.findViewById(R.id.item_adapter_button_panel);
                item.text  = (TextView) view.findViewById(R.id.item_adapter_button_text);
                view.setTag(item);
            }
            else {
                item = (AdapterItem) view.getTag();
            }

            // The label is the font's own name, drawn in font i, so each row previews itself.
            item.text.setText(FONTS._FONTS_NAMES[i]);
            FONTS.applyFont(item.text,i);
            // Every row gets the same panel background from BUTTONS.applyBackground, so only the
            // font differs between rows.
            BUTTONS.applyBackground(item.panel);

            return view;
        }

        //PRIVATE CLASSES..
        private class AdapterItem {
            RelativeLayout panel;
            TextView text;
        }
    }
}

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
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.FONTS;

/**
 * Picker for the background gradient orientation. Each row previews one entry of
 * BACKGROUNDS._GRADIENT_ORIENTATIONS, and a tap saves that index and closes.
 */
public class ActivitySetBackgroundStyle extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackgroundStyleAdapter adapter = new BackgroundStyleAdapter(this);
        BACKGROUNDS.applyBackgroundDrawable(getListView());
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Rows map one-to-one onto _GRADIENT_ORIENTATIONS, so the position is the saved index.
        BACKGROUNDS.saveBackgroundOrientation(this, position);
        finish();
    }

    //  PRIVATE CLASS..
    private class BackgroundStyleAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private String[] exampleTextArray;

        public BackgroundStyleAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            exampleTextArray = context.getResources().getStringArray(R.array.GreekAlphabet);
        }

        @Override
        public int getCount() {
            return BACKGROUNDS._GRADIENT_ORIENTATIONS.length;
        }

        @Override
        public Object getItem(int i) {
            // Rows carry no data object; the position alone identifies the choice.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AdapterItem item;
            // Recycled rows keep their child views in the tag, which avoids repeated lookups.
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

            // Labels cycle through GreekAlphabet by modulo. The array must not be empty.
            item.text.setText(exampleTextArray[i%exampleTextArray.length]);
            FONTS.applyFont(item.text);
            BACKGROUNDS.applyBackgroundDrawableWithOrientation(item.panel, i);

            return view;
        }

        private class AdapterItem {
            RelativeLayout panel;
            TextView text;
        }
    }
}

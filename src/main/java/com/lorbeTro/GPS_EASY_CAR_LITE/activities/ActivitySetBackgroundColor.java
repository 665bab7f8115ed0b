/*
 * Builds a list screen whose inner adapter asks the activity's overridable hooks for the row count
 * and for each row's preview, so a subclass changes the choices without touching the adapter. The
 * list gets the stored background before the adapter is attached. A click passes the row position
 * to save and then finishes the screen.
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
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.COLORS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.FONTS;

/**
 * Picker for the background colour. Each row previews the background gradient of one row of
 * COLORS._COLORS, and a tap saves that index and closes. ActivitySetBackgroundStyle overrides the
 * three choice methods to pick the gradient orientation instead.
 */
public class ActivitySetBackgroundColor extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackgroundColorAdapter adapter = new BackgroundColorAdapter(this);
        // Gives the picker itself the currently stored background, so the user sees the present
        // setting behind the choices.
        BACKGROUNDS.applyBackgroundDrawable(getListView());
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Position is used as the choice index because rows are built in index order and getItemId
        // returns i. Since save is overridable, a subclass stores its own kind of choice here
        // before finish closes the screen.
        save(position);
        finish();
    }

    protected void save(int position) {
        BACKGROUNDS.saveBackgroundColor(this, position);
    }

    /**
     * The adapter's row count comes from this hook, so it must match the range that preview and
     * save accept: with 5 colours, positions 0 to 4 are valid indices into COLORS._COLORS.
     */
    protected int getChoicesCount() {
        return COLORS._COLORS.length;
    }

    protected void preview(View panel, int position) {
        BACKGROUNDS.applyBackgroundDrawableWithColor(panel, position);
    }

    //  PRIVATE CLASS..
    private class BackgroundColorAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private String[] exampleTextArray;

        public BackgroundColorAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            exampleTextArray = context.getResources().getStringArray(R.array.GreekAlphabet);
        }

        @Override
        public int getCount() {
            return getChoicesCount();
        }

        @Override
        public Object getItem(int i) {
            // Rows carry no item objects; the screen works only with positions.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AdapterItem item;
            // A recycled row keeps its holder in the view tag, so findViewById runs only once per
            // inflated row.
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
            // The font is applied on every bind, not only at inflation, so a recycled row always
            // gets it.
            FONTS.applyFont(item.text);
            // Calls the overridable hook, so a recycled panel is redrawn for its new position each
            // time it is bound.
            preview(item.panel, i);

            return view;
        }

        private class AdapterItem {
            RelativeLayout panel;
            TextView text;
        }
    }
}

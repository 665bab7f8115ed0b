/*
 * Lists the Bluetooth devices that BLUETOOTH reports for this context and lets the user pick one
 * as the car. onCreate loads the list once into connections. The inner adapter reads that list for
 * its row count, items and row text, and the click handler reads it to find the tapped device's
 * MAC. The list therefore stays fixed while the screen is open. Rows reuse the shared button
 * layout, with the app's font and button background applied.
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
import com.lorbeTro.GPS_EASY_CAR_LITE.beans.BluetoothConnectionItem;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BACKGROUNDS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BLUETOOTH;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BUTTONS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.FONTS;

import java.util.ArrayList;

/**
 * Picker for the car's Bluetooth device. Each row shows one device BLUETOOTH has recorded, with
 * how many times it connected, and a tap makes that device the car and closes.
 */
public class ActivitySetBluetooth extends ListActivity {

    /**
     * Filled once in onCreate before the adapter is set. The adapter and onListItemClick both
     * index into it by row position, so it must not change while the list is shown.
     */
    private ArrayList<BluetoothConnectionItem> connections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the adapter is created and attached, because getCount reads
        // connections.size() as soon as the list asks for rows.
        connections = BLUETOOTH.getConnectionsInfo(this);
        ConnectionAdapter adapter = new ConnectionAdapter(this);
        BACKGROUNDS.applyBackgroundDrawable(getListView());
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Row position is the index into connections, since getItem and getItemId map row i to
        // element i. Only the MAC of that element is saved.
        BLUETOOTH.saveSelectedConnection(this, connections.get(position).getDeviceMAC());
        finish();
    }

    private class ConnectionAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        public ConnectionAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return connections.size();
        }

        @Override
        public Object getItem(int i) {
            return connections.get(i);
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
                view = layoutInflater.inflate(R.layout.item_adapter_button, null);
                item = new AdapterItem();
                item.panel = (RelativeLayout) view.findViewById(R.id.item_adapter_button_panel);
                item.text  = (TextView) view.findViewById(R.id.item_adapter_button_text);
                view.setTag(item);
            }
            else {
                item = (AdapterItem) view.getTag();
            }

            BluetoothConnectionItem connection = connections.get(i);
            // The string resource takes the MAC as its first argument and the connection count as
            // its second; a device seen 3 times passes its MAC and 3.
            item.text.setText(getString(R.string.bluetooth_device_times_connected,
                    connection.getDeviceMAC(), connection.getTimesConnected()));
            FONTS.applyFont(item.text);
            // Unlike the colour pickers, every row gets the same configured button background,
            // because rows differ only in their text.
            BUTTONS.applyBackground(item.panel);

            return view;
        }

        private class AdapterItem {
            RelativeLayout panel;
            TextView text;
        }
    }
}

/*
 * Receives Bluetooth link broadcasts and routes them by action. A connection is passed to
 * BLUETOOTH.onConnected along with the device taken from the intent. Disconnect and
 * disconnect-request events go to handlers with empty bodies, and any other action is ignored.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.receivers;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BLUETOOTH;

public class ReceiverBluetooth extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The device is read once before the action is checked, and all three branches share it.
		BluetoothDevice bluetoothDevice = intent
				.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
			onConnected(context, bluetoothDevice);
		} else if (intent.getAction().equals(
				BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
			onDisconnected(context, bluetoothDevice);
		} else if (intent.getAction().equals(
				BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)) {
			onDisconnectRequested(context, bluetoothDevice);
		}
	}

	private void onConnected(Context context, BluetoothDevice bluetoothDevice) {
		BLUETOOTH.onConnected(context, bluetoothDevice);
	}

	private void onDisconnected(Context context, BluetoothDevice bluetoothDevice) {
	}

	private void onDisconnectRequested(Context context,
			BluetoothDevice bluetoothDevice) {
	}

}

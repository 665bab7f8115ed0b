package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started from the old settings screen: launches the premium purchase through VERSION and closes.
 */
public class BuyUpgradeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// buyPremium needs the billing object that VERSION.onStart creates.
		VERSION.onStart(this);
		VERSION.buyPremium(this);
		finish();
	}
}

/*
 * Stand-in for the Google Play billing helper's Inventory (a billing service, not rebuilt here):
 * the stand-in billing sells nothing, so the user owns no sku.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.utils;

public final class Inventory {

	public boolean hasPurchase(String sku) {
		return false;
	}
}

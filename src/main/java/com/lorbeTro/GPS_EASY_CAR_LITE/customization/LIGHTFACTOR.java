/*
 * Supplies a constant light factor of 0.7; no setting is read or stored here.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

public class LIGHTFACTOR {

	private final static float _DEFAULT_LIGHT_FACTOR = 0.7f;

	private LIGHTFACTOR() {};

	public static float getLightFactor() {
		return _DEFAULT_LIGHT_FACTOR;
	}
}

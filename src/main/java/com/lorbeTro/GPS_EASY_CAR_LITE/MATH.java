/*
 * Clamps an int or float into the inclusive range from min to max.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

public final class MATH {

	public static int clamp(int in, int min, int max) {
		return in < min ? min : (in > max ? max : in);
	}
	
	public static float clamp(float in, float min, float max) {
		return in < min ? min : (in > max ? max : in);
	}

}

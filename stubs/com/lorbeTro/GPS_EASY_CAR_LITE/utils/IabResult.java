/*
 * Stand-in for the Google Play billing helper's IabResult (a billing service, not rebuilt here):
 * a response code, 0 being success.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.utils;

public final class IabResult {

	private final int response;

	public IabResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}

/*
 * Stand-in for the Google Play billing helper's IabResult (a billing service, not rebuilt here):
 * a response code, 0 being success, and its message.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.utils;

public final class IabResult {

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}

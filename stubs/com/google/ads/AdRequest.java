// Stand-in for the banner/interstitial ad SDK: not the real SDK; no network, no ads, so a
// request's targeting goes nowhere.
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public enum Gender { FEMALE }

	public enum ErrorCode { }

	public void setGender(Gender gender) {
	}

	/**
	 * Ignored here; the SDK's AdRequest records the test device.
	 */
	public void addTestDevice(String device) {
	}
}

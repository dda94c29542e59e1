// Stand-in for the banner/interstitial ad SDK: not the real SDK; no network, no ads.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public enum Gender { FEMALE }

	public enum ErrorCode { }

	Gender gender;
	final Set<String> testDevices = new HashSet<String>();

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void addTestDevice(String device) {
		testDevices.add(device);
	}
}

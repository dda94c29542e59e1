// Stand-in for the banner/interstitial ad SDK: not the real SDK; no network, no ads. It is
// ready once loadAd was called, until show(); its callbacks are the SDK's (or a test's) to call.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
		// Ready at once here; in the SDK an interstitial is ready only after an ad arrives.
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		ready = false;
	}
}

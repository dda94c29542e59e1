// Stand-in for the second ad SDK: not the real SDK. It shows nothing: no network, no ads.
// Its callbacks are the SDK's (or a test's) to call.
package com.dhf.doj;

import android.app.Activity;
import android.content.Context;

public class AirSDK {
	public AirSDK(Context context, AdCallbackListener callback, boolean caching) {
	}

	public static void setOptinListener(AdCallbackListener.OptinListener listener) {
	}

	public void startPushNotification(boolean enabled) {
	}

	public void startIconAd() {
	}

	public void startVideoAd() {
	}

	public void showRichMediaInterstitialAd() {
	}

	public void showCachedAd(Activity activity, AdCallbackListener.AdType type) {
	}

	public void startAppWall() {
	}

	public void startOverlayAd() {
	}

	public void startLandingPageAd() {
	}
}

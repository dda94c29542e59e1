// Stand-in for the second ad SDK: not the real SDK. It keeps what it is handed and shows
// nothing: no network, no ads. Its callbacks are the SDK's (or a test's) to call.
package com.dhf.doj;

import android.app.Activity;
import android.content.Context;

public class AirSDK {
	static AdCallbackListener.OptinListener optinListener;
	final Context context;
	final AdCallbackListener callback;
	final boolean caching;
	boolean pushNotification;

	public AirSDK(Context context, AdCallbackListener callback, boolean caching) {
		this.context = context;
		this.callback = callback;
		this.caching = caching;
	}

	public static void setOptinListener(AdCallbackListener.OptinListener listener) {
		optinListener = listener;
	}

	public void startPushNotification(boolean enabled) {
		pushNotification = enabled;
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

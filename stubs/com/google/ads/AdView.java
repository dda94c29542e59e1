// Stand-in for the banner/interstitial ad SDK: not the real SDK. A banner slot that stays
// empty: no network, no ads.
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	/**
	 * Empty here, so no banner appears; the SDK's loadAd fetches one for the request.
	 */
	public void loadAd(AdRequest request) {
	}
}

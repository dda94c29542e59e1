// Stand-in for the banner/interstitial ad SDK: not the real SDK; no network, no ads.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}

// Stand-in for the second ad SDK: not the real SDK; no network, no ads.
package com.dhf.doj;

public interface AdCallbackListener {
	enum AdType { appwall, smartwall }

	interface OptinListener {
		void showingDialog();
		void optinResult(boolean result);
	}

	interface MraidCallbackListener {
		void onAdLoadingListener();
		void onAdLoadedListener();
		void onErrorListener(String encodedError);
		void onCloseListener();
		void onAdClickListener();
		void onAdExpandedListner();
		void noAdAvailableListener();
	}

	void onAdError(String reason);
	void onVideoAdShowing();
	void onVideoAdFinished();
	void onSmartWallAdShowing();
	void onSmartWallAdClosed();
	void onSDKIntegrationError(String errorString);
	void onAdCached(AdType adType);
}

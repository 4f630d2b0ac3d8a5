// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves. No ad
// server is asked: loadAd reports a loaded ad to the listener at once, and show() only logs that
// an interstitial would show, drawing nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("InterstitialAd", "loaded " + adUnitId + " for test devices " + adRequest.testDevices);
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	public void show() {
		Log.i("InterstitialAd", "an interstitial for " + adUnitId + " would show here");
	}
}

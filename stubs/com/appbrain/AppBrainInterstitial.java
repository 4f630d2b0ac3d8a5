// Stand-in for the AppBrain SDK's interstitial, which no registry here serves. It asks no ad
// server and draws nothing: it logs the request.
package com.appbrain;

import android.util.Log;

public class AppBrainInterstitial {
	public static void show() {
		Log.i("AppBrain", "an interstitial was requested");
	}
}

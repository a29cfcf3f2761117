// Stand-in for Google's mobile ads SDK (not served here): the ad events the app listens to.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdLeftApplication() {
	}
}

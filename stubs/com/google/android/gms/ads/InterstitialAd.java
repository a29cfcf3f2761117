// Stand-in for Google's mobile ads SDK (not served here): a load leaves the ad loaded at once and
// tells the listener; show() uses it up. A tap on the ad is played through getAdListener().
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Displays nothing; the SDK opens a full-screen ad here.
	 */
	public void show() {
		loaded = false;
	}
}

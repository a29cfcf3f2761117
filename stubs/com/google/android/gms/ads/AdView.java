// Stand-in for Google's mobile ads SDK (not served here): a banner view with no ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here; the SDK fetches and shows a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}

// Stand-in for the StartApp ad SDK (not served here): a banner view with no ad, shown or hidden.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showBanner() {
		setVisibility(View.VISIBLE);
	}

	public void hideBanner() {
		setVisibility(View.GONE);
	}
}

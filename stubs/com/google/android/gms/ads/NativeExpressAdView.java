/*
 * Stand-in for the Google Mobile Ads SDK's NativeExpressAdView, which no registry here serves: a
 * plain View that a layout can inflate. No ad network can be reached, so loadAd fills nothing.
 * See README.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

	/**
	 * Ignores layout ad attributes, which the SDK view reads.
	 */
	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}

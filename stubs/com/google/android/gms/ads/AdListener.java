/*
 * Stand-in for the Google Mobile Ads SDK's AdListener, which no registry here serves; only the
 * member the app calls. See README.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	/** Called when a shown ad is closed. */
	public void onAdClosed() {
	}
}

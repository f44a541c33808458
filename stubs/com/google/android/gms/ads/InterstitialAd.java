/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves; only the
 * members the app calls. No ad network can be reached, so loadAd fills nothing, isLoaded stays
 * false and show has nothing to show. See README.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Listener ignored here; the SDK calls onAdClosed after an ad closes.
	 */
	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}

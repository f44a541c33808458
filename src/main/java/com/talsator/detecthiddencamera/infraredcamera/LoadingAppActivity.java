/*
 * Splash screen that starts loading an interstitial ad and waits five seconds before moving on to
 * Custom_CameraActivity. When the timer ends, the ad is shown if it has loaded, and the camera
 * screen opens once the ad is closed; otherwise the camera screen opens at once. startApp finishes
 * the splash so it does not stay on the back stack.
 */
package com.talsator.detecthiddencamera.infraredcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LoadingAppActivity extends Activity {

	private InterstitialAd mInterstitialAd;
	private CountDownTimer mCountDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apploading);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				Log.i("LOAD", "onAdClosed");
				startApp();
			}
		});

		// Waits 5000 ms; the 50 ms ticks only write log lines.
		createTimer(5000);

	}

	@Override
	protected void onDestroy() {
		// Leaving the splash with Back stops the wait, so nothing is started after it.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		super.onDestroy();
	}

	private void showInterstitial() {
		Log.i("LOAD", "onShowInter");
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		// If the ad has not finished loading by now, it is skipped rather than waited for.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			Log.i("LOAD", "if show");
		} else {
			Log.i("LOAD", "else show");
			startApp();
		}
	}

	protected void startApp() {
		Log.i("LOAD", "onStart");
		Intent intent = new Intent(LoadingAppActivity.this,Custom_CameraActivity.class);
		startActivity(intent);
		finish();
	}



	/**
	 * Any earlier timer is cancelled first, so only one timer can reach showInterstitial.
	 */
	private void createTimer(long milliseconds) {
		Log.i("LOAD", "createTimer");
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		mCountDownTimer = new CountDownTimer(milliseconds, 50) {
			@Override
			public void onTick(long millisUntilFinished) {
				Log.i("LOAD", "onTick " + millisUntilFinished);
			}
			@Override
			public void onFinish() {
				Log.i("LOAD", "onFinish");
				showInterstitial();
			}
		};
		mCountDownTimer.start();
	}

}

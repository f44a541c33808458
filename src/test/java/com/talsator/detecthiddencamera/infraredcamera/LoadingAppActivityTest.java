/*
 * Pins the splash delay to the 5 s mark: at 4.9 s nothing is started and the splash is not
 * finishing, and 100 ms later the camera screen has started and the splash is finishing.
 */
package com.talsator.detecthiddencamera.infraredcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingAppActivityTest {

	@Test
	public void splashStartsCameraScreenAfterFiveSeconds() {
		Activity splash = Robolectric.buildActivity(LoadingAppActivity.class).setup().get();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());

		// idleFor advances the paused main looper and runs what falls due; the two steps total
		// 5000 ms, so a delay d passes only if 4900 < d ≤ 5000.
		looper.idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		looper.idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Custom_CameraActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}

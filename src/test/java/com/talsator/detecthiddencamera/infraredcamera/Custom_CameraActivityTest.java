/*
 * Runs the camera screen under Robolectric and checks both buttons: Capture must create the absent
 * picture folder holding exactly one .jpg and show the success toast, and Images must start
 * ImageList.
 */
package com.talsator.detecthiddencamera.infraredcamera;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Custom_CameraActivityTest {

	private Activity start() {
		return Robolectric.buildActivity(Custom_CameraActivity.class).setup().get();
	}

	@Test
	public void captureSavesJpgInMissingFolder() {
		File folder = new File(Environment.getExternalStorageDirectory(), "Night Vision Camera");
		// The folder must be absent so the test proves the picture callback creates it.
		assertFalse(folder.exists());

		start().findViewById(R.id.btnCapture).performClick();

		// Read right after the click, so the picture callback must run inside performClick;
		// listFiles gives null if no folder was made.
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".jpg"));
		assertEquals("Image is saved.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imagesOpensImageList() {
		Activity camera = start();
		camera.findViewById(R.id.btnImages).performClick();
		assertEquals(ImageList.class.getName(),
				shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Builds the splash activity, advances the main looper clock by 5 s so its delayed start runs,
 * then builds whatever activity that start's intent names, passing the same intent. show draws
 * each activity's decor view into a bitmap and writes it as a PNG named after the activity's
 * simple class name.
 */
package com.talsator.detecthiddencamera.infraredcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (mvn test -Dtest=AppRun): the launcher, its 5 s, then the
 * screen it starts; prints each screen's name and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		Activity splash = Robolectric.buildActivity(LoadingAppActivity.class).setup().get();
		show(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Null if nothing was started within the 5 s, and the next line then throws a
		// NullPointerException.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		show(Robolectric.buildActivity(nextClass, next).setup().get());
	}

	private void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		System.out.println("Screen: " + name);
		View decor = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the decor must already have a size once
		// setup has run.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}

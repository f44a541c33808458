/*
 * Opens the camera in onResume and releases it in onPause, while the SurfaceHolder callbacks keep
 * isSurfaceReady in step with the preview surface. startPreview acts only when both the camera and
 * the surface exist, so whichever of onResume and surfaceCreated comes second starts the preview.
 * A Capture click hands mPictureCallback to takePicture, and the callback writes the JPEG bytes to
 * a new file, toasts the outcome and restarts the preview.
 */
package com.talsator.detecthiddencamera.infraredcamera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen: a live preview, Capture saves the picture as a .jpg in FOLDER_PATH (the folder
 * ImageList reads), and Images opens ImageList.
 */
public class Custom_CameraActivity extends Activity implements SurfaceHolder.Callback {
	private Camera mCamera;
	private SurfaceHolder mHolder;
	private boolean isSurfaceReady;
	/**
	 * Resolved once per instance, as external storage plus the Night Vision Camera folder; the
	 * tests build the same path.
	 */
	private String FOLDER_PATH = Environment.getExternalStorageDirectory()
			+ File.separator + "Night Vision Camera";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_camera);
		mHolder = ((SurfaceView) findViewById(R.id.svCameraPreview)).getHolder();
		mHolder.addCallback(this);

		Utility.setFont(this, R.id.btnCapture);
		Utility.setFont(this, R.id.btnImages);

		findViewById(R.id.btnCapture).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Null before onResume, after onPause, or when Camera.open found no back-facing
				// camera, so a click then does nothing.
				if (mCamera != null) {
					mCamera.takePicture(null, null, mPictureCallback);
				}
			}
		});
		findViewById(R.id.btnImages).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(Custom_CameraActivity.this, ImageList.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opens the first back-facing camera and gives null when the device has none, which
		// startPreview and the Capture click both tolerate.
		mCamera = Camera.open();
		startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			// Clearing the field makes startPreview and Capture skip until the next onResume opens
			// a camera again.
			mCamera = null;
		}
	}

	// The preview can start only once both the camera is open and the surface exists.
	private void startPreview() {
		if (mCamera == null || !isSurfaceReady) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isSurfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isSurfaceReady = false;
	}

	private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			File folder = new File(FOLDER_PATH);
			// The mkdirs result is ignored; if the folder still can't be written, the
			// FileOutputStream throws and the failure toast shows.
			folder.mkdirs();
			File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.close();
				Toast.makeText(Custom_CameraActivity.this, "Image is saved.",
						Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				Toast.makeText(Custom_CameraActivity.this, "Image is not saved.",
						Toast.LENGTH_SHORT).show();
			}
			// takePicture stops the preview, so it is started again for the next shot.
			startPreview();
		}
	};
}

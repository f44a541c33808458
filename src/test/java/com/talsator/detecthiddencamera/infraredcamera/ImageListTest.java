/*
 * Seeds the Night Vision Camera folder with files, starts ImageList, waits until its background
 * scan has finished, then checks the rows, the delete dialog and the intents the buttons start.
 * The order matters: files must be written before start(), and row() repopulates the ListView on
 * every call so it reflects the adapter after deletes. fileOf maps a row back to its file by
 * adding .jpg to the name the row shows.
 */
package com.talsator.detecthiddencamera.infraredcamera;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageListTest {
	private File folder;
	private ImageList activity;
	private ListView list;

	@Before
	public void makeFolder() {
		folder = new File(Environment.getExternalStorageDirectory(), "Night Vision Camera");
		folder.mkdirs();
	}

	private void jpg(String name) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(folder, name));
		// An 8 by 8 bitmap compressed to JPEG gives a file that decodes, so its row gets a
		// non-null thumbnail.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	// Starts the list as the camera screen does, then lets the scan reach the main looper.
	private void start() throws Exception {
		activity = Robolectric.buildActivity(ImageList.class).setup().get();
		// This task is queued on AsyncTask.SERIAL_EXECUTOR behind any work ImageList queued there
		// during setup, so once get returns (or times out after 10 s) that work has run; idle then
		// delivers what it posted to the main looper.
		FutureTask<Void> afterScan = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(afterScan);
		afterScan.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.lvListOfImageFileForDisplayImage);
		// getLatestDialog is null unless some dialog was shown, so this requires the screen to
		// have shown one and closed it by the end of the scan.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private void startWithTwoImages() throws Exception {
		jpg("first.jpg");
		jpg("second.jpg");
		start();
	}

	private View row(int position) {
		// populateItems creates the child views from the adapter without a layout pass, so
		// getChildAt(position) matches the adapter position for these short lists.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	private File fileOf(View row) {
		String name = ((TextView) row.findViewById(R.id.FilePath)).getText().toString();
		return new File(folder, name + ".jpg");
	}

	private Intent click(View row, int id) {
		row.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each click is checked against
		// its own start.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listShowsJpgFilesOnly() throws Exception {
		jpg("first.jpg");
		jpg("second.jpg");
		jpg("third.JPG");
		new File(folder, "note.txt").createNewFile();
		// what the camera stand-in saves: no bytes, so no thumbnail
		new File(folder, "empty.jpg").createNewFile();
		start();

		// Three rows: first, second and the zero-byte empty.jpg; the test expects third.JPG to be
		// left out along with note.txt, so the .jpg match is case-sensitive.
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			File file = fileOf(row(i));
			assertTrue(file.exists());
			ImageView thumbnail = (ImageView) row(i).findViewById(R.id.Thumbnail);
			Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
			// Every thumbnail is a BitmapDrawable; only the zero-byte file gives a null bitmap,
			// and the seeded JPEGs must decode.
			assertEquals(file.getName().equals("empty.jpg"), shown == null);
		}
		assertFalse(fileOf(row(0)).equals(fileOf(row(1))));
	}

	@Test
	public void emptyFolderToastsAndSetsNoAdapter() throws Exception {
		start();
		assertEquals("No Recording File Found!", ShadowToast.getTextOfLatestToast());
		assertNull(list.getAdapter());
	}

	@Test
	public void deleteAsksThenDeletesOnYesOnly() throws Exception {
		startWithTwoImages();
		File file = fileOf(row(1));

		row(1).findViewById(R.id.btnDeleteForRow).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// No only closes the dialog: the file stays and the adapter keeps both rows.
		dialog.findViewById(R.id.btnNoForDeleteConfirmDailog).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(file.exists());
		assertEquals(2, list.getAdapter().getCount());

		row(1).findViewById(R.id.btnDeleteForRow).performClick();
		// Yes deletes the file, toasts and drops the row, so the one remaining row must hold the
		// other file.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYesForDeleteCofirmDialog).performClick();
		assertFalse(file.exists());
		assertEquals("Image is delete.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(file.equals(fileOf(row(0))));

		// A file already gone is still dropped from the list, with the failure toast.
		fileOf(row(0)).delete();
		row(0).findViewById(R.id.btnDeleteForRow).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYesForDeleteCofirmDialog).performClick();
		assertEquals("Image is not delete.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void openViewsRowFileAsJpg() throws Exception {
		startWithTwoImages();

		Intent intent = click(row(1), R.id.btnViewForRow);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("file", intent.getData().getScheme());
		assertEquals(fileOf(row(1)).getPath(), intent.getData().getPath());
		assertEquals("image/jpg", intent.getType());
	}

	@Test
	public void shareSendsRowFileThroughChooser() throws Exception {
		startWithTwoImages();

		Intent chooser = click(row(1), R.id.btnShareForRow);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share image...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The SEND intent rides inside the chooser as EXTRA_INTENT, with the row's file as a file
		// Uri stream.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(fileOf(row(1))), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void getMoreOpensMarketSearch() throws Exception {
		start();
		activity.findViewById(R.id.imgGetMore).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Demo Publisher", intent.getDataString());
	}
}

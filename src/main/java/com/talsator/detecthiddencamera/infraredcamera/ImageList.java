/*
 * Lists the .jpg files found directly in the "Night Vision Camera" folder on external storage.
 * Each row shows a thumbnail and has delete, open and share buttons. onCreate starts a background
 * scan that fills alListOfImages, and when the scan ends an adapter that reads that same list is
 * attached. The list is therefore the state shared by the adapter, the button listeners and the
 * delete dialog. Each row's buttons carry their row position as a tag, which the listeners turn
 * back into a list index, and thumbnails are decoded once and kept in an LruCache keyed by the
 * file's hash code.
 */
package com.talsator.detecthiddencamera.infraredcamera;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.ArrayList;

public class ImageList extends Activity implements View.OnClickListener {
	private InterstitialAd interstitial;
	protected int id;
	private ListView lvDisplayListOfImages;
	/**
	 * Filled by getfile during the scan, then read on the UI thread by the adapter and listeners.
	 * Positions stored in view tags index into it, so any change must be followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<File> alListOfImages = new ArrayList<File>();
	/**
	 * Keyed by File.hashCode of each image and holds the 64×64 thumbnails built in getView.
	 */
	private LruCache<Integer, Bitmap> mMemoryCache;
	protected int pos;
	/**
	 * Size limit for mMemoryCache in kilobytes; init sets it before onCreate builds the cache.
	 */
	private int cacheSize;
	private File shareFile;
	private MyAdpter adpter;
	/**
	 * Only this folder's own entries are scanned, not its subfolders.
	 */
	private String FOLDER_PATH = Environment.getExternalStorageDirectory()
			+ File.separator + "Night Vision Camera";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_images);
		init();
		bindView();
		addListner();

		loadAd();

		// The cache is built after init has already started the scan. This works because
		// onPostExecute, which attaches the adapter that reads the cache, runs on the main thread
		// only after onCreate has returned.
		mMemoryCache = new LruCache<Integer, Bitmap>(cacheSize) {
			// For example, a 64×64 thumbnail at 4 bytes per pixel has 256 row bytes × 64 rows =
			// 16384 bytes, counted as 16; a bitmap under 1024 bytes counts as 0.
			protected int sizeOf(Integer key, Bitmap bitmap) {
				// The cache size will be measured in kilobytes rather than
				// number of items.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};

	}

	private void loadAd() {
		try {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.admob_inter));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// R.id.adViewN must be in the display_images layout, otherwise findViewById gives null
		// here.
		NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
		AdRequest adRequest = new AdRequest.Builder().build();
		nAd.loadAd(adRequest);
	}

	private void addBitmapToMemoryCache(int key, Bitmap bitmap) {

		// The first bitmap stored under a key is kept, and a later one for the same key is
		// dropped. A file that does not decode gives no bitmap, and LruCache takes no null.
		if (bitmap != null && getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	private Bitmap getBitmapFromMemCache(int key) {
		return mMemoryCache.get(key);
	}

	public void bindView() {
		lvDisplayListOfImages = (ListView) findViewById(R.id.lvListOfImageFileForDisplayImage);

	}

	public void init() {
		Utility.setHeaderFont(this, R.id.tvHeaderForSetting);
		// The whole maximum heap, in kilobytes to match sizeOf; for example, a 64 MB heap gives
		// 65536.
		cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// The scan runs asynchronously, so the list view has no adapter until
		// TaskGetFile.onPostExecute.
		new TaskGetFile().execute();
	}

	public void addListner() {
		findViewById(R.id.imgGetMore).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				loadGetMore();
			}

		});

	}

	private void loadGetMore() {
		Intent intentG = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:Demo Publisher"));
		startActivity(intentG);

	}

	/**
	 * Reads alListOfImages directly, so removals show once notifyDataSetChanged is called.
	 */
	public class MyAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return alListOfImages.size();
		}

		@Override
		public Object getItem(int position) {
			return alListOfImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				Typeface typeFace = Typeface.createFromAsset(getAssets(),
						"fonts/ROBOTO-MEDIUM.TTF");
				convertView = getLayoutInflater().inflate(R.layout.row, parent,
						false);
				holder = new ViewHolder();

				holder.textfilePath = (TextView) convertView
						.findViewById(R.id.FilePath);
				holder.imageThumbnail = (ImageView) convertView
						.findViewById(R.id.Thumbnail);

				holder.ibtnDelete = (ImageView) convertView
						.findViewById(R.id.btnDeleteForRow);
				holder.ibtnOpen = (ImageView) convertView
						.findViewById(R.id.btnViewForRow);
				holder.ibtnShare = (ImageView) convertView
						.findViewById(R.id.btnShareForRow);

				holder.textfilePath.setTypeface(typeFace);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Tags and listeners are set on every call because a recycled row may have shown
			// another position. The three shared listeners read the tag back with
			// Integer.parseInt.
			holder.ibtnDelete.setTag(position);
			holder.ibtnDelete.setOnClickListener(delete_image_listner);

			holder.ibtnOpen.setTag(position);
			holder.ibtnOpen.setOnClickListener(play_image_listner);

			holder.ibtnShare.setTag(position);
			holder.ibtnShare.setOnClickListener(share_image_listner);

			// file name without its ".jpg" extension
			holder.textfilePath.setText(alListOfImages.get(position).getName()
					.substring(
							0,
							alListOfImages.get(position).getName().length()
									- 4));

			// Looks the thumbnail up by the file's hash code. On a miss, the full image is
			// decoded, centre-cropped and scaled to 64×64, then cached, so a file is decoded again
			// only after its entry leaves the cache.
			Bitmap bmThumbnail = getBitmapFromMemCache(alListOfImages.get(
					position).hashCode());

			if (bmThumbnail == null) {

				// A file that fails to decode yields a null thumbnail. addBitmapToMemoryCache
				// skips it, and the ImageView is left empty.
				bmThumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory
						.decodeFile(alListOfImages.get(position).toString()),
						64, 64);

				addBitmapToMemoryCache(alListOfImages.get(position).hashCode(),
						bmThumbnail);

			}
			holder.imageThumbnail.setImageBitmap(bmThumbnail);

			return convertView;
		}

		class ViewHolder {
			TextView textfilePath;
			ImageView imageThumbnail, ibtnDelete, ibtnOpen, ibtnShare;
		}
	}

	/**
	 * Shows a progress dialog while getfile scans on a worker thread. Back on the UI thread it
	 * attaches the adapter, or shows a toast if nothing was found, and dismisses the dialog in
	 * both cases.
	 */
	private class TaskGetFile extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ImageList.this);
			pd.setTitle("Image Scanning");
			pd.setMessage("Please Wait Image Scanning....");
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// getfile appends to and returns this same list object, so the field keeps pointing at
			// it.
			alListOfImages = getfile(new File(FOLDER_PATH), "");
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// With no files found, no adapter is created and adpter stays null.
			if (alListOfImages.size() > 0) {

				adpter = new MyAdpter();
				lvDisplayListOfImages.setAdapter(adpter);
			} else {
				Toast.makeText(getApplicationContext(), "No Recording File Found!", Toast.LENGTH_SHORT).show();
			}
			pd.dismiss();
		}
	}

	/**
	 * Adds to alListOfImages each direct child of dir whose name ends with ".jpg"
	 * (case-sensitive), then returns that list. A missing or unreadable dir makes listFiles return
	 * null, which leaves the list unchanged. For example, from "a.jpg", "b.JPG" and "sub/c.jpg",
	 * only a.jpg is added.
	 */
	public ArrayList<File> getfile(File dir, String fileType) {

		File[] listFile = dir.listFiles();

		if (listFile != null && listFile.length > 0) {

			for (int i = 0; i < listFile.length; i++) {

				if (listFile[i].getName().endsWith(".jpg")) {

					alListOfImages.add(listFile[i]);
				}
			}
		}

		return alListOfImages;
	}

	private void loadShare() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Camera Apps Image");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Enjoy the Image");

		startActivity(Intent.createChooser(shareIntent, "Share image..."));
	}

	/**
	 * The index is fixed when the dialog opens. On Yes, the file is deleted and a toast reports
	 * whether File.delete succeeded. The entry is removed from the list either way, and
	 * notifyDataSetChanged then redraws the rows so their position tags match the shorter list.
	 */
	protected void showDeleteDialog(final int index) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.delete_confirm_dailog);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		TextView tvFileName = (TextView) dialog
				.findViewById(R.id.tvFileNameForDeteleConfirmDialog);
		TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);

		Button btnYes = (Button) dialog
				.findViewById(R.id.btnYesForDeleteCofirmDialog);
		Button btnNo = (Button) dialog
				.findViewById(R.id.btnNoForDeleteConfirmDailog);

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				File delFile = new File(alListOfImages.get(index).toString());
				boolean isDelete = delFile.delete();
				if (isDelete) {
					Toast.makeText(ImageList.this, "Image is delete.",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(ImageList.this, "Image is not delete.",
							Toast.LENGTH_LONG).show();
				}
				alListOfImages.remove(index);
				adpter.notifyDataSetChanged();

				dialog.dismiss();

			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				dialog.dismiss();

			}
		});
		dialog.show();

	}

	/**
	 * Each of these listeners reads the row position that getView stored in the view's tag.
	 */
	View.OnClickListener delete_image_listner = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			int index = Integer.parseInt(view.getTag().toString());

			showDeleteDialog(index);

		}
	};

	/**
	 * Stores the position in pos, which loadView then reads.
	 */
	View.OnClickListener play_image_listner = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			pos = Integer.parseInt(view.getTag().toString());
			loadView();
		}
	};

	View.OnClickListener share_image_listner = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			shareFile = new File(alListOfImages.get(
					Integer.parseInt(view.getTag().toString())).toString());
			loadShare();
		}
	};

	Bitmap getThumbNailofVideo(final int id) {

		ContentResolver crThumb = getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		return MediaStore.Video.Thumbnails.getThumbnail(crThumb, id,
				MediaStore.Video.Thumbnails.MICRO_KIND, options);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}

	private void loadView() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://"
				+ alListOfImages.get(pos).toString()), "image/jpg");
		startActivity(intent);

	}

}

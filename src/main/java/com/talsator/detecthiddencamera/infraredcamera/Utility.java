/*
 * Static helpers that set a bundled Roboto font on one of an activity's TextViews. The id must be
 * in the activity's current layout, and each call loads the font from assets again.
 */
package com.talsator.detecthiddencamera.infraredcamera;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

public class Utility {
	public static final String DEV_ACC_NAME="Sample Studio";

	public static void setFont(Activity mContext, int textViewId) {
		TextView tv = (TextView) mContext.findViewById(textViewId);
		Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/ROBOTO-MEDIUM.TTF");
		tv.setTypeface(typeFace);
	}

	/**
	 * Used for screen headers, for example by ImageList.init.
	 */
	public static void setHeaderFont(Activity mContext, int textViewId) {
		TextView tv = (TextView) mContext.findViewById(textViewId);
		Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/ROBOTO-BLACK.TTF");
		tv.setTypeface(typeFace);
	}

}

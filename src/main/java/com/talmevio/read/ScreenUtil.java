/*
 * Static helpers for the default display and for turning dp sizes into whole screen pixels.
 */
package com.talmevio.read;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {
	public static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

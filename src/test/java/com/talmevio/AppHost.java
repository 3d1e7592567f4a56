package com.talmevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The host's part for the runner and the tests: runs the main looper, writes a screen to a PNG. */
public final class AppHost {

	private AppHost() {
	}

	/** Runs the main looper for the given number of seconds; an app second is a wall-clock second, as on a phone, so worker threads get the time they would have there. */
	public static void run(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 4; i++) {
			Thread.sleep(250);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
	}

	public static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			return;
		}
		Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Frames half a second apart let scrolls that wait for a frame reach their end.
		for (int frame = 0; frame < 3; frame++) {
			root.draw(new Canvas(bm));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		root.draw(new Canvas(bm));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

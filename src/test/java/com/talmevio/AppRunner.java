package com.talmevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start runner (README): the host's part and no more. It starts the stand-in server, builds the
 * manifest's launcher Activity, runs the main looper, follows the Activities the app starts, and
 * writes what each screen shows to target/screens/NAME.png. Run with `-Dtest=AppRunner`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

	@Test
	public void run() throws Exception {
		TestServer.start();
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
		Matcher m = Pattern.compile("<activity android:name=\"([\\w.]+)\"[^>]*>\\s*<intent-filter>\\s*"
				+ "<action android:name=\"android.intent.action.MAIN\"/>").matcher(manifest);
		if (!m.find()) {
			throw new IllegalStateException("no launcher Activity in the manifest");
		}
		Activity activity = Robolectric.buildActivity(Class.forName(m.group(1)).asSubclass(Activity.class)).setup().get();
		for (int screen = 0; activity != null && screen < 8; screen++) {
			AppHost.run(10);
			AppHost.save(activity, activity.getClass().getSimpleName());
			Intent next = null;
			for (int t = 0; t < 20 && next == null; t++) {
				AppHost.run(1);
				next = shadowOf(activity).getNextStartedActivity();
			}
			if (next == null) {
				break;
			}
			ActivityController<? extends Activity> c = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			activity = c.setup().get();
		}
	}
}

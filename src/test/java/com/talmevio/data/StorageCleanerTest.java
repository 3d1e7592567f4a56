/*
 * Creates named files under mbreader on external storage, runs cleanMediaCache, and checks which
 * files are gone and which remain.
 */
package com.talmevio.data;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.talmevio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The file rules of "clear cache". */
@RunWith(RobolectricTestRunner.class)
public class StorageCleanerTest {

	@Test
	public void cleanMediaCacheDeletesImagesAnywhereAndEverythingInDataAndCard() throws Exception {
		TestServer.start();
		File root = new File(Environment.getExternalStorageDirectory(), "mbreader");
		// In these cases, images go wherever they sit and whatever their letter case (a.JPG), as
		// do data/list.json and anything under a Card folder. A text file in data/inner stays, and
		// so do a file merely named png and a file named data.txt.
		String[] gone = { "cover.png", "cache/img/a.JPG", "data/list.json", "x/Card/page", "data/inner/b.jpg" };
		String[] kept = { "BOOKS.db", "font/f.ttf", "media/m.mp3", "data/inner/c.txt", "png", "data.txt" };
		for (String[] names : new String[][] { gone, kept }) {
			for (String name : names) {
				File f = new File(root, name);
				f.getParentFile().mkdirs();
				f.createNewFile();
			}
		}
		new StorageCleaner(RuntimeEnvironment.getApplication()).cleanMediaCache();
		for (String name : gone) {
			assertEquals(name, false, new File(root, name).exists());
		}
		for (String name : kept) {
			assertEquals(name, true, new File(root, name).exists());
		}
	}
}

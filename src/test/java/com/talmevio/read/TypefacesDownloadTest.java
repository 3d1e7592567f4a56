package com.talmevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.PhoneDownloads;
import com.talmevio.R;
import com.talmevio.activity.TypefacesDownloadActivity;
import com.talmevio.download.FontDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The fonts screen, reached from the reader's font buttons, and the reader drawing with a font it fetched. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypefacesDownloadTest {

	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString()))
				return row;
		}
		return null;
	}

	/** Taps the font's download button again and returns the new job it logs (fails after 10 s). */
	static long tapAgain(ListView list, FontDownloader log, String url, long old) throws Exception {
		row(list, "北魏楷体").findViewById(R.id.txt_status).performClick();
		for (int i = 0; i < 10; i++) {
			AppHost.run(1);
			long id = log.getDownloadId(-3, url);
			if (id != -1 && id != old) return id;
		}
		throw new AssertionError("no new download of " + url);
	}

	@Test
	public void fontFromTheListIsDownloadedMarkedAndDrawnByTheReader() throws Exception {
		ReadActivity r = ReadActivityTest.openFromDetail();
		// no font yet: the second button is the last slot, which opens the fonts screen
		ReadActivityTest.tab(r, R.id.preferences).findViewById(R.id.typeColor2).performClick();
		TypefacesDownloadActivity fonts = Robolectric.buildActivity(TypefacesDownloadActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
		AppHost.run(2);
		ListView list = (ListView) fonts.findViewById(R.id.typefaces_download_listview);
		assertEquals(6, list.getCount());
		AppHost.save(fonts, "fonts-list");
		View row = row(list, "北魏楷体");
		TextView status = (TextView) row.findViewById(R.id.txt_status);
		assertEquals("下载", status.getText().toString());

		// the preview of the cover
		row.findViewById(R.id.imgCover).performClick();
		AppHost.run(1);
		Dialog preview = ShadowDialog.getLatestDialog();
		assertTrue(preview.isShowing());
		assertNotNull(((ImageView) preview.findViewById(R.id.image_preview_view)).getDrawable());
		preview.dismiss();

		String url = "http://font.bookapp.example/font/3.ttf";
		status.performClick();
		DownloadManager.Request request = PhoneDownloads.await(fonts, url);
		// the system gives the first job up, then drops the second while it waits: each next tap
		// starts a new job
		FontDownloader log = new FontDownloader(fonts);
		DownloadManager dm = (DownloadManager) fonts.getSystemService(Context.DOWNLOAD_SERVICE);
		long first = log.getDownloadId(-3, url);
		shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
		AppHost.run(1);
		long second = tapAgain(list, log, url, first);
		dm.remove(second);
		AppHost.run(1);
		assertEquals(-1, log.getDownloadId(-3, url));
		request = shadowOf(dm).getRequest(tapAgain(list, log, url, second));
		shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
		shadowOf(request).setTotalSize(4000);
		shadowOf(request).setBytesSoFar(1000);
		AppHost.run(1);
		assertEquals("25%", ((TextView) row(list, "北魏楷体").findViewById(R.id.txt_status)).getText().toString());
		PhoneDownloads.complete(request);
		AppHost.run(1);
		assertEquals("已加载", ((TextView) row(list, "北魏楷体").findViewById(R.id.txt_status)).getText().toString());
		// the row is reused for the loaded font: its status no longer starts a download
		assertFalse(row(list, "北魏楷体").findViewById(R.id.txt_status).hasOnClickListeners());
		AppHost.save(fonts, "fonts-downloaded");

		// back in the reader: the font has a button of its own; choosing it lays the page out in it
		fonts.finish();
		r.onResume();
		Bitmap before = r.frontBitmap.copy(Bitmap.Config.ARGB_8888, false);
		ReadActivityTest.tab(r, R.id.preferences).findViewById(R.id.typeColor2).performClick();
		assertEquals(3, r.getSharedPreferences("xiaoshuo", 0).getInt("typeface", 0));
		assertFalse(before.sameAs(r.frontBitmap));
		AppHost.save(r, "read-downloaded-font");
	}
}

package com.talmevio;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.Environment;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The system's DownloadManager as a phone gives it to this app (targetSdkVersion 22), over
 * Robolectric's ShadowDownloadManager, which records requests and lets a test set their status
 * and bytes. Use with @Config(shadows = {PhoneDownloads.Manager.class, PhoneDownloads.Request.class,
 * PhoneDownloads.Storage.class}).
 */
public final class PhoneDownloads {

	private PhoneDownloads() {
	}

	/** Size columns read with getInt, as a phone's cursor allows (the shadow answers only getLong). */
	@Implements(DownloadManager.class)
	public static class Manager extends ShadowDownloadManager {
		@Implementation
		@Override
		protected Cursor query(DownloadManager.Query query) {
			return new CursorWrapper(super.query(query)) {
				@Override
				public int getInt(int column) {
					return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
				}
			};
		}
	}

	/** Legacy external storage: a public folder of any name (mbreader/media, mbreader/font) is created. */
	@Implements(DownloadManager.Request.class)
	public static class Request extends ShadowDownloadManager.ShadowRequest {
		@RealObject
		private DownloadManager.Request request;

		@Implementation
		@Override
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			File dir = Environment.getExternalStoragePublicDirectory(dirType);
			dir.mkdirs();
			setDestinationFromBase(dir, subPath);
			return request;
		}
	}

	/**
	 * A phone's public folders: File(external storage, type), so a type with a leading slash
	 * ("/mbreader/media/") stays on the device's storage (Robolectric's resolves it from the host's root);
	 * null (the app's own files, as getExternalFilesDir asks) stays Robolectric's.
	 */
	@Implements(Environment.class)
	public static class Storage extends ShadowEnvironment {
		@Implementation
		protected static File getExternalStoragePublicDirectory(String type) {
			return type == null ? ShadowEnvironment.getExternalStoragePublicDirectory(null) : new File(Environment.getExternalStorageDirectory(), type);
		}
	}

	/** Runs the app (up to 20 s) until a download request for the URL reaches the system; null if none does. */
	public static DownloadManager.Request await(Context context, String url) throws InterruptedException {
		ShadowDownloadManager dm = Shadows.shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
		for (int t = 0; t < 20; t++) {
			for (long id = 0; id < dm.getRequestCount(); id++) {
				if (url.equals(Shadows.shadowOf(dm.getRequest(id)).getUri().toString())) {
					return dm.getRequest(id);
				}
			}
			AppHost.run(1);
		}
		return null;
	}

	/** Does the system's part for one request: fetches its URL (through the stand-in) to its destination, then marks it done. */
	public static void complete(DownloadManager.Request request) throws Exception {
		ShadowDownloadManager.ShadowRequest shadow = Shadows.shadowOf(request);
		try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
			Files.copy(in, new File(shadow.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
	}
}

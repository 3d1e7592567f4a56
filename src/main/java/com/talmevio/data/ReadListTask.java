/*
 * Runs on the loader's thread to fetch one book's read list, using a cached copy when there is
 * one. With a non-empty cache, the cached list is parsed and delivered at once, and the server is
 * still queried to refresh the cache. Without a cache, the reply is fetched, cached and then
 * delivered. A SignException is only printed, and no list is delivered from that request.
 */
package com.talmevio.data;

import com.talmevio.signing.SignException;
import com.talmevio.signing.SignedRequest;
import com.talmevio.model.MediaItem;

import java.util.ArrayList;

import org.json.JSONObject;

class ReadListTask implements Runnable {
	final ReadListLoader loader;
	
	ReadListTask(ReadListLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		SignedRequest request = new SignedRequest();
		request.putParam("method", "readlist");
		request.putParam("bookid", loader.bookId);
		// index 0 with count 10000 asks for the list from its first entry, up to 10000 items.
		request.putParam("index", 0);
		request.putParam("count", 10000);
		ReadListCache readlistCache = new ReadListCache(loader.context);
		String cache = readlistCache.readCache(loader.bookId);
		// Both null and an empty string count as no cache.
		if (cache != null && !cache.equals("")) {
			ArrayList<MediaItem> items = loader.parseReadList(cache);
			if (loader.listener != null) {
				loader.listener.onReadListLoaded(items);
			}
			try {
				JSONObject result = request.execute("http://m.reader.example/read/do");
				if (result == null) {
					Logger.log("readlist", "result is null");
				} else {
					Logger.log("readlist", "readlist:" + result.toString());
					// This fresher copy is not delivered now; the next run reads it from the
					// cache.
					readlistCache.writeCache(result.toString(), loader.bookId);
				}
			} catch (SignException e) {
				e.printStackTrace();
			}
		} else {
			try {
				JSONObject result = request.execute("http://m.reader.example/read/do");
				if (result == null) {
					Logger.log("readlist", "result is null");
				} else {
					Logger.log("readlist", "readlist:" + result.toString());
					readlistCache.writeCache(result.toString(), loader.bookId);
				}
				if (result != null) {
					ArrayList<MediaItem> items = loader.parseReadList(result.toString());
					if (loader.listener != null) {
						loader.listener.onReadListLoaded(items);
					}
				}
			} catch (SignException e) {
				e.printStackTrace();
			}
		}
	}
}

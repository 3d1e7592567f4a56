package com.talmevio.read;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the chapter after the current one ahead of time (prefetchNext) into the cache. A
 * chapter that needs an order goes to the pre-charge path (ReaderBridge.showMessage); other
 * failures are not shown.
 */
class SilentLoadCallback extends CacheSaveCallback {
	final BookPageFactory factory;

	SilentLoadCallback(BookPageFactory factory) {
		super(factory.cacheStore);
		this.factory = factory;
	}

	@Override
	public void onFailure(ChapterLoader loader, String reason) {
		try {
			if (!new JSONObject(reason).isNull("orderUrl")) {
				factory.pageListener.showMessage(reason);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

package com.talmevio.data;

import com.talmevio.signing.SignException;
import com.talmevio.signing.SignedRequest;

import org.json.JSONObject;

class FontLoadTask implements Runnable {

	final FontManager owner;

	FontLoadTask(FontManager manager) {
		super();
		owner = manager;
	}

	@Override
	public void run() {
		SignedRequest sreq = new SignedRequest();
		sreq.putParam("method", "font");

		try {
			JSONObject result = sreq.execute("http://m.bookapp.example/read/do");

			if (result == null) {
				Logger.log("typefaces", "result is null");
			} else {
				Logger.log("typefaces", "result:" + result.toString());
				owner.parseFonts(result.toString());
			}

		} catch (SignException e) {
			e.printStackTrace();
			owner.fonts = null;
		}
		// The listener is called in every case. It gets null after a signing failure, and the
		// earlier list after a null result.
		if (owner.listener != null) {
			owner.listener.onFontsLoaded(owner.fonts);
		}
	}

}

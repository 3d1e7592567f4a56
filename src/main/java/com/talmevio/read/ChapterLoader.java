package com.talmevio.read;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talmevio.core.http.HttpFetcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one chapter (JSON) of book bid from wap.cmread.com on its own thread, with the same
 * cookie session as login and order. A reply with "content" goes to onSuccess; any other reply
 * (login or order needed, or "" when nothing came) goes to onFailure. Results are reported on the
 * main thread, or, for a silent (background) load, on the loading thread.
 */
public class ChapterLoader extends Thread implements Handler.Callback {
	private static final String CHAPTER_URL = "http://wap.cmread.com/r/p/chapterdata.jsp?";

	private String bookId;
	private String chapterId;
	private String cm;
	private boolean silent;
	private String url;
	private String result = "";
	private ChapterLoadListener listener;

	public ChapterLoader(Context context, String bookId, String chapterId, String cm) {
		this(context, bookId, chapterId, cm, false);
	}

	public ChapterLoader(Context context, String bookId, String chapterId, String cm, boolean silent) {
		this.bookId = bookId;
		this.chapterId = chapterId;
		this.cm = cm;
		this.silent = silent;
		url = CHAPTER_URL + "bid=" + bookId + "&cid=" + chapterId + "&cm=" + cm + "&vt=9";
	}

	/**
	 * Local books ("local") are read from their file whole, so there is nothing to fetch.
	 */
	public void start(ChapterLoadListener listener) {
		if ("local".equals(cm)) {
			return;
		}
		this.listener = listener;
		start();
	}

	@Override
	public void run() {
		result = HttpFetcher.getInstance().fetch(url);
		if (silent) {
			handleMessage(null);
		} else {
			new Handler(Looper.getMainLooper(), this).sendEmptyMessage(0);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			if (!new JSONObject(result).isNull("content")) {
				listener.onSuccess(this);
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.onFailure(this, result);
		return true;
	}

	public String getBookId() {
		return bookId;
	}

	public String getChapterId() {
		return chapterId;
	}

	/** The chapter URL requested, where a login comes back to. */
	public String getUrl() {
		return url;
	}

	/** The raw reply. */
	public String getResult() {
		return result;
	}
}

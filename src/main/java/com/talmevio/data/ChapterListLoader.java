/*
 * Loads a book's chapter catalogue over HTTP and parses it into Summary entries for a callback. In
 * mode 0, load starts a ChapterListTask on a new thread. That task uses fetchTotalSize, fetchText
 * and parseChapters on this object and then reads the chapters field. Any other mode loads
 * nothing, and the callback runs on the worker thread.
 */
package com.talmevio.data;

import android.content.Context;

import com.talmevio.core.http.HttpFetcher;
import com.talmevio.model.Summary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterListLoader {

	ArrayList<Summary> chapters = null;
	private ChapterListCallback callback = null;
	private final String chapterUrl = "http://wap.cmread.com/r/p/catalogdata.jsp?";
	private int mode ;
	Context context;
	
	public ChapterListLoader(int mode,Context context) {

		this.mode = mode;
		this.context = context;
	}

	// 从网络获取文本
	String fetchText(String url) {
		// Returns the fetched body, or an empty string when anything in this block throws.
		String result = "";
		try {
			result = new HttpFetcher().fetch(url);

			Logger.log("bookCard", "strLength:" + result.length());
			if (result == null) {
				Logger.log("aaa", "result is null");
			} else {
				Logger.log("aaa", "result:" + mode + result.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	private void reset() {
		

	}

	/**
	 * Nothing is delivered unless setCallback has been called before the task reaches this point.
	 */
	void notifyCallback(ArrayList<Summary> chapters) {
		if (callback != null) {
			callback.onChaptersLoaded(chapters);
		}
	}

	/**
	 * 从网络请求总的章节数
	 * 
	 * @param bookId
	 * @return
	 */
	int fetchTotalSize(String bookId) {
		// Requests the first page with a page size of 2 only to read totalSize from the reply. Any
		// failure, including a null body, returns -1.
		int totalSize = -1;
		String url = null;
		StringBuffer strBuffer = new StringBuffer();
		String pageSize = "2";
		strBuffer.append(chapterUrl).append("bid=").append(bookId)
				.append("&orderType=asc&page=").append(1).append("&pageSize=")
				.append(pageSize).append("&vt=9");

		url = strBuffer.toString();
		Logger.log("url", url);

		try {
			String json = new HttpFetcher().fetch(url);
			if (json == null) {
				Logger.logDebug("aaa", "result is null");
			} else {
				Logger.logDebug("aaa", "result:" + json.toString());
			}

			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);
				totalSize = jsonObject.getInt("totalSize");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalSize;
	}

	private void startLoading(int pageIndex) {
		new Thread(new ChapterListTask(this, pageIndex)).start();
	}

	/**
	 * 分析章节列表
	 * 
	 * @param jsonString
	 */
	final boolean parseChapters(String jsonString) {
		boolean result = true;
		// chapters is replaced by a new list on every call, so a parse that fails partway leaves a
		// partial list in the field while returning false.
		chapters = new ArrayList<Summary>();
		try {
			// 解析JSON对象
			JSONObject jsonObject = new JSONObject(jsonString);
			// 获取章节数组
			JSONArray jsonArray = jsonObject.getJSONArray("chapterList");
			// 循环分析各章节
			for (int i = jsonArray.length() - 1; i >= 0; i--) {
				JSONObject chapterObject = jsonArray.getJSONObject(i);
				String cid = chapterObject.optString("cid");
				String chapterName = chapterObject
						.optString("chapterName");
				String tomeName = chapterObject.optString("tomeName");
				String feeType = chapterObject.optString("feeType");

				// The loop runs from the last array element to the first, so the list comes out
				// reversed. The mapping is cid to name, chapterName to author, tomeName to
				// summary, and feeType to cover.
				Summary chapter = new Summary();
				if (!chapterObject.isNull("cid")) {
					chapter.setName(cid);
				}
				if (!chapterObject.isNull("chapterName")) {
					chapter.setAuthor(chapterName);
				}
				if (!chapterObject.isNull("tomeName")) {
					chapter.setSummary(tomeName);
				}
				if (!chapterObject.isNull("feeType")) {
					chapter.setCover(feeType);
				}
				// 添加到列表
				chapters.add(chapter);
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	// 开始加载
	public void load(int pageIndex) {

		// Only mode 0 loads; any other mode calls the empty reset, and no callback fires.
		if (mode == 0) {
			// 开始一个任务加载目录
			startLoading(pageIndex);
		} else {
		    
			reset();
		}
	}

	public void setCallback(ChapterListCallback callback) {
		this.callback = callback;
	}
}

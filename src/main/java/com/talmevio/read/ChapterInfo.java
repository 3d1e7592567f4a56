package com.talmevio.read;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chapter a book is at, kept in memory per book by ChapterInfoCache. The names follow
 * BookPageFactory: chapterId is the book's bid, bookId the current chapter's cid and cm
 * the channel code ("local" for a file read whole).
 */
public class ChapterInfo {
	private String chapterId;
	private String bookId = "";
	private String cm = "";
	private String name = "";
	private String content = "";
	private String nextChapterId = "";
	private String preChapterId = "";
	private int chapterSort = 0;

	public ChapterInfo(String chapterId) {
		this.chapterId = chapterId;
	}

	/**
	 * Takes a chapter reply: "content" (required), "chapterName", "nextChapterId" and
	 * "preChapterId" ("" when there is none) and "chapterSort". Returns false, and changes
	 * nothing, when the reply is no chapter.
	 */
	public boolean parseChapterJson(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			if (jo.isNull("content")) {
				return false;
			}
			content = jo.getString("content");
			name = jo.optString("chapterName", "");
			nextChapterId = jo.optString("nextChapterId", "");
			preChapterId = jo.optString("preChapterId", "");
			chapterSort = jo.optInt("chapterSort", 0);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public String getChapterId() {
		return chapterId;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getCm() {
		return cm;
	}

	public void setCm(String cm) {
		this.cm = cm;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNextChapterId() {
		return nextChapterId;
	}

	public void setNextChapterId(String nextChapterId) {
		this.nextChapterId = nextChapterId;
	}

	public String getPreChapterId() {
		return preChapterId;
	}

	public void setPreChapterId(String preChapterId) {
		this.preChapterId = preChapterId;
	}

	public int getChapterSort() {
		return chapterSort;
	}
}

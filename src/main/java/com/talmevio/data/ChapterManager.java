/*
 * Tracks chapter counts for books stored in the local database and records which of them have more
 * chapters online. loadChaptersFromDb fills chapters from rows of type 1. refresh starts a
 * ChapterUpdateThread, which appends one Task per ongoing book to newChapters. In each Task, label
 * is the book id, start is the row id, end is the online total, total is the stored count, and
 * done marks an increase. The lookups scan newChapters from the end, so the latest Task for a book
 * wins. applyChapterUpdate writes the new count back to the database.
 */
package com.talmevio.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talmevio.database.BookDatabase;
import com.talmevio.core.http.HttpFetcher;
import com.talmevio.model.Setting;
import com.talmevio.model.Task;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChapterManager {

	private static ChapterManager instance = null;

	ArrayList<Setting> chapters = null;
	ArrayList<Task> newChapters = null;
	Context context = null;

	public ChapterManager(Context c) {
		context = c;
	}

	/**
	 * The Context given on the first call is kept for the life of the instance; later arguments
	 * are ignored.
	 */
	public static ChapterManager getInstance(Context context) {
		if (instance == null) {
			instance = new ChapterManager(context);
		}
		return instance;
	}

	private final String catalogUrl = "http://wap.cmread.com/r/p/catalogdata.jsp?";

	/**
	 * Requests page 1 with a page size of 2 only to read the "totalSize" field. Returns -1 when
	 * the response is null, is not JSON, or lacks that field.
	 */
	final int fetchChapterCount(String bid) {
		StringBuffer bf = new StringBuffer();
		int totleSize = -1;
		bf.append(catalogUrl).append("bid=").append(bid).append("&orderType=asc&page=").append(1)
				.append("&pageSize=").append("2").append("&vt=9");
		String url = bf.toString();
		Logger.log("url", url);
		try {
			HttpFetcher fetcher = new HttpFetcher();
			String result = fetcher.fetch(url);
			if (result == null) {
				Logger.log("aaa", "result is null");
			} else {
				Logger.log("aaa", "result:" + result.toString());
			}

			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				totleSize = jsonObject.getInt("totalSize");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totleSize;
	}

	/**
	 * Maps the 12 columns of each row onto a Setting. Column 0 becomes width, later used as the
	 * row id for updateBook. Column 5 becomes version, which is matched against book ids. Column
	 * 10 becomes summary, read as the status. Column 11 becomes index, the stored chapter count.
	 */
	final void loadChaptersFromDb() {
		BookDatabase dbHelper = new BookDatabase(context);
		Cursor cursor = dbHelper.queryBooksByType(1);
		ArrayList<Setting> tchapters = new ArrayList<Setting>();
		Setting chapter = new Setting();
		// A non-empty result replaces the list as a whole. An empty result clears the existing
		// list in place, so other holders of that list also see it emptied.
		if (cursor.moveToFirst()) {
			chapter.setWidth(cursor.getInt(0));
			chapter.setTitle(cursor.getString(1));
			chapter.setSubtitle(cursor.getString(2));
			chapter.setAuthor(cursor.getString(3));
			chapter.setSource(cursor.getString(4));
			chapter.setVersion(cursor.getString(5));
			chapter.setDate(cursor.getString(6));
			chapter.setHint(cursor.getString(7));
			chapter.setHeight(cursor.getInt(8));
			chapter.setFooter(cursor.getString(9));
			chapter.setSummary(cursor.getString(10));
			chapter.setIndex(cursor.getInt(11));
			chapter.setFlags(0);
			tchapters.add(chapter);
			Logger.log("Chapter", "Chapter:"+chapter.getIndex()+"Status:"+chapter.getSummary());
			while (cursor.moveToNext()) {
				Setting chapterNew = new Setting();
				chapterNew.setWidth(cursor.getInt(0));
				chapterNew.setTitle(cursor.getString(1));
				chapterNew.setSubtitle(cursor.getString(2));
				chapterNew.setAuthor(cursor.getString(3));
				chapterNew.setSource(cursor.getString(4));
				chapterNew.setVersion(cursor.getString(5));
				chapterNew.setDate(cursor.getString(6));
				chapterNew.setHint(cursor.getString(7));
				chapterNew.setHeight(cursor.getInt(8));
				chapterNew.setFooter(cursor.getString(9));
				chapterNew.setSummary(cursor.getString(10));
				chapterNew.setIndex(cursor.getInt(11));
				chapterNew.setFlags(0);
				tchapters.add(chapterNew);
				Logger.log("Chapter", "Chapter:"+chapterNew.getIndex()+"Status:"+chapterNew.getSummary());
			}
			chapters = null;
			chapters = tchapters;
		} else {
			if (chapters != null) {
				chapters.clear();
			}
		}
		cursor.close();
		dbHelper.close();
	}

	public void refresh() {
		new ChapterUpdateThread(this).start();
	}

	/**
	 * Finds the newest Task and the last Setting for bookId by scanning backwards, and acts only
	 * when the Task is marked done. For example, a stored count of 120 with an online total of 125
	 * sets index to 125 and writes it as book_chapternums for that row. Clearing done stops the
	 * same update from being applied twice.
	 */
	public void applyChapterUpdate(String bookId) {
		if (newChapters != null && chapters != null) {
			Task newChapter = null;
			for (int i = newChapters.size() - 1; i >= 0; i--) {
				if (newChapters.get(i).getLabel().equals(bookId)) {
					newChapter = newChapters.get(i);
					break;
				}
			}
			Setting chapter = null;
			for (int i = chapters.size() - 1; i >= 0; i--) {
				if (chapters.get(i).getVersion().equals(bookId)) {
					chapter = chapters.get(i);
					break;
				}
			}
			if (chapter != null && newChapter != null && newChapter.isDone()) {
				chapter.setIndex(newChapter.getEnd());
				newChapter.setDone(false);
				ContentValues values = new ContentValues();
				values.put("book_chapternums", chapter.getIndex());
				BookDatabase dbHelper = new BookDatabase(context);
				dbHelper.updateBook(chapter.getWidth(), values, 1);
				dbHelper.close();
			}
		}
	}

	/**
	 * A Task must match both the row id and the book id. The newest match decides the result, even
	 * if it is not done.
	 */
	public boolean isChapterUpdated(int bookIndex, String version) {
		if (newChapters == null || newChapters.size() == 0) {
			return false;
		}
		for (int i = newChapters.size() - 1; i >= 0; i--) {
			Task task = newChapters.get(i);
			if (task.getStart() == bookIndex && task.getLabel().equals(version)) {
				return task.isDone();
			}
		}
		return false;
	}

	/**
	 * Scans from the newest Task for bookId and skips tasks whose online total does not exceed the
	 * stored count. On a match it returns the stored count, not the difference: end 125 with total
	 * 120 returns 120. Returns -1 when no task qualifies.
	 */
	public int getNewChapterCount(String bookId) {
		Logger.log("newChapterSize", "newChapterSize:" + 11);
		if (newChapters != null) {
			for (int i = newChapters.size() - 1; i >= 0; i--) {
				Task task = newChapters.get(i);
				if (bookId.equals(task.getLabel())) {
					int newChapterSize = task.getEnd() - task.getTotal();
					Logger.log("newChapterSize", "newChapterSize:" + newChapterSize);
					if (newChapterSize > 0) {
						return task.getTotal();
					}
				}
			}
		}
		return -1;
	}

	/**
	 * True as soon as any Task is marked done, whichever book it belongs to.
	 */
	public boolean hasNewChapters() {
		if (newChapters == null || newChapters.size() == 0) {
			return false;
		}
		for (int i = newChapters.size() - 1; i >= 0; i--) {
			Task task = newChapters.get(i);
			if (task.isDone()) {
				return task.isDone();
			}
		}
		return false;
	}
}

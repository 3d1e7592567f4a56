/*
 * Builds a comment-page request for a book and runs it on a CommentTask thread, which parses the
 * reply into the shared comments list and passes that list to the listener. loadComments clears
 * the list on the caller's thread before the worker starts, so each page replaces the previous
 * one. The listener receives the same list object every time.
 */
package com.talmevio.data;

import com.talmevio.model.Profile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentLoader {

	CommentCallback listener;
	ArrayList<Profile> comments;
	private int sourceId;
	public String bookId;
	private final String commentUrl = "http://wap.cmread.com/r/p/commentdata.jsp?";

	public CommentLoader(CommentCallback listener, int sourceId, String bookId) {
		comments = new ArrayList<Profile>();
		this.listener = listener;
		this.sourceId = sourceId;
		this.bookId = bookId;
	}

	/**
	 * Adds entries in reverse array order and returns true only when postList is present. Without
	 * postList, comments stays empty, and that empty list is what the listener receives. Mapping: Id
	 * to level, title to nick, author to avatar, content to motto, ctime to city.
	 */
	boolean parseComments(String jsonString) {
		boolean result = false;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (!jsonObject.isNull("postList")) {
				JSONArray jsonArray = jsonObject.getJSONArray("postList");
				for (int i = jsonArray.length() - 1; i >= 0; i--) {
					Profile cProfile = new Profile();
					JSONObject bookObject = jsonArray.getJSONObject(i);
				
					if (!bookObject.isNull("Id")) {
						cProfile.setLevel(bookObject.getInt("Id"));
					}

					if (!bookObject.isNull("title")) {
						cProfile.setNick(bookObject.getString("title"));
					}
					
					if (!bookObject.isNull("author")) {
						cProfile.setAvatar(bookObject.getString("author"));
					}
					
					if (!bookObject.isNull("content")) {
						cProfile.setMotto(bookObject.getString("content"));
					}

					if (!bookObject.isNull("ctime")) {
						cProfile.setCity(bookObject.getString("ctime"));
					}
					
					comments.add(cProfile);

				}
				result = true;
			}

		} catch (Exception e) {
			// Entries added before a parse error stay in comments and are still delivered by
			// CommentTask.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The query asks for ascending order with a fixed page size of 30, and pageIndex is passed
	 * through as given.
	 */
	public void loadComments(int pageIndex) {
		comments.clear();
		StringBuffer strBuffer = new StringBuffer();
		String pageSize = "30";
		strBuffer.append(commentUrl).append("bid=").append(bookId)
				.append("&orderType=asc&page=").append(pageIndex)
				.append("&pageSize=").append(pageSize).append("&vt=9");

		final String url = strBuffer.toString();
		Logger.log("url", url);
		Thread thread = new Thread(new CommentTask(this, url));
		thread.start();
	}

	public void setListener(CommentCallback listener) {
		this.listener = listener;
	}

}

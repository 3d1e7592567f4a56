/*
 * Holds the fields of one book-detail response and starts a worker thread that fetches and fills
 * them. load spawns a BookDetailTask, which calls parseDetail on this object and then reads the
 * fields directly to pass them to the callback. The fields are therefore shared between the
 * caller's thread and that worker.
 */
package com.talmevio.data;

import com.talmevio.model.Product;

import java.util.ArrayList;

import org.json.JSONObject;

public class BookDetailLoader {

	
		

		String status;
		String content;
		String source;
		String words;
		String chapterCount;

		ArrayList<Product> linkList = null;

		BookDetailCallback callback = null;

		public BookDetailLoader(BookDetailCallback callback) {
			this.callback = callback;

		}

		/**
		 * Copies each present, non-null key into its field and leaves absent keys at their
		 * previous value. A JSON error stops copying partway through and returns false.
		 */
		boolean parseDetail(JSONObject jsonObject) {
			boolean result = true;
			try {

				
				if (!jsonObject.isNull("linkList")) {
					linkList = BookParser.getInstance().parseBookList(
							jsonObject, "linkList");
				}

				if (!jsonObject.isNull("status")) {
					status = jsonObject.getString("status");
				}
				
				if (!jsonObject.isNull("content")) {
					content = jsonObject.getString("content");
				}
				
				if (!jsonObject.isNull("source")) {
					source = jsonObject.getString("source");
				}
				
				if (!jsonObject.isNull("words")) {
					words = jsonObject.getString("words");
				}
				
				if (!jsonObject.isNull("chapter_count")) {
					chapterCount = jsonObject.getString("chapter_count");
				}
				

			} catch (Exception e) {
				e.printStackTrace();
				result = false;

			}
			return result;
		}

		// 开始加载
		public void load(int bookId) {
			new Thread(new BookDetailTask(this, bookId)).start();
		}

		public void setCallback(BookDetailCallback callback) {
			this.callback = callback;
		}
	}

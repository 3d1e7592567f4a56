/*
 * Loads bookmark rows on a background thread for BookmarkListFragment: type 3 rows for all books
 * in mode 1, or for the current book's id in mode 2. Each row's columns 0 to 10 fill one Setting.
 * Then the cursor and helper are closed and message 1 tells the handler to show the result.
 */
package com.talmevio.fragment;

import android.database.Cursor;

import com.talmevio.activity.BookCardActivity;
import com.talmevio.model.Setting;

import java.util.ArrayList;

class LoadBookmarksRunnable implements Runnable{
	final BookmarkListFragment owner;
	LoadBookmarksRunnable(BookmarkListFragment owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		try {
			owner.books = new ArrayList<Setting>();
			Cursor cursor = null;
			if (owner.mode == 1) {
				cursor = owner.dbHelper.queryBooksByType(3);
			} else if (owner.mode == 2) {
				cursor = owner.dbHelper.queryBookById(BookCardActivity.bookInfo.getWidth(), 3);
			}
			
			boolean found = cursor.moveToFirst();
			if (!found) {
				// No rows leaves books null; showBooks treats that like an empty list.
				owner.books = null;
			} else {
				Setting bookInfo = new Setting();
				bookInfo.setWidth(cursor.getInt(0));
				bookInfo.setTitle(cursor.getString(1));
				bookInfo.setLabel(cursor.getString(2));
				bookInfo.setCaption(cursor.getString(3));
				bookInfo.setVersion(cursor.getString(4));
				bookInfo.setDate(cursor.getString(5));
				bookInfo.setHint(cursor.getString(6));
				bookInfo.setHeight(cursor.getInt(7));
				bookInfo.setAuthor(cursor.getString(8));
				bookInfo.setExtra(cursor.getString(9));
				bookInfo.setFooter(cursor.getString(10));
				owner.books.add(bookInfo);

				// moveToFirst already sits on the first row, which is copied above, so the loop
				// continues from the second.
				while (cursor.moveToNext()) {
					Setting book = new Setting();
					book.setWidth(cursor.getInt(0));
					book.setTitle(cursor.getString(1));
					book.setLabel(cursor.getString(2));
					book.setCaption(cursor.getString(3));
					book.setVersion(cursor.getString(4));
					book.setDate(cursor.getString(5));
					book.setHint(cursor.getString(6));
					book.setHeight(cursor.getInt(7));
					book.setAuthor(cursor.getString(8));
					book.setExtra(cursor.getString(9));
					book.setFooter(cursor.getString(10));
					owner.books.add(book);
				}
			}
			cursor.close();
			owner.dbHelper.close();
			owner.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			owner.dbHelper.close();
		}
	}
}

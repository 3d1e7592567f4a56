/*
 * Inserts minimal book rows into BookDatabase and reads ids back through queryBooksByType. It
 * checks which media values appear under which type, and that deleteBook removes a book only from
 * the table named by its source argument.
 */
package com.talmevio.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import com.talmevio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shelf tables' rules that the bookshelf tabs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BookDatabaseTest {

	private static ContentValues book(int id, int media) {
		ContentValues cv = new ContentValues();
		cv.put("book_id", id);
		cv.put("book_name", "b" + id);
		cv.put("book_media", media);
		return cv;
	}

	/**
	 * Reads column 0 of each row as the id, closes the cursor and returns the ids separated by
	 * spaces, or an empty string when there are no rows.
	 */
	private static String ids(Cursor c) {
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			sb.append(c.getInt(0)).append(' ');
		}
		c.close();
		return sb.toString().trim();
	}

	@Test
	public void mainTableBookIsListedUnderReadingOrListeningByItsMedia() {
		TestServer.start();
		BookDatabase db = new BookDatabase(RuntimeEnvironment.getApplication());
		db.insertBook(book(1, 1), 1); // a book to read
		db.insertBook(book(2, 2), 1); // a book to listen to
		db.insertBook(book(3, 3), 1); // both
		db.insertBook(book(3, 1), 1); // the same id again is not added
		// Type 1 lists media 1 and 3, and type 4 lists media 2 and 3, so a book with media 3
		// appears under both.
		assertEquals("1 3", ids(db.queryBooksByType(1)));
		assertEquals("2 3", ids(db.queryBooksByType(4)));
		db.close();
	}

	@Test
	public void deleteTakesTheBookOnlyFromTheTableOfItsSource() {
		TestServer.start();
		BookDatabase db = new BookDatabase(RuntimeEnvironment.getApplication());
		db.insertBook(book(7, 2), 1);
		ContentValues scanned = new ContentValues();
		scanned.put("book_id", 9);
		scanned.put("book_isbn", "9787000000009");
		db.insertBook(scanned, 2);

		// Scanned books go into source 2; deleting id 9 with source 1 leaves it in place, and the
		// same holds for id 7 deleted with source 2.
		db.deleteBook(9, 1);
		assertEquals("9", ids(db.queryBooksByType(2)));
		db.deleteBook(9, 2);
		assertEquals("", ids(db.queryBooksByType(2)));
		db.deleteBook(7, 2);
		assertEquals("7", ids(db.queryBooksByType(4)));
		db.deleteBook(7, 1);
		assertEquals("", ids(db.queryBooksByType(4)));
		db.close();
	}
}

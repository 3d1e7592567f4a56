package com.talmevio.fragment;

import android.database.Cursor;

import com.talmevio.database.DownloadDatabase;
import com.talmevio.model.MediaItem;
import com.talmevio.model.MediaBook;

import java.util.ArrayList;

/**
 * Worker-thread loader. It rebuilds owner.downloads and posts message 1 on every path that
 * finishes: no rows, all rows skipped, or full load.
 */
class DownloadLoader implements Runnable
{
	final DownloadListFragment owner;
	DownloadLoader(DownloadListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// Filled here and handed to owner only when complete, so an overlapping load neither adds to
		// this list nor has the handler show it half filled.
		ArrayList<MediaItem> downloads = new ArrayList<MediaItem>();
		DownloadDatabase dbHelper = new DownloadDatabase(owner.context);

		// Grouping by book_id gives one row per book. Column 0 is book_id and column 1 is
		// book_name.
		Cursor cursor = dbHelper.queryRows("filedownlog", new
				String[]
				{ "book_id", "book_name" }
				, null, null, "book_id", null, null);
		
		if (cursor.moveToFirst())
		{
			int bookId = cursor.getInt(0);
			String bookName = cursor.getString(1);
			// Rows with book_id 0 or below are skipped.
			if (bookId > 0)
			{
				MediaItem record = new MediaItem();
				record.setId(bookId);
				record.setBookName(bookName);
				downloads.add(record);
			}
			
			while (cursor.moveToNext())
			{
				bookId = cursor.getInt(0);
				bookName = cursor.getString(1);
				if (bookId > 0)
				{
					MediaItem record = new MediaItem();
					record.setId(bookId);
					record.setBookName(bookName);
					downloads.add(record);
				}
			}

			// If every row was skipped, it reports empty and returns before the per-book queries.
			int count = downloads.size();
			if (count == 0)
			{
				owner.downloads = downloads;
				owner.handler.sendEmptyMessage(1);
				cursor.close();
				dbHelper.close();
				return;
			}

			cursor.close();
			cursor = null;

			// For each book, flags is set to its filedownlog row count (for example, 3 rows for
			// book 12 gives flags 3). The mediaBook is set from the first book_message row and is
			// left unset when there is none.
			for (int i = 0; i < count; i++)
			{
				MediaItem book = downloads.get(i);
				String selection = "book_id=?";
				String[] args =
				{ String.valueOf(book.getId()) };

				cursor = dbHelper.queryRows("filedownlog", null, selection,
						args, null, null, "media_chapter");
				book.setFlags(cursor.getCount());
				cursor.close();
				cursor = null;

				cursor = dbHelper.queryRows("book_message", null, selection,
						args, null, null, null);
				if (cursor.moveToFirst())
				{
					MediaBook mediaBook = new MediaBook();
					// All columns are selected, so the positions follow book_message's own column
					// order.
					mediaBook.setId(cursor.getInt(0));
					mediaBook.setTitle(cursor.getString(1));
					mediaBook.setCode(cursor.getString(2));
					mediaBook.setNote(cursor.getString(3));
					mediaBook.setStatus(cursor.getString(4));
					mediaBook.setCount(cursor.getInt(5));
					mediaBook.setPrice(cursor.getInt(6));
					mediaBook.setExtra(cursor.getString(7));
					mediaBook.setFlags(cursor.getInt(8));
					book.setMediaBook(mediaBook);
				}
				cursor.close();
				cursor = null;
			}
			// Posted only after every entry has its count and mediaBook, so the list is complete when
			// the handler shows it.
			owner.downloads = downloads;
			owner.handler.sendEmptyMessage(1);
		} else
		{
			owner.downloads = downloads;
			owner.handler.sendEmptyMessage(1);
			cursor.close();
			dbHelper.close();
			return;
		}
		dbHelper.close();
		return;
	}
}

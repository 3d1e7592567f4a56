package com.talmevio.activity;

import android.database.Cursor;

import com.talmevio.database.DownloadDatabase;
import com.talmevio.model.MediaItem;

import java.util.ArrayList;

class DownLoadQueryRunnable implements Runnable {
    final DownLoadListActivity activity;

    DownLoadQueryRunnable(DownLoadListActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads this book's filedownlog rows, ordered by media_chapter. Message 1 is sent even when no
     * row matches.
     */
    public void run() {
        // The rows go into a new list of this run's own, handed over whole, so earlier results are
        // never appended to and a second run at the same time never touches the list shown.
        ArrayList<MediaItem> books = new ArrayList<>();
        DownloadDatabase downloadDatabase = new DownloadDatabase(this.activity);
        Cursor cursor = downloadDatabase.queryRows("filedownlog", null, "book_id=?", new String[]{String.valueOf(this.activity.bookId)}, null, null, "media_chapter");
        if (cursor.moveToFirst()) {
            do {
                MediaItem record = new MediaItem();
                // Columns are read by index, so their order must stay book id, book name, chapter
                // name, chapter, path, download id.
                record.setId(cursor.getInt(0));
                record.setBookName(cursor.getString(1));
                record.setChapterName(cursor.getString(2));
                record.setKind(cursor.getInt(3));
                record.setUrl(cursor.getString(4));
                record.setDownloadId(cursor.getInt(5));
                books.add(record);
            } while (cursor.moveToNext());
            cursor.close();
            downloadDatabase.close();
            this.activity.books = books;
            this.activity.handler.sendEmptyMessage(1);
            return;
        }
        cursor.close();
        downloadDatabase.close();
        this.activity.books = books;
        this.activity.handler.sendEmptyMessage(1);
    }
}

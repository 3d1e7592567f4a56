/*
 * Opens a second SQLite file, FILEDOWNLOADS.db, in the mbreader folder under PathResolver's
 * storage path, and creates its two tables, filedownlog and book_message, if they are missing. The
 * constructor prepares the folder and file and then calls openDatabase; after that, deleteRows,
 * insertRow and queryRows pass straight through to the open handle for whatever table name the
 * caller gives. The handle stays open until close().
 */
package com.talmevio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talmevio.data.PathResolver;

import java.io.File;
import java.io.IOException;

public class DownloadDatabase {

    private static final String BOOK_MESSAGE_TABLE = "book_message";
    private static final String FILE_DOWNLOAD_TABLE = "filedownlog";

    private File appDir;
    private File dbFile;
    private String basePath;
    private final String dbName = "FILEDOWNLOADS.db";
    private final int version = 1;
    private SQLiteDatabase database;

    public DownloadDatabase(Context context) {
    	PathResolver pathResolver = new PathResolver(context);
        basePath = pathResolver.getStoragePath();
        appDir = new File(basePath + "/mbreader");
        dbFile = new File(basePath + "/mbreader" + "/" + dbName);
        // ensureFiles runs first so the mbreader folder exists before openDatabase opens the file.
        ensureFiles();
        openDatabase();
    }

    private void ensureFiles() {
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        if (!dbFile.exists()) {
            try {
                dbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    public int deleteRows(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the insert, such as a second book_message
     * row with the same book_id.
     */
    public long insertRow(String table,
            ContentValues values) {
        return database.insert(table, null, values);
    }

    public Cursor queryRows(String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having,
            String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy,
                having, orderBy);
    }

    /**
     * Each call opens a fresh handle and reruns the IF NOT EXISTS statements, which leave existing
     * tables untouched.
     */
    public void openDatabase() {
    	database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);

        // filedownlog has no primary key, so several rows can share one book_id.
        String sql = "CREATE TABLE IF NOT EXISTS " + FILE_DOWNLOAD_TABLE
                + " (book_id INTEGER, book_name text, media_chaptername text, media_chapter INTEGER,"
                + " downpath varchar(100), downloadId long)";
        database.execSQL(sql);
        
        sql = "CREATE TABLE IF NOT EXISTS "
                + BOOK_MESSAGE_TABLE
                + " (book_id INTEGER primary key, book_name text, book_owner text, book_announcer text, "
                + "book_cover text, media_chapter_count INTEGER, media_his_chapter INTEGER, media_his_chaptername text, "
                + "media_his_chapter_time INTEGER)";
        database.execSQL(sql);
    }

    public void close() {
        if (database != null)
            database.close();
    }
}

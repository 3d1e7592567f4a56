/*
 * Keeps the app's book records in a SQLite file, BOOKS.db, in the mbreader folder under
 * PathResolver's storage path, spread over four tables picked by an integer source code. The
 * constructor makes the folder and file, then opens the database and creates any missing tables,
 * so every other method uses that one open handle until close(). Codes map to the main books table
 * (1, and 4 for reads), SAODANBOOKS_TABLE_NAME (2), the bookmark table (3) and BOOKS_TABLE_TINGDAN
 * (5). Each method supports its own subset of codes, and updateBook and updateBookInfo send every
 * code other than 1 to SAODANBOOKS_TABLE_NAME. Query methods return open cursors, which the caller
 * must close.
 */
package com.talmevio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talmevio.data.PathResolver;
import com.talmevio.model.Setting;

import java.io.File;
import java.io.IOException;

public class BookDatabase {
	private static final String BOOKS_TABLE_20150113 = "books_table_20150113";// 书籍
    private static final String SAODANBOOKS_TABLE_NAME = "saodanbooks_table";// 扫单本
	private static final String BOOKS_TABLE_SHUQIAN_20141231 = "books_table_shuqian_20141231"; //书签
	private static final String BOOKS_TABLE_TINGDAN = "books_table_tingdan";// 听单

    private String basePath;

    private File appDir;
    private File dbFile;
    private final String dbName = "BOOKS.db";
    private final int version = 1;
    private SQLiteDatabase database;

    public BookDatabase(Context context) {
    	PathResolver pathResolver = new PathResolver(context);
        basePath = pathResolver.getStoragePath();
        appDir = new File(basePath + "/mbreader");
        dbFile = new File(basePath + "/mbreader" + "/" + dbName);
        // ensureFiles runs first so the mbreader folder exists before createTables opens the file.
        ensureFiles();
        createTables();
    }

    private void createTables() {
    	// This handle stays open for the object's life and is shared by every method until close()
    	// is called.
    	database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
    	
    	// Column order matters here: ListeningShelfFragment reads rows of this table by index 0..14, so
    	// new columns must go at the end.
    	String sql = "CREATE TABLE IF NOT EXISTS "
    			+ BOOKS_TABLE_20150113
    			+ " (book_id INTEGER primary key, book_name text, book_owner text, book_conver text, book_url text,"
    			+ " book_bid text, book_cid text, book_cm text, book_begin text,"
    			+ "book_feetype text, book_status text, book_chapternums INTEGER, book_media INTEGER, book_announcer text, book_read_count text);";

    			// CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a column added
    			// to this statement never reaches a database file that already holds the table.
    			database.execSQL(sql);
    	
    	sql = "CREATE TABLE IF NOT EXISTS " + SAODANBOOKS_TABLE_NAME
                + " (book_id INTEGER primary key, book_isbn text, book_name text, book_owner text, book_conver text, book_url text);";
        database.execSQL(sql);
        
        // The bookmark table has no primary key, so it can hold several rows per book_id;
        // bookmarks are told apart by book_id, book_bid, book_cid and book_begin together.
        sql = "CREATE TABLE IF NOT EXISTS " + BOOKS_TABLE_SHUQIAN_20141231 + " (book_id INTEGER, book_name text, "
				+"shuqian_content text, book_chaptername text, book_bid text, book_cid text, book_cm text, book_begin text,"
				+"book_conver text,str_time text,book_feetype text"
				+ ");";
		database.execSQL(sql);//创建书签表
		
		// BOOKS_TABLE_TINGDAN has no primary key either, so insertBook can add many rows for one
		// book_id.
		sql = "CREATE TABLE IF NOT EXISTS "
				+ BOOKS_TABLE_TINGDAN
				+ " (book_id INTEGER, book_name text, media_chaptername text, media_url text, media_chapter INTEGER);";
            database.execSQL(sql);//听单
    }

    /**
     * Creates the mbreader folder and an empty database file when they are missing; if creating
     * the file fails, the error is only printed and the constructor goes on.
     */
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

    /**
     * Returns the new row id, or 0 when no insert was attempted; SQLiteDatabase.insert itself
     * returns -1 when the insert fails.
     */
    public long insertBook(ContentValues cv, int source){
    	long rowId = 0;
    	// getAsInteger returns null when book_id is absent, and unboxing that throws
    	// NullPointerException, so cv must carry book_id.
    	int id = cv.getAsInteger("book_id");
    	Cursor cursor = findBook(id);
    	// findBook returns a cursor only when the main books table already holds this book_id, so
    	// sources 1 and 2 insert only when that id is absent there, while 3 and 5 always insert.
    	// Example: book_id 7 already in the main table with source 2 inserts nothing and returns
    	// 0; the same call with source 5 adds a row.
    	if(cursor == null || cursor.moveToFirst() == false || source == 3 || source == 5){ // 3 为书签  5 为听单
			// Source 4 or any unlisted code passes through here without an insert, so rowId stays
			// 0.
			if(source == 3){ // 书签
				rowId = database.insert(BOOKS_TABLE_SHUQIAN_20141231, null, cv);//插入
			}
			else if(source == 2){//扫单本
				rowId = database.insert(SAODANBOOKS_TABLE_NAME, null, cv);
			}
			else if(source == 1) {
				rowId = database.insert(BOOKS_TABLE_20150113, null, cv);
	    	}
			else if(source == 5) { // 听单
				rowId = database.insert(BOOKS_TABLE_TINGDAN, null, cv);
	    	}
    	}
		// cursor is non-null only when findBook found a row, and that cursor is still open at this
		// point.
		if (cursor != null) {
			cursor.close();
		}
		return rowId;
    }
    
    /**
     * Returns every row of the table for source, or null for codes other than 1 to 5. Codes 1 and
     * 4 both read the main books table but split it on book_media: 1 drops rows with book_media 2,
     * 4 drops rows with book_media 1, so a row with book_media 0 appears under both. Under SQL
     * comparison rules a row whose book_media is NULL matches neither filter.
     */
    public Cursor queryBooksByType(int source){
    	Cursor cv = null;
    	if(source == 1) {
    		cv = database.query(BOOKS_TABLE_20150113, null, "book_media!=2", null,  // 原有书籍
                    null, null, null);
    	}
    	else if(source == 2){
    		cv = database.query(SAODANBOOKS_TABLE_NAME, null, null, null,  // 扫单本
                    null, null, null);
    	}
    	else if(source == 3) {
    		cv = database.query(BOOKS_TABLE_SHUQIAN_20141231, null, null, null,  // 书签
                    null, null, null);
    	}
    	else if(source == 4) {
    		cv = database.query(BOOKS_TABLE_20150113, null, "book_media!=1", null,
                    null, null, null);
    	}
    	else if(source == 5) {
    		cv = database.query(BOOKS_TABLE_TINGDAN, null, null, null,  // 听单
                    null, null, null);
    	}
		return cv;
    }
    
    /**
	 * 通过id号，返回cursor实例
	 * 
	 * @param source 2为扫单本 ;3为书签;1为原有的
	 */
	public Cursor queryBookById(int id, int source) {
		// Codes other than 1, 2 and 3 leave the cursor null, so callers must check before use; a
		// returned cursor may also hold no rows.
		Cursor cursor = null; 
		if(source==1){
		cursor = database.query(BOOKS_TABLE_20150113, null, "book_id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		}else if(source==2){//扫单本
			cursor = database.query(SAODANBOOKS_TABLE_NAME, null, "book_id=?",
					new String[] { String.valueOf(id) }, null, null, null);
		}else if(source==3){//书签
			cursor = database.query(BOOKS_TABLE_SHUQIAN_20141231, null, "book_id=?",
					new String[] { String.valueOf(id) }, null, null, null);
		}
		
		return cursor;
	}
	
	/**
	 * Looks up by book_bid rather than book_id; only codes 1 and 3 run a query, and every other
	 * code returns null.
	 */
	public Cursor queryBookByBid(String bid, int source) {
		Cursor cursor = null; 
		if(source==1){
		cursor = database.query(BOOKS_TABLE_20150113, null, "book_bid=?",
				new String[] { bid }, null, null, null);
		}else if(source==3){//书签
			cursor = database.query(BOOKS_TABLE_SHUQIAN_20141231, null, "book_bid=?",
					new String[] { bid }, null, null, null);
		}
		
		return cursor;
	}
	
	/**
	 * table and selection go into the SQL text as given, while args are bound to the ? marks in
	 * order.
	 */
	public Cursor queryWithSelection(String selection, String[] args, String table){
		return database.query(table, null, selection,
				args, null, null, null);
	}
	
	/**
	 * After close() the shared handle can't run queries, and nothing on this object opens it
	 * again.
	 */
	public void close(){
		if(database != null){
			database.close();
		}
	}
	
	/**
	 * Matches rows by book_id, which the parameter named bid holds; source 1 updates the main
	 * table and every other code SAODANBOOKS_TABLE_NAME.
	 */
	public void updateBook(int bid, ContentValues cv, int source) {
		String s[] = new String[] { Integer.toString(bid) };
		if (source == 1) {
			database.update(BOOKS_TABLE_20150113, cv, "book_id = ?", s);
		} else {
			database.update(SAODANBOOKS_TABLE_NAME, cv, "book_id = ?", s);
		}
	}
    
	/**
	 * book.getWidth() supplies the book_id to match. Both tables get name, owner, cover and url;
	 * source 1 also writes the bid, cid, cm, begin, fee type, status and chapter count columns,
	 * which SAODANBOOKS_TABLE_NAME doesn't have.
	 */
	public void updateBookInfo(Setting book, int source) {//source：1:原有的书籍；其他:扫单本
		 String s[] = new String[] { Integer.toString(book.getWidth()) };
		 
		    ContentValues values = new ContentValues();
	        values.put("book_name", book.getTitle());
	        values.put("book_owner", book.getSubtitle());
	        values.put("book_conver", book.getAuthor());
	        values.put("book_url", book.getSource());
	        
	        if(source==1){
	        values.put("book_bid", book.getVersion());
	        values.put("book_cid", book.getDate());
	        values.put("book_cm", book.getHint());
	        values.put("book_begin", book.getHeight());
	        values.put("book_feetype", book.getFooter());
	        
	        values.put("book_status", book.getSummary());
	        
	        values.put("book_chapternums", book.getIndex());
	        database.update(BOOKS_TABLE_20150113, values, "book_id = ?", s);
	        }else{
	        	database.update(SAODANBOOKS_TABLE_NAME, values, "book_id = ?", s);
	        }
	}
	
	/**
	 * 判断此书签是否存在
	 */
	public boolean isShuqianExists(int book_id, String book_bid, String book_cid, int book_begin) {
		// All four values must match in one row; the int arguments are turned into decimal strings
		// for binding.
		Cursor cursor = database.query(BOOKS_TABLE_SHUQIAN_20141231, null,
				"book_id=? and book_bid=? and book_cid=? and book_begin=?",
				new String[] { String.valueOf(book_id), book_bid, book_cid, String.valueOf(book_begin)}, null, null,
				null);
		// Only whether a row exists matters, so the cursor is closed before returning.
		boolean found = cursor != null && cursor.moveToFirst();
		if (cursor != null) {
			cursor.close();
		}
		return found;
	}
	
	/**
	 * 判断此书籍是否存在,从原有地 ,返回cursor对象是方便拿数据.
	 */
	public Cursor findBook(int book_id) {
		// When a row exists, the returned cursor already sits on that first row and the caller
		// must close it; otherwise the cursor is closed here and null is returned.
		Cursor cursor = database.query(BOOKS_TABLE_20150113, null,
				"book_id=?",
				new String[] { String.valueOf(book_id) }, null, null,
				null);
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		}
		if (cursor != null) {
			cursor.close();
		}
		return null;
	}
	
	/**
	 * 删除此书签
	 */
	public void deleteShuqian(int book_id, String book_bid, String book_cid, int book_begin) {
		// Deletes every bookmark row matching all four values; since the table has no primary key,
		// duplicate rows go together.
		String[] args = new String[]{String.valueOf(book_id),book_bid,book_cid,String.valueOf(book_begin)};
		database.delete(BOOKS_TABLE_SHUQIAN_20141231,"book_id=? and book_bid=? and book_cid=? and book_begin=?",args);//删除
	}
	
	/**
	 * Only codes 1 and 2 are looked up; any other code returns false without a query.
	 */
	public boolean hasBook(int id, int source) {
		Cursor cursor = null; 
		if(source==1){
		cursor = database.query(BOOKS_TABLE_20150113, null, "book_id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		}else if(source==2){
			cursor = database.query(SAODANBOOKS_TABLE_NAME, null, "book_id=?",
					new String[] { String.valueOf(id) }, null, null, null);
		}
		boolean found = cursor != null && cursor.moveToFirst();
		if (cursor != null) {
			cursor.close();
		}
		return found;
	}
	
	/**
	 * Works like queryWithSelection but reports only whether at least one row matched, closing the
	 * cursor itself.
	 */
	public boolean existsWithSelection(String selection, String[] args, String table){
		Cursor cursor = database.query(table, null, selection,
				args, null, null, null);
		boolean found = cursor != null && cursor.moveToFirst();
		if (cursor != null) {
			cursor.close();
		}
		return found;
	}
	
	/**
	 * Returns the number of rows deleted; a null selection makes SQLite delete every row of the
	 * table.
	 */
	public int deleteWithSelection(String selection, String[] args, String table){
		return database.delete(table, selection, args);
	}
	
	/**
	 * Codes other than 1 and 2 delete nothing.
	 */
	public void deleteBook(int bid, int source) {
		String s[] = new String[] { Integer.toString(bid) };
		if (source == 1) {
			database.delete(BOOKS_TABLE_20150113, "book_id = ?", s);
		} else if (source == 2) {
			database.delete(SAODANBOOKS_TABLE_NAME, "book_id = ?", s);
		}
	}
}

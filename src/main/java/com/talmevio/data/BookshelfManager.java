package com.talmevio.data;

import android.content.ContentValues;
import android.content.Context;

import com.talmevio.database.BookDatabase;
import com.talmevio.model.Cover;
import com.talmevio.model.ItemInfo;
import com.talmevio.model.Product;
import com.talmevio.tools.PrefsHelper;

import java.util.ArrayList;

/**
 * Process-wide single instance. The context from the first getInstance call is kept for its
 * lifetime.
 */
public class BookshelfManager implements ShelfDataCallback{

	private static BookshelfManager instance = null;
	
	private Context context;	
	private BookshelfCallback callback = null;
	
	private final String newUserKey = "isNew_20150301";
	private final String addedKey = "addBookshelf_20150301";
	
	/**
	 * Static, so the reading mode read from prefs (default 2) is shared app-wide.
	 */
	public static int readMode = 2;
	
	public volatile ArrayList<ItemInfo> shelfBooks = null;
	public volatile ArrayList<ItemInfo> recentBooks = null;
	public volatile ArrayList<Cover> recommendItems = null;
	public volatile boolean loaded = false;
	
	private AdvertLoader loader;
	
	public static BookshelfManager getInstance(Context context) {
		if(instance==null) {
			instance = new BookshelfManager(context);
		}
		return instance;
	}
	
	/**
	 * Load 2 starts before the new-user check. Results arrive later on another thread through the
	 * callbacks below.
	 */
	public BookshelfManager(Context context) {
		this.context = context;
		readMode = PrefsHelper.getInstance(context).getInt("readFangshi", 2);
		loader = new AdvertLoader(this);
		//加载首页数据
		loader.load(2);
		
		// The new-user flag is cleared only after the default books insert. If that throws, this
		// path runs again next launch.
		if (isNewUser()) {
			MetaDataHelper.startDownload(context, "new", null, null, null, null, null);
			(new StorageCleaner(context)).deleteDownloadDbs();
			addDefaultBooks();
		} else {
			ChapterManager.getInstance(context).refresh();
		}
		
		// Shelf books are fetched until saveShelfBooks records them as added. A failed save means
		// another fetch next time.
		if (!isAddedToShelf()) {
			//加载书架书籍
			loader.load(1);
		}
	}
	
	private boolean isAddedToShelf() {
		return PrefsHelper.getInstance(context).getBoolean(addedKey, false);
	}
	
	/**
	 * Inserts from the end, so the first list item is inserted last. Only books with non-null cid
	 * are stored. A null list throws and is swallowed, leaving the flag unset.
	 */
	private void saveShelfBooks(ArrayList<ItemInfo> shelfBooks) {
		BookDatabase bookDb = null;
		try {
			bookDb = new BookDatabase(context);
			//从后向前添加
			for (int i = shelfBooks.size() - 1; i >= 0; i--) {
				Product book = shelfBooks.get(i).getProduct();
				ContentValues cv = new ContentValues();
				cv.put("book_id", book.getBookId());
				cv.put("book_name", book.getBookName());
				cv.put("book_owner", book.getAuthor());
				cv.put("book_conver", book.getCoverUrl());
				cv.put("book_url", book.getBookUrl());
				cv.put("book_bid", book.getBid());
				cv.put("book_cid", book.getCid());
				cv.put("book_cm", book.getCm());
				// New shelf entries start at position 0 with fee type "0".
				cv.put("book_begin", 0);
				cv.put("book_feetype", "0");
				cv.put("book_status", book.getNote());
				cv.put("book_chapternums", book.getCount());
				cv.put("book_media", book.getMedia());
				cv.put("book_announcer", book.getAnnouncer());
				cv.put("book_read_count", book.getReadCount());
				
				if (book.getCid() != null) {
					bookDb.insertBook(cv, 1);
				}
			}
			bookDb.close();
			
			//标记已加入书架
			PrefsHelper.getInstance(context).putBoolean(addedKey, true);
			PrefsHelper.getInstance(context).commit();
			
		} catch (Exception e) {
			e.printStackTrace();
			if (bookDb != null) {
				bookDb.close();
			}
		}
	}
	
	private boolean isNewUser() {
		return PrefsHelper.getInstance(context).getBoolean(newUserKey, true);
	}
	
	private void addDefaultBooks() {
		//新用户默认加入几本书
			try {
				BookDatabase bookDb = new BookDatabase(context);
				ContentValues cv = new ContentValues();
				
					cv.put("book_id", 10566840);
					cv.put("book_isbn", "9787538734171");
					cv.put("book_name", "诛仙1");
					cv.put("book_owner", "[\"萧鼎\"]");
					cv.put("book_conver", "http://img5.douban.com/mpic/s9024118.jpg");
					cv.put("book_url", "http://api.douban.com/v2/book/10566840");
					bookDb.insertBook(cv, 2);
					
					// A fresh ContentValues per book keeps one book's fields out of the next row.
					cv = new ContentValues();
					cv.put("book_id", 6758916);
					cv.put("book_isbn", "9787511315090");
					cv.put("book_name", "盗墓家族");
					cv.put("book_owner", "[\"李成事\"]");
					cv.put("book_conver", "http://img3.douban.com/mpic/s6935135.jpg");
					cv.put("book_url", "http://api.douban.com/v2/book/6758916");
					bookDb.insertBook(cv, 2);
					
					cv = new ContentValues();
					cv.put("book_id", 5376831);
					cv.put("book_isbn", "9787534261404");
					cv.put("book_name", "好宝宝快乐大迷宫");
					cv.put("book_owner", "[\"幼狮文化\"]");
					cv.put("book_conver", "http://img5.douban.com/mpic/s6254996.jpg");
					cv.put("book_url", "http://api.douban.com/v2/book/5376831");
					bookDb.insertBook(cv, 2);
					
					
				bookDb.close();
				
				//标记已不是新用户
				PrefsHelper.getInstance(context).putBoolean(newUserKey, false);
				PrefsHelper.getInstance(context).commit();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	//实现ShelfDataCallback接口方法
	@Override
	public void onShelfBooks(ArrayList<ItemInfo> books) {
		saveShelfBooks(books);
	}

	/**
	 * loaded is set, after the lists, even when every list is rejected. Rejected lists keep their
	 * earlier values.
	 */
	@Override
	public void onDataLoaded(ArrayList<ItemInfo> recentBooks,
			ArrayList<Cover> recommendItems, ArrayList<ItemInfo> shelfBooks) {
		//判断是否可用，若可用，保存为数据变量
		if(recentBooks != null && recentBooks.size() > 0) {
			this.recentBooks = recentBooks;
		}
		
		if(recommendItems != null && recommendItems.size() > 0) {
			this.recommendItems = recommendItems;
		}
		
		// The shelf list is kept only when it has at least 8 entries.
		if(shelfBooks != null && shelfBooks.size() >= 8) {
			this.shelfBooks = shelfBooks;
		}
		loaded = true;
	}
	
}

/*
 * Shows a book's detail page and launches the reading, listening, catalog, comment and
 * author-search screens from it. onCreate fills the Product bookInfo from launch extras and shapes
 * the views by media type. It then starts BookDetailLoader for the book id and a separate thread
 * for the shelf check. Results come back through onDetailLoaded and checkInShelf, which hand their
 * view updates to the handler as posted runnables. The shelf button adds or removes a row in the
 * local book database, and inShelf changes only when the database reports success. A chapter
 * picked in the catalog returns through onActivityResult and opens the reader at that chapter.
 */
package com.talmevio.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.adapter.BookPagerAdapter;
import com.talmevio.data.BookDetailCallback;
import com.talmevio.data.BookDetailLoader;
import com.talmevio.data.ShareHelper;
import com.talmevio.database.BookDatabase;
import com.talmevio.model.Product;
import com.talmevio.read.ReadActivity;
import com.talmevio.view.MyScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BookDetailActivity extends BaseActivity implements View.OnClickListener, BookDetailCallback {
	private ImageView backButton, expandArrow, catalogReadIcon, discussReadIcon, catalogListenIcon, listenIcon, discussListenIcon;
	private ImageButton shareButton;
	private MyScrollView scrollView;
	private TextView titleView, headerTitle, readButton, expandButton;
	TextView authorView, descriptionView, statusView, updateTimeView, wordCountView, chapterCountView, ratingView, addShelfButton;
	ImageView coverView;
	private RelativeLayout readActions;
	private LinearLayout listenActions;
	private ViewPager viewPager;
	BookPagerAdapter pagerAdapter;
	RelativeLayout loadingLayout, contentLayout;
	/**
	 * Tracks whether the description is shown in full (up to 100 lines) or collapsed to 3 lines;
	 * taps on the intro title flip it.
	 */
	private boolean descExpanded = false;
	
	private BookDetailLoader bookLoader;
	Product bookInfo = new Product();
	/**
	 * Set by onDetailLoaded before it posts its runnables, so any runnable that reads them sees
	 * the new values.
	 */
	String chapterTitle, chapterId, chapterUrl, chapterTime, chapterSummary;
	ArrayList<Product> chapterList = null;
	private Bitmap coverBitmap = null;
	
	/**
	 * Background work posts its view updates to this handler instead of touching views directly.
	 */
	Handler handler = new BookDetailHandler(this);
	/**
	 * Whether this book has a row in the shelf table. It is set by queryShelfState and by the
	 * shelf button, and it decides whether the next tap adds or removes the book.
	 */
	boolean inShelf = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "VisitActivity", "小说详情界面");
		setContentView(R.layout.activity_bookdetail);
		
		// Extras must be read first, because initViews reads the media type and book name from
		// bookInfo.
		readIntentExtras();
		initViews();
		initViewPager();
		
		bookLoader = new BookDetailLoader(this);
		// The loader reports back through onDetailLoaded. The thread started next runs
		// BookDetailShelfCheckRunnable in parallel with the detail load.
		bookLoader.load(bookInfo.getBookId());
		(new Thread(new BookDetailShelfCheckRunnable(this))).start();
	}
	
	private void initViews(){
		int media = bookInfo.getMedia();
		
		scrollView = (MyScrollView) findViewById(R.id.bookContentScroll);
		
		titleView = (TextView) findViewById(R.id.headerTitle);
		titleView.setText(bookInfo.getBookName());
		
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		shareButton = (ImageButton) findViewById(R.id.sharebuttont);
		shareButton.setOnClickListener(this);
		
		ratingView = (TextView) findViewById(R.id.score);
		
		headerTitle = (TextView) findViewById(R.id.bookTitle);
		headerTitle.setText(bookInfo.getBookName());
		
		authorView = (TextView) findViewById(R.id.bookAuthor);
		authorView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		authorView.getPaint().setAntiAlias(true);//抗锯齿   
		authorView.setOnClickListener(this);
		
		statusView = (TextView) findViewById(R.id.statusText);
		
		addShelfButton = (TextView) findViewById(R.id.addLocaltLibrarybutton);
		readButton = (TextView) findViewById(R.id.startRead);
		addShelfButton.setOnClickListener(this);
		readButton.setOnClickListener(this);
		
		coverView = (ImageView) findViewById(R.id.bookCover);
		updateTimeView = (TextView) findViewById(R.id.updatetext);
		
		wordCountView = (TextView) findViewById(R.id.zhangshutext);
		
		chapterCountView = (TextView) findViewById(R.id.calatext);
		// Media 1 and 3 get the reading label, and media 2 gets the listening label with the
		// chapter count hidden. Any other value keeps the button text from the layout.
		if(media == 1 || media == 3)
			readButton.setText("开始阅读");
		else if(media == 2){
			readButton.setText("听书播放");
			chapterCountView.setVisibility(View.GONE);
		}
		
		expandButton = (TextView) findViewById(R.id.introduceTitle);
		expandButton.setOnClickListener(this);
		
		descriptionView = (TextView) findViewById(R.id.allgengxin);
		
		expandArrow = (ImageView) findViewById(R.id.gengduo);
		
		readActions = (RelativeLayout) findViewById(R.id.allchapte);
		listenActions = (LinearLayout) findViewById(R.id.alltingshu);
		
		// Only media 1 shows the read action row, media 2 shows neither row, and media 3 or any
		// other value shows the listen row. Icons are looked up only inside their own branch, so
		// the rest stay null. For example, media 3 gets the reading button label above but the
		// listen row here.
		if(media == 1){
			readActions.setVisibility(View.VISIBLE);
			listenActions.setVisibility(View.GONE);
			catalogReadIcon = (ImageView) findViewById(R.id.calailutu);
			catalogReadIcon.setOnClickListener(this);
			discussReadIcon = (ImageView) findViewById(R.id.woyaopinglu1);
			discussReadIcon.setOnClickListener(this);
		}else if(media == 2){
			readActions.setVisibility(View.GONE);
			listenActions.setVisibility(View.GONE);
		}else{
			readActions.setVisibility(View.GONE);
			listenActions.setVisibility(View.VISIBLE);
			catalogListenIcon = (ImageView) findViewById(R.id.tingshu);
			catalogListenIcon.setOnClickListener(this);
			listenIcon = (ImageView) findViewById(R.id.wofuqianlu11);
			listenIcon.setOnClickListener(this);
			discussListenIcon = (ImageView) findViewById(R.id.woyaopinghu);
			discussListenIcon.setOnClickListener(this);
		}
		
		// The loading layout shows until the detail data arrives.
		loadingLayout = (RelativeLayout) findViewById(R.id.detailLoadingLayout);
		loadingLayout.setVisibility(View.VISIBLE);
		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		contentLayout.setVisibility(View.GONE);
	}
	
	private void initViewPager(){
		viewPager = (ViewPager) findViewById(R.id.detailicons);
		pagerAdapter = new BookPagerAdapter(this, viewPager);		
		viewPager.setAdapter(pagerAdapter);
	}
	
	/**
	 * Absent extras default to -1 for the id and hits, 0 for the chapter count and 1 for the media
	 * type; absent strings stay null.
	 */
	private void readIntentExtras(){
		Intent intent = getIntent();
		int id = intent.getIntExtra("bookid", -1);
		String name = intent.getStringExtra("name");
		String cover = intent.getStringExtra("conver");
		String author = intent.getStringExtra("owner");
		String url = intent.getStringExtra("bookurl");
		
		String bid = intent.getStringExtra("bid");
		String cid = intent.getStringExtra("cid");
		String cm = intent.getStringExtra("cm");
		String date = intent.getStringExtra("lastUpdate");
		int hits = intent.getIntExtra("hits", -1);
		String status = intent.getStringExtra("status");
		int chapterCount = intent.getIntExtra("chapter_count", 0);
		int media = intent.getIntExtra("media", 1);
		String announcer = intent.getStringExtra("announcer");
		
		// Some Product fields are named apart from what they hold: note = status, count = chapter count.
		bookInfo.setBookId(id);
		bookInfo.setBookName(name);
		bookInfo.setCoverUrl(cover);
		bookInfo.setAuthor(author);
		bookInfo.setBookUrl(url);
		bookInfo.setBid(bid);
		bookInfo.setCid(cid);
		bookInfo.setCm(cm);
		bookInfo.setHits(hits);
		bookInfo.setLastUpdate(date);
		bookInfo.setNote(status);
		bookInfo.setCount(chapterCount);
		bookInfo.setMedia(media);
		bookInfo.setAnnouncer(announcer);
		
	}
	
	/**
	 * Callback of BookDetailCallback; this activity hands itself to the loader in onCreate. It
	 * stores the chapter fields first. It posts the loading runnable only for a non-null,
	 * non-empty list, and the info runnable in every case. Both go to the same handler queue, so
	 * when both are posted the loading runnable runs first.
	 */
	@Override
	public void onDetailLoaded(String title, String id, String url, String time, String summary, ArrayList<Product> details){
		chapterTitle = title;
		chapterId = id;
		chapterUrl = url;
		chapterTime = time;
		chapterSummary = summary;
		chapterList = details;
		
		if(details != null){
			if(details.size() > 0){
				handler.post(new BookDetailLoadingRunnable(this));
			}
		}
		handler.post(new BookDetailInfoRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 8 is the catalog launch in onClick, and only result code 111 opens the reader.
		// The reader starts at the returned chapter id and begin offset, with the returned fee
		// type. The chosen cid is also stored in bookInfo, so later reader launches and shelf
		// inserts use it.
		if(requestCode == 8 && resultCode == 111){
			String cid = data.getStringExtra("cid");
			String feetype = data.getStringExtra("feeType");
			bookInfo.setCid(cid);
			Intent readbook = new Intent();
			readbook.setClass(BookDetailActivity.this, ReadActivity.class);
			readbook.putExtra("bookid", bookInfo.getBookId());
			readbook.putExtra("name", bookInfo.getBookName());
			readbook.putExtra("conver", bookInfo.getCoverUrl());
			readbook.putExtra("owner", bookInfo.getAuthor());
			readbook.putExtra("bookurl", bookInfo.getBookUrl());
			readbook.putExtra("bid", bookInfo.getBid());
			readbook.putExtra("cid", bookInfo.getCid());
			readbook.putExtra("cbegin", data.getIntExtra("begin", 0));
			readbook.putExtra("cm", bookInfo.getCm());
			readbook.putExtra("status", bookInfo.getNote());
			readbook.putExtra("chapter_count", bookInfo.getCount());
			readbook.putExtra("feeType", feetype);
			
			startActivity(readbook);
		}
	}
	
	@Override
	public void onClick(View v) {
		// One Intent is created per click and shared by the reading, catalog and comment branches;
		// the listen and search branches build their own.
		Intent intent = new Intent();
		if(v.getId() == R.id.back){
			finish();
		}else if(v.getId() == R.id.sharebuttont){
			ShareHelper helper = new ShareHelper();
			helper.shareBook(BookDetailActivity.this, bookInfo.getBookName());
		}else if(v.getId() == R.id.addLocaltLibrarybutton){
			MobclickAgent.onEvent(BookDetailActivity.this, "NovelInfo", "加入书架");
			// The flag and the label change only when the database reports a row removed, or an
			// insert result above 0. A failed write leaves both as they were.
			if(inShelf){//取消收藏
				int count = removeBookFromShelf();
				if(count > 0){
					inShelf = false;
					addShelfButton.setText("加入书架");
				}
			}else{//加入收藏
				long result = addBookToShelf();
				if(result > 0){
					inShelf = true;
					addShelfButton.setText("已加书架");
				}
			}
			
		}else if(v.getId() == R.id.startRead){
			// Media 2 books open the listening screen; all other media open the reader with fee
			// type "0".
			if(bookInfo.getMedia() == 2){
				Intent listenbook = new Intent();
				listenbook.putExtra("bookid", bookInfo.getBookId());
				listenbook.putExtra("bookname", bookInfo.getBookName());
				listenbook.putExtra("bookowner", bookInfo.getAuthor());
				listenbook.putExtra("bookannouncer", bookInfo.getAnnouncer());
				listenbook.putExtra("bookcover", bookInfo.getCoverUrl());
				
				listenbook.setClass(BookDetailActivity.this, ListenBookActivity.class);
				
				startActivity(listenbook);
			}else{
				MobclickAgent.onEvent(BookDetailActivity.this, "NovelInfo", "开始阅读");
				intent.setClass(BookDetailActivity.this, ReadActivity.class);
				intent.putExtra("bookid", bookInfo.getBookId());
				intent.putExtra("name", bookInfo.getBookName());
				intent.putExtra("conver", bookInfo.getCoverUrl());
				intent.putExtra("owner", bookInfo.getAuthor());
				intent.putExtra("bookurl", bookInfo.getBookUrl());
				intent.putExtra("bid", bookInfo.getBid());
				intent.putExtra("cid", bookInfo.getCid());
				intent.putExtra("cm", bookInfo.getCm());
				intent.putExtra("status", bookInfo.getNote());
				intent.putExtra("chapter_count", bookInfo.getCount());
				intent.putExtra("feeType", "0");
				
				startActivity(intent);
			}
		}else if(v.getId() == R.id.introduceTitle){
			// The collapsed state shows 3 lines and the expanded state allows 100; the arrow icon
			// swaps to match.
			if(descExpanded){
				descriptionView.setMaxLines(3);
				expandArrow.setBackgroundResource(R.drawable.mulu_xiala);
				descExpanded = false;
			}else{
				descriptionView.setMaxLines(100);
				expandArrow.setBackgroundResource(R.drawable.mulu_shouqi);
				descExpanded = true;
			}
		}else if(v.getId() == R.id.calailutu || v.getId() == R.id.tingshu){
			//进入到书本的目录列表界面
			MobclickAgent.onEvent(BookDetailActivity.this, "NovelInfo", "查看目录");
			// Launched with shuqian set to false, so BookCardActivity hides its tab and button
			// bars and holds only the chapter list. Request code 8 ties the result to
			// onActivityResult.
			intent.setClass(BookDetailActivity.this, BookCardActivity.class);
			intent.putExtra("bookBid", bookInfo.getBid());
			intent.putExtra("shuqian", false);
			startActivityForResult(intent, 8);
		}else if(v.getId() == R.id.woyaopinghu || v.getId() == R.id.woyaopinglu1){
			//评论
			MobclickAgent.onEvent(BookDetailActivity.this, "NovelInfo", "查看评论");
			intent.setClass(BookDetailActivity.this, BookDiscussActivity.class);
			intent.putExtra("bookId", bookInfo.getBookId());
			intent.putExtra("bookName", bookInfo.getBookName());
			intent.putExtra("bid", bookInfo.getBid());
			startActivity(intent);
		}else if(v.getId() == R.id.wofuqianlu11){
			Intent listenbook = new Intent();
			listenbook.putExtra("bookid", bookInfo.getBookId());
			listenbook.putExtra("bookname", bookInfo.getBookName());
			listenbook.putExtra("bookowner", bookInfo.getAuthor());
			listenbook.putExtra("bookannouncer", bookInfo.getAnnouncer());
			listenbook.putExtra("bookcover", bookInfo.getCoverUrl());
			
			listenbook.setClass(BookDetailActivity.this, ListenBookActivity.class);
			
			startActivity(listenbook);
		}else if(v.getId() == R.id.bookAuthor){
			MobclickAgent.onEvent(BookDetailActivity.this, "NovelInfo", "点击作者名搜索");
			String author = authorView.getText().toString();
			// While the author view holds the fixed string compared here, a tap starts no search.
			// Any other text is searched with search type 2.
			if(!author.equals("加载中。。。")){
				Intent searchresult = new Intent();
				searchresult.setClass(BookDetailActivity.this, SearchResultActivity.class);
				searchresult.putExtra("searchWord", author);
				searchresult.putExtra("searchType", 2);
				startActivity(searchresult);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the loader's callback reference to this activity once it is destroyed.
		bookLoader.setCallback(null);
	}
	
	/**
	 * Does its database work on the calling thread and leaves the label change to the posted
	 * BookDetailShelfLabelRunnable, which runs on the handler's thread.
	 */
	final void checkInShelf(){
		BookDatabase helper = new BookDatabase(BookDetailActivity.this);
		// The cursor from this type-1 query is closed at once; only the findBook lookup below sets
		// the flag.
		helper.queryBooksByType(1).close();
		queryShelfState(helper);
		helper.close();
		handler.post(new BookDetailShelfLabelRunnable(this));
	}
	
	private void queryShelfState(BookDatabase helper){
		// Any returned row counts as on the shelf; a null or empty cursor means the book is not on
		// the shelf.
		Cursor cursor = helper.findBook(bookInfo.getBookId());
		if(cursor != null && cursor.moveToFirst()){
			inShelf = true;
			cursor.close();
		}else{
			inShelf = false;
		}
	}
	
	private int removeBookFromShelf(){
		BookDatabase helper = new BookDatabase(BookDetailActivity.this);
		// Deletes the rows for this book id from the table named here and returns the count from
		// deleteWithSelection. onClick treats only a value above 0 as removed.
		int result = helper.deleteWithSelection("book_id=?", new String[]{String.valueOf(bookInfo.getBookId())}, "books_table_20150113");
		helper.close();
		return result;
	}
	private long addBookToShelf(){
		long result = 0;
		ContentValues values = new ContentValues();
		values.put("book_id", bookInfo.getBookId());
		values.put("book_name", bookInfo.getBookName());
		values.put("book_owner", bookInfo.getAuthor());
		values.put("book_conver", bookInfo.getCoverUrl());
		values.put("book_url", bookInfo.getBookUrl());
		values.put("book_bid", bookInfo.getBid());
		values.put("book_cid", bookInfo.getCid());
		values.put("book_cm", bookInfo.getCm());
		// New shelf entries start at begin offset 0 with fee type "0".
		values.put("book_begin", 0);
		values.put("book_feetype", "0");
		values.put("book_status", bookInfo.getNote());
		values.put("book_chapternums", bookInfo.getCount());
		values.put("book_media", bookInfo.getMedia());
		values.put("book_announcer", bookInfo.getAnnouncer());
		values.put("book_read_count", bookInfo.getReadCount());
		
		BookDatabase helper = new BookDatabase(BookDetailActivity.this);
		// Without a chapter id nothing is inserted and 0 is returned, which onClick treats as a
		// failed add.
		if(bookInfo.getCid() != null)
			result = helper.insertBook(values, 1);
		helper.close();
		return result;
	}
}

package com.talmevio.data;

import android.content.Context;

import com.talmevio.model.Detail;
import com.talmevio.model.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one search's parameters and results. SearchTask fills it on a worker thread, so callbacks
 * arrive off the main thread.
 */
public class SearchRequest {
	
	private String webUrl;

	//首先确定搜索类型
	int searchType = 0;
	String keyword;
	
	ArrayList<Product> books = null;
	
	SearchCallback callback;
	private BookListCallback listener;
	
	int resultType = 1;
	//0表示初始化，1表示列表结果，2表示网址，3表示书籍详情，4表示错误，11表示带allsearch的列表结果
	int status = 0;
	
	private Context context;
	
	private Detail bookDetail;
	private String errorInfo;
	
	private String allSearchText;
	
	public SearchRequest(Context context, int type, String keyword,
			SearchCallback callback) {
		super();
		this.searchType = type;
		this.context = context;
		bookDetail = new Detail();
		this.keyword = keyword;
		this.callback = callback;
	}
	
	/**
	 * books must be non-null, which search() ensures. The first key present wins, in the order
	 * booklist, weburl, bookinfo, errorinfo. With none present, status keeps its earlier value.
	 * Any exception, including a null result, returns false.
	 */
	boolean parseResponse(JSONObject result) {
		boolean succeed = true;
		try {
			if (result.has("booklist")) {
				JSONArray books = result.getJSONArray("booklist");
				int size = books.length();
				for (int i = 0; i < size; ++i) {
					JSONObject json = books.getJSONObject(i);
					Product book = BookParser.getInstance().parseBook(json);
					this.books.add(book);					
				}	
				if (result.has("allsearch")) {
					allSearchText = result.getString("allsearch");
					Logger.log("allsearch", allSearchText+"1");
					this.status = 11;
				} else {
					this.status = 1;
				}
			} else if (result.has("weburl")) {
				this.status = 2;
				webUrl = result.getString("weburl");
				Logger.log("weburl", webUrl);
			} else if (result.has("bookinfo")) {
				this.status = 3;
				JSONObject bookInfo = result.getJSONObject("bookinfo");
				
				// A missing id sets status 4, yet the remaining fields are still parsed and
				// errorInfo stays unset.
				if(!bookInfo.isNull("id")) {
					int id = bookInfo.getInt("id");
					bookDetail.setId(id);
				} else {
					this.status = 4;
				}
				
				if(!bookInfo.isNull("title")) {
					String t = bookInfo.getString("title");
					bookDetail.setTitle(t);
				}
				
				if(!bookInfo.isNull("isbn13")) {
					String isbn13 = bookInfo.getString("isbn13");
					bookDetail.setIsbn(isbn13);
				}
				
				if(!bookInfo.isNull("image")) {
					String image = bookInfo.getString("image");
					bookDetail.setCoverUrl(image);
				}
				
				if(!bookInfo.isNull("author")) {
					String author = bookInfo.getString("author");
					bookDetail.setAuthor(author);
				}
				
				if(!bookInfo.isNull("translator")) {
					String translator = bookInfo.getString("translator");
					bookDetail.setTranslator(translator);
				}
				
				if(!bookInfo.isNull("publisher")) {
					String publisher = bookInfo.getString("publisher");
					bookDetail.setPublisher(publisher);
				}
				
				if(!bookInfo.isNull("pubdate")) {
					String pubdate = bookInfo.getString("pubdate");
					bookDetail.setPubDate(pubdate);
				}
				
				if(!bookInfo.isNull("binding")) {
					String binding = bookInfo.getString("binding");
					bookDetail.setBinding(binding);
				}
				
				if(!bookInfo.isNull("price")) {
					String price = bookInfo.getString("price");
					bookDetail.setPrice(price);
				}
				
				if(!bookInfo.isNull("pages")) {
					String pages = bookInfo.getString("pages");
					bookDetail.setPages(pages);
				}
				
				if(!bookInfo.isNull("url")) {
					String url = bookInfo.getString("url");
					bookDetail.setUrl(url);
				}
				
				if(!bookInfo.isNull("summary")) {
					String summary = bookInfo.getString("summary");
					bookDetail.setSummary(summary);
				}
				
			} else if (result.has("errorinfo")) {
				this.status = 4;
				errorInfo = result.getString("errorinfo");
				Logger.log("errorinfo", errorInfo);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			succeed = false;
		}
		
		return succeed;
	}
	
	/**
	 * Page index 0 goes to the callback by status. Later pages go only to the listener, with that
	 * page's books (search() starts a fresh list; the listener appends them). Status 0 dispatches
	 * nothing, and the listener is reached only when callback is non-null.
	 */
	final void dispatchResult(int index) {
		if (callback != null) {
			if (index == 0) {
				if (status == 1) {
					callback.onListResult(0, books);
				} else if (status == 2) {
					callback.onTextResult(1, webUrl);
				} else if (status == 3) {
					callback.onDetailResult(2, bookDetail);
				} else if (status == 4) {
					callback.onTextResult(3, errorInfo);
				} else if (status == 11) {
					callback.onListWithKeyword(0, books, allSearchText);
				}
					
			} else if (index > 0){
				if (listener != null) {
					listener.onBookList(books);
				}
			}
		}
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}
	
	public void setListener(BookListCallback listener) {
		this.listener = listener;
	}
	
	public void setCallback(SearchCallback callback) {
		this.callback = callback;
	}

	/**
	 * Starts a fresh list for each search, then runs the request on a new thread per call.
	 */
	public void search(int index) {
		books = new ArrayList<>();
		Thread th = new Thread(new SearchTask(this, index));
		th.start();
	}
	
}

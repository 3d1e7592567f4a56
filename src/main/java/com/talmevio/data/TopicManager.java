package com.talmevio.data;

import com.talmevio.model.Category;
import com.talmevio.model.ItemInfo;
import com.talmevio.model.Product;
import com.talmevio.signing.SignException;
import com.talmevio.signing.SignedRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single shared cache of topic and ad lists by type. Fetches write the lists on worker threads
 * while getters read them; both hold the manager's lock, so a getter sees a list only before or
 * after a whole parse.
 */
public class TopicManager {
	
	private static TopicManager instance = null;
	
	private ArrayList<Category> topics1 = new ArrayList<>();
	private ArrayList<Category> topics2 = new ArrayList<>();
	private ArrayList<Category> topics3 = new ArrayList<>();
	private ArrayList<Category> topics4 = new ArrayList<>();
	
	private ArrayList<ItemInfo> ads3 = new ArrayList<>();
	private ArrayList<ItemInfo> ads5 = new ArrayList<>();
	private ArrayList<ItemInfo> adsDefault = new ArrayList<>();
	private ArrayList<ItemInfo> ads4 = new ArrayList<>();
	
	public static TopicManager getInstance() {
		if(instance==null) {
			instance = new TopicManager();
		}
		return instance;
	}
	
	/**
	 * Types 1 to 3 have their own list, and any other type shares topics4. The list is cleared
	 * before parsing, so a failure leaves it empty or partly filled.
	 */
	private synchronized boolean parseTopics(JSONObject json, int type) {
		boolean succeed = true;
		ArrayList<Category> topics = null;
		if (type==1) {
			topics = topics1;
		} else if (type==2) {
			topics = topics2;
		} else if (type==3) {
			topics = topics3;
		} else {
			topics = topics4;
		}
		topics.clear();
		try {
			JSONArray topicList = null;
			topicList = json.getJSONArray("datalist");
			int size = topicList.length();
			for (int i = 0; i < size; ++i) {
				JSONObject jsonObj = topicList.getJSONObject(i);
				Category topic = new Category();

				if (!jsonObj.isNull("title")) {
					topic.setName(jsonObj.getString("title"));
				}
				
				if (!jsonObj.isNull("content")) {
					topic.setTitle(jsonObj.getString("content"));
				}
				
				if (!jsonObj.isNull("booklist")) {
					topic.setItems(BookParser.getInstance().parseBookList(jsonObj, "booklist"));
				}
				topics.add(topic);					
			}
		} catch (Exception e) {
			e.printStackTrace();
			succeed = false;
		}
		return succeed;
	}
	
	/**
	 * Types 3, 4 and 5 have their own list, and any other type shares adsDefault. Cleared before
	 * parsing, as with topics.
	 */
	private synchronized boolean parseAds(JSONObject json, int type) {
		boolean succeed = true;
		ArrayList<ItemInfo> ads = null;
		if (type==3) {
			ads = ads3;
		} else if (type==4) {
			ads = ads4;
		} else if (type==5) {
			ads = ads5;
		} else {
			ads = adsDefault;
		}
		ads.clear();
		try {
			JSONArray adList = null;
			adList = json.getJSONArray("advlist");
			int size = adList.length();
			for (int i = 0; i < size; ++i) {
				JSONObject jsonObj = adList.getJSONObject(i);
				ItemInfo book = new ItemInfo();

				if (!jsonObj.isNull("advparam")) {
					book.setLink(jsonObj.getString("advparam"));
				}
				String adType = null;
				if (!jsonObj.isNull("advtype")) {
					adType = jsonObj.getString("advtype");
					book.setIcon(adType);
				}
				
				if (!jsonObj.isNull("advpic")) {
					book.setSubtitle(jsonObj.getString("advpic"));
				}
				
				if (!jsonObj.isNull("advname")) {
					book.setTitle(jsonObj.getString("advname"));
				}
				//类型为1时附带书籍信息
				if ("1".equals(adType)) {
					JSONObject bookObj = jsonObj.getJSONObject("book");
					Product product = BookParser.getInstance().parseBook(bookObj);
					book.setProduct(product);
				}
				ads.add(book);					
			}
		} catch (Exception e) {
			e.printStackTrace();
			succeed = false;
		}
		return succeed;
	}
	
	final void fetchTopics(int type) {
		SignedRequest sreq = new SignedRequest();
		sreq.putParam("method", "topic");
		sreq.putParam("type", type);
		sreq.putParam("index", 0);
		sreq.putParam("count", 20);
		try {
			JSONObject result = sreq.execute("http://m.bookapp.example/read/do");
			
			if (result == null) {
				Logger.log("topic"+type,"result is null");
			} else {
				Logger.log("topic"+type,"result:" + result.toString());
			}
			// Also runs on a null result. Parsing then fails after the clear, leaving the list
			// empty.
			parseTopics(result, type);
			
		} catch (SignException e) {
			e.printStackTrace();
		}	
	}
	
	final void fetchAds(int type) {
		SignedRequest sreq = new SignedRequest();
		sreq.putParam("method", "advert");
		sreq.putParam("type", type);
		sreq.putParam("index", 0);
		sreq.putParam("count", 20);
		try {
			JSONObject result = sreq.execute("http://m.bookapp.example/read/do");
			
			if (result == null) {
				Logger.log("topic"+type,"result is null");
			} else {
				Logger.log("topic"+type,"result:" + result.toString());
			}
			parseAds(result, type);
			
		} catch (SignException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Returns null, not an empty list, when nothing is cached for the type.
	 */
	public synchronized ArrayList<Category> getTopics(int type) {
		ArrayList<Category> topics = null;
		if (type==1) {
			if (topics1.size()!=0) {
				topics = topics1;
			} 
		} else if (type==2) {
			if (topics2.size()!=0) {
				topics = topics2;
			} 
		} else if (type==3) {
			if (topics3.size()!=0) {
				topics = topics3;
			} 
		} else {
			if (topics4.size()!=0) {
				topics = topics4;
			} 
		}
		return topics;
	}
	
	public void loadAll(boolean all, int type){
		Thread th = new Thread(new TopicLoadTask(this, all, type));
		th.start();
	}

	/**
	 * Lookup numbers differ from fetch numbers. 1 reads the fetchAds(3) list and 2 the fetchAds(5)
	 * list. 3 reads the list shared by unlisted fetch types, and anything else reads the
	 * fetchAds(4) list.
	 */
	public synchronized ArrayList<ItemInfo> getAds(int type) {
		ArrayList<ItemInfo> ads = null;
		if (type==1) {
			if (ads3.size()!=0) {
				ads = ads3;
			} 
		} else if (type==2) {
			if (ads5.size()!=0) {
				ads = ads5;
			} 
		} else if (type==3) {
			if (adsDefault.size()!=0) {
				ads = adsDefault;
			} 
		} else {
			if (ads4.size()!=0) {
				ads = ads4;
			} 
		}
		return ads;
	}
	
	/**
	 * Replaces the lists instead of clearing them, so lists already returned keep their contents.
	 */
	public synchronized void clearAll() {
		topics1 = new ArrayList<>();
		topics2 = new ArrayList<>();
		topics3 = new ArrayList<>();
		topics4 = new ArrayList<>();
		
		ads3 = new ArrayList<>();
		ads5 = new ArrayList<>();
		adsDefault = new ArrayList<>();
		ads4 = new ArrayList<>();
	}
	
}

/*
 * Loads advert lists either from a signed HTTP endpoint or from shared-preference cache, and
 * parses them into ItemInfo and Cover lists held in package-visible fields. fetchAdverts sends the
 * request, stores the raw JSON under a key chosen by type, commits, and then parses it.
 * loadFromCache re-parses that stored JSON without any network call. Type 2 goes through
 * parseAdvertJson into advertList. Other types go through parseAdvertPayload, where loc 0 fills
 * bookList and messageList and loc 1 fills floatingList. load does its work on a new thread, so
 * these fields are written from that thread.
 */
package com.talmevio.data;

import com.talmevio.model.Cover;
import com.talmevio.model.ItemInfo;
import com.talmevio.model.Product;
import com.talmevio.signing.SignException;
import com.talmevio.signing.SignedRequest;
import com.talmevio.tools.MyApplication;
import com.talmevio.tools.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertLoader {

	/**
	 * Each list stays null until a parse of its kind succeeds. Parsers build into a local list and
	 * assign it only at the end, so a failed parse leaves the previous list in place.
	 */
	ArrayList<ItemInfo> bookList = null;
	ArrayList<Cover> messageList = null;
	ArrayList<ItemInfo> advertList = null;
	ArrayList<ItemInfo> floatingList = null;
	ShelfDataCallback callback = null;

	public AdvertLoader(ShelfDataCallback callback) {
		this.callback = callback;
	}

	/**
	 * Builds one ItemInfo per advlist entry and attaches the Product parsed from that entry's
	 * "book" object. Returns false on any JSON error. For example, a bad entry at position 3 also
	 * discards entries 0 to 2, because advertList is assigned only after the loop.
	 */
	private boolean parseAdvertJson(String json) {
		ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray advlist = jsonObject.getJSONArray("advlist");
			int count = advlist.length();
			String str = "";
			for (int i = 0; i < count; i++) {
				JSONObject item = advlist.getJSONObject(i);
				String advparam = item.optString("advparam");
				String advtype = item.optString("advtype");
				String advPic = item.optString("advpic");
				String advName = item.optString("advname");
				ItemInfo ad = new ItemInfo();
				// The isNull checks leave a field unset when its key is absent or JSON null,
				// rather than storing optString's fallback value.
				if (!item.isNull("advparam")) {
					ad.setLink(advparam);
				}
				if (!item.isNull("advtype")) {
					ad.setIcon(advtype);
				}
				if (!item.isNull("advpic")) {
					ad.setSubtitle(advPic);
				}
				if (!item.isNull("advname")) {
					ad.setTitle(advName);
				}

				str += ad.getTitle();

				// Unlike parseAdvertPayload, every entry here must carry a "book" object.
				// getJSONObject throws otherwise, which fails the whole parse.
				JSONObject book = item.getJSONObject("book");
				BookParser bookParser = BookParser.getInstance();
				Product product = bookParser.parseBook(book);
				ad.setProduct(product);
				items.add(ad);
			}
			advertList = items;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Parses advlist into ItemInfo, the optional messagelist into Cover, and the optional params
	 * into app-wide settings on MyApplication. Returns true only if every entry parses.
	 */
	private boolean parseAdvertPayload(String json, int loc) {
		ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
		ArrayList<Cover> covers = new ArrayList<Cover>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray advlist = jsonObject.getJSONArray("advlist");
			
			// When messagelist is absent, covers stays empty, and loc 0 then sets messageList to
			// that empty list.
			JSONArray messagelist = null;
			if(!jsonObject.isNull("messagelist")){
			    messagelist = jsonObject.getJSONArray("messagelist");
			}

			// These settings are applied as soon as they are read. They stay applied even if a
			// later entry throws and the lists are left unchanged.
			if (!jsonObject.isNull("params")) {
				JSONObject params = jsonObject.getJSONObject("params");
				if (!params.isNull("tipflag")) {
					int tipflag = params.getInt("tipflag");
					MyApplication.setTipFlag(tipflag);
				}
				if (!params.isNull("changenet")) {
					int changenet = params.getInt("changenet");
					MyApplication.setChangeNet(changenet);
				}
				if (!params.isNull("cm")) {
					String cm = params.getString("cm");
					MyApplication.setCarrier(cm);
				}
			}

			int count = advlist.length();
			for (int i = 0; i < count; i++) {
				JSONObject item = advlist.getJSONObject(i);
				String advparam = item.optString("advparam");
				String advtype = item.optString("advtype");
				String advPic = item.optString("advpic");
				String advName = item.optString("advname");
				ItemInfo ad = new ItemInfo();
				if (!item.isNull("advparam")) {
					ad.setLink(advparam);
				}
				if (!item.isNull("advtype")) {
					ad.setIcon(advtype);
				}
				if (!item.isNull("advpic")) {
					ad.setSubtitle(advPic);
				}
				if (!item.isNull("advname")) {
					ad.setTitle(advName);
				}

				// optString never returns null, so a missing advtype only skips the book. Only
				// type "1" entries must carry a "book" object.
				if (advtype.equals("1")) {
					JSONObject book = item.getJSONObject("book");
					BookParser bookParser = BookParser.getInstance();
					Product product = bookParser.parseBook(book);
					ad.setProduct(product);
				}

				items.add(ad);
			}
			if (messagelist != null) {
				String messageStr = "";
				int len = messagelist.length();
				for (int i = 0; i < len; i++) {
					Cover cover = new Cover();
					JSONObject item = messagelist.getJSONObject(i);
					String advparam = item.optString("advparam");
					String advtype = item.optString("advtype");
					String title = item.optString("title");

					// Cover fields are mapped differently from ItemInfo: advparam goes to tag,
					// advtype to url, and title to title.
					if (!item.isNull("advparam")) {
						cover.setTag(advparam);
					}
					if (!item.isNull("advtype")) {
						cover.setUrl(advtype);
					}
					if (!item.isNull("title")) {
						cover.setTitle(title);
					}

					if (advtype.equals("1")) {
						JSONObject book = item.getJSONObject("book");
						BookParser bookParser = BookParser.getInstance();
						Product product = bookParser.parseBook(book);
						cover.setProduct(product);
					}
					messageStr = messageStr + cover.getTitle() + "xxxx";
					covers.add(cover);
				}
			}
			// Any loc other than 0 or 1 parses the JSON and applies params, but stores no list.
			if (loc == 0) {
				bookList = items;
				messageList = covers;
			} else if (loc == 1) {
				floatingList = items;
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Only types 2 and 0 have a cache key; any other type does nothing. A missing cached value
	 * skips parsing, so the lists keep their prior values.
	 */
	final void loadFromCache(int type) {
		if (type == 2) {
			String json = PrefsHelper.getInstance(MyApplication.getAppContext()).getString("bottomBookList", null);
			if (json != null) {
				parseAdvertJson(json);
			}
		} else if (type == 0) {
			String json = PrefsHelper.getInstance(MyApplication.getAppContext()).getString("advertlist", null);
			if (json != null) {
				parseAdvertPayload(json, type);
			}
		}
	}

	/**
	 * Requests the first 40 adverts (index 0) for the given type, tagged with the channel read
	 * from the app's meta-data. A SignException leaves jsonObject null, so nothing is stored or
	 * parsed.
	 */
	final void fetchAdverts(int type) {
		SignedRequest request = new SignedRequest();
		request.putParam("method", "advert");
		request.putParam("type", type);
		request.putParam("index", 0);
		request.putParam("count", 40);
		String channel = MetaDataHelper.readMetaData(MyApplication.getAppContext(), "UMENG_CHANNEL");
		request.putParam("channel", channel);

		JSONObject jsonObject = null;
		try {
			jsonObject = request.execute("http://m.readerapp.example/read/do");
		} catch (SignException e1) {
			e1.printStackTrace();
		}
		if (jsonObject != null) {
			try {
				String str = "json:" + type + jsonObject.toString();
				Logger.log("aaa", str);
				// save to shared preference
				String updatedJson = jsonObject.toString();
				// The response is cached before parsing, so the cache holds it even when parsing
				// fails. Type 1 is never cached but is still parsed into floatingList.
				if (type == 2) {
					PrefsHelper.getInstance(MyApplication.getAppContext()).putString("bottomBookList", updatedJson);
				} else if (type == 0) {
					PrefsHelper.getInstance(MyApplication.getAppContext()).putString("advertlist", updatedJson);
				}
				PrefsHelper.getInstance(MyApplication.getAppContext()).commit();

				// Type 2 uses the parser that expects a book on every entry. Every other type uses
				// the payload parser, with the type passed as loc.
				if (type == 2) {
					parseAdvertJson(updatedJson);
				} else {
					parseAdvertPayload(updatedJson, type);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns at once. Each call starts a separate thread running a LoaderTask given this loader
	 * and the type, so two calls can run at the same time.
	 */
	public void load(final int type) {
		new Thread(new LoaderTask(this, type)).start();
	}
}

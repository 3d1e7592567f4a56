/*
 * Turns JSON book records into Product objects, one at a time or from a named array inside a
 * response. parseBook copies each key that is present and non-null into its setter, so absent keys
 * leave Product defaults in place. Any exception stops the copying but still returns the partly
 * filled Product. parseBookList runs parseBook over each element of the array under the given key.
 * getInstance hands out one lazily created parser.
 */
package com.talmevio.data;

import com.talmevio.model.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Some JSON keys land in a differently named Product field, for example "conver" into coverUrl and
 * "owner" into author. Code reading Product must follow this same mapping.
 */
public class BookParser {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static BookParser instance = null;
	
	public static BookParser getInstance() {
		if (instance == null) {
			instance = new BookParser();
		}
		return instance;
	}
	
	public Product parseBook(JSONObject jobj) {
		Product book = new Product();
		try {
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// leaves the field unset. A value that getInt or getString cannot read throws, and
			// every key checked after it is skipped.
			if (!jobj.isNull("bookid")) {
				book.setBookId(jobj.getInt("bookid"));
			}
			
			if (!jobj.isNull("hits")) {
				book.setHits(jobj.getInt("hits"));
			}
			
			if (!jobj.isNull("lastupdate")) {
				book.setLastUpdate(jobj.getString("lastupdate"));
			}
			
			if (!jobj.isNull("conver")) {
				book.setCoverUrl(jobj.getString("conver"));
			}
			
			if (!jobj.isNull("name")) {
				book.setBookName(jobj.getString("name"));
			}
			
			if (!jobj.isNull("owner")) {
				book.setAuthor(jobj.getString("owner"));
			}
			
			if (!jobj.isNull("memo")) {
				book.setMemo(jobj.getString("memo"));
			} 
			
			if (!jobj.isNull("bookurl")) {
				book.setBookUrl(jobj.getString("bookurl"));
			} 
			
			if (!jobj.isNull("bid")) {
				book.setBid(jobj.getString("bid"));
			}
			
			if (!jobj.isNull("cid")) {
				book.setCid(jobj.getString("cid"));
			}
			
			if (!jobj.isNull("cm")) {
				book.setCm(jobj.getString("cm"));
			}
			
			// The "status" key is stored through setNote, another renamed key.
			if (!jobj.isNull("status")) {
				book.setNote(jobj.getString("status"));
			}
			
			if (!jobj.isNull("chapter_count")) {
				book.setCount(jobj.getInt("chapter_count"));
			}
			
			if (!jobj.isNull("media")) {
				book.setMedia(jobj.getInt("media"));
			}
			
			if (!jobj.isNull("announcer")) {
				book.setAnnouncer(jobj.getString("announcer"));
			}
			
			if (!jobj.isNull("read_count")) {
				book.setReadCount(jobj.getString("read_count"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return book;
	}
	
	/**
	 * Returns an empty list when arrkey is missing or is not an array. If one element is not an
	 * object, the books parsed before it are kept and the rest are dropped.
	 */
	public ArrayList<Product> parseBookList(JSONObject jobj, String arrkey) {
		ArrayList<Product> books = new ArrayList<Product>();
		try {
			JSONArray array = jobj.getJSONArray(arrkey);
			int length = array.length();
			for (int i = 0; i < length; i += 1) {
				books.add(parseBook((array.getJSONObject(i))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}  
		return books;
	}
	
	
}

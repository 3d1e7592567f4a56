/*
 * Holds the category list split into four buckets by group type and fills them from a catalogue
 * response fetched by CategoryListTask on a worker thread. getInstance lazily creates one shared
 * instance, and load starts the fetch. getCategories later returns a bucket, or null while that
 * bucket is still empty. parseCategories clears all four buckets before refilling them, so a
 * successful parse replaces the old contents rather than appending to them.
 */
package com.talmevio.data;

import com.talmevio.model.Topic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryManager {
	

	private static CategoryManager instance = null;
	private ArrayList<Topic> maleCategories;
	private ArrayList<Topic> femaleCategories;
	private ArrayList<Topic> publishCategories;
	private ArrayList<Topic> otherCategories;

	public static CategoryManager getInstance() {
		if (instance == null) {
			instance = new CategoryManager();
		}
		return instance;
	}

	/**
	 * A null object or a missing cateinfo array throws before the clear and leaves the old buckets
	 * as they were. Failures inside a group are caught in parseCategoryGroup, so later groups
	 * still load.
	 */
	boolean parseCategories(JSONObject jsonObject) {
		boolean result = true;
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("cateinfo");
			maleCategories.clear();
			femaleCategories.clear();
			publishCategories.clear();
			otherCategories.clear();
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject groupObject = jsonArray.getJSONObject(i);
				parseCategoryGroup(groupObject);
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;

	}

	/**
	 * Every category in the group goes to the bucket chosen by the group's type string, and any
	 * type other than the three known labels lands in otherCategories. The cateid value is stored
	 * through setCount.
	 */
	private boolean parseCategoryGroup(JSONObject groupObject) {
		boolean result = true;
		try {
			JSONArray jsonArray = groupObject.getJSONArray("catelist");
			String classType = groupObject.getString("type");
			Logger.log("classType", "classType:" + classType);
			int categoryLength = jsonArray.length();
			for (int j = 0; j < categoryLength; j++) {
				JSONObject cateObject = jsonArray.getJSONObject(j);
				Topic category = new Topic();

				if (!cateObject.isNull("cateid")) {
					category.setCount(cateObject.getInt("cateid"));
				}

				if (!cateObject.isNull("name")) {
					category.setName(cateObject.getString("name"));
				}

				if (!cateObject.isNull("memo")) {
					category.setDescription(cateObject.getString("memo"));
				}

				if (!cateObject.isNull("booklist")) {
					category.setItems(BookParser.getInstance().parseBookList(
							cateObject, "booklist"));
				}

				if (classType.equals("男生")) {
					maleCategories.add(category);
				} else if (classType.equals("女生")) {
					femaleCategories.add(category);
				} else if (classType.equals("出版")) {
					publishCategories.add(category);
				} else {
					otherCategories.add(category);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	public CategoryManager(){
		maleCategories =new ArrayList<Topic>();
		femaleCategories = new ArrayList<Topic>();
		publishCategories = new ArrayList<Topic>();
		otherCategories = new ArrayList<Topic>();
	}

	/**
	 * Indexes 0, 1 and 2 select the male, female and publish buckets, and any other index selects
	 * the other bucket. An empty bucket gives null; for example, getCategories(1) before any load
	 * returns null. The live list is returned.
	 */
	public ArrayList<Topic> getCategories(int index) {
		ArrayList<Topic> categories = null;
		if (index == 0) {
			if (maleCategories.size() != 0) {
				categories = maleCategories;
			}
		} else if (index == 1) {
			if (femaleCategories.size() != 0) {
				categories = femaleCategories;
			}
		} else if (index == 2) {
			if (publishCategories.size() != 0) {
				categories = publishCategories;
			}
		} else {
			if (otherCategories.size() != 0) {
				categories = otherCategories;
			}
		}
		return categories;
	}
	
	// 开始加载
	public void load() {
		new Thread(new CategoryListTask(this)).start();
	}
	
	public void clear(){
		maleCategories = new ArrayList<Topic>();
		femaleCategories = new ArrayList<Topic>();
		publishCategories = new ArrayList<Topic>();
		otherCategories = new ArrayList<Topic>();
	}


  }

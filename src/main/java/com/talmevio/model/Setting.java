/*
 * Carries one settings or display entry as twenty independent fields: fourteen strings on the
 * first line, five ints and a summary string. Each field has exactly one setter and one getter,
 * and each stores or returns the value unchanged, with no checks between fields.
 */
package com.talmevio.model;

public class Setting {
	/**
	 * Tag and extra start as empty strings and code starts as the text "0", so their getters
	 * return non-null until a setter stores null; the other eleven strings here start null.
	 */
	private String label, caption, url, title, subtitle, author, source, version, tag = "", extra = "", code = "0", footer, date, hint;
	/**
	 * Width, height, index and flags start at 0, while mode starts at 1; all are stored without
	 * range checks.
	 */
	private int width, height, index = 0, mode = 1, flags = 0;
	/**
	 * Summary starts empty, so getSummary returns "" rather than null until setSummary stores
	 * null.
	 */
	private String summary = "";
	
	public Setting() {
		
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public String getCaption() {
		return caption;
	}
	
	public void setFlags(int flags) {
		this.flags = flags;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	public String getDate() {
		return date;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getHint() {
		return hint;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getWidth() {
		return width;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
	
	public int getFlags() {
		return flags;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}
	
	public void setFooter(String footer) {
		this.footer = footer;
	}
	
	public String getAuthor() {
		return author;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSubtitle() {
		return subtitle;
	}
	
	/**
	 * Code is stored as given, and nothing here checks that it is numeric, even though it starts
	 * as "0".
	 */
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getSource() {
		return source;
	}
	
	public String getFooter() {
		return footer;
	}
	
	public int getMode() {
		return mode;
	}
	
	public String getTag() {
		return tag;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getExtra() {
		return extra;
	}
}

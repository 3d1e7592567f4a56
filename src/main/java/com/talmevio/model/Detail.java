/*
 * Holds a book's text details and numeric id as plain fields, each reached only through its own
 * getter and setter pair. Every field is a String or an int, so default Java serialization can
 * write the whole object through its Serializable interface.
 */
package com.talmevio.model;

/**
 * One book found by an ISBN search (the reply's bookinfo): its text fields plus its id. Setters
 * store values without checks.
 */
public class Detail implements java.io.Serializable {
    /**
     * All twelve text fields start null and are changed only by their setters; price, pages and
     * pubDate are kept as text, so they are never parsed or checked as numbers or dates.
     */
    private String isbn, url, summary, title, coverUrl, author, translator, publisher, pubDate, binding, price, pages;
    /**
     * Id starts at 0.
     */
    private int id;
    
    public Detail() {
        
    }
    
    public int getId() {
        return id;
    }
    
    /**
     * The ISBN is kept exactly as given, without checking its length or its digits.
     */
    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }
    
    /**
     * Any int is stored as given, so an id explicitly set to 0 looks the same as one never set.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getIsbn() {
        return isbn;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    
    public String getCoverUrl() {
        return coverUrl;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }
    
    public String getAuthor() {
        return author;
    }
    
    public void setTranslator(String translator) {
        this.translator = translator;
    }
    
    public String getTranslator() {
        return translator;
    }
    
    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }
    
    public String getPublisher() {
        return publisher;
    }
    
    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
    
    public String getPubDate() {
        return pubDate;
    }
    
    public void setBinding(String binding) {
        this.binding = binding;
    }
    
    public String getBinding() {
        return binding;
    }
    
    public void setPrice(String price) {
        this.price = price;
    }
    
    public String getPrice() {
        return price;
    }
    
    public void setPages(String pages) {
        this.pages = pages;
    }
    
    public String getPages() {
        return pages;
    }
}

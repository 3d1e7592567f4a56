/*
 * Holds a book's cover, name, author and summary text as four strings, all null until their
 * setters run; each getter returns the stored string unchanged, and nothing validates or trims the
 * values.
 */
package com.talmevio.model;

public class Summary {
    private String cover, name, author, summary;
    
    public Summary() {
        
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}

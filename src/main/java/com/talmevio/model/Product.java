/*
 * Describes one book-like item with many text fields and four int fields, plus a cover Bitmap held
 * only weakly. Every accessor stores or returns its field directly, except setImage, which wraps
 * the bitmap in a WeakReference. Instances are filled field by field through setters, so any field
 * that is never set keeps its starting value.
 */
package com.talmevio.model;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public class Product {
    /**
     * Note and announcer start empty and readCount starts as "0", so their getters return non-null
     * until a setter stores null. The other strings start null.
     */
    private String bid, cid, coverUrl, memo, author, cm, bookUrl, lastUpdate, bookName, announcer, note, readCount;
    /**
     * BookId and hits start at 0, count at 0 and media at 1.
     */
    private int bookId, hits, count = 0, media = 1;
    /**
     * Starts null; setImage is the only method here that writes it.
     */
    private WeakReference<Bitmap> image = null;
    
    public Product() {
        this.note = "";
        this.announcer = "";
        this.readCount = "0";
    }
    
    public String getBid() {
        return bid;
    }
    
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
    
    public void setImage(Bitmap image) {
        // A null bitmap clears the field rather than wrapping null, so the field is either null or
        // a WeakReference created here. The referenced bitmap can still be collected later, once
        // nothing else holds it strongly.
        if (image == null) {
            this.image = null;
        } else {
            this.image = new WeakReference<Bitmap>(image);
        }
    }
    
    /**
     * Bid and cid are strings kept separate from the int bookId; setting one never changes
     * another.
     */
    public void setBid(String bid) {
        this.bid = bid;
    }
    
    public String getCid() {
        return cid;
    }
    
    public void setHits(int hits) {
        this.hits = hits;
    }
    
    public void setCid(String cid) {
        this.cid = cid;
    }
    
    public String getCm() {
        return cm;
    }

    public void setCount(int count) {
        this.count = count;
    }
    
    public void setCm(String cm) {
        this.cm = cm;
    }
    
    public int getBookId() {
        return bookId;
    }
    
    /**
     * Media is stored as given, with no range check, and replaces its starting value of 1.
     */
    public void setMedia(int media) {
        this.media = media;
    }
    
    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public int getHits() {
        return hits;
    }
    
    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
    
    public String getBookUrl() {
        return bookUrl;
    }
    
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }
    
    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
    
    public String getCoverUrl() {
        return coverUrl;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookName() {
        return bookName;
    }
    
    public void setMemo(String memo) {
        this.memo = memo;
    }
    
    public String getAuthor() {
        return author;
    }
    
    public void setNote(String note) {
        this.note = note;
    }

    public String getMemo() {
        return memo;
    }
    
    public void setAnnouncer(String announcer) {
        this.announcer = announcer;
    }
    
    public String getNote() {
        return note;
    }
    
    /**
     * ReadCount is stored as text, so it is not checked to be numeric.
     */
    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }
    
    public int getCount() {
        return count;
    }
    
    public int getMedia() {
        return media;
    }

    public String getAnnouncer() {
        return announcer;
    }
    
    public String getReadCount() {
        return readCount;
    }
}

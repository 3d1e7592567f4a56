package com.talmevio.model;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * Product record. Most fields are plain values, and the bitmap is held only weakly.
 */
public class Product {
    /**
     * Note and announcer start empty and readCount starts as "0", so their getters return non-null
     * until a setter stores null. The other strings start null.
     */
    private String name, tags, coverUrl, memo, author, weight, material, lastUpdate, description, announcer, note, readCount;
    /**
     * Score and hits start at 0, count at 0 and media at 1.
     */
    private int score, hits, count = 0, media = 1;
    private WeakReference<Bitmap> image = null;
    
    public Product() {
        this.note = "";
        this.announcer = "";
        this.readCount = "0";
    }
    
    public String getName() {
        return name;
    }
    
    public void setScore(int score) {
        this.score = score;
    }
    
    /**
     * Null clears the reference instead of wrapping null. Any other bitmap is held through a
     * WeakReference, so the garbage collector may reclaim it once no strong reference remains
     * elsewhere.
     */
    public void setImage(Bitmap image) {
        if (image == null) {
            this.image = null;
        } else {
            this.image = new WeakReference<Bitmap>(image);
        }
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getTags() {
        return tags;
    }
    
    public void setHits(int hits) {
        this.hits = hits;
    }
    
    public void setTags(String tags) {
        this.tags = tags;
    }
    
    public String getWeight() {
        return weight;
    }

    public void setCount(int count) {
        this.count = count;
    }
    
    public void setWeight(String weight) {
        this.weight = weight;
    }
    
    public int getScore() {
        return score;
    }
    
    public void setMedia(int media) {
        this.media = media;
    }
    
    public void setMaterial(String material) {
        this.material = material;
    }

    public int getHits() {
        return hits;
    }
    
    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
    
    public String getMaterial() {
        return material;
    }
    
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getCoverUrl() {
        return coverUrl;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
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

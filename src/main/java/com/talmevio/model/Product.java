package com.talmevio.model;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * Product record. Most fields are plain values, and the bitmap is held only weakly.
 */
public class Product {
    /**
     * Note and summary start empty and sortOrder starts as "0", so their getters return non-null
     * until a setter stores null. The other strings start null.
     */
    private String name, tags, brand, size, color, weight, material, category, description, summary, note, sortOrder;
    /**
     * Score and rating start at 0, count at 0 and level at 1.
     */
    private int score, rating, count = 0, level = 1;
    private WeakReference<Bitmap> image = null;
    
    public Product() {
        this.note = "";
        this.summary = "";
        this.sortOrder = "0";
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
    
    public void setRating(int rating) {
        this.rating = rating;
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
    
    public void setLevel(int level) {
        this.level = level;
    }
    
    public void setMaterial(String material) {
        this.material = material;
    }

    public int getRating() {
        return rating;
    }
    
    public void setCategory(String category) {
        this.category = category;
    }
    
    public String getMaterial() {
        return material;
    }
    
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategory() {
        return category;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getBrand() {
        return brand;
    }
    
    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }
    
    public void setSize(String size) {
        this.size = size;
    }
    
    public String getColor() {
        return color;
    }
    
    public void setNote(String note) {
        this.note = note;
    }

    public String getSize() {
        return size;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    public String getNote() {
        return note;
    }
    
    /**
     * SortOrder is stored as text, so it is not checked to be numeric.
     */
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    public int getCount() {
        return count;
    }
    
    public int getLevel() {
        return level;
    }

    public String getSummary() {
        return summary;
    }
    
    public String getSortOrder() {
        return sortOrder;
    }
}

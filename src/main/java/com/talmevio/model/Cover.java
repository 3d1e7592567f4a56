/*
 * Holds a cover entry with a title, url, tag and linked Product, each set and read through plain
 * setters and getters. Url, tag, product and image start null, and title is null until setTitle is
 * called.
 */
package com.talmevio.model;

import android.graphics.Bitmap;

public class Cover {
    private String title, url = null, tag = null;
    private Bitmap image = null;
    private Product product = null;
    
    public Cover() {
        
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setProduct(Product product) {
        this.product = product;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public String getTag() {
        return tag;
    }
    
    public void setTag(String tag) {
        this.tag = tag;
    }
    
    public Product getProduct() {
        return product;
    }
}

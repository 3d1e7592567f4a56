/*
 * Holds one list entry's title, subtitle, icon and link strings plus an optional Product, all set
 * and read through plain accessors. Product and imageRef start null, so getProduct returns null
 * until setProduct runs; imageRef is a WeakReference, so a Bitmap held only through it can be
 * reclaimed by the garbage collector.
 */
package com.talmevio.model;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public class ItemInfo {
    private String title;
    private String subtitle;
    private String icon;
    private String link;
    private Product product = null;
    private WeakReference<Bitmap> imageRef = null;
    
    public ItemInfo() {
        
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
    
    public String getSubtitle() {
        return subtitle;
    }
    
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    public String getLink() {
        return link;
    }
    
    public void setLink(String link) {
        this.link = link;
    }
    
    public Product getProduct() {
        return product;
    }
}

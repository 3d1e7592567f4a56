package com.talmevio.model;

public class MediaBook {
    /**
     * Id, count, price and flags all start at 0.
     */
    private int id, count = 0, price = 0, flags = 0;
    /**
     * Status, note and extra start as empty strings, while title and code start null.
     */
    private String title, code, status = "", note = "", extra = "";

    public MediaBook() {
        
    }
    
    public int getCount() {
        return count;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public void setCount(int count) {
        this.count = count;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setPrice(int price) {
        this.price = price;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public void setFlags(int flags) {
        this.flags = flags;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public void setExtra(String extra) {
        this.extra = extra;
    }
}

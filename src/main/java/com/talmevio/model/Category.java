/*
 * Holds a titled, named group of Product items. Items starts null, and setItems stores the
 * caller's list reference itself, so later changes to that list show through getItems.
 */
package com.talmevio.model;

import java.util.ArrayList;

public class Category {
    private String title, name;
    private ArrayList<Product> items = null;
    
    public Category() {
        
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setItems(ArrayList<Product> items) {
        this.items = items;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public ArrayList<Product> getItems() {
        return items;
    }
}

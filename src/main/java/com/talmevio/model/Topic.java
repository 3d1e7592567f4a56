/*
 * Holds a named topic with a description, a count and a list of Product items. Count is stored
 * separately from items, so it does not change when the list changes; items starts null, and
 * setItems keeps the caller's list reference itself.
 */
package com.talmevio.model;

import java.util.ArrayList;

public class Topic {
    private String name;
    private String description;
    private int count;
    private ArrayList<Product> items = null;

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(ArrayList<Product> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<Product> getItems() {
        return items;
    }
}

/*
 * Holds a named, labelled entry with a kind, a note, a count, an offset and a min/max pair, each
 * set and read directly with no checks between them.
 */
package com.talmevio.model;

public class Record {
    /**
     * MinValue and maxValue start at -1, while count and offset start at 0; nothing checks that
     * minValue is at most maxValue or that count is non-negative.
     */
    private int count = 0, offset = 0, minValue = -1, maxValue = -1;
    /**
     * Label starts as an empty string, so getLabel returns non-null until setLabel stores null;
     * name, kind and note start null.
     */
    private String name, label = "", kind, note;
    
    public Record() {
        
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setCount(int count) {
        this.count = count;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }
    
    public void setOffset(int offset) {
        this.offset = offset;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public int getOffset() {
        return offset;
    }
    
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
    
    public String getName() {
        return name;
    }
    
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setNote(String note) {
        this.note = note;
    }
    
    public String getKind() {
        return kind;
    }
    
    public String getNote() {
        return note;
    }
    
    public int getMinValue() {
        return minValue;
    }
    
    public int getMaxValue() {
        return maxValue;
    }
}

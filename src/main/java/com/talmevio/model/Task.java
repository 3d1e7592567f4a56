/*
 * Holds a labelled task with total, start and end integers and a done flag that starts false.
 * Start, end and total start at 0 and are stored independently, so nothing keeps start no greater
 * than end or end within total.
 */
package com.talmevio.model;

public class Task {
    private String label;
    private int total, start, end;
    private boolean done = false;
    
    public Task() {
        
    }
    
    public int getStart() {
        return start;
    }
    
    public void setStart(int start) {
        this.start = start;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public void setDone(boolean done) {
        this.done = done;
    }
    
    public int getEnd() {
        return end;
    }
    
    public void setEnd(int end) {
        this.end = end;
    }
    
    public int getTotal() {
        return total;
    }
    
    public void setTotal(int total) {
        this.total = total;
    }

    public String getLabel() {
        return label;
    }
    
    public boolean isDone() {
        return done;
    }
}

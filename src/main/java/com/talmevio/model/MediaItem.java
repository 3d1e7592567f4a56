package com.talmevio.model;

public class MediaItem {
    /**
     * Start, end and rank start at -1, while score and flags start at 0. A -1 therefore means
     * unset, unless a caller stores -1 itself.
     */
    private int id, kind, start = -1, end = -1, score = 0, rank = -1, flags = 0;
    /**
     * Body starts empty, but sender and time start null.
     */
    private String body = "", sender, time;
    /**
     * Header stays null until setHeader runs, so getHeader may return null.
     */
    private MediaBook header = null;
    
    public MediaItem() {
        
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setHeader(MediaBook header) {
        this.header = header;
    }
    
    public void setSender(String sender) {
        this.sender = sender;
    }
    
    public String getSender() {
        return sender;
    }
    
    public void setKind(int kind) {
        this.kind = kind;
    }
    
    public void setBody(String body) {
        this.body = body;
    }
    
    public String getBody() {
        return body;
    }
    
    public void setEnd(int end) {
        this.end = end;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public String getTime() {
        return time;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getKind() {
        return kind;
    }
    
    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }
    
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getScore() {
        return score;
    }
    
    public int getStart() {
        return start;
    }

    public int getFlags() {
        return flags;
    }
    
    public MediaBook getHeader() {
        return header;
    }
}

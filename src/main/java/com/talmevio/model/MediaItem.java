package com.talmevio.model;

public class MediaItem {
    /**
     * DownloadId, progress and rank start at -1, while score and flags start at 0. A -1 therefore means
     * unset, unless a caller stores -1 itself.
     */
    private int id, kind, downloadId = -1, progress = -1, score = 0, rank = -1, flags = 0;
    /**
     * ChapterName starts empty, but bookName and url start null.
     */
    private String chapterName = "", bookName, url;
    /**
     * MediaBook stays null until setMediaBook runs, so getMediaBook may return null.
     */
    private MediaBook mediaBook = null;
    
    public MediaItem() {
        
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setMediaBook(MediaBook mediaBook) {
        this.mediaBook = mediaBook;
    }
    
    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
    
    public String getBookName() {
        return bookName;
    }
    
    public void setKind(int kind) {
        this.kind = kind;
    }
    
    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
    
    public String getChapterName() {
        return chapterName;
    }
    
    public void setProgress(int progress) {
        this.progress = progress;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public String getUrl() {
        return url;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getKind() {
        return kind;
    }
    
    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public int getProgress() {
        return progress;
    }
    
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getScore() {
        return score;
    }
    
    public int getDownloadId() {
        return downloadId;
    }

    public int getFlags() {
        return flags;
    }
    
    public MediaBook getMediaBook() {
        return mediaBook;
    }
}

/*
 * Fills the book detail screen from values already stored on BookDetailActivity. It swaps the
 * loading layout for the content and writes labelled author, hit, count, source and update texts.
 * It then hands chapterList to the pager adapter and starts the cover image load. It touches
 * views, so it has to run on the UI thread.
 */
package com.talmevio.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.talmevio.imagecache.ImageCache;

class BookDetailInfoRunnable implements Runnable {
    final BookDetailActivity activity;

    BookDetailInfoRunnable(BookDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.contentLayout.setVisibility(View.VISIBLE);
        this.activity.authorView.setText(this.activity.bookInfo.getAuthor());
        // The label each view shows is fixed here, not by the view's name: wordCountView gets the
        // status text built from chapterTitle, and updateTimeView below gets the word-count text
        // from chapterTime.
        this.activity.wordCountView.setText("状态：" + this.activity.chapterTitle);
        this.activity.statusView.setText("点击：" + this.activity.bookInfo.getHits());
        // A chapterSummary of "0" drops the chapter-count suffix, while "12" makes the text end in
        // " 共12章". equals is called on chapterSummary, so it must be non-null here.
        if (this.activity.chapterSummary.equals("0")) {
            this.activity.updateTimeView.setText("字数：" + this.activity.chapterTime);
        } else {
            this.activity.updateTimeView.setText("字数：" + this.activity.chapterTime + " 共" + this.activity.chapterSummary + "章");
        }
        this.activity.chapterCountView.setText("来源：" + this.activity.chapterUrl);
        this.activity.descriptionView.setText(this.activity.chapterId);
        this.activity.ratingView.setText("最近更新：" + this.activity.bookInfo.getLastUpdate());
        this.activity.ratingView.setVisibility(View.VISIBLE);
        // The adapter gets the list before notifyDataSetChanged, so the pager redraws with the new
        // chapters.
        this.activity.pagerAdapter.setBooks(this.activity.chapterList);
        this.activity.pagerAdapter.notifyDataSetChanged();
        // RGB_565 keeps the cover at two bytes per pixel.
        ImageCache.getInstance().displayImage(this.activity.coverView, this.activity.bookInfo.getCoverUrl(), Bitmap.Config.RGB_565);
        // type 2 is an audio book: show narrator, episode count and popularity instead
        if (this.activity.bookInfo.getMedia() == 2) {
            // This block runs after the general fill, so these texts replace the ones set above;
            // ratingView, just made visible, is hidden again.
            this.activity.wordCountView.setText("播音：" + this.activity.bookInfo.getAnnouncer());
            this.activity.updateTimeView.setText("集数：" + this.activity.chapterSummary);
            this.activity.statusView.setText("人气：" + this.activity.bookInfo.getHits());
            this.activity.ratingView.setVisibility(View.GONE);
        }
    }
}

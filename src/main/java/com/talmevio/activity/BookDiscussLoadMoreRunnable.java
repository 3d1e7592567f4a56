package com.talmevio.activity;

class BookDiscussLoadMoreRunnable implements Runnable {
    final BookDiscussActivity activity;

    BookDiscussLoadMoreRunnable(BookDiscussActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // page is incremented before the check. A load starting from page 0 builds the list view,
        // while later loads only refresh the adapter data.
        this.activity.page = this.activity.page + 1;
        this.activity.footerLoadMore.setVisibility(0);
        this.activity.footerProgress.setVisibility(8);
        this.activity.footerEmpty.setVisibility(8);
        if (this.activity.page > 1) {
            this.activity.loadingView.setVisibility(8);
            this.activity.listView.setVisibility(0);
            this.activity.commentAdapter.setData(this.activity.comments);
            this.activity.commentAdapter.notifyDataSetChanged();
            return;
        }
        this.activity.initListView();
        this.activity.loadingView.setVisibility(8);
        this.activity.listView.setVisibility(0);
    }
}

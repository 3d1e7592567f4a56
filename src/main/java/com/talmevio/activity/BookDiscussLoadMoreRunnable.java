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
        this.activity.hint.setVisibility(0);
        this.activity.pb.setVisibility(8);
        this.activity.tv.setVisibility(8);
        if (this.activity.page > 1) {
            this.activity.loading.setVisibility(8);
            this.activity.lv.setVisibility(0);
            this.activity.adapter.setItems(this.activity.content);
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        this.activity.initListView();
        this.activity.loading.setVisibility(8);
        this.activity.lv.setVisibility(0);
    }
}

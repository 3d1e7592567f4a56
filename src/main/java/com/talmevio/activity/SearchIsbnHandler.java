package com.talmevio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talmevio.R;
import com.talmevio.fragment.BookInfoFragment;

class SearchIsbnHandler extends Handler {
    final SearchISBNActivity activity;

    SearchIsbnHandler(SearchISBNActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 1 hides the searching layout. Only result type 2 with a non-null result shows a
     * BookInfoFragment; otherwise the not-found layout is made visible.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.searchingLayout.setVisibility(View.GONE);
                if (this.activity.resultType == 2 && this.activity.searchResult != null) {
                    this.activity.transaction.replace(R.id.fragment_isbn, new BookInfoFragment(this.activity.searchResult));
                    this.activity.transaction.commitAllowingStateLoss(); // the answer may come while the screen is stopped
                } else {
                    this.activity.notFoundLayout.setVisibility(View.VISIBLE);
                }
            default:
                super.handleMessage(msg);
        }
    }
}

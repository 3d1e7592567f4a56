/*
 * Hides the typeface screen's loading layout and then calls initAdapter to set up the list.
 */
package com.talmevio.activity;

import android.view.View;

class TypefacesHideProgressRunnable implements Runnable {
    final TypefacesDownloadActivity activity;

    TypefacesHideProgressRunnable(TypefacesDownloadActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.initAdapter();
    }
}

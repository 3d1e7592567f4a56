/*
 * Switches the bookshelf screen between its two bottom tabs, R.id.tv_my and R.id.tv_mycollection.
 * The clicked tab gets the item background and theme_color text, while the other loses its
 * background and turns white. The title also changes, and one of two layouts is shown while the
 * other is hidden. Clicks from any other view id change nothing.
 */
package com.talmevio.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talmevio.R;

class BookshelfTabClickListener implements OnClickListener {
    final BookshelfActivity activity;

    BookshelfTabClickListener(BookshelfActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_my) {
            this.activity.titleView.setText("我的");
            this.activity.mineTab.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.activity_find_bottom_item_bg));
            // Passing null clears the other tab's background, so only one tab looks selected.
            this.activity.collectTab.setBackgroundDrawable(null);
            this.activity.mineTab.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
            this.activity.collectTab.setTextColor(this.activity.getResources().getColor(R.color.white));
            // GONE rather than INVISIBLE, so the hidden layout takes no space.
            this.activity.mineLayout.setVisibility(View.VISIBLE);
            this.activity.secondLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_mycollection) {
            this.activity.titleView.setText("收藏");
            this.activity.collectTab.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.activity_find_bottom_item_bg));
            this.activity.mineTab.setBackgroundDrawable(null);
            this.activity.collectTab.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
            this.activity.mineTab.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.mineLayout.setVisibility(View.GONE);
            this.activity.secondLayout.setVisibility(View.VISIBLE);
        }
    }
}

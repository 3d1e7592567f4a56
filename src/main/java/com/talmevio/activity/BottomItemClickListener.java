/*
 * Opens BookDetailActivity for one of the eight bottom recommendation labels on MainActivity. The
 * clicked view id picks an index from 0 to 7. randomIndexes maps that index to a position in
 * recommendBooks, which DataPollingTask fills. The chosen item's Product fields are then copied
 * into Intent extras.
 */
package com.talmevio.activity;

import android.content.Intent;
import android.view.View;

import com.talmevio.R;
import com.talmevio.data.Logger;
import com.talmevio.model.ItemInfo;
import com.talmevio.model.Product;
import com.umeng.analytics.MobclickAgent;

class BottomItemClickListener implements View.OnClickListener {

    final com.talmevio.activity.MainActivity activity;

    BottomItemClickListener(com.talmevio.activity.MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view)
    {
        // bookTv1 and any unmatched view id both keep index 0.
        int index = 0;
        if (view.getId() != R.id.bookTv1)
            if (view.getId() == R.id.bookTv2)
                index = 1;
            else
            if (view.getId() == R.id.bookTv3)
                index = 2;
            else
            if (view.getId() == R.id.bookTv4)
                index = 3;
            else
            if (view.getId() == R.id.bookTv5)
                index = 4;
            else
            if (view.getId() == R.id.bookTv6)
                index = 5;
            else
            if (view.getId() == R.id.bookTv7)
                index = 6;
            else
            if (view.getId() == R.id.bookTv8)
                index = 7;
        // Records a Umeng analytics event with a fixed label before navigating.
        MobclickAgent.onEvent(activity, "ClientIndexAd", "\u9996\u9875\u5217\u8868\u5E7F\u544A");
        // Relies on DataPollingTask having filled recommendBooks and randomIndexes; entry i of
        // randomIndexes is the list position shown on label i+1.
        ItemInfo iteminfo = (ItemInfo)activity.recommendBooks.get(activity.randomIndexes[index]);
        Product product = iteminfo.getProduct();
        Intent intent = new Intent();
        intent.setClass(activity, com.talmevio.activity.BookDetailActivity.class);
        // Logs the book name and the URL joined with no separator.
        Logger.log("bookurl", (new StringBuilder(String.valueOf(product.getBookName()))).append(product.getBookUrl()).toString());
        // Extra keys differ from the getter names (getBookId goes to "bookid", getCoverUrl to
        // "conver"). Keep them in step with the receiving activity.
        intent.putExtra("bookid", product.getBookId());
        intent.putExtra("name", product.getBookName());
        intent.putExtra("conver", product.getCoverUrl());
        intent.putExtra("owner", product.getAuthor());
        intent.putExtra("bookurl", product.getBookUrl());
        intent.putExtra("bid", product.getBid());
        intent.putExtra("cid", product.getCid());
        intent.putExtra("cm", product.getCm());
        intent.putExtra("hits", product.getHits());
        intent.putExtra("lastUpdate", product.getLastUpdate());
        // The note field travels under the key status, and getCount under chapter_count.
        intent.putExtra("status", product.getNote());
        intent.putExtra("chapter_count", product.getCount());
        intent.putExtra("media", product.getMedia());
        intent.putExtra("announcer", product.getAnnouncer());
        activity.startActivity(intent);
    }
}

/*
 * Handles a tap on one banner page. If the adapter has both an event id and an event label set, it
 * first reports an analytics event through MobclickAgent. It then branches on the banner's icon
 * code: "1" opens the book detail screen with the banner's product, "2" only shows a short toast,
 * and "3" opens a web page screen. A null icon or any other code does nothing beyond the analytics
 * call.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talmevio.activity.BookDetailActivity;
import com.talmevio.activity.WebUrlActivity;
import com.talmevio.data.Logger;
import com.talmevio.model.ItemInfo;
import com.talmevio.model.Product;
import com.umeng.analytics.MobclickAgent;

class BannerClickListener implements View.OnClickListener {
    /**
     * Supplies the context for the toast and for starting screens, plus the analytics event
     * settings made through setEvent.
     */
    final BannerPagerAdapter parent;

    private final ItemInfo banner;

    BannerClickListener(BannerPagerAdapter parent, ItemInfo banner) {
        this.parent = parent;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        //友盟
        if (!parent.eventId.equals("") && !parent.eventLabel.equals("")) {
            MobclickAgent.onEvent(parent.context, parent.eventId, parent.eventLabel);
        }

        if (banner.getIcon() != null) {
            if (banner.getIcon().equals("1")) {
                // Uses the same extras as BookCardDetailClickListener. getProduct() must not be null
                // here.
                Product entity = banner.getProduct();
                Intent intentNext = new Intent();
                intentNext.setClass(parent.context, BookDetailActivity.class);
                Logger.log("bookurl", entity.getBookName() + entity.getBookUrl());
                intentNext.putExtra("bookid", entity.getBookId());

                intentNext.putExtra("name", entity.getBookName());
                intentNext.putExtra("conver", entity.getCoverUrl());
                intentNext.putExtra("owner", entity.getAuthor());
                intentNext.putExtra("bookurl", entity.getBookUrl());

                intentNext.putExtra("bid", entity.getBid());
                intentNext.putExtra("cid", entity.getCid());
                intentNext.putExtra("cm", entity.getCm());

                intentNext.putExtra("hits", entity.getHits());
                intentNext.putExtra("lastUpdate", entity.getLastUpdate());
                intentNext.putExtra("status", entity.getNote());
                intentNext.putExtra("chapter_count", entity.getCount());
                intentNext.putExtra("media", entity.getMedia());
                intentNext.putExtra("announcer", entity.getAnnouncer());
                parent.context.startActivity(intentNext);
            } else if (banner.getIcon().equals("2")) {
                Toast.makeText(parent.context, "排行", Toast.LENGTH_SHORT).show();
            } else if (banner.getIcon().equals("3")) {
                Intent intentNext = new Intent();
                // The banner's title and link travel under the keys titlename and url.
                intentNext.putExtra("titlename", banner.getTitle());
                intentNext.putExtra("url", banner.getLink());
                intentNext.setClass(parent.context, WebUrlActivity.class);
                parent.context.startActivity(intentNext);
            }
        }
    }
}

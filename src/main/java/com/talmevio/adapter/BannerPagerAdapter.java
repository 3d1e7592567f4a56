/*
 * Pages banner images in a ViewPager, one page per ItemInfo, loading each image from the banner's
 * subtitle value and attaching a BannerClickListener to it. Inflated page views are cached by
 * position in views and reused when the same page is instantiated again; destroyItem only detaches
 * a page and drops its bitmap. Because getItemPosition always answers POSITION_NONE,
 * notifyDataSetChanged makes the pager rebuild every page, so calling setItems and then
 * notifyDataSetChanged refreshes the banners.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.talmevio.R;
import com.talmevio.imagecache.ImageCache;
import com.talmevio.model.ItemInfo;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    Context context = null;
    private LayoutInflater inflater;
    private ViewPager pager;
    private ArrayList<ItemInfo> items;

    ArrayList<View> views;

    /**
     * Analytics event id and label, read by BannerClickListener; if either one is empty, no event
     * is sent.
     */
    String eventId = "";
    String eventLabel = "";

    public BannerPagerAdapter(ViewPager pager, Context context) {
        super();
        this.pager = pager;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        views = new ArrayList<View>();
    }

    public void setEvent(String id, String label) {
        this.eventId = id;
        this.eventLabel = label;
    }

    public void setItems(ArrayList<ItemInfo> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        // The view stays cached in views; only its bitmap is released.
        View v = views.get(position);
        ((ImageView) v.findViewById(R.id.img_banner)).setImageBitmap(null);
        pager.removeView(v);
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ItemInfo banner = items.get(position);
        View v = null;
        ImageView image = null;

        // Pads the cache with nulls so that index position exists. For example, with an empty
        // cache and position 2, two nulls are added, then the branch below inserts the new view at
        // index 2, giving size 3.
        while (this.views.size() < position) {
            this.views.add(null);
        }

        if (position >= this.views.size()) {
            v = inflater.inflate(R.layout.layout_banner_item, null);
            this.views.add(position, v);
        } else {
            v = this.views.get(position);
            if (v == null) {
                v = inflater.inflate(R.layout.layout_banner_item, null);
                this.views.set(position, v);
            }
        }

        if (v == null) {
            v = null;
        } else {
            image = (ImageView) v.findViewById(R.id.img_banner);
            ImageCache.getInstance().displayImage(image,
                    banner.getSubtitle(),
                    Bitmap.Config.RGB_565,
                    com.talmevio.data.ImageCache.getInstance().getErrorBitmap());
            pager.addView(v);
            image.setOnClickListener(new BannerClickListener(this, banner));
        }

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}

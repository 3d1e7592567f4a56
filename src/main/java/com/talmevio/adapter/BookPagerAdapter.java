/*
 * Supplies ViewPager pages that each show up to three books from a list set through setBooks.
 * getCount turns the list size into a page count. instantiateItem inflates a new page and fills
 * its three slots from consecutive list entries, hiding any slot past the end. It then adds the
 * page to the pager and returns the page view itself as the key, which isViewFromObject matches by
 * identity and destroyItem removes. openBookDetail logs an analytics event and opens
 * BookDetailActivity for one book.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.activity.BookDetailActivity;
import com.talmevio.model.Product;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BookPagerAdapter extends PagerAdapter {

	/**
	 * Held by reference from setBooks and null until then. While it is null getCount reports zero
	 * pages, so instantiateItem only runs once a list is set.
	 */
	private ArrayList<Product> books = null;
	private LayoutInflater inflater = null;
	
	private int placeholderCount = 0;
	private Context context = null;
	private ViewPager pager = null;
	
	public BookPagerAdapter(Context context, ViewPager pager){
		this.pager = pager;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public void setBooks(ArrayList<Product> books) {
		this.books = books;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The object is the page view that instantiateItem returned, so removing it from the pager
		// undoes the addView made there.
		pager.removeView((View) object);
	}

	@Override
	public int getCount() {
		if (books == null)
			
			return 0;

		// three books per page, the last page may be partly filled
		int size = books.size();
		// Worked: 7 books give 7 % 3 = 1, so 7 / 3 + 1 = 3 pages. 6 books give exactly 2, and an
		// empty list gives 0.
		return size % 3 == 0 ? size / 3 : size /3 + 1;
	}

	@Override
	public Object instantiateItem(View container, int position) { 
		View view = inflater.inflate(R.layout.home_head_lv_section_view, null);
		// The tag is the page index as a String, for example "2", not an Integer.
		view.setTag("" + position);
		SectionViewHolder holder = new SectionViewHolder(this);
		holder.firstLayout = (RelativeLayout) view.findViewById(R.id.home_pager_layout_first);
		holder.secondLayout = (RelativeLayout) view.findViewById(R.id.home_pager_layout_second);
		holder.thirdLayout = (RelativeLayout) view.findViewById(R.id.home_pager_layout_third);
		
		holder.firstImage = (ImageView) view.findViewById(R.id.home_headpagernor_iv_img1);
		holder.secondImage = (ImageView) view.findViewById(R.id.home_headpagernor_iv_img2);
		holder.thirdImage = (ImageView) view.findViewById(R.id.home_headpagernor_iv_img3);
		holder.firstTitle = (TextView) view.findViewById(R.id.home_head_lv_section_view_topic1);
		holder.secondTitle = (TextView) view.findViewById(R.id.home_head_lv_section_view_topic2);
		holder.thirdTitle = (TextView) view.findViewById(R.id.home_head_lv_section_view_topic3);
		
		holder.firstLayout.setVisibility(View.VISIBLE);
		holder.secondLayout.setVisibility(View.VISIBLE);
		holder.thirdLayout.setVisibility(View.VISIBLE);

		// Page p shows list entries 3p, 3p+1 and 3p+2, and slot k (1 to 3) is filled only when
		// 3p+k does not exceed the size. Worked: with 7 books, page 2 fills its first slot with
		// entry 6 because 7 <= 7, while 8 and 9 exceed 7, so the other two slots are hidden.
		if (position*3 + 1 <= books.size()) {
			Product book = books.get(position*3);
			holder.firstTitle.setText(book.getBookName());
			// The placeholder comes from the data cache and is set before the cover is requested
			// from the image cache.
			holder.firstImage.setImageBitmap(com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
			com.talmevio.imagecache.ImageCache.getInstance().displayImage(holder.firstImage, book.getCoverUrl(), Bitmap.Config.RGB_565);
			holder.firstImage.setOnClickListener(new RecommendFirstClickListener(this, book));
		} else {
			// INVISIBLE keeps the slot's space in the layout, so filled slots keep their places on
			// a partly filled last page.
			holder.firstLayout.setVisibility(View.INVISIBLE);
		}
		if (position*3 + 2 <= books.size()) {
			Product book = books.get(position*3+1);
			holder.secondTitle.setText(book.getBookName());
			holder.secondImage.setImageBitmap(com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
			com.talmevio.imagecache.ImageCache.getInstance().displayImage(holder.secondImage, book.getCoverUrl(), Bitmap.Config.RGB_565);
			holder.secondImage.setOnClickListener(new RecommendSecondClickListener(this, book));
		} else {
			holder.secondLayout.setVisibility(View.INVISIBLE);
		}
		if (position*3 + 3 <= books.size()) {
			Product book = books.get(position*3+2);
			holder.thirdTitle.setText(book.getBookName());
			holder.thirdImage.setImageBitmap(com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
			com.talmevio.imagecache.ImageCache.getInstance().displayImage(holder.thirdImage, book.getCoverUrl(), Bitmap.Config.RGB_565);
			holder.thirdImage.setOnClickListener(new RecommendThirdClickListener(this, book));
		} else {
			holder.thirdLayout.setVisibility(View.INVISIBLE);
		}
		
		pager.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	
	/**
	 * Sends the book's fields as extras under the same keys the rank and category listeners use,
	 * spelled as here, for example "conver" for the cover URL. After the new screen starts, the
	 * context is cast to BookDetailActivity and finished, so the adapter must be built with a
	 * BookDetailActivity as its context.
	 */
	void openBookDetail(Product book) {
		MobclickAgent.onEvent(context, "NovelInfo", "书友还喜欢");
		Intent intent = new Intent();
		intent.setClass(context, BookDetailActivity.class);
		intent.putExtra("bookid", book.getBookId()); 
		intent.putExtra("name", book.getBookName()); 
		intent.putExtra("conver", book.getCoverUrl());
		intent.putExtra("owner", book.getAuthor());
		intent.putExtra("bookurl", book.getBookUrl());
		intent.putExtra("bid", book.getBid());
		intent.putExtra("cid", book.getCid());
		intent.putExtra("cm", book.getCm());
		intent.putExtra("hits", book.getHits());
		intent.putExtra("lastUpdate", book.getLastUpdate());
		intent.putExtra("status", book.getNote());
		intent.putExtra("chapter_count", book.getCount());
		intent.putExtra("media", book.getMedia());
		intent.putExtra("announcer", book.getAnnouncer());
		context.startActivity(intent);
		((BookDetailActivity)context).finish();
	}

}

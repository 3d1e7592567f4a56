/*
 * Binds a list of Category rankings to list rows, each showing the ranking's name and title and
 * the names and covers of its first three books. getView inflates a row once, stores a
 * BookRankHolder as its tag and reuses that holder for recycled rows. bindView then fills the
 * holder from the ranking at that position. Each cover gets one of three listeners that hold the
 * ranking's book list, and those listeners read the adapter's context and event fields when
 * clicked.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.model.Category;
import com.talmevio.model.Product;

import java.util.ArrayList;

public class BookRankAdapter extends BaseAdapter {

	/**
	 * Held by reference from setRanks and null until then. While it is null getCount is zero.
	 */
	private ArrayList<Category> ranks = null;
	private LayoutInflater inflater;
	Context context;
	
	/**
	 * Both fields default to empty, and the listeners log an analytics event only when both are
	 * non-empty. The listeners read these fields at click time, so setEvent also affects rows that
	 * are already bound.
	 */
	String eventId = "";
	String eventLabel = "";

	public BookRankAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setEvent(String eventId, String eventLabel) {
		this.eventId = eventId;
		this.eventLabel = eventLabel;
	}
	
	public void setRanks(ArrayList<Category> ranks) {
		this.ranks = ranks;
	}

	@Override
	public int getCount() {
		return ranks==null?0:ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookRankHolder holder;
		// A row's views are looked up only when it is first inflated. A recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_book_rank, parent, false);
			holder = new BookRankHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.category_list_view_item_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.item_book_rank_subtitle);
			holder.firstName = (TextView) convertView.findViewById(R.id.category_list_view_item_first);
			holder.secondName = (TextView) convertView.findViewById(R.id.category_list_view_item_second);
			holder.thirdName = (TextView) convertView.findViewById(R.id.category_list_view_item_third);
			holder.cover1 = (ImageView) convertView.findViewById(R.id.category_list_view_item_cover1);
			holder.cover2 = (ImageView) convertView.findViewById(R.id.category_list_view_item_cover2);
			holder.cover3 = (ImageView) convertView.findViewById(R.id.category_list_view_item_cover3);
			convertView.setTag(holder);
		} else {
			holder = (BookRankHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}
	
	private void bindView(BookRankHolder holder, int position) {
		Category rank = this.ranks.get(position);
		// Each ranking's item list must be non-null, because its size is read below.
		ArrayList<Product> books = rank.getItems();
		Product book = new Product();
		
		holder.titleView.setText(rank.getName());
		holder.subtitleView.setText(rank.getTitle());
		
		// Names, covers and listeners are bound for the first three books. With fewer, the row's
		// views are cleared so a recycled row keeps nothing of its last topic.
		if (books.size() >= 3) {
			book = books.get(0);
			holder.firstName.setText(book.getBookName());
			// The placeholder bitmap is passed into displayImage here instead of being set on the
			// view beforehand.
			com.talmevio.imagecache.ImageCache.getInstance().displayImage
				(holder.cover1, book.getCoverUrl(), -1, -1, Bitmap.Config.RGB_565, com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
			
			book = books.get(1);
			holder.secondName.setText(book.getBookName());
			com.talmevio.imagecache.ImageCache.getInstance().displayImage
				(holder.cover2, book.getCoverUrl(), -1, -1, Bitmap.Config.RGB_565, com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
			
			book = books.get(2);
			holder.thirdName.setText(book.getBookName());
			com.talmevio.imagecache.ImageCache.getInstance().displayImage
				(holder.cover3, book.getCoverUrl(), -1, -1, Bitmap.Config.RGB_565, com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
			
			// Each listener gets the whole list and takes its own fixed index when clicked, so the
			// list's first three entries at click time decide which book opens.
			holder.cover1.setOnClickListener(new BookRankFirstListener(this, books));
			holder.cover2.setOnClickListener(new BookRankSecondListener(this, books));
			holder.cover3.setOnClickListener(new BookRankThirdListener(this, books));
		} else {
			holder.firstName.setText("");
			holder.secondName.setText("");
			holder.thirdName.setText("");
			holder.cover1.setImageBitmap(null);
			holder.cover2.setImageBitmap(null);
			holder.cover3.setImageBitmap(null);
			holder.cover1.setOnClickListener(null);
			holder.cover2.setOnClickListener(null);
			holder.cover3.setOnClickListener(null);
		}
		
	}
}

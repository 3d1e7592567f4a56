/*
 * Feeds a list view with book cards built from a copied list of Product entries. getView inflates
 * list_book_item2 only when no recycled row is offered, keeps the found child views in a holder
 * stored as the view's tag, and then bindView fills that holder for the row's position. The mode
 * given to the constructor picks the action label: "阅读" for 1 and "听书" for any other value. Each
 * bind attaches new listeners for the action button and the card area, and these carry the bound
 * book. Until setBooks is called the count is zero.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.imagecache.ImageCache;
import com.talmevio.model.Product;

import java.util.ArrayList;

public class BookCardAdapter extends BaseAdapter {
	
	Context context;
	private LayoutInflater inflater;
	private ArrayList<Product> books = null;
	/**
	 * Starts at 1, but the constructor always overwrites it. bindView tests only for the value 1.
	 */
	int mode = 1;
	
	public BookCardAdapter(Context context, int mode) {
		
		this.context = context;
		this.mode = mode;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Every view and listener is set on each bind, because a recycled holder still shows the
	 * previous row's text and still holds the previous row's listeners.
	 */
	private void bindView(BookCardViewHolder holder, final int position) {
		
		final Product book = this.books.get(position);
		
		holder.descView.setText(book.getMemo());
		holder.authorView.setText("作者：" + book.getAuthor());
		holder.titleView.setText(book.getBookName());
		holder.hitsView.setText(book.getHits() + "次点击");
		
		ImageCache.getInstance().displayImage(holder.coverView, book.getCoverUrl(), Bitmap.Config.RGB_565, com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
		
		if (this.mode == 1)
		    holder.actionButton.setText("阅读");	
		else
            holder.actionButton.setText("听书");
		
		holder.actionButton.setOnClickListener(new BookCardActionClickListener(this, book));
		holder.layout.setOnClickListener(new BookCardDetailClickListener(this, book));
	}
	
	public void setBooks(ArrayList<Product> books) {
		
		// ArrayList.clone makes a shallow copy. Adds or removes on the caller's list therefore do
		// not change the count the list view has already read, while the Product objects stay
		// shared.
		this.books = (ArrayList<Product>) books.clone();
	}

	@Override
	public int getCount() {
		
		return this.books == null ? 0 : this.books.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position as an Integer, not the Product at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		BookCardViewHolder holder = null;
		
		if (convertView == null) {
			
			convertView = this.inflater.inflate(R.layout.list_book_item2, parent, false);
            holder = new BookCardViewHolder(this);
          
            holder.coverView = (ImageView) convertView.findViewById(R.id.normal_icon_img);
            holder.actionButton = (TextView) convertView.findViewById(R.id.book_action2);
            holder.titleView = (TextView) convertView.findViewById(R.id.normal_title_txt);
            holder.hitsView = (TextView) convertView.findViewById(R.id.book_hits);
            
            holder.authorView = (TextView) convertView.findViewById(R.id.book_count);
            holder.descView = (TextView) convertView.findViewById(R.id.book_time);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.book_icon_container);
            
            convertView.setTag(holder);
        }
		else
			holder = (BookCardViewHolder) convertView.getTag();
            
        bindView(holder, position);
        
        return convertView;
	}
}

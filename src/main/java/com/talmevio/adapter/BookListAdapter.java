/*
 * Binds a copied list of Product entries to rows of list_book_item and reuses inflated rows
 * through a BookViewHolder kept in each view's tag. bindView numbers the first nine rows, picks a
 * status icon from the note, loads the cover, and uses displayMode to switch between a hits line
 * and a translator line. The event labels and the display mode live in package fields that
 * BookItemClickListener and BookDetailClickListener read when tapped. A change to them therefore
 * affects the next tap at once, while the text they govern changes only on the next bind.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.talmevio.view.NumView;

import java.util.ArrayList;

/**
 * A ranked book list. Its note is shown as the status and its announcer as the translator.
 */
public class BookListAdapter extends BaseAdapter {
	
	Context context;
	private LayoutInflater inflater;
	private ArrayList<Product> books = null;
	/**
	 * An empty category or label means no analytics event is sent. Both must be non-empty for the
	 * click listeners to send one.
	 */
	String eventCategory = "";
	String eventLabel = "";
	/**
	 * 1 shows the reading layout with hits. Any other value shows the listening layout with the
	 * translator line instead.
	 */
	int displayMode = 1;
	
	public BookListAdapter(Context context) {
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	private void bindView(BookViewHolder holder, final int position) {
		
		final Product book = this.books.get(position);
		
		// Positions 0 to 8 show the numbers 1 to 9, and position 9 onward hides the badge.
		// INVISIBLE keeps the badge's space in the layout, and both branches set visibility
		// because a recycled row keeps its old state.
		if (position < 9) {		
			holder.numberView.setVisibility(View.VISIBLE);	
			holder.numberView.setNum(position + 1);
		}
		else
		    holder.numberView.setVisibility(View.INVISIBLE);
		
		holder.titleView.setText(book.getBookName());
		holder.hitsView.setText(book.getHits() + "次点击");
		holder.descView.setText(book.getMemo());
		holder.authorView.setText("作者：" + book.getAuthor());	
		// A note equal to "完结" picks the book_end icon. Any other note, including an empty one,
		// picks book_serial.
		if (book.getNote().equals("完结")) {
			
			Drawable drawable = this.context.getResources().getDrawable(R.drawable.book_end);
		    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are first
		    // set to its minimum size. Without this the icon would have empty bounds and would not
		    // show.
		    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());				
		    holder.hitsView.setCompoundDrawables(drawable, null, null, null);	
		}
		else {
			
			Drawable drawable = this.context.getResources().getDrawable(R.drawable.book_serial);
		    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());				
		    holder.hitsView.setCompoundDrawables(drawable, null, null, null);	
		}
		
		
		ImageCache.getInstance().displayImage(holder.coverView, book.getCoverUrl(), Bitmap.Config.RGB_565, com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
		
		// Each branch sets the visibility of both views, because a recycled row may still carry
		// the other mode's state.
		if (this.displayMode == 1) {
			
			holder.hitsView.setVisibility(View.VISIBLE);
			holder.translatorView.setVisibility(View.GONE);
			holder.actionButton.setText("阅读");
		}
		else {
			
			holder.hitsView.setVisibility(View.GONE);
			holder.translatorView.setVisibility(View.VISIBLE);	
			holder.translatorView.setText("译者：" + book.getAnnouncer());
			holder.actionButton.setText("听书");
		}
		
		holder.actionButton.setOnClickListener(new BookItemClickListener(this, book));
        holder.container.setOnClickListener(new BookDetailClickListener(this, book));		
	}
	
	public void setDisplayMode(int mode) {
		
		this.displayMode = mode;
	}
	
	public void setEventLabels(String category, String label) {
		
		this.eventCategory = category;
		this.eventLabel = label;
	}
	
	public void setBooks(ArrayList<Product> books) {
		
		// A null list clears the adapter, so getCount returns 0. Otherwise a shallow copy is kept
		// that shares the Product objects with the caller.
		if (books == null)
			this.books = null;
		else
		    this.books = (ArrayList<Product>) books.clone();
	}

	@Override
	public int getCount() {
		
		return this.books == null ? 0 : this.books.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position rather than the Product, like BookCardAdapter.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		BookViewHolder holder = null;
		
		if (convertView == null) {
			
			convertView = this.inflater.inflate(R.layout.list_book_item, parent, false);
            holder = new BookViewHolder(this);
          
            holder.numberView = (NumView) convertView.findViewById(R.id.book_num);
            holder.coverView = (ImageView) convertView.findViewById(R.id.normal_icon_img);
            holder.actionButton = (TextView) convertView.findViewById(R.id.book_action);
            
            holder.titleView = (TextView) convertView.findViewById(R.id.normal_title_txt);
            holder.translatorView = (TextView) convertView.findViewById(R.id.book_translator);
            holder.hitsView = (TextView) convertView.findViewById(R.id.book_hits);
            holder.descView = (TextView) convertView.findViewById(R.id.book_desc);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.book_icon_container);
            holder.authorView = (TextView) convertView.findViewById(R.id.book_author);
            
            convertView.setTag(holder);
        }
		else
			holder = (BookViewHolder) convertView.getTag();
            
        bindView(holder, position);
        
        return convertView;
	}
}

/*
 * Binds a list of Topic entries to list rows. Each row shows the topic's description, up to three
 * labels split from its name, three book covers and a "more" button. getView inflates a row once,
 * stores a CategoryHolder as its tag and reuses that holder for recycled rows, then bindView fills
 * it from the topic at that position. The "more" button and each cover get listeners that read the
 * adapter's context, event fields and result type when clicked.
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
import com.talmevio.model.Product;
import com.talmevio.model.Topic;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryListAdapter extends BaseAdapter {

	private ArrayList<Topic> categories = null;
	private LayoutInflater inflater;
	Context context;
	
	/**
	 * Both fields default to empty, and the listeners log only when both are non-empty.
	 */
	String eventId = "";
	String eventLabel = "";
	/**
	 * Sent by CategoryClickListener as the "result_type" extra. It is read at click time, so
	 * setResultType also changes rows that are already bound.
	 */
	int resultType = 1;
	
	public CategoryListAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setResultType(int type){
		this.resultType = type;
	}
	
	public void setEvent(String eventId, String eventLabel) {
		this.eventId = eventId;
		this.eventLabel = eventLabel;
	}
	
	public void setCategories(ArrayList<Topic> categories) {
		this.categories = categories;
	}
	
	@Override
	public int getCount() {
		return categories==null?0:categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder;
		// A row's views are looked up only when it is first inflated. A recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.category_list_view_item, parent, false);
			holder = new CategoryHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.category_list_view_item_title);
			holder.firstView = (TextView) convertView.findViewById(R.id.category_list_view_item_first);
			holder.secondView = (TextView) convertView.findViewById(R.id.category_list_view_item_second);
			holder.thirdView = (TextView) convertView.findViewById(R.id.category_list_view_item_third);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.category_list_view_item_container);
			holder.moreButton = (RelativeLayout) convertView.findViewById(R.id.category_list_view_item_more);
			holder.cover1 = (ImageView) convertView.findViewById(R.id.category_list_view_item_cover1);
			holder.cover2 = (ImageView) convertView.findViewById(R.id.category_list_view_item_cover2);
			holder.cover3 = (ImageView) convertView.findViewById(R.id.category_list_view_item_cover3);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}
	
	private void bindView(CategoryHolder holder, int position) {
		Topic category = categories.get(position);
		// The topic's item list must be non-null, because its size is read below.
		ArrayList<Product> books = category.getItems();
		Product book = new Product();
		
		// the name holds three space-separated labels
		String name = category.getName();
		// Missing labels are padded with null, which shows as empty. Labels after the third are not
		// shown.
		String labels[] = Arrays.copyOf(name.split(" "), 3);
		
		// Worked split: "a  b" gives "a", "" and "b", while "a b " gives "a" and "b" padded with
		// null, because split drops trailing empty strings. The name itself must be non-null.
		holder.titleView.setText(category.getDescription());
		holder.firstView.setText(labels[0]);
		holder.secondView.setText(labels[1]);
		holder.thirdView.setText(labels[2]);
		
		// Bound on every row whatever the number of books, so the button still works when the
		// covers are cleared.
		holder.moreButton.setOnClickListener(new CategoryClickListener(this, category));
		
		// Covers and cover listeners are bound for the first three books. With fewer, the covers
		// are cleared so a recycled row keeps nothing of its last topic.
		if (books.size() >= 3) {
			book = books.get(0);
			// The placeholder is set on the view first, and displayImage gets null as its last
			// argument.
			holder.cover1.setImageBitmap(com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
			com.talmevio.imagecache.ImageCache.getInstance().displayImage(holder.cover1, book.getCoverUrl(), Bitmap.Config.RGB_565, null);
			
			book = books.get(1);
			holder.cover2.setImageBitmap(com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
			com.talmevio.imagecache.ImageCache.getInstance().displayImage(holder.cover2, book.getCoverUrl(), Bitmap.Config.RGB_565, null);
			
			book = books.get(2);
			holder.cover3.setImageBitmap(com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
			com.talmevio.imagecache.ImageCache.getInstance().displayImage(holder.cover3, book.getCoverUrl(), Bitmap.Config.RGB_565, null);
			
			// Each listener gets the whole list and takes its fixed index when clicked.
			holder.cover1.setOnClickListener(new CategoryBookOneListener(this, books));
			holder.cover2.setOnClickListener(new CategoryBookTwoListener(this, books));
			holder.cover3.setOnClickListener(new CategoryBookThreeListener(this, books));
		} else {
			holder.cover1.setImageBitmap(null);
			holder.cover2.setImageBitmap(null);
			holder.cover3.setImageBitmap(null);
			holder.cover1.setOnClickListener(null);
			holder.cover2.setOnClickListener(null);
			holder.cover3.setOnClickListener(null);
		}
	}
}

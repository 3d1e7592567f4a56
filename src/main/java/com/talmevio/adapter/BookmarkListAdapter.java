/*
 * Lists bookmarks in one of two layouts: mode 1 shows a cover image and read status for each book,
 * and mode 2 shows chapter captions with sizes. Each row's Setting carries a flag: 0 is normal, 1
 * means selected by a long press and shows the delete button, and 3 means marked for removal by
 * that button. removeMarked then deletes marked bookmarks from the database and from the adapter's
 * own copy of the list. When nothing is left, it sends message 2 to the optional handler.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.database.BookDatabase;
import com.talmevio.imagecache.ImageCache;
import com.talmevio.model.Setting;

import java.util.ArrayList;

public class BookmarkListAdapter extends BaseAdapter {
	private ArrayList<Setting> items = null;
    /**
     * Defaults to 2 but is always replaced by the constructor argument; the click listeners read
     * it.
     */
    int mode = 2;
	private Handler handler = null;
	Context context;
	private LayoutInflater inflater;

	public BookmarkListAdapter(Context context,int mode) {
		this.context = context;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}

	final void removeMarked() {
		// Walks backward so that removals don't shift rows not yet visited. Going forward over
		// [A(3), B(3)], removing A at index 0 would move B to index 0 while i moves to 1, so B
		// would be skipped.
		for (int i = items.size() - 1; i >= 0 ; i--) {
			Setting chapter = items.get(i);
			//标记为删除的标识为3
			if (chapter.getFlags() == 3) {
				deleteBookmark(chapter);
				items.remove(i);
			}
		}
		if (items.size() == 0 && handler != null) {
			handler.sendEmptyMessage(2);
		}
	}
	
	private void bindView(BookmarkViewHolder holder, int position) {
		Setting chapter = items.get(position);
		holder.titleView.setText(chapter.getTitle());
		holder.dateView.setText(chapter.getLabel());
		//副标题
		holder.subtitleView.setText(chapter.getCaption());
		//容量 大小
		holder.sizeView.setText(chapter.getExtra());
		//状态
		holder.statusView.setText(chapter.getExtra());
		
		// Rows are recycled, so every optional view is hidden first and shown again below only
		// when this row's mode or flag needs it.
		holder.sizeView.setVisibility(View.GONE);
        //章节状态
		holder.statusView.setVisibility(View.GONE);
		
		//删除按钮隐藏
		holder.deleteButton.setVisibility(View.GONE);
		
		if (mode == 1) {
			holder.subtitleView.setVisibility(View.VISIBLE);
			//封面
			holder.coverView.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.VISIBLE);
			ImageCache.getInstance().displayImage(holder.coverView, 
					chapter.getAuthor(), 
					Bitmap.Config.RGB_565,
					com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
		} else if (mode == 2) {
			// Replaces the title set above with the caption in this mode.
			holder.titleView.setText(chapter.getCaption());
			holder.subtitleView.setVisibility(View.GONE);
			holder.coverView.setVisibility(View.GONE);
			holder.sizeView.setVisibility(View.VISIBLE);
		}
		//选中状态显示删除按钮
		if (chapter.getFlags() == 1) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		}
		
		holder.container.setOnClickListener(new BookmarkClickListener(this, chapter));
		holder.container.setOnLongClickListener(new BookmarkLongClickListener(this, chapter));
		holder.deleteButton.setOnClickListener(new BookmarkDeleteClickListener(this, chapter));
	}
	
	private void deleteBookmark(Setting chapter) {
		// 从数据库中删除
		BookDatabase db = new BookDatabase(context);
		db.deleteShuqian(chapter.getWidth(),
				chapter.getVersion(), 
				chapter.getDate(), 
				chapter.getHeight());
		db.close();
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * 设置 存储数据
	 * @param items
	 */
	public void setItems(ArrayList<Setting> items) {
		// This is a shallow copy: removals here leave the caller's list intact, but the Setting
		// objects and their flags are shared with it.
		this.items = (ArrayList<Setting>) items.clone();
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookmarkViewHolder holder;

		if (convertView == null) {	
			convertView = inflater.inflate(R.layout.layout_shuqian_list_item, parent, false);
			
			holder = new BookmarkViewHolder(this);
			holder.statusView = (TextView) convertView.findViewById(R.id.txt_book_readStatus);
			holder.sizeView = (TextView) convertView.findViewById(R.id.txt_book_size);
			
			holder.container = (RelativeLayout) convertView.findViewById(R.id.shuqian_item_layout);
			holder.coverView = (ImageView) convertView.findViewById(R.id.album_cover);
			holder.titleView = (TextView) convertView.findViewById(R.id.name_val);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.author_val);
			holder.dateView = (TextView) convertView.findViewById(R.id.chanpin_publish_date);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.txt_book_quorak);
			convertView.setTag(holder);
		} else {
			holder = (BookmarkViewHolder) convertView.getTag();
		}
		
		bindView(holder, position);
		return convertView;
	}
}

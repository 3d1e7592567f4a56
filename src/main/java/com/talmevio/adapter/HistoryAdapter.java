/*
 * Shows history records (Setting entries) in a grid of three cells per row, where each entry's
 * flags mark its role: 0 a normal record, 1 a record showing its delete button, 2 the add tile and
 * 3 an invisible filler. setItems appends the add tile in modes 0 and 2, then padItems fills the
 * grid out. bindView draws each cell from its flags and position and attaches the cover and listen
 * listeners. The listeners reach items, mode and context through package fields. The delete
 * listeners remove the record from items, call padItems and notify the adapter themselves.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.database.BookDatabase;
import com.talmevio.data.ChapterManager;
import com.talmevio.imagecache.ImageCache;
import com.talmevio.model.Setting;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
	
	Context context;
	private LayoutInflater inflater;
	/**
	 * Package-visible so the listeners can read records by position and remove them. setItems
	 * keeps the caller's list rather than a copy, so these changes also show in that list.
	 */
	ArrayList<Setting> items = null;
	int mode = 0;
	Handler handler = new HistoryHandler(this);
	
	public HistoryAdapter(Context context, int mode) {
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.mode = mode;
	}
	
	// Drops the filler cells (flag 3) and pads the grid again to at least nine cells and full rows of three
	final void padItems() {
		
		// Iterates from the end, so removing an element does not shift the indexes still to be
		// visited.
		for(int i = this.items.size() - 1; i >= 0; --i) {
     		if (this.items.get(i).getFlags() == 3)
     			this.items.remove(i);
     	}
		
		// Adds fillers until there are nine cells. With 4 records plus the add tile, 9 - 5 = 4
		// fillers are added; with nine or more cells the loop does not run.
		for (int i = 9 - this.items.size(); i > 0; --i) {

			Setting item = new Setting();
     		item.setFlags(3);
    		item.setTitle("");
    			
     		this.items.add(item);
         }
		
		// Rounds the count up to a multiple of three. For example, 10 cells give 10 % 3 = 1, so
		// more becomes 2 and the grid ends at 12.
		int more = this.items.size() % 3;
		if (more != 0)
			more = 3 - more;
		 
		while(more > 0) {
			
			Setting item = new Setting(); 
	     	item.setFlags(3);
    		item.setTitle("");
    			
     		this.items.add(item);
     		--more;
		}
	}
	
	void deleteRecord(final Setting item) {
		
		// Deletes by the item's width value, which the listeners send as "bookid". Reading and
		// listening history (modes 0 and 2) share source 1; the scan list (mode 1) is source 2.
		BookDatabase database = new BookDatabase(context);
		database.deleteBook(item.getWidth(), mode == 1 ? 2 : 1);
		database.close();
	}
	
	private void bindView(HistoryViewHolder holder, final int position) {
		
		final Setting item = this.items.get(position);
		
		// In mode 2, every cell except the add tile gets the listen button with click and
		// long-click listeners. In the other modes the button is set to GONE.
		if (this.mode == 2 && item.getFlags() != 2) {
			
			holder.listenButton.setVisibility(View.VISIBLE);
			holder.listenButton.setOnClickListener(new ListenClickListener(this, item));
			holder.listenButton.setOnLongClickListener(new ListenLongClickListener(this, item, holder, position));
		}
		else
			holder.listenButton.setVisibility(View.GONE);
		
		
		// These views are reset on each bind, because a recycled cell may have been a filler, the
		// add tile or a marked record.
		holder.container.setVisibility(View.VISIBLE);
		holder.titleView.setVisibility(View.VISIBLE);
		holder.iconView.setVisibility(View.VISIBLE);
		holder.markView.setVisibility(View.GONE);
		
		// The frame follows the column: positions 0, 1 and 2 get left, centre and right, and the
		// pattern repeats on every row.
		if ((position + 1) % 3 == 0)
			holder.frameView.setBackgroundResource(R.drawable.frame_right);
		else if ((position + 1) % 3 == 1)
			holder.frameView.setBackgroundResource(R.drawable.frame_left);
		else if ((position + 1) % 3 == 2)
			holder.frameView.setBackgroundResource(R.drawable.frame_center);		
		
		// Only mode 0 checks for chapter updates, and only for records (flags 0 or 1). The check
		// passes the record's width and version to ChapterManager.
		if(this.mode == 0 && item.getFlags() != 2 && item.getFlags() != 3) {

			ChapterManager chapterManager = ChapterManager.getInstance(context);		
			if (chapterManager.isChapterUpdated(item.getWidth(), item.getVersion()))
				holder.markView.setVisibility(View.VISIBLE);
		}
		
		if (item.getFlags() == 0) {	
	
			holder.titleView.setText(this.items.get(position).getTitle() );
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.badgeView.setVisibility(View.INVISIBLE);
			// A hint of "local" shows the fixed local cover. A null hint, or any other hint, loads
			// the author field as the image.
			if(item.getHint()!= null && item.getHint().equals("local"))
			    holder.coverView.setImageResource(R.drawable.local_cover_bg);
			else 
				ImageCache.getInstance().displayImage(holder.coverView, item.getAuthor(), Bitmap.Config.RGB_565, com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
		}
		else if (item.getFlags() == 1) {
			
			holder.titleView.setText(item.getTitle() );			
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.badgeView.setVisibility(View.VISIBLE);
			if(item.getHint()!= null && item.getHint().equals("local"))
			    holder.coverView.setImageResource(R.drawable.local_cover_bg);
			else 
				ImageCache.getInstance().displayImage(holder.coverView, item.getAuthor(), Bitmap.Config.RGB_565, com.talmevio.data.ImageCache.getInstance().getPlaceholderBitmap());
		}
		else if (item.getFlags() == 2){
			
			// The add tile hides its title, badge and icon and shows the add image. Its cover
			// still gets the click listener below, which opens FindActivity.
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.badgeView.setVisibility(View.INVISIBLE);
			holder.titleView.setVisibility(View.INVISIBLE);
			holder.coverView.setImageResource(R.drawable.main_add_book);
			holder.iconView.setVisibility(View.INVISIBLE);
			holder.listenButton.setVisibility(View.GONE);
		}
		else if (item.getFlags() == 3) {
			
			// A filler hides its whole container and returns before any cover listener is
			// attached.
			holder.container.setVisibility(View.INVISIBLE);
			return;
		}
		
		holder.coverView.setOnClickListener(new CoverClickListener(this, item, position));
		holder.coverView.setOnLongClickListener(new CoverLongClickListener(this, item, holder, position));
	}

	public void setItems(ArrayList<Setting> items) {
		
		// No copy is made, so in modes 0 and 2 the add tile is appended to the caller's list, and
		// in every mode the fillers are too. A null list is replaced by an empty one: modes 0 and
		// 2 then show the add tile plus 8 fillers, and mode 1 shows 9 fillers.
		this.items = items;
		if (this.items == null)
			this.items = new ArrayList<Setting>();
		
		if (mode == 0 || mode == 2) {
			
			Setting item = new Setting();
			item.setFlags(2);
			item.setTitle("");
			this.items.add(item);
		}
		
		padItems();
	}

	@Override
	public int getCount() {
		
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the Setting at the position, unlike the book adapters, which return the position
		// itself.
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HistoryViewHolder holder = null;
		
		if (convertView == null) {
			
			convertView = this.inflater.inflate(R.layout.list_history_item, parent, false);
            holder = new HistoryViewHolder(this);
          
            holder.badgeView = (ImageView) convertView.findViewById(R.id.normal_badge_img);
            holder.coverView = (ImageView) convertView.findViewById(R.id.normal_icon_img);
            holder.listenButton = (ImageButton) convertView.findViewById(R.id.normal_listen_img);
            
            holder.frameView = (ImageView) convertView.findViewById(R.id.normal_frame_img);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.normal_delete_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.normal_title_txt);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.normal_icon_container);
            holder.iconView = (ImageView) convertView.findViewById(R.id.normal_update_img);
            holder.markView = (ImageView) convertView.findViewById(R.id.normal_mark_img);
            
            convertView.setTag(holder);
        }
		else
			holder = (HistoryViewHolder) convertView.getTag();
            
        bindView(holder, position);
        
        return convertView;
	}
}

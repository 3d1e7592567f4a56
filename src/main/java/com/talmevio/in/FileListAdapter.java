/*
 * Binds each row map of a shared list to a recycled list row. A row layout is inflated only when
 * no view is handed back for reuse, and its child views are cached in a ViewHolder stored as the
 * view's tag. Each map supplies a drawable id under "icon" and a name under "name". It may also
 * hold a count, a check-icon id and a check text. In mode 2, row 0 becomes a header: the name,
 * tag, count and badge are hidden and the header view is shown.
 */
package com.talmevio.in;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevio.R;

import java.util.ArrayList;
import java.util.Map;

public class FileListAdapter extends BaseAdapter{
	ViewHolder holder;
	/**
	 * Static, so it is shared by every adapter instance, and each constructor call replaces it for
	 * all of them.
	 */
	public static ArrayList<Map<String,Object>> items;
	private Context con;
	// in mode 2 the first row is shown as a header
	private int mode;

	public FileListAdapter(Context con, ArrayList<Map<String,Object>> aItems,int amode) {
		this.con = con;
		this.items = aItems;
		this.mode = amode;
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflation happens only for a fresh row; recycled views reuse the holder found in
			// their tag.
			view = LayoutInflater.from(this.con).inflate(R.layout.list2, null);
			
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.imgFileLogo);
			holder.nameText = (TextView) view
					.findViewById(R.id.filename);
			holder.numText = (TextView) view.findViewById(R.id.num);
			holder.checkIcon = (ImageView) view.findViewById(R.id.imgChoose);
			holder.checkText = (TextView) view.findViewById(R.id.checkText);
			holder.badge = (TextView) view.findViewById(R.id.badge);
			holder.tagText = (TextView) view.findViewById(R.id.jia);
			holder.headerText = (TextView) view.findViewById(R.id.header);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Visibility is reset on every bind because a recycled view may have been the mode-2
		// header row last time.
		holder.headerText.setVisibility(View.INVISIBLE);
		holder.nameText.setVisibility(View.VISIBLE);
		holder.tagText.setVisibility(View.VISIBLE);
		holder.numText.setVisibility(View.VISIBLE);
		// The icon value's string form must parse as an int drawable id, or parseInt throws
		// NumberFormatException.
		String logoId = items.get(position).get("icon").toString();
		// The badge is hidden only for the my_fiction drawable and shown for every other icon.
		if(R.drawable.my_fiction== Integer.parseInt(logoId)){
			holder.badge.setVisibility(View.GONE);
		}else{
			holder.badge.setVisibility(View.VISIBLE);
		}
		holder.icon.setImageResource(Integer.parseInt(logoId));
		holder.nameText.setText(items.get(position).get("name").toString());
		// These keys are optional; when one is absent, the view keeps whatever text or image it
		// last displayed.
		if(items.get(position).get("num")!=null){
			holder.numText.setText(items.get(position).get("num").toString());
		}
		if(items.get(position).get("imChoose")!=null){
			logoId = items.get(position).get("imChoose").toString();
			holder.checkIcon.setImageResource(Integer.parseInt(logoId));
		}
		if(items.get(position).get("imChoosezz")!=null){
			String num = items.get(position).get("imChoosezz").toString();
			holder.checkText.setText(num);
		}
		// Runs after the normal binding so the header case overrides the visibilities set above.
		if(position==0&&mode==2){
			holder.nameText.setVisibility(View.GONE);
			holder.tagText.setVisibility(View.INVISIBLE);
			holder.numText.setVisibility(View.INVISIBLE);
			holder.badge.setVisibility(View.INVISIBLE);
			holder.headerText.setVisibility(View.VISIBLE);
		}
		return view;
	}
}

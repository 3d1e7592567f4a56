/*
 * Shows Profile records with three text fields per row. getView inflates info_item once per row
 * view and keeps its text views in an InfoHolder tag, and bindView then writes the motto, city and
 * avatar values into the first, second and third views.
 */
package com.talmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.model.Profile;

import java.util.ArrayList;

public class InfoAdapter extends BaseAdapter {
	
	private ArrayList<Profile> items = null;
	private LayoutInflater inflater;
    private Context context;
	
	public InfoAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	private void bindView(InfoHolder holder, int position) {
		 Profile item = items.get(position);
		 // Concatenating with an empty string converts any value to text, so a null field appears
		 // as the word null.
		 holder.firstText.setText(""+ item.getMotto());
		 holder.secondText.setText("" + item.getCity());
		 holder.thirdText.setText(""+ item.getAvatar());
	}
	

	public void setItems(ArrayList<Profile> items) {
			// Stores a shallow copy and requires a non-null list; getCount returns 0 until this is
			// called.
			this.items = (ArrayList<Profile>) items.clone();
	}

	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.info_item, parent, false);
			
			holder = new InfoHolder(this);
			holder.firstText = (TextView) convertView.findViewById(R.id.txt_first);
			holder.secondText = (TextView) convertView.findViewById(R.id.txt_second);
			holder.thirdText = (TextView) convertView.findViewById(R.id.txt_third);
			convertView.setTag(holder);
		} else {
			holder = (InfoHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

}

package com.talmevio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.model.Product;
import com.talmevio.model.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CategoryListAdapterTest {

	static Topic topic(String labels, int books) {
		Topic t = new Topic();
		t.setName(labels);
		t.setDescription("曲艺");
		ArrayList<Product> list = new ArrayList<Product>();
		for (int i = 0; i < books; i++) {
			list.add(new Product());
		}
		t.setItems(list);
		return t;
	}

	static String label(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Rows show the first three labels, padding missing ones, and a recycled row drops the covers it no longer has. */
	@Test
	public void aRowShowsUpToThreeLabelsAndClearsCoversItLacks() {
		CategoryListAdapter adapter = new CategoryListAdapter(RuntimeEnvironment.getApplication());
		ArrayList<Topic> rows = new ArrayList<Topic>();
		rows.add(topic("评书 相声", 3));
		rows.add(topic("一 二 三 四", 2));
		adapter.setCategories(rows);
		ListView parent = new ListView(RuntimeEnvironment.getApplication());

		View row = adapter.getView(0, null, parent);
		assertEquals("评书", label(row, R.id.category_list_view_item_first));
		assertEquals("相声", label(row, R.id.category_list_view_item_second));
		assertEquals("", label(row, R.id.category_list_view_item_third));
		assertTrue(row.findViewById(R.id.category_list_view_item_cover3).hasOnClickListeners());

		assertEquals(row, adapter.getView(1, row, parent));
		assertEquals("三", label(row, R.id.category_list_view_item_third));
		ImageView cover = (ImageView) row.findViewById(R.id.category_list_view_item_cover1);
		assertFalse(cover.hasOnClickListeners());
		assertNull(((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap());
	}
}

package com.talmevio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.model.Product;
import com.talmevio.model.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

	/** Three books whose covers are the stand-in's cover images first, first + 1 and first + 2. */
	static Topic covered(String labels, int first) {
		Topic t = topic(labels, 3);
		for (int i = 0; i < 3; i++) {
			t.getItems().get(i).setCoverUrl("http://img.bookapp.example/cover/" + (first + i) + ".png");
		}
		return t;
	}

	static Bitmap shown(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.category_list_view_item_cover1)).getDrawable()).getBitmap();
	}

	/** A row recycled for another topic keeps that topic's covers when its last topic's covers arrive late. */
	@Test
	public void aRecycledRowKeepsItsNewCoversWhenTheOldOnesArriveLate() throws Exception {
		TestServer.start();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		CategoryListAdapter adapter = new CategoryListAdapter(a);
		ArrayList<Topic> rows = new ArrayList<Topic>();
		rows.add(covered("评书", 1));
		rows.add(covered("相声", 4));
		adapter.setCategories(rows);
		ListView parent = new ListView(a);
		View row = adapter.getView(0, null, parent);
		a.setContentView(row);
		AppHost.run(2);
		adapter.getView(1, row, parent);
		AppHost.run(2);
		Bitmap second = shown(row);
		// scrolled back to the first topic: its covers are fetched, their results wait for the main thread
		adapter.getView(0, row, parent);
		Thread.sleep(2000);
		// and on to the second again, whose covers are in memory
		adapter.getView(1, row, parent);
		AppHost.run(1);
		assertSame(second, shown(row));
	}
}

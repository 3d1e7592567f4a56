package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.server.StandInServer;
import com.talmevio.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CateActivityTest {

	/** Scrolls to the end of the list and drags it up by 140 px, as a user pulls for more. */
	static void pullUp(XListView list) throws Exception {
		list.setSelection(list.getAdapter().getCount() - 1);
		AppHost.run(1);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int y = 280; y >= 160; y -= 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 320 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 160, 0));
		AppHost.run(3);
	}

	/** The API calls of the given method sent since the server had the given number of requests, joined. */
	static String asked(int from, String method) {
		StringBuilder found = new StringBuilder();
		String[] all = StandInServer.requests.toArray(new String[0]);
		for (String r : java.util.Arrays.copyOfRange(all, from, all.length))
			if (r.contains("method=" + method + "&")) found.append(r.substring(r.indexOf("index=")).split("&")[0]).append(' ');
		return found.toString().trim();
	}

	/** The title of the row at the given position, scrolled into view. */
	static String title(XListView list, int position) throws Exception {
		list.setSelection(position);
		AppHost.run(1);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return ((TextView) row.findViewById(R.id.normal_title_txt)).getText().toString();
	}

	@Test
	public void categoryMoreListsItsBooksPageByPageUntilTheServerHasNoMore() throws Exception {
		FindActivity find = FindActivityTest.openDiscover();
		find.findViewById(R.id.recommend_tab).performClick();
		AppHost.run(1);
		ListView male = (ListView) find.categoryFragments.get(0).getView().findViewById(R.id.list_view);
		male.setSelection(2);
		AppHost.run(1);
		male.getChildAt(2 - male.getFirstVisiblePosition()).findViewById(R.id.category_list_view_item_more).performClick();
		Intent next = shadowOf(find).getNextStartedActivity();
		assertEquals(103, next.getIntExtra("cateid", 0));
		CateActivity cate = Robolectric.buildActivity(CateActivity.class, next).setup().get();
		AppHost.run(3);
		assertEquals("江湖夜话", ((TextView) cate.findViewById(R.id.title_txt)).getText().toString());
		XListView list = (XListView) cate.findViewById(R.id.list_view);
		assertEquals(View.VISIBLE, list.getVisibility());
		// each page of 20 is appended in reverse of the server's order
		assertEquals(20, list.getAdapter().getCount() - 1);
		assertEquals("江湖夜话·卷二十", title(list, 0));

		int before = StandInServer.requests.size();
		pullUp(list);
		assertEquals(30, list.getAdapter().getCount() - 1);
		assertEquals("江湖夜话·卷三十", title(list, 20));
		assertEquals("index=1", asked(before, "cate"));
		AppHost.save(cate, "category-second-page");

		// page 2 is empty: paging stops, and a further pull asks the server nothing
		pullUp(list);
		pullUp(list);
		assertEquals("index=1 index=2", asked(before, "cate"));
		assertEquals(30, list.getAdapter().getCount() - 1);
	}
}

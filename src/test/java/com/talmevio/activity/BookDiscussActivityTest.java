/*
 * Robolectric tests of the comments screen. It loads comments in pages of 30, and its footer
 * either loads the next page or, once a page comes back empty, is replaced by a "no more" text.
 * One test reaches the screen from book 3001's detail and pages until nothing is left. The other
 * builds it directly for book 3002, whose first page is empty.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDiscussActivityTest {

	static BookDiscussActivity open(Intent intent) throws Exception {
		BookDiscussActivity c = Robolectric.buildActivity(BookDiscussActivity.class, intent).setup().get();
		AppHost.run(2);
		return c;
	}

	static String rowText(ListView list, int position, int id) {
		// getView is called without skipping headers, unlike BookCardActivityTest.row, so
		// positions are raw adapter positions.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void commentsPageThroughTheFooterUntilNoMore() throws Exception {
		BookDetailActivity d = BookDetailActivityTest.openDetail();
		d.findViewById(R.id.woyaopinglu1).performClick();
		Intent intent = shadowOf(d).getNextStartedActivity();
		assertEquals("3001", intent.getStringExtra("bid"));
		BookDiscussActivity c = open(intent);
		AppHost.save(c, "comments");
		ListView list = (ListView) c.findViewById(R.id.messageListview);
		assertTrue(list.isShown());
		// The adapter counts the footer, so it is subtracted to leave the 30 comments of page 0.
		assertEquals(30, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("开篇就很吸引人。", rowText(list, 0, R.id.txt_first));
		assertEquals("书友甲", rowText(list, 0, R.id.txt_third));

		TextView more = (TextView) c.findViewById(R.id.loadmorefoot_header_text);
		more.performClick();
		AppHost.run(2);
		assertEquals(32, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("最后一条评论。", rowText(list, 31, R.id.txt_first));
		// Page 1 adds only 2 comments, 32 in all, yet the footer stays visible; only the empty
		// page 2 hides it.
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		AppHost.run(2);
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(View.VISIBLE, c.findViewById(R.id.loadmorefoot_empty_text).getVisibility());
		String pages = StandInServer.requests.toString();
		// Pages 0, 1 and 2 must each have been requested with pageSize 30.
		for (int page = 0; page < 3; page++)
			assertTrue(pages.contains("commentdata.jsp?bid=3001&orderType=asc&page=" + page + "&pageSize=30&vt=9"));
	}

	@Test
	public void anEmptyFirstPageShowsNoMore() throws Exception {
		TestServer.start();
		BookDiscussActivity c = open(new Intent(RuntimeEnvironment.getApplication(), BookDiscussActivity.class)
				.putExtra("bookId", 2).putExtra("bookName", "九州异闻录").putExtra("bid", "3002"));
		AppHost.save(c, "comments-empty");
		assertEquals(View.GONE, c.findViewById(R.id.loadingLayout).getVisibility());
		TextView none = (TextView) c.findViewById(R.id.loadmorefoot_empty_text);
		// An empty first page goes straight to the "no more" text, with the loading layout gone.
		assertTrue(none.isShown());
		assertEquals("没有更多评论了", none.getText().toString());
	}
}

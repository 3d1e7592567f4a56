/*
 * Feeds JSON replies to SearchRequest and records what reaches a SearchCallback. It also runs
 * SearchTask for pages 0 and 1 with the sign key cleared and with an unreachable proxy. Each
 * callback appends its type code and then its arguments to one flat list, so a whole dispatch
 * compares against a single Arrays.asList. Page 0 results go to the callback, and the page-1
 * result goes to the BookListCallback set with setListener.
 */
package com.talmevio.data;

import static org.junit.Assert.assertEquals;

import com.talmevio.model.Detail;
import com.talmevio.model.Product;
import com.talmevio.signing.Signer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search reply's branches and where each one is handed: the page-0 callback or the paging listener. */
@RunWith(RobolectricTestRunner.class)
public class SearchRequestTest {

	/**
	 * JUnit creates a new instance for each test, so this list starts empty in each; reply clears
	 * it between replies within one test.
	 */
	private final List<Object> calls = new ArrayList<Object>();

	private final SearchCallback callback = new SearchCallback() {
		public void onListResult(int type, ArrayList<Product> books) {
			calls.addAll(Arrays.asList(type, books.size()));
		}

		public void onTextResult(int type, String text) {
			calls.addAll(Arrays.asList(type, text));
		}

		public void onDetailResult(int type, Detail detail) {
			calls.addAll(Arrays.asList(type, detail.getId() + " " + detail.getTitle() + " " + detail.getAuthor()));
		}

		public void onListWithKeyword(int type, ArrayList<Product> books, String allSearch) {
			calls.addAll(Arrays.asList(type, books.size(), allSearch));
		}
	};

	private List<Object> reply(String json) throws Exception {
		calls.clear();
		// Uses a null context, page 0 and the keyword 夜, and gives books a fresh empty list so
		// each reply starts from no books.
		SearchRequest request = new SearchRequest(null, 0, "夜", callback);
		request.books = new ArrayList<Product>();
		request.parseResponse(new JSONObject(json));
		request.dispatchResult(0);
		return calls;
	}

	@Test
	public void eachReplyReachesItsCallback() throws Exception {
		// Reply shapes map to type codes: a booklist gives 0 with its count, and adds the address
		// when allsearch is present; weburl gives 1, bookinfo gives 2 with id, title and author,
		// and errorinfo gives 3 with its text.
		assertEquals(Arrays.asList(0, 1), reply("{\"booklist\":[{\"bookid\":4,\"name\":\"长安夜行\"}]}"));
		assertEquals(Arrays.asList(0, 1, "http://commend.bookapp.example/search.html"),
				reply("{\"booklist\":[{\"bookid\":4}],\"allsearch\":\"http://commend.bookapp.example/search.html\"}"));
		assertEquals(Arrays.asList(1, "http://apk.bookapp.example/help.html"),
				reply("{\"weburl\":\"http:\\/\\/apk.bookapp.example\\/help.html\"}"));
		assertEquals(Arrays.asList(2, "13 平凡的岁月 路远"),
				reply("{\"bookinfo\":{\"id\":13,\"title\":\"平凡的岁月\",\"author\":\"路远\",\"isbn13\":\"9787500000013\"}}"));
		assertEquals(Arrays.asList(3, "没有找到"), reply("{\"id\":1,\"errorinfo\":\"没有找到\"}"));
	}

	@Test
	public void aFailedLaterPageEndsPagingAndKeepsTheList() {
		// The current key is read by reflection so finally can restore it; with the key cleared,
		// the requests below fail.
		Object key = ReflectionHelpers.getField(Signer.getInstance(), "signKey");
		Signer.getInstance().setSignKey(null);
		try {
			final List<Object> pages = new ArrayList<Object>();
			SearchRequest request = new SearchRequest(null, 0, "夜", callback);
			request.setListener(new BookListCallback() {
				public void onBookList(ArrayList<Product> books) {
					pages.add(books.size());
				}
			});
			request.books = new ArrayList<Product>();
			// A failed page 1 hands an empty list to the paging listener and nothing to the
			// callback; page 0 then reaches the callback as type 0 with 0 books.
			new SearchTask(request, 1).run();
			assertEquals(Arrays.asList(0), pages);
			assertEquals(Arrays.asList(), calls);

			new SearchTask(request, 0).run();
			assertEquals(Arrays.asList(0, 0), calls);
		} finally {
			Signer.getInstance().setSignKey((String) key);
		}
	}

	@Test
	public void aFirstPageWithNoReplyIsHandedOnAsAnEmptyList() {
		// the network is down: the reply is empty (the proxy is put back as it was, for the tests after)
		String host = System.setProperty("http.proxyHost", "127.0.0.1"), port = System.setProperty("http.proxyPort", "1");
		try {
			SearchRequest request = new SearchRequest(null, 0, "夜", callback);
			request.books = new ArrayList<Product>();
			new SearchTask(request, 0).run();
			assertEquals(Arrays.asList(0, 0), calls);
		} finally {
			restore("http.proxyHost", host);
			restore("http.proxyPort", port);
		}
	}

	static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}

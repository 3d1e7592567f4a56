/*
 * Tests BookPageFactory, the engine that splits a book's text into pages. The first test pages a
 * local UTF-8 file forward and back. The second loads a chapter from memory, then from the file
 * cache, then from the network. The third turns past a chapter's end. Screen records each
 * ReaderBridge callback as a string, so a test can check what the engine told the reading screen
 * and in what order. fetches counts the server's logged requests for one chapter, and text decodes
 * the engine's current bytes. Network tests start TestServer first and call AppHost.run to let
 * posted work finish before asserting.
 */
package com.talmevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talmevio.AppHost;
import com.talmevio.TestServer;
import com.talmevio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookPageFactoryTest {

	/** What the engine tells the reading screen. */
	static class Screen implements ReaderBridge {
		/**
		 * Each callback appends its name; only showMessage, onChapterShown, onLoadFailed and
		 * showTip keep their argument, so onChapterLoaded and onBookOpened can be matched by name
		 * only.
		 */
		final List<String> calls = new ArrayList<String>();

		public void showMessage(String m) { calls.add("showMessage " + m); }
		public void onChapterLoaded(String m) { calls.add("onChapterLoaded"); }
		public void onBookOpened(String m, String redirect) { calls.add("onBookOpened"); }
		public void onChapterShown(String cid, boolean refresh) { calls.add("onChapterShown " + cid); }
		public void onLoadFailed(String m) { calls.add("onLoadFailed " + m); }
		public void showTip(String m) { calls.add("showTip " + m); }
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Counts logged chapter-data requests whose query holds "cid=<cid>&"; the trailing ampersand
	 * stops a prefix match, so counting cid 30030 does not count a request for 300301.
	 */
	static int fetches(String cid) {
		int n = 0;
		// Iterates an array snapshot of the request log rather than the list itself.
		for (String r : StandInServer.requests.toArray(new String[0])) {
			if (r.contains("chapterdata.jsp") && r.contains("cid=" + cid + "&")) n++;
		}
		return n;
	}

	static String text(BookPageFactory f) throws Exception {
		// The test files are written as UTF-8, so the engine's bytes are decoded the same way.
		return new String(f.bookBytes, "UTF-8");
	}

	@Test
	public void pagesForwardAndBackAreTheSameAndALongParagraphRunsOver() throws Exception {
		StringBuilder longOne = new StringBuilder();
		// Eighty numbered sentences make one paragraph longer than a page, so at least one page
		// break falls inside a paragraph.
		for (int i = 0; i < 80; i++) longOne.append("长段落的第").append(i).append("句话。");
		// Mixes a blank line, a CRLF break and a bare LF break, so paging must drop both kinds of
		// line end.
		String book = "第一段。\n\n" + longOne + "\r\n短的一段，\n最后一段结束。";
		File file = new File(app().getFilesDir(), "long.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write(book.getBytes("UTF-8"));
		out.close();
		// Every test lays out into the same 320 by 469 page, so the page counts they depend on
		// stay the same.
		BookPageFactory f = new BookPageFactory(app(), 320, 469);
		// Opened by file path; the network tests pass a book id in this place instead.
		f.openBook(file.getPath(), "0", "local", 0, new Screen(), "0");
		f.relayoutFromBegin();

		List<String> forward = new ArrayList<String>();
		StringBuilder all = new StringBuilder();
		// The do-while records the first page before any turn; loadNextPage returns false at the
		// last page and leaves the engine there.
		do {
			forward.add(f.getBufBegin() + " " + f.pageLines);
			for (String line : f.pageLines) all.append(line);
		} while (f.loadNextPage());
		assertTrue(f.isAtLastPage());
		// The joined page lines must equal the book without its line breaks, so no character is
		// lost or repeated at a page boundary.
		assertEquals(book.replace("\r\n", "").replace("\n", ""), all.toString());
		assertTrue(forward.toString(), forward.size() > 3);

		List<String> back = new ArrayList<String>();
		// Inserting at index 0 keeps the backward list in forward order; each entry pairs the
		// start offset with the lines, so a page that starts elsewhere going back fails the
		// comparison.
		back.add(0, f.getBufBegin() + " " + f.pageLines);
		while (f.loadPrevPage()) back.add(0, f.getBufBegin() + " " + f.pageLines);
		assertTrue(f.isAtFirstPage());
		assertEquals(forward, back);
	}

	@Test
	public void chapterComesFromMemoryThenTheFileCacheThenTheNetwork() throws Exception {
		TestServer.start();
		FileDataCache files = new FileDataCache(app());
		// The file cache names a chapter "<bid>_<cid>"; deleting it and emptying the memory copy
		// forces the first open onto the network.
		new File(dataDir() + "3003_300301").delete();
		ChapterInfoCache.getInstance().findOrCreateChapter("3003").setContent("");
		Screen screen = new Screen();
		// Taken before opening, so the check counts only this test's fetch.
		int before = fetches("300301");

		BookPageFactory f = new BookPageFactory(app(), 320, 469);
		f.openBook("3003", "300301", "M3020048", 0, screen, "0");
		// The loading tip is the first thing the screen hears, before the fetch finishes.
		assertEquals("showTip 加载中", screen.calls.get(0));
		AppHost.run(2);
		assertEquals(before + 1, fetches("300301"));
		assertTrue(screen.calls.contains("onChapterShown 300301"));
		assertTrue(text(f).startsWith("陈默在药铺当了六年学徒"));
		// The text fetched from the network was also written to the file cache.
		assertTrue(files.getCachedValue("3003", "300301").contains("陈默在药铺"));

		// the chapter the book is at is kept in memory
		ChapterInfoCache.getInstance().findOrCreateChapter("3003").setContent("内存里的字");
		f = new BookPageFactory(app(), 320, 469);
		f.openBook("3003", "300301", "M3020048", 0, screen, "0");
		// No AppHost.run is needed: a memory hit fills the bytes inside openBook.
		assertEquals("内存里的字", text(f));

		// else the file cache
		ChapterInfoCache.getInstance().findOrCreateChapter("3003").setContent("");
		// The stored entry is a JSON object with content, chapterName and neighbour ids, the same
		// shape the network result takes in the cache.
		files.store("3003", "300301", "{\"content\":\"文件里的字\",\"chapterName\":\"第一章 药铺\",\"nextChapterId\":\"300302\",\"preChapterId\":\"\"}");
		f = new BookPageFactory(app(), 320, 469);
		f.openBook("3003", "300301", "M3020048", 0, screen, "0");
		assertEquals("文件里的字", text(f));
		AppHost.run(1);
		// After posted work runs, the fetch count is still one more than before, so a file-cache
		// hit made no request.
		assertEquals(before + 1, fetches("300301"));
		// Empties the entry so later tests do not read this text.
		files.store("3003", "300301", "");
	}

	@Test
	public void pagingPastTheChapterEndFetchesTheNextOneAndStopsAfterTheLast() throws Exception {
		TestServer.start();
		Screen screen = new Screen();
		BookPageFactory f = new BookPageFactory(app(), 320, 469);
		// An empty memory copy sends the open to the server.
		ChapterInfoCache.getInstance().findOrCreateChapter("3004").setContent("");
		f.openBook("3004", "300401", "M3020048", 0, screen, "0");
		AppHost.run(2);
		// the next chapter was fetched ahead; drop it, so that the turn has to fetch it
		new File(dataDir() + "3004_300402").delete();
		// Chapter 300401 fits on one page, so the same page is both first and last and both turns
		// are refused.
		f.relayoutFromBegin();
		assertFalse(f.loadNextPage());
		assertTrue(f.isAtLastPage());
		assertFalse(f.loadPrevPage());
		assertTrue(f.isAtFirstPage());
		// The refused forward turn started a fetch of the next chapter; once it runs, the wait
		// toast has shown and the page is no longer the last.
		AppHost.run(2);
		assertEquals("正在加载下一章，请稍候", ShadowToast.getTextOfLatestToast());
		assertFalse(f.isAtLastPage());
		f.loadNextPage();
		// getBookId reports the chapter id, and the new chapter opens at offset 0.
		assertEquals("300402", f.bookSource.getBookId());
		assertEquals(0, f.getBufBegin());
		assertTrue(text(f).startsWith("大理寺"));

		f.openBook("3101", "310101", "M3020048", 0, screen, "0");
		AppHost.run(2);
		f.relayoutFromBegin();
		// Chapter 310101 is the last one the server has for book 3101.
		int requests = StandInServer.requests.size();
		assertFalse(f.loadNextPage());
		assertTrue(f.isAtLastPage());
		assertNotNull(f.bookSource.getName());
		AppHost.run(1);
		// No request was logged after the refused turn, so paging past the last chapter fetches
		// nothing.
		assertEquals(requests, StandInServer.requests.size());
	}

	/** The chapter file cache's folder. */
	static String dataDir() {
		// The folder where the cache files named "<bid>_<cid>" live.
		return com.talmevio.tools.StoragePaths.getDataDir(app());
	}
}

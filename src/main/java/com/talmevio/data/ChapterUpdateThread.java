/*
 * Runs a ChapterManager refresh in the background. It reloads book rows from the database and
 * prefetches a chapter for each book. For each book whose status equals the literal below, it
 * fetches the online chapter total and appends a Task recording whether that total exceeds the
 * stored count. Tasks are only ever appended, so repeated refreshes add entries, and the manager's
 * lookups read from the end.
 */
package com.talmevio.data;

import com.talmevio.model.Setting;
import com.talmevio.model.Task;
import com.talmevio.read.ChapterPrefetcher;

import java.util.ArrayList;

class ChapterUpdateThread extends Thread {

	final ChapterManager manager;

	ChapterUpdateThread(ChapterManager _manager) {
		super();
		this.manager = _manager;
	}

	@Override
	public void run() {
		// Reloading first makes the loop below use the rows just read.
		manager.loadChaptersFromDb();
		if (manager.newChapters == null) {
			manager.newChapters = new ArrayList<Task>();
		}
		if (manager.chapters != null) {
			for (int i = manager.chapters.size() - 1; i >= 0; i--) {
				Setting chapter = manager.chapters.get(i);
				// prefetch chapter
				ChapterPrefetcher.prefetchChapter(manager.context, chapter.getVersion(), chapter.getDate(),
						chapter.getHint());
				String status = chapter.getSummary();
				int bookIndex = chapter.getWidth();
				String version = chapter.getVersion();
				int count = chapter.getIndex();
				// Only rows whose status equals this literal are checked online. A failed fetch
				// returns -1, so a stored count of 120 gives done false, while an online total of
				// 125 gives done true.
				if (status != null && status.equals("连载")) {
					int totleSize = manager.fetchChapterCount(version);
					Task task = new Task();
					task.setLabel(version);
					task.setStart(bookIndex);
					task.setEnd(totleSize);
					task.setTotal(count);
					if (totleSize > count) {
						task.setDone(true);
						Logger.log("Chapter", "chapterTotleSize:"+count);
					} else {
						task.setDone(false);
					}
					manager.newChapters.add(task);
				}
			}
		}
	}
}

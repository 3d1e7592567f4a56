/*
 * Shows the previous panel with the getAuthor() text of the chapter at currentIndex; it is posted
 * only when currentIndex is above 0.
 */
package com.talmevio.fragment;

import android.view.View;

class ShowPreviousTitleRunnable implements Runnable {
	final ChapterListFragment owner;

	ShowPreviousTitleRunnable(ChapterListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.previousPanel.setVisibility(View.VISIBLE);
		owner.previousTitle.setText(owner.chapters
				.get(owner.currentIndex).getAuthor());
	}
}

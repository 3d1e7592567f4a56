package com.talmevio.fragment;

import android.view.View;

/**
 * Posted only after nextIndex was checked against books.size(). The panel shows that entry's
 * getAuthor().
 */
class ShowNextTitleRunnable implements Runnable{
	final ChapterListFragment owner;
	ShowNextTitleRunnable(ChapterListFragment owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.nextPanel.setVisibility(View.VISIBLE);
		owner.nextTitle.setText(owner.books.get(owner.nextIndex).getAuthor());
	}
}

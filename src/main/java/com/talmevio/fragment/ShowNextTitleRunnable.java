package com.talmevio.fragment;

import android.view.View;

/**
 * Posted only after nextIndex was checked against chapters.size(). The panel shows that entry's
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
		owner.nextTitle.setText(owner.chapters.get(owner.nextIndex).getAuthor());
	}
}

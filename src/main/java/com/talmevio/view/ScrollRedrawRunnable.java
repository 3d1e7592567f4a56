/*
 * Asks the wrapped VerticalScrollTextView to redraw by invalidating it when run.
 */
package com.talmevio.view;

class ScrollRedrawRunnable implements Runnable {

	final VerticalScrollTextView view;
	
	ScrollRedrawRunnable(VerticalScrollTextView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		view.invalidate();
	}

}

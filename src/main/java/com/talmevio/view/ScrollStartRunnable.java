package com.talmevio.view;

/**
 * Needs the view's listener set before it runs.
 */
class ScrollStartRunnable implements Runnable {

	final VerticalScrollTextView view;
	
	ScrollStartRunnable(VerticalScrollTextView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		view.listener.onAction();
	}

}

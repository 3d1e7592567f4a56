package com.talmevio.view;

/**
 * Tells the view's listener, if it has one, that the next scroll may start.
 */
class ScrollStartRunnable implements Runnable {

	final VerticalScrollTextView view;
	
	ScrollStartRunnable(VerticalScrollTextView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		if (view.listener != null)
			view.listener.onAction();
	}

}

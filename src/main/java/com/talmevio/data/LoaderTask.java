package com.talmevio.data;

class LoaderTask implements Runnable {

	final AdvertLoader owner;
	private final int action;
	
	LoaderTask(AdvertLoader loader, int action) {
		super();
		owner = loader;
		this.action = action;
	}
	
	@Override
	public void run() {
		
		// Action 1 fetches shelf books. Action 2 fetches home data from the network, and 3 loads
		// it from cache. Any other action does nothing.
		if (action == 1) {
			owner.fetchAdverts(1);
			if (owner.callback != null) {
				owner.callback.onShelfBooks(owner.floatingList);
			}
		} else if (action == 2) {
			owner.fetchAdverts(0);
			owner.fetchAdverts(2);
			if (owner.callback != null) {
				// Arguments are positional. In BookshelfManager, messageList becomes
				// recommendItems and advertList becomes the shelf list.
				owner.callback.onDataLoaded(owner.bookList, owner.messageList, owner.advertList);
			}
		} else if (action == 3) {
			owner.loadFromCache(0);
			owner.loadFromCache(2);
			if (owner.callback != null) {
				owner.callback.onDataLoaded(owner.bookList, owner.messageList, owner.advertList);
			}
		}
	}

}

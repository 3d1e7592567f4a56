package com.talmevio.data;

class TopicLoadTask implements Runnable {

	final TopicManager owner;
	private final boolean refresh;
	private final int type;
	
	TopicLoadTask(TopicManager manager, boolean all, int index) {
		super();
		this.owner = manager;
		this.refresh = all;
		this.type = index;
	}
	
	@Override
	public void run() {
		
		// true fetches ads and false fetches topics. The type passes through unchanged.
		if (refresh) {
			owner.fetchAds(type);
		} else {
			owner.fetchTopics(type);
		}
		
	}

}

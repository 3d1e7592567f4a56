package com.talmevio.read;

/**
 * Callback that stores prefetched chapter content in the local cache.
 */
class CacheSaveCallback implements ChapterLoadListener
{
	private final FileDataCache cache;

	CacheSaveCallback(FileDataCache cache)
	{
		this.cache = cache;
	}

	/**
	 * Only this callback writes: the chapter goes to the cache under the loader's book and chapter
	 * ids.
	 */
	@Override
	public void onSuccess(ChapterLoader loader)
	{
		cache.store(loader.getBookId(), loader.getChapterId(), loader.getResult());
	}

	@Override
	public void onFailure(ChapterLoader loader, String raw)
	{ }
}

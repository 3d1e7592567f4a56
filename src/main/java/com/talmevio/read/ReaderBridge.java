package com.talmevio.read;

/**
 * What BookPageFactory and its chapter loaders report back to the reading screen.
 */
public interface ReaderBridge {
	/** Pre-charge: the next chapter needs an order (json has orderMsg/orderUrl). */
	void showMessage(String message);

	/** The chapter being opened needs an order (json has orderMsg/orderUrl). */
	void onChapterLoaded(String message);

	/** The chapter needs a login; redirect is the chapter URL to come back to. */
	void onBookOpened(String message, String redirect);

	/** Chapter chid is shown; refresh redraws the page. */
	void onChapterShown(String chid, boolean refresh);

	/** The chapter could not be loaded; message is shown as a toast. */
	void onLoadFailed(String message);

	/** Shows message as a tip over the page. */
	void showTip(String message);
}

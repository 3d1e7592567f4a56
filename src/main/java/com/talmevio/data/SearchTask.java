package com.talmevio.data;

import com.talmevio.signing.SignException;
import com.talmevio.signing.SignedRequest;

import org.json.JSONObject;

/**
 * Fetches one page of results, then hands the response back to its request.
 */
class SearchTask implements Runnable {
	final SearchRequest request;
	private final int pageIndex;
	
	SearchTask(SearchRequest request, int index) {
		super();
		this.request = request;
		pageIndex = index;
	}
	
	@Override
	public void run() {
		SignedRequest sreq = new SignedRequest();
		sreq.putParam("method", "search");
		sreq.putParam("word", request.keyword);
		sreq.putParam("index", pageIndex);
		// Page size is fixed at 30.
		sreq.putParam("count", 30);
		sreq.putParam("result", request.resultType);
		
		// Search type 4 is sent as type 0 with exact=1.
		if (request.searchType==4) {
			sreq.putParam("type", 0);
			sreq.putParam("exact", 1);
		} else {
			sreq.putParam("type", request.searchType);
		}
		try {
			JSONObject result = sreq.execute("http://m.bookapp.example/read/do");
			
			if (result == null) {
				Logger.logDebug("aaa","result is null");
			} else {
				Logger.logDebug("aaa","result:search_result:" +request.resultType+ result.toString());
			}
			// Also runs on a null result. A reply that fails to parse goes on as the list (status
			// 1), as a failed request does below.
			if (!request.parseResponse(result)) {
				request.status = 1;
			}
			request.dispatchResult(pageIndex);
		} catch (SignException e) {
			e.printStackTrace();
			//请求失败时回调当前列表
			// A later page goes to the paging listener; page 0 gets the list (empty after search()) with type 0.
			if (pageIndex > 0) {
				request.dispatchResult(pageIndex);
			} else if (request.callback != null) {
				request.callback.onListResult(0, request.books);
			}
		}			
	}
}

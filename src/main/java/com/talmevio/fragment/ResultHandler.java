/*
 * Turns message 1 from the search screen into the result view. It hides the host's content layout,
 * then picks by resultCode: a SearchResultListFragment for 0, a WebFragment with resultText for 1
 * or 4, or a BookInfoFragment for 2. That fragment goes into the container chosen by layoutMode,
 * where 1 gives fragment_book and any other value mulu_layout.
 */
package com.talmevio.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talmevio.R;
import com.talmevio.data.Logger;

class ResultHandler extends Handler {
	final SearchResultFragment host;

	ResultHandler(SearchResultFragment host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			host.contentLayout.setVisibility(View.GONE);
			// A new transaction is begun per message and committed only in the replacing branches;
			// with resultCode 3 only a short toast of errorText appears, and the content layout
			// stays hidden.
			host.transaction = host.getActivity().getSupportFragmentManager().beginTransaction();
			int layoutId;
			if (host.layoutMode == 1) {
				layoutId = R.id.fragment_book;
			} else {
				layoutId = R.id.mulu_layout;
			}
			Logger.log("search_result", "search_result:"+host.layoutMode+"dataType:"+host.resultCode);
			if (host.resultCode == 0) {
				host.transaction.replace(layoutId,
						new SearchResultListFragment(host.books, host.loader,
								host.allSearchUrl, host.searchWord, host.layoutMode));
				host.transaction.commit();
			} else if (host.resultCode == 1) {
				host.transaction.replace(layoutId, new WebFragment(host.resultText));
				host.transaction.commit();
			} else if (host.resultCode == 2) {
				host.transaction.replace(layoutId, new BookInfoFragment(host.detail));
				host.transaction.commit();
			} else if (host.resultCode == 3) {
				Toast.makeText(host.getActivity(), host.errorText,
						Toast.LENGTH_SHORT).show();
			} else if (host.resultCode == 4) {
				host.transaction.replace(layoutId,
						new WebFragment(host.resultText));
				host.transaction.commit();
			}
			break;
		}
		super.handleMessage(msg);
	}
}

/*
 * Handles the search-type popup. Each of four menu items sets keyword and searchType, dismisses
 * the popup and sends message 2 so that MainHandler shows the keyword in tipText.
 */
package com.talmevio.activity;

import android.os.Message;
import android.view.View;

import com.talmevio.R;

class SearchTypeClickListener implements View.OnClickListener {
    final com.talmevio.activity.MainActivity activity;

    SearchTypeClickListener(com.talmevio.activity.MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view)
    {
        // One Message is built up front and sent at most once per click.
        Message message = new Message();
        message.what = 2;
        // Types are keyword item 0, book name 1, writer 2 and ISBN 3; SearchTextWatcher uses the
        // same numbers for 0 and 3. Other view ids do nothing and send no message.
        if (view.getId() == R.id.IV_keyword)
        {
            activity.keyword = "\u5168\u90E8";
            activity.searchType = 0;
            activity.popupMenu.dismiss();
            activity.uiHandler.sendMessage(message);
        } else
        if (view.getId() == R.id.IV_writer)
        {
            activity.keyword = "\u4F5C\u8005";
            activity.searchType = 2;
            activity.popupMenu.dismiss();
            activity.uiHandler.sendMessage(message);
        } else
        if (view.getId() == R.id.IV_bookname)
        {
            activity.keyword = "\u4E66\u540D";
            activity.searchType = 1;
            activity.popupMenu.dismiss();
            activity.uiHandler.sendMessage(message);
        } else
        if (view.getId() == R.id.IV_isbn)
        {
            activity.keyword = "ISBN";
            activity.searchType = 3;
            activity.popupMenu.dismiss();
            activity.uiHandler.sendMessage(message);
            return;
        }
    }
}

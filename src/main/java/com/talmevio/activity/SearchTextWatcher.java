/*
 * Reacts to edits of MainActivity's search box. The side icon switches between a clear button and
 * the barcode icon, and the search type is reset from the text; message 2 then makes MainHandler
 * display the keyword.
 */
package com.talmevio.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.talmevio.R;

class SearchTextWatcher implements TextWatcher {
    final com.talmevio.activity.MainActivity activity;

    SearchTextWatcher(com.talmevio.activity.MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Non-empty text sets qrMode 2 with the clear icon; empty text sets qrMode 1 with the
        // barcode drawable.
        if (activity.searchInput.getText().length() > 0)
        {
            activity.qrMode = 2;
            activity.qrcodeIcon.setBackgroundResource(R.drawable.ic_clear_selector);
        } else
        {
            activity.qrMode = 1;
            activity.qrcodeIcon.setBackgroundResource(R.drawable.tiaoxingma);
        }
        Message message = new Message();
        message.what = 2;
        // Text containing 978 anywhere picks ISBN search type 3. All other text resets to type 0
        // with a fixed label, overriding a type chosen from the popup menu.
        if (activity.searchInput.getText().toString().contains("978"))
        {
            activity.keyword = "ISBN";
            activity.searchType = 3;
            activity.uiHandler.sendMessage(message);
        } else
        {
            activity.keyword = "\u5168\u90E8";
            activity.searchType = 0;
            activity.uiHandler.sendMessage(message);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}

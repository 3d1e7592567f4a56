/*
 * Feeds iFlytek speech recognition dialog results into MainActivity's search box. JsonWordParser
 * parses the result JSON into words, which are appended to the existing text before the cursor
 * moves to the end. Errors show as a toast.
 */
package com.talmevio.activity;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.talmevio.tools.JsonWordParser;

class VoiceRecognizerListener implements RecognizerDialogListener {

    final MainActivity activity;

    VoiceRecognizerListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onError(SpeechError speecherror) {
        activity.showToast(speecherror.getMessage());
    }

    @Override
    public void onResult(RecognizerResult recognizerresult, boolean flag) {
        String words = JsonWordParser.parseWords(recognizerresult.getResultString());
        // Appends rather than replaces, so successive results build on the current text.
        activity.searchInput.append(words.replace("\u3002", ""));
        activity.searchInput.setSelection(activity.searchInput.length());
    }
}

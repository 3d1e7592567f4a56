package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.iflytek.cloud.InitListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek dictation dialog: there is no speech engine, so show() opens a plain
 * dialog saying voice input is not available. It keeps its parameters and listener, so a test
 * can hand the listener a RecognizerResult itself.
 */
public class RecognizerDialog {
	private final Context context;
	private final Map<String, String> params = new HashMap<String, String>();
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		this.context = context;
	}

	public void setParameter(String key, String value) {
		params.put(key, value);
	}

	public String getParameter(String key) {
		return params.get(key);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public RecognizerDialogListener getListener() {
		return listener;
	}

	public void show() {
		new AlertDialog.Builder(context).setMessage("语音输入暂不可用")
				.setPositiveButton("确定", null).show();
	}
}

package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent): there is no feedback
 * service, so it shows a plain dialog saying so.
 */
public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		new AlertDialog.Builder(context).setMessage("反馈功能暂不可用")
				.setPositiveButton("确定", null).show();
	}
}

package com.talmevio.read;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talmevio.tools.MyApplication;

class ChapterLoadBridge implements ReaderBridge
{
	final ReadActivity activity;

	ChapterLoadBridge(ReadActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Purchased books fetch the order at once. Otherwise tip flag 1 shows a one-time toast
	 * (message 6, after 1 s) and fetches, flag 2 fetches silently, and other flags do nothing.
	 */
	@Override
	public void showMessage(String message)
	{
		Log.i("onPreCharge", "onPreCharge");


		activity.feeType = "1";

		if (activity.purchased)
		{
			activity.fetchOrder(message, true);
			Log.i("onPreCharge", "onPreCharge bookAutoCharge");
		}
		else
		{
			int tipflag = MyApplication.getTipFlag();
			Log.i("onPreCharge", "onPreCharge tipflag:" + tipflag);
			if (tipflag == 1)
			{

				// pendingFlag keeps the paid-chapter toast from repeating; onChapterShown checks and
				// sets the same flag.
				if (!activity.pendingFlag)
				{
					Message message2 = new Message();
					message2.what = 6;
					message2.obj = "本书后续章节需付费后才能阅读";
					activity.uiHandler.sendMessageDelayed(message2, 1000);
					activity.pendingFlag = true;
					Log.i("onPreCharge", "onPreCharge bookChangeTip");
				}
				activity.fetchOrder(message, true);
				Log.i("onPreCharge", "onPreCharge antoCharge");
			}
			else if (tipflag == 2)
			{
				activity.fetchOrder(message, true);
			}
		}

	}

	/**
	 * Same split as showMessage, but fetchOrder gets false, and tip flag 0 opens OrderActivity
	 * with request code 6.
	 */
	@Override
	public void onChapterLoaded(String message)
	{
		activity.feeType = "1";
		if (activity.purchased)
		{
			activity.fetchOrder(message, false);
		}
		else
		{
			int flag = MyApplication.getTipFlag();

			if (flag == 0)
			{
				Intent intent = new Intent();
				intent.putExtra("info", message);
				intent.setClass(activity, OrderActivity.class);
				activity.startActivityForResult(intent, 6);
			}
			else if (flag == 1)
			{
				activity.fetchOrder(message, false);
			}
			else if (flag == 2)
			{
				activity.fetchOrder(message, false);
			}
		}
	}

	@Override
	public void onBookOpened(String message, String redirect)
	{
		activity.feeType = "1";
		Intent intent = new Intent();
		intent.putExtra("info", message);
		intent.putExtra("redirect", redirect);
		intent.setClass(activity, LoginActivity.class);
		// Request code 5 marks the login result when it returns to the activity.
		activity.startActivityForResult(intent, 5);
	}

	@Override
	public void onChapterShown(String chid, boolean flag)
	{
		activity.loadingView.setVisibility(View.GONE);
		activity.chapterCid = chid;
		// Message 2 makes ReadHandler refresh the page after 500 ms.
		if (flag)
			activity.uiHandler.sendEmptyMessageDelayed(2, 500);

		if (!activity.pendingFlag)
		{
			if (activity.pageEngine.hasCachedChapter())
			{
				Message message = new Message();
				message.what = 6;
				message.obj = "本书后续章节需付费后才能阅读";
				activity.uiHandler.sendMessageDelayed(message, 2000);
				activity.pendingFlag = true;
			}
		}
	}

	@Override
	public void onLoadFailed(String message)
	{
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showTip(String message)
	{
		Message msg = new Message();
		msg.what = 7;
		msg.obj = message;
		// Message 7 shows the text as a tip over the page until the next key or touch.
		activity.uiHandler.sendMessage(msg);
	}
}

/*
 * Applies chapter-loading results to ReadActivity, switching on msg.what. Codes 0 and 1 reset the
 * page engine's buffer bounds to the chapter start and refresh, and 2 only refreshes. Codes 3 and
 * 5 pass the raw chapter text to the engine and log a success event. Code 4 hides the loading view
 * and logs a failure, 6 toasts msg.obj and 7 shows it in the loading view. Any other code is
 * ignored.
 */
package com.talmevio.read;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevio.R;
import com.talmevio.data.MetaDataHelper;

class ReadHandler extends Handler
{
	final ReadActivity activity;

	ReadHandler(ReadActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Runs on the thread that created the handler. Codes come from ChapterLoadBridge and
	 * ChapterFetchTask.
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{

			case 0:

				// arg1 is kept in chapterBegin so that code 1 can later reset to the same start
				// without a new value.
				activity.chapterBegin = msg.arg1;

				activity.pageEngine.setBufBegin(activity.chapterBegin);
				activity.pageEngine.setBufEnd(activity.chapterBegin);

				activity.refreshPage();
				break;
			case 1:

				activity.pageEngine.setBufBegin(activity.chapterBegin);
				activity.pageEngine.setBufEnd(activity.chapterBegin);
				activity.refreshPage();
				break;
			case 2:

				activity.refreshPage();
				break;
			case 3:
				if(true){
					String localMessage = (String) msg.obj;

					activity.pageEngine.loadChapter(localMessage, activity.feeType);


					// The event carries chapterCm, bookBid and the engine's chapter info joined by
					// "|", read after loadChapter has run.
					String info=(new StringBuilder(String.valueOf(activity.chapterCm))).append("|").append(activity.bookBid).append("|").append(activity.pageEngine.getChapterInfo()).toString();
					MetaDataHelper.startDownload(activity.appContext, "success", info, "auto",null,Integer.toString(activity.price), null);
					break;
				}

			case 4:
				activity.loadingView.setVisibility(View.GONE);
				Toast.makeText(activity, "订购失败，请重试", Toast.LENGTH_LONG).show();
				MetaDataHelper.startDownload(activity.appContext, "failed", "小说章节付费", "auto",null,"1", null);
				break;

			case 5:
				if(true){
					String localMessage = (String) msg.obj;
					// Unlike code 3, the text goes to onLoadFinished and the event is tagged
					// "autoPre"; ChapterFetchTask sends 5 when its autoCharge flag is set.
					activity.pageEngine.onLoadFinished(localMessage);

					String info=(new StringBuilder(String.valueOf(activity.chapterCm))).append("|").append(activity.bookBid).append("|").append(activity.pageEngine.getChapterInfo()).toString();
					MetaDataHelper.startDownload(activity.appContext, "success", info, "autoPre",null,Integer.toString(activity.price), null);
					break;
				}
			case 6:
				Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 7:
				activity.loadingView.setVisibility(View.VISIBLE);
				TextView tipView = (TextView) activity.loadingView
						.findViewById(R.id.tiptext);
				String message = (String) msg.obj;
				tipView.setText(message);
				// These listeners replace any set by an earlier code 7, and either one hides the
				// view again on the next key or touch.
				activity.loadingView.setOnKeyListener(new HideTipKeyListener(this));
				activity.loadingView.setOnTouchListener(new HideTipTouchListener(this));
				break;

		}
	}

}

/*
 * Downloads a chapter response off the main thread, parses it as JSON and reports to the
 * activity's uiHandler. If the "content" field is present and not null, it sends code 5 when
 * autoCharge is set or code 3 otherwise, carrying the raw text. It sends code 4 when that field is
 * missing or null, or when the text is not valid JSON.
 */
package com.talmevio.read;

import android.os.Message;
import android.util.Log;

import com.talmevio.core.http.HttpFetcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task that downloads a chapter JSON payload and delivers it back
 * to the main thread via a Handler message.
 */
class ChapterFetchTask implements Runnable
{
	final ReadActivity activity;

	private final String path;

	private final boolean autoCharge;

	ChapterFetchTask(ReadActivity activity, String path, boolean autoCharge)
	{
		this.activity = activity;
		this.path = path;
		this.autoCharge = autoCharge;
	}

	@Override
	public void run()
	{
		String path2 = "http://wap.cmread.com"+this.path;

		String retString = HttpFetcher.getInstance().fetch(path2);
		Log.i("antoCharge", "retString:" + retString);
		try
		{

			JSONObject json = new JSONObject(retString);

			if (!json.isNull("content"))
			{
				Message message = new Message();
				if (autoCharge)
				{
					message.what = 5;
				}
				else
				{
					message.what = 3;
				}
				// The raw response string is sent, not the parsed object, and ReadHandler casts
				// msg.obj back to String.
				message.obj = retString;
				activity.uiHandler.sendMessage(message);
			}
			else
			{
				activity.uiHandler.sendEmptyMessage(4);
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
			activity.uiHandler.sendEmptyMessage(4);
		}
	}
}

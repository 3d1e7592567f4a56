package com.talmevio.data;

import android.content.Context;
import android.content.Intent;

public class ShareHelper {
	
	/**
	 * Starts a plain-text send chooser. The context must be able to start activities, such as an
	 * Activity. A non-activity context needs FLAG_ACTIVITY_NEW_TASK.
	 */
	public void shareBook(Context context, String book){
	Intent share_intent = new Intent();
	share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
	share_intent.putExtra(Intent.EXTRA_TEXT, "我在"+context.getResources().getString(2131230732)+"中搜到一本好书《"+book+"》，详情请见http://apk.bookapp.example/soft/mbreader/mbreader.apk");//添加分享内容
	share_intent.setType("text/plain");//设置分享内容的类型
	context.startActivity(share_intent);
	}

}

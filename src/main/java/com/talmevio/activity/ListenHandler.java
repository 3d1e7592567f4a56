/*
 * Carries out the listening screen's player commands by message code. It refreshes the chapter
 * list or player UI, or stops playback, or hides the panel. It can also step the shared static
 * currentIndex forward or back and load the new chapter on a new thread, or open the recharge
 * dialog, or record a successful unlock in preferences.
 */
package com.talmevio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talmevio.tools.PrefsHelper;
import com.talmevio.view.RechargeDialog;

/**
 * Handler，处理听书界面的刷新、上一曲、下一曲、停止、充值等消息
 */

class ListenHandler extends Handler {
	final ListenBookActivity activity;

	ListenHandler(ListenBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) { // 刷新Adapter
			if (activity.chapterAdapter != null)
				activity.chapterAdapter.notifyDataSetChanged();
		} else if (msg.what == ListenBookActivity.msgRefresh) { // 刷新界面
			activity.refreshPlayerUi();
		} else if (msg.what == ListenBookActivity.msgNextTrack) {// 下一曲
			// Advances only from index 0 up to the second-to-last chapter: with 5 chapters, index
			// 3 becomes 4 and loads, index 4 takes the stop branch below, and -1 does nothing.
			if (ListenBookActivity.currentIndex >= 0
					&& ListenBookActivity.currentIndex < activity.chapters.size() - 1) {
				ListenBookActivity.currentIndex++;
				activity.chapterList.smoothScrollToPosition(ListenBookActivity.currentIndex);
				Thread t = new Thread(new NextTrackRunnable(this));
				t.start();
			} else if (ListenBookActivity.currentIndex == activity.chapters.size() - 1) {
				activity.playStatus = ListenBookActivity.STATUS_STOPPED;
				activity.audioPlayer.stop();
				ListenBookActivity.currentIndex = -1;
			}
		} else if (msg.what == ListenBookActivity.msgPrevTrack) { // 上一曲
			// Index 0 or -1 leaves the position unchanged.
			if (ListenBookActivity.currentIndex > 0) {
				ListenBookActivity.currentIndex--;
				activity.chapterList.smoothScrollToPosition(ListenBookActivity.currentIndex);
				Thread t = new Thread(new PrevTrackRunnable(this));
				t.start();
			}
		} else if (msg.what == ListenBookActivity.msgStopPlayback) { // 停止播放
			activity.playStatus = ListenBookActivity.STATUS_STOPPED;
			activity.audioPlayer.stop();
			ListenBookActivity.currentIndex = -1;
		} else if (msg.what == ListenBookActivity.msgHidePanel) { // 隐藏播放器界面
			activity.hiddenPanel.setVisibility(View.GONE);
			activity.isPanelShown = false;
		} else if (msg.what == 8) { // 充值
			// The dialog is built once, with the activity's handler, and then reused; show is
			// skipped while it is already visible.
			if(activity.rechargeDialog ==null)
			{
				activity.rechargeDialog = new RechargeDialog(activity, activity.handler);
			}
			
			if(!activity.rechargeDialog.isShowing()) {
				activity.rechargeDialog.show();
			}
			
		} else if (msg.what == 9) { // 解锁成功
			activity.isPaid = true;
			// The unlock is stored under the key "Pay" and then committed, in addition to the
			// in-memory isPaid flag.
			PrefsHelper.getInstance(activity).putBoolean("Pay", true);
			PrefsHelper.getInstance(activity).commit();
			Toast.makeText(activity, "解锁成功！！", Toast.LENGTH_SHORT).show();
		}

	}
}

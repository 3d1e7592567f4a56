package com.mellelor.zxing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.Result;
import com.talmevio.R;

//主线程: 向相机要一帧交给解码线程, 再处理解码结果
final class CaptureHandler extends Handler {

	final CaptureActivity activity;
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final DecodeHandler decodeHandler;

	CaptureHandler(CaptureActivity activity) {
		this.activity = activity;
		decodeThread.start();
		decodeHandler = new DecodeHandler(this, decodeThread.getLooper());
		requestFrame();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode_succeeded) {
			activity.handleDecode((Result) message.obj);
		} else if (message.what == R.id.decode_failed) {
			requestFrame();
		}
	}

	// the next preview frame goes to the decode thread; the viewfinder moves its line with each frame
	private void requestFrame() {
		activity.camera.setOneShotPreviewCallback(decodeHandler);
		activity.scanAreaView.invalidate();
	}

	// waits for the frame being decoded, so that no answer arrives once the camera is closed
	void quitSynchronously() {
		Message.obtain(decodeHandler, R.id.quit).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}

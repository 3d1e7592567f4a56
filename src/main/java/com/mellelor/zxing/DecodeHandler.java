/*
 * Decodes preview frames on the decode thread. onPreviewFrame posts each frame and its size to
 * this handler, decode rotates the frame and searches it with the activity's current hints, and
 * CaptureHandler gets one succeeded or failed reply per frame. A quit message stops the looper.
 */
package com.mellelor.zxing;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talmevio.R;

//解码线程: 收到相机的一帧(NV21, 亮度平面在前), 在其中找当前模式的码
final class DecodeHandler extends Handler implements Camera.PreviewCallback {

	private final CaptureHandler captureHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(CaptureHandler captureHandler, Looper looper) {
		super(looper);
		this.captureHandler = captureHandler;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Posting the frame hands the work to this handler's looper, so decoding runs on the
		// decode thread.
		obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			getLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		// the frame is landscape: turn it a quarter clockwise, as the portrait screen shows it
		byte[] upright = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Only the first width*height bytes, the luminance plane, are read. Source pixel
				// (x, y) goes to row x, column height-1-y of an image height pixels wide; for a
				// 4x2 frame, (0,0) lands at index 1.
				upright[x * height + height - 1 - y] = data[y * width + x];
			}
		}
		// Width and height swap because the rotated image is height pixels wide.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(upright, height, width, 0, 0, height, width, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), captureHandler.activity.decodeHints);
			Message.obtain(captureHandler, R.id.decode_succeeded, result).sendToTarget();
		} catch (ReaderException e) {
			Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
		}
	}
}

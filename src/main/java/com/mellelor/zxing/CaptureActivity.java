package com.mellelor.zxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.talmevio.R;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

/*
 * 扫码界面: the camera preview under the viewfinder; preview frames are decoded on a worker thread
 * and the text of the first code found goes back as result 22 with the extra "resultString".
 * */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	// "qrcode" or "onecode"; a new scan starts in the mode chosen last
	static String scanMode = "qrcode";
	View qrCodeButton;
	View oneCodeButton;
	TextView scanModeText;
	ViewfinderView scanAreaView;
	// the formats the decode thread looks for in the next frame
	volatile Map<DecodeHintType, ?> decodeHints;
	Camera camera;
	CaptureHandler handler;
	private BeepManager beepManager;
	private boolean hasSurface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		qrCodeButton = findViewById(R.id.qrcode_id);
		oneCodeButton = findViewById(R.id.onecode_id);
		scanModeText = (TextView) findViewById(R.id.mtextview_title);
		scanAreaView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		findViewById(R.id.mbutton_back).setOnClickListener(new FinishClickListener(this));
		View.OnClickListener qrListener = new QrCodeModeClickListener(this);
		View.OnClickListener oneListener = new OneCodeModeClickListener(this);
		qrCodeButton.setOnClickListener(qrListener);
		oneCodeButton.setOnClickListener(oneListener);
		(scanMode.equals("onecode") ? oneListener : qrListener).onClick(null);
		beepManager = new BeepManager(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			startCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startCamera(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			// no back camera, or another app holds it
			new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.msg_camera_framework_bug)
					.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
			return;
		}
		// the screen is portrait, the camera's frames are landscape
		camera.setDisplayOrientation(90);
		camera.startPreview();
		handler = new CaptureHandler(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera == null) {
			startCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	void handleDecode(Result result) {
		beepManager.playBeepSound();
		setResult(22, new Intent().putExtra("resultString", result.getText()));
		finish();
	}

	void startQrCodeScan() {
		decodeHints = Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		scanAreaView.invalidate();
	}

	// the product codes (EAN-13 is the ISBN of a book) and the common industrial ones
	void startOneCodeScan() {
		decodeHints = Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13,
				BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_128));
		scanAreaView.invalidate();
	}
}

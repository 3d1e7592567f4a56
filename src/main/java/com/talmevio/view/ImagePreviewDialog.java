/*
 * Shows one image in a dialog for preview. The constructor inflates the layout and hands the path
 * to the shared ImageCache, which fills the ImageView. A tap on the image, or outside the dialog,
 * closes it.
 */
package com.talmevio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.talmevio.R;
import com.talmevio.imagecache.ImageCache;

public class ImagePreviewDialog extends Dialog implements View.OnClickListener {
	
	private ImageView imageView;
	Handler handler = new ImagePreviewHandler(this);
	
	public ImagePreviewDialog(Context context, String imagePath) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.cloud_library_image_preview);
		setCanceledOnTouchOutside(true);
		loadImage(imagePath);
	}

	private void loadImage(String url) {
		imageView = (ImageView) findViewById(R.id.image_preview_view);
		imageView.setOnClickListener(this);
		// RGB_565 keeps no alpha channel and uses two bytes per pixel, half of what ARGB_8888
		// needs.
		ImageCache.getInstance().displayImage(imageView, url, Bitmap.Config.RGB_565, null);
	}

	@Override
	public void onClick(View v) {
		cancel();
	}
}

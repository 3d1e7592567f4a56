package com.talmevio.imagecache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ResultHandler extends Handler {

    final ImageCache cache;

    ResultHandler(ImageCache cache, Looper looper) {
        super(looper);
        this.cache = cache;
    }

    /**
     * Runs on the main looper. Message 0 carries [Bitmap, WeakReference<ImageView>, URL]. The
     * image is set only if the view still exists, is shown and was last asked for this URL;
     * otherwise the bitmap stays only in the cache.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Object args[] = (Object[]) msg.obj;
                Bitmap bm = (Bitmap) args[0];
                WeakReference<ImageView> imageRef = (WeakReference<ImageView>) args[1];
                if (bm != null && imageRef != null) {
                    ImageView img = imageRef.get();
                    if (img != null && img.isShown() && args[2].equals(cache.viewUrls.get(img))) {
                        img.setImageBitmap(bm);
                    }
                }
                break;
            default:
                break;
        }
    }
}

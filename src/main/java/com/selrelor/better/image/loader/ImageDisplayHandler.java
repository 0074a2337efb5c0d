/*
 * Handler that takes the ImageResult a BitmapLoadTask posts and shows its bitmap in the result's
 * ImageView.
 */
package com.selrelor.better.image.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageDisplayHandler extends Handler {
    final BitmapLoader owner;

    ImageDisplayHandler(BitmapLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        BitmapLoader.ImageResult result = (BitmapLoader.ImageResult) msg.obj;
        ImageView imageView = result.imageView;
        Bitmap bitmap = result.bitmap;
        String url = result.url;
        // The bitmap is set only if the view's tag still equals the loaded url, so a view
        // re-tagged for another url after the task started is left alone.
        if (imageView.getTag().toString().equals(url))
            imageView.setImageBitmap(bitmap);
    }
}

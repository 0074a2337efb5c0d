/*
 * Runnable that loads one bitmap for an ImageView at the size owner.getImageSize gives, rotates it
 * by the photo's stored degree, caches it under its url and posts an ImageResult to
 * owner.displayHandler for display. It then releases one owner.taskPermits permit, which
 * TaskHandler takes after each dispatch.
 */
package com.selrelor.better.image.loader;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

/**
 * 
 * 位图加载任务
 */
class BitmapLoadTask implements Runnable {

	final String url;
	final ImageView imageView;
	final BitmapLoader owner;

	BitmapLoadTask(BitmapLoader owner, ImageView imageView, String url) {
		this.owner = owner;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void run() {
		BitmapLoader.ImageSize size = owner.getImageSize(imageView);
		int reqWidth = size.width;
		int reqHeight = size.height;
		int orientation = BitmapLoader.readPictureDegree(url);

		Bitmap bitmap = owner.loadBitmap(url, reqWidth, reqHeight);
		/** 旋转照片 */
		Bitmap rotatedBitmap = BitmapLoader.rotateBitmap(orientation, bitmap);

		// The source is recycled only when rotateBitmap returned a different object, so the bitmap
		// being cached is never the recycled one.
		if (rotatedBitmap != bitmap) {
			bitmap.recycle();
		}

		owner.cacheBitmap(url, rotatedBitmap);

		BitmapLoader.ImageResult result = owner.new ImageResult();
		result.bitmap = owner.getCachedBitmap(url);
		result.imageView = imageView;
		result.url = url;
		Message message = Message.obtain();
		message.obj = result;

		owner.displayHandler.sendMessage(message);
		owner.taskPermits.release();
	}
}

/*
 * Runnable that decodes each listed image path, downsamples large files, and rotates by the
 * photo's recorded orientation. It then hands the bitmap to PhotoBaseActivity.saveCompressedBitmap
 * together with the handler. Empty paths are skipped, and isEnd is true only for the last index.
 */
package com.selrelor.better.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.selrelor.better.image.loader.BitmapLoader;

import java.io.File;
import java.util.List;

class ImageCompressTask implements Runnable{

	final PhotoBaseActivity photoActivity;
	final List paths;
	final Handler handler;
	ImageCompressTask(PhotoBaseActivity photoActivity,List paths,Handler handler){
		this.photoActivity = photoActivity;
		this.paths = paths;
		this.handler = handler;
	}
	@Override
	public void run() {
		boolean isEnd = false;
		final int pLen = paths.size();
		
		for (int i = 0; i < pLen; i++) {
			int ratio = 1;
			String path = (String) paths.get(i);
			if (TextUtils.isEmpty(path)) {
				continue;
			}
			File cf = new File(path);
			com.umeng.socialize.utils.f.a("ImageCompress", path+"----------开始");
			BitmapFactory.Options ops = new BitmapFactory.Options();
			// Only files over 500 KB are downsampled. Example: a 3000x2000 landscape photo gives
			// ratio (int)(3000/720) = 4, and a 1080x1920 portrait photo gives (int)(1920/1280) =
			// 1. A square image matches neither branch and keeps ratio 1.
			if (cf.length() / 1024 > 500) {

				ops.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, ops);
				float maxWidth = 720f, maxHeight = 1280f;
				if (ops.outWidth > ops.outHeight && ops.outWidth > maxWidth) {
					ratio = (int) (ops.outWidth / maxWidth);
				} else if (ops.outWidth < ops.outHeight
						&& ops.outHeight > maxHeight) {
					ratio = (int) (ops.outHeight / maxHeight);
				}
			}
			if (ratio <= 0) {
				ratio = 1;
			}
			ops.inJustDecodeBounds = false;
			ops.inSampleSize = ratio;
			Bitmap bmp = BitmapFactory.decodeFile(path, ops);
			Bitmap bmp2 = BitmapLoader.rotateBitmap(BitmapLoader.readPictureDegree(path),
					bmp);
			// When rotation returns a new bitmap, the decoded one is recycled. When it returns the
			// same bitmap, that bitmap must stay alive for saving.
			if (bmp2 != null && bmp2 != bmp) {
				bmp.recycle();
			}
			
			if (i == pLen - 1) {
				isEnd = true;
			}
			photoActivity.saveCompressedBitmap(bmp2, path, isEnd, handler);
			com.umeng.socialize.utils.f.a("ImageCompress", path + "----------结束");
		}
	}

}

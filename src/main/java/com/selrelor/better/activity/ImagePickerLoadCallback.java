/*
 * Receives the image scan result for ImgPickerActivity. It takes the scanner's folders, swaps the
 * folder with the most images into first place and makes it current. It then fills pickedImages
 * from that folder's listing, marking earlier selections. Nothing happens when no images are
 * found.
 */
package com.selrelor.better.activity;

import android.util.Log;

import com.selrelor.better.bean.ImageFloder;
import com.selrelor.better.bean.SelectImageBean;
import com.selrelor.better.image.loader.ScanCallback;

import java.util.List;

class ImagePickerLoadCallback implements ScanCallback {

	final ImgPickerActivity activity;
	
	ImagePickerLoadCallback(ImgPickerActivity act) {
		activity = act;
	}
	
	@Override
	public void onImagesFound() {
		Log.i("testff", "success");
		activity.imageFolders = activity.imageScanner.folders;
		int dir = 0;
		int max = 0;
		// Only a strictly larger count wins, so ties keep the earlier folder; e.g. counts 5, 9, 9
		// pick index 1, and all-zero counts keep index 0.
		for (int i = 0; i < activity.imageFolders.size(); i++) {
			int picSize = activity.imageFolders.get(i).getCount();
			if (picSize > max) {
				max = picSize;
				dir = i;
			}
		}
		// 图片最多的文件夹放到第一位
		ImageFloder temp = activity.imageFolders.get(0);
		activity.imageFolders.set(0, activity.imageFolders.get(dir));
		activity.imageFolders.set(dir, temp);
		activity.currentFolder = activity.imageFolders.get(0);
		activity.pickedImages.clear();
		List<String> as = activity.imageScanner.listImages(activity.currentFolder);
		if (as != null) {
			for (String s : as) {
				SelectImageBean img = new SelectImageBean();
				activity.markSelected(s, img);
				img.setImagePath(s);
				activity.pickedImages.add(img);
			}
		}
		activity.hideProgress();
		activity.showProgress();
	}

	@Override
	public void onNoImagesFound() {
	}
}

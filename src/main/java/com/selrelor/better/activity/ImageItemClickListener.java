/*
 * Toggles the selection of a tapped grid image in ImgPickerActivity, capping selectedImages at
 * nine. It then refreshes the complete-button text and redraws only the tapped cell.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selrelor.better.bean.SelectImageBean;
import com.selrelor.better.util.ToastUtils;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

	final ImgPickerActivity activity;

	ImageItemClickListener(ImgPickerActivity act) {
		activity = act;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		SelectImageBean image;
		// Out-of-range positions, null beans and empty paths all return without any change.
		if (activity.pickedImages != null && activity.pickedImages.size() > arg2) {
			image = activity.pickedImages.get(arg2);
		} else {
			return;
		}
		if (image == null) {
			return;
		}
		String imagePath = image.getImagePath();
		if (TextUtils.isEmpty(imagePath)) {
			return;
		}
		boolean isSelected = activity.isImageSelected(imagePath);
		// A size above 8 means nine are already chosen; only adding is blocked, so deselecting
		// still works at the limit.
		if (activity.selectedImages.size() > 8 && !isSelected) {
			ToastUtils.showShortToast(activity, "最多选择9张图片");
			return;
		}
		if (isSelected) {
			image.setSelect(false);
			// Removal matches by path, not by object, because each folder listing creates fresh
			// beans for the same paths; only the first match is removed.
			for (int i = 0; i < activity.selectedImages.size(); i++) {
				SelectImageBean im = activity.selectedImages.get(i);
				if (im.getImagePath().equals(imagePath)) {
					activity.selectedImages.remove(im);
					break;
				}
			}
		} else {
			image.setSelect(true);
			activity.selectedImages.add(image);
		}
		activity.updateCompleteText();
		activity.imageAdapter.setGridView(activity.gridView);
		activity.imageAdapter.updateImage(image, arg2);
	}
}

/*
 * Switches ImgPickerActivity to the folder tapped in the folder list. It rebuilds pickedImages
 * from the scanner's listing of that folder, marking entries that are already selected, then
 * retitles the spinner, hides the list and rotates the arrow back.
 */
package com.selrelor.better.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;

import com.selrelor.better.bean.SelectImageBean;

import java.util.List;

class FolderItemClickListener implements AdapterView.OnItemClickListener {

	final ImgPickerActivity activity;
	
	FolderItemClickListener(ImgPickerActivity act) {
		activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		activity.updateCompleteText();
		activity.currentFolder = activity.imageFolders.get(arg2);
		// pickedImages is cleared before the listing is checked, so a null listing leaves the grid
		// source empty and skips every UI update below.
		activity.pickedImages.clear();
		List<String> as = activity.imageScanner.listImages(activity.currentFolder);
		if (as !=null ) {
			for(String s : as) {
				SelectImageBean img = new SelectImageBean();
				activity.markSelected(s, img);
				img.setImagePath(s);
				activity.pickedImages.add(img);
			}
			activity.showProgress();
			// Slashes are stripped from the folder name, so "/Camera" shows as "Camera".
			activity.folderSpinner.setText(activity.currentFolder.getName().replaceAll("/", ""));
			activity.folderListView.setVisibility(View.GONE);
			activity.folderListDivider.setVisibility(View.GONE);
			Animation rotateAnimation = new RotateAnimation(180.0f, 0.0f, Animation.RESTART,
					0.5f, Animation.RESTART, 0.5f);
			rotateAnimation.setDuration(300);
			rotateAnimation.setFillAfter(true);
			activity.spinnerArrow.startAnimation(rotateAnimation);
			// Toggled rather than set to false, so the flag stays correct only if the list was
			// visible when the item was tapped.
			activity.folderListVisible = ! activity.folderListVisible;
		}
		

	}
}

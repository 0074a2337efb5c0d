/*
 * Runnable that attaches a new FolderAdapter over imageFolders to the folder list and shows
 * currentFolder's name with slashes removed; currentFolder must already be set.
 */
package com.selrelor.better.activity;

import com.selrelor.better.activity.adapter.FolderAdapter;

class ImageFolderAdapterUpdater implements Runnable {

	final ImgPickerActivity activity;
	
	ImageFolderAdapterUpdater(ImgPickerActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		activity.folderAdapter = new FolderAdapter(activity, activity.imageFolders);
		activity.folderListView.setAdapter(activity.folderAdapter);
		activity.folderSpinner.setText(activity.currentFolder.getName().replaceAll("/", ""));
	}

}

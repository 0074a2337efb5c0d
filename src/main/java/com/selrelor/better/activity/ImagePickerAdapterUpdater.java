/*
 * Runnable that creates the grid's PublishImageAdapter over pickedImages on its first run and
 * notifies it on every run, so later changes to pickedImages redraw the grid.
 */
package com.selrelor.better.activity;

import com.selrelor.better.activity.adapter.PublishImageAdapter;

class ImagePickerAdapterUpdater implements Runnable {

	final ImgPickerActivity activity;
	
	ImagePickerAdapterUpdater(ImgPickerActivity act) {
		activity = act;
	}
	@Override
	public void run() {
		if (activity.imageAdapter == null) {
			activity.imageAdapter = new PublishImageAdapter(activity.pickedImages, activity, 11);
			activity.gridView.setAdapter(activity.imageAdapter);
		}
		activity.imageAdapter.notifyDataSetChanged();
	}

}

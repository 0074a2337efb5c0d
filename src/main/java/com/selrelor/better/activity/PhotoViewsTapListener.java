package com.selrelor.better.activity;

import android.view.View;

class PhotoViewsTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    
    final PhotoViewsActivity.PhotoPagerAdapter outer;
    
    PhotoViewsTapListener(PhotoViewsActivity.PhotoPagerAdapter outer) {
        this.outer = outer;
    }
    
    @Override
    public void onViewTap(View view, float v, float v1) {
        // A tap leaves the viewer through the owning activity's back handling.
        outer.owner.onBackPressed();
    }
}

package com.selrelor.better.activity;

import android.view.View;

class PhotoViewsTapListener implements c.a.a.a.f.f_2 {
    
    final PhotoViewsActivity.PhotoPagerAdapter outer;
    
    PhotoViewsTapListener(PhotoViewsActivity.PhotoPagerAdapter outer) {
        this.outer = outer;
    }
    
    @Override
    public void a(View view, float v, float v1) {
        // Callback a leaves the viewer through the owning activity's back handling.
        outer.owner.onBackPressed();
    }
}

/*
 * Forwards every click on its view to PhotoViewsActivity's back handling, so the view acts as the
 * screen's back button.
 */
package com.selrelor.better.activity;

import android.view.View;

class PhotoViewsBackClickListener implements View.OnClickListener {
    
    final PhotoViewsActivity activity;
    
    PhotoViewsBackClickListener(PhotoViewsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
    
}

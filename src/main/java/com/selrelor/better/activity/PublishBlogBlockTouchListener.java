/*
 * Returns true for every touch event, so the view it is set on consumes all touches and its own
 * touch handling never sees them.
 */
package com.selrelor.better.activity;

import android.view.MotionEvent;
import android.view.View;

class PublishBlogBlockTouchListener implements View.OnTouchListener {
    
    final PublishBlogActivity activity;
    
    PublishBlogBlockTouchListener(PublishBlogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
    
}

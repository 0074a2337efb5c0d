/*
 * Returns true for every touch event, so the view it is attached to consumes all touches and they
 * go no further.
 */
package com.selrelor.better.activity;

import android.view.MotionEvent;
import android.view.View;

class PublishBlogTouchListener implements View.OnTouchListener {
    
    final PublishBlogActivity activity;
    
    PublishBlogTouchListener(PublishBlogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
    
}

/*
 * Holds a CourseActivity, but its click handler has an empty body, so a click runs no code here.
 */
package com.selrelor.better.activity;

import android.view.View;

class CourseEmptyClickListener implements View.OnClickListener {
    
    final CourseActivity activity;
    
    CourseEmptyClickListener(CourseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
    }
    
}

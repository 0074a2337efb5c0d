/*
 * Item-click listener for the selected-images grid. Only the entry whose path is
 * "special_item_social" reacts. It shows a limit toast when the list holds more than 9 entries and
 * otherwise opens the image-source popup for that position.
 */
package com.selrelor.better.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class PublishBlogImageClickListener implements AdapterView.OnItemClickListener {
    
    final PublishBlogActivity activity;
    
    PublishBlogImageClickListener(PublishBlogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the list, or null entries, are ignored.
        if (activity.selectedImages != null && activity.selectedImages.size() > position) {
            if (activity.selectedImages.get(position) != null) {
                String imagePath = activity.selectedImages.get(position).getImagePath();
                if (imagePath != null && imagePath.equals("special_item_social")) {
                    // 添加图片
                    if (activity.selectedImages.size() > 9) {
                        Toast.makeText(activity, "图片最多选择9张", Toast.LENGTH_SHORT).show();
                    } else {
                        activity.showPopup(position);
                    }
                }
            }
        }
    }
    
}

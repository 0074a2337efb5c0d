/*
 * Runs the publish flow on the activity's handler. Case 103 gathers the chosen image paths and
 * starts compression, and case 101 picks the group or normal publish call from fromGroup. Case 1
 * reports success; cases 2 and 3 reset the publishing state, and only case 2 shows a toast.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selrelor.better.bean.SelectImageBean;
import com.selrelor.better.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class PublishBlogHandler extends Handler {
    
    final PublishBlogActivity activity;
    
    PublishBlogHandler(PublishBlogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 发布成功
                activity.progressLayout.setVisibility(View.GONE);
                ToastUtils.showShortToast(activity, "发布成功");
                activity.exitPage();
                activity.buildShareText();
                break;
            case 2:
                // 发布失败
                activity.publishing = false;
                activity.sharingLayout.setVisibility(View.GONE);
                activity.progressLayout.setVisibility(View.GONE);
                // Only when the stored bean carries error code "400305" does the too-long toast
                // show; the break skips the generic failure toast.
                if (activity.publishBean != null && activity.publishBean.getErroCode() != null && activity.publishBean.getErroCode().equals("400305")) {
                    //文字过长
                    ToastUtils.showShortToast(activity, "输入文字过长，发送失败");
                    break;
                }
                ToastUtils.showShortToast(activity, "发布失败");
                break;
            case 3:
                // Same reset as case 2 without a toast, because PublishBlogErrorRunnable has
                // already shown the server message.
                activity.publishing = false;
                activity.sharingLayout.setVisibility(View.GONE);
                activity.progressLayout.setVisibility(View.GONE);
                break;
            case 101:
                // A null fromGroup, or any value other than "from_group", goes to publishBlog.
                if (activity.fromGroup != null && activity.fromGroup.equals("from_group")) {
                    activity.uploadBlog(activity.contentText);
                } else {
                    activity.publishBlog(activity.contentText);
                }
                break;
            case 103:
                // 收集非提示项的图片路径后压缩
                List<String> paths = new ArrayList<>();
                // A null or empty list leaves paths empty, and compressImages is still called with
                // it.
                if (activity.selectedImages != null && activity.selectedImages.size() > 0) {
                    for (SelectImageBean s : activity.selectedImages) {
                        // Entries of type HINT are skipped, so only real images' paths reach
                        // compression.
                        if (s.getImageType() != SelectImageBean.ImageType.HINT) {
                            paths.add(s.getImagePath());
                        }
                    }
                }
                // The handler is passed along so compression can report back through the same
                // message queue.
                activity.compressImages(paths, activity.publishHandler);
                break;
        }
    }
    
}

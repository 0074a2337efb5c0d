/*
 * Handles the choice made in the avatar-source dialog. Each click first builds a camera intent
 * that writes to headIcon.jpg in the image directory and stores that file on the activity. If
 * external storage is mounted, it then launches either the camera (request 2204) or the gallery
 * picker (request 2205). The request code comes back with the result, so the two cases can be told
 * apart.
 */
package com.selrelor.better.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.selrelor.better.util.FileUtils;

class AvatarSourceListener implements DialogInterface.OnClickListener {
    final PersonalInfoActivity activity;

    AvatarSourceListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is assigned before the storage check, and also when the gallery is chosen, so
        // headImageFile is replaced on every click.
        activity.headImageFile = FileUtils.getImageFile(activity.getApplication(), "headIcon.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.headImageFile));
        // With no mounted external storage, neither screen starts and only a toast is shown.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(activity.activity, "SD card Error! Please check it!", Toast.LENGTH_SHORT).show();
            return;
        }

        // which is the index of the tapped dialog item: 0 opens the camera, and any other index
        // opens the gallery.
        if (which == 0) {// 拍照
            activity.startActivityForResult(intent, 2204);
        } else {
            // 打开图库
            Intent intentPhotoAlbum = new Intent(Intent.ACTION_PICK, null);
            intentPhotoAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intentPhotoAlbum, 2205);
        }
    }
}

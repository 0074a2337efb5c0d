package com.selrelor.better.image.loader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.selrelor.better.bean.ImageFloder;

import java.io.File;
import java.util.Arrays;

/**
 * Queries MediaStore for JPEG and PNG images ordered by DATE_MODIFIED and, for each parent folder
 * seen for the first time, records an ImageFloder with its first image and a file count, adds that
 * count to totalImages and tracks the folder with most images. Afterwards it calls onNoImagesFound
 * or onImagesFound on the callback.
 */
class MediaScanTask implements Runnable {
    final ScanCallback callback;
    final ImageFolderScanner owner;
    MediaScanTask(ImageFolderScanner owner, ScanCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = owner.context.getContentResolver();
        Cursor cursor = cr.query(imgUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
        String firstImg = null;
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (firstImg == null)
                firstImg = path;

            File parentFile = new File(path).getParentFile();
            if (parentFile == null)
                continue;
            String dirPath = parentFile.getAbsolutePath();

            // Many rows share a folder; loadedDirs makes each folder counted once.
            if (owner.loadedDirs.contains(dirPath))
                continue;

            owner.loadedDirs.add(dirPath);
            ImageFloder imageFloder = new ImageFloder();
            imageFloder.setDir(dirPath);
            // With the ascending sort, this is the earliest-modified image of the folder.
            imageFloder.setFirstImagePath(path);

            // The count comes from listing the directory through MediaImageFilter, not from
            // counting cursor rows.
            String[] arrayOfString = parentFile.list(new MediaImageFilter(this));
            if (arrayOfString == null)
                continue;
            int count = arrayOfString.length;

            owner.totalImages += count;
            imageFloder.setCount(count);
            owner.folders.add(imageFloder);

            // Strictly greater, so for counts 5, 8, 8 the first folder with 8 is kept.
            if (count > owner.maxImages) {
                owner.maxImages = count;
                owner.largestDir = parentFile;
            }
        }

        cursor.close();
        owner.loadedDirs = null;
        if (owner.largestDir == null)
            callback.onNoImagesFound();
        else {
            // Unlike listImages, these are unfiltered bare names without the folder path.
            owner.largestDirFiles = Arrays.asList(owner.largestDir.list());
            callback.onImagesFound();
        }
    }
}

/*
 * Creates the media folder if needed and fills it from assets/media in one pass of initialize. It
 * throws IOException when the folder is unknown or cannot be made. Zip assets are staged in the
 * cache directory, unpacked into the media folder and then removed from the cache. Other assets
 * are copied only when no file of that name exists yet.
 */
package com.selrelor.better.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * First-run local data: makes the media folder (FileUtils.getVideoDirectory) and puts the media
 * bundled under assets/media into it: plain files are copied when missing, zip packages are
 * unpacked once (a ".name.unpacked" marker remembers it). Runs off the main thread (InitThread).
 */
public class DataInitializer {

    public static final String ASSET_MEDIA_DIR = "media";
    private static final String ZIP_SUFFIX = ".zip";

    private final Context context;

    public DataInitializer(Context context) {
        this.context = context;
    }

    public void initialize() throws IOException {
        File videoDir = FileUtils.getVideoDirectory(context);
        if (videoDir == null) {
            throw new IOException("no media folder");
        }
        // An existing folder passes on exists(), so mkdirs returning false for it does not throw.
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            throw new IOException("cannot create " + videoDir);
        }
        AssetManager assets = context.getAssets();
        // Only entry names come back, so each is joined to the media prefix below.
        String[] names = assets.list(ASSET_MEDIA_DIR);
        if (names == null) {
            return;
        }
        for (String name : names) {
            String assetPath = ASSET_MEDIA_DIR + "/" + name;
            if (name.endsWith(ZIP_SUFFIX)) {
                // For "pack.zip" the marker is ".pack.zip.unpacked" inside the media folder.
                File marker = new File(videoDir, "." + name + ".unpacked");
                if (marker.exists()) {
                    continue;
                }
                File zip = new File(context.getCacheDir(), name);
                copyAsset(assets, assetPath, zip);
                FileUtils.unzip(videoDir.getAbsolutePath(), zip);
                zip.delete();
                // Written last, so a failed copy or unzip throws first and the package is unpacked
                // again on the next run.
                marker.createNewFile();
            } else {
                File target = new File(videoDir, name);
                if (!target.exists()) {
                    copyAsset(assets, assetPath, target);
                }
            }
        }
    }

    private static void copyAsset(AssetManager assets, String assetPath, File target) throws IOException {
        InputStream in = assets.open(assetPath);
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            // Only the bytes read are written, so the final short chunk is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            JsonCache.closeQuietly(in);
            JsonCache.closeQuietly(out);
        }
    }
}

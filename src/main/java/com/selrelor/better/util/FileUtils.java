/*
 * Resolves app storage locations and the files under them: the app directory, an image cache
 * directory, and a video directory under the external files dir. The video directory also holds
 * the .mp3, .mp4 and tips files and is where the list helpers check for and delete files. The
 * class also extracts a zip archive into a target directory. Most path helpers build on
 * getVideoDirectory, which returns null for a null Context; new File(null, name) then resolves the
 * name on its own.
 */
package com.selrelor.better.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    public final static String ROOT_DIR = "/";
    public final static String VIDEO_DIR = "/video";
    public final static String IMAGE_NAME = "image";
    public final static String IMAGE_DIR = "/image";

    public static File getAppDirectory(Context context) {
        return com.c.a.a.a_2.a(context, ROOT_DIR);
    }

    public static File getImageDirectory(Context context) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), IMAGE_DIR);
    }

    public static File getVideoDirectory(Context context) {
        // The leading slash in VIDEO_DIR does no harm, because File(parent, child) resolves the
        // child under the parent. getExternalFilesDir(null) can itself return null when external
        // storage is unavailable.
        return context != null ? new File(context.getExternalFilesDir(null), VIDEO_DIR) : null;
    }

    /**
     * Writes every non-directory entry under unitPath, creating parent folders as needed, and
     * returns the last File it handled, or null when the archive has no file entries. Any
     * IOException, including an entry that points outside the target directory, is caught and
     * logged, which ends extraction with Fout as it stood at that point. Only a missing zip file
     * throws to the caller.
     */
    public static File unzip(String unitPath, File zipFile) throws FileNotFoundException {
        // 解压路径 unitPath
        // 解压的文件 zipFile
        ZipInputStream Zin = new ZipInputStream(new FileInputStream(zipFile));// 输入源zip路径
        BufferedInputStream Bin = new BufferedInputStream(Zin);
        String Parent = unitPath; // 输出路径（文件夹目录）
        File Fout = null;
        FileOutputStream out = null;
        ZipEntry entry;
        try {
            while ((entry = Zin.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                Fout = new File(Parent, entry.getName());
                // 防止条目名称中的 ../ 跳出解压目录
                if (!Fout.getCanonicalPath().startsWith(new File(Parent).getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                if (!Fout.exists()) {
                    (new File(Fout.getParent())).mkdirs();
                }
                // The previous entry's stream is closed before the next one opens, so at most one
                // output stream is open at a time.
                if (out != null) {
                    out.close();
                }
                out = new FileOutputStream(Fout);
                byte[] buffer = new byte[1024];
                int readLen = 0;
                // Reading through Bin returns -1 at the end of the current entry, because
                // ZipInputStream stops there until getNextEntry moves on.
                while ((readLen = Bin.read(buffer)) != -1) {
                    out.write(buffer, 0, readLen);
                }
                System.out.println(Fout + "解压成功");
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                Bin.close();
                Zin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return Fout;
    }

    public static String getAudioPath(Context context, String name) {
        File realFile = getAudioFile(context, name);
        // Returns an empty string rather than null when the file is absent, so callers must test
        // for "".
        return realFile.exists() ? realFile.getAbsolutePath() : "";
    }


    public static File getAudioFile(Context context, String name) {
        // The extension is appended only when missing, so "a" and "a.mp3" name the same file in
        // the video directory.
        if (!name.endsWith(".mp3")) {
            name += ".mp3";
            return new File(getVideoDirectory(context), name);
        } else {
            return new File(getVideoDirectory(context), name);
        }
    }

    public static String getVideoPath(Context context, String name) {
        File realFile = getVideoFile(context, name);
        return realFile.exists() ? realFile.getAbsolutePath() : "";
    }

    public static File getVideoFile(Context context, String name) {
        if (!name.endsWith(".mp4")) {
            name += ".mp4";
            return new File(getVideoDirectory(context), name);
        } else {
            return new File(getVideoDirectory(context), name);
        }
    }

    public static File getTipsFile(Context context) {
        return new File(getVideoDirectory(context), "tips.plist");
    }

    public static File getImageFile(Context context, String name) {
        // This is an image subfolder of the app directory, created on demand, and is separate from
        // getImageDirectory's cache location.
        File dir = new File(getAppDirectory(context).getAbsolutePath() +
                File.separator + IMAGE_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir.getAbsolutePath(), name);
    }

    public static boolean isFileInVideoDir(Context context, String name) {
        // The name is used exactly as given; unlike getVideoFile, no extension is added.
        File file = new File(getVideoDirectory(context), name);
        return file != null && file.exists();
    }

    public static boolean allFilesExist(Context context, List<String> names) {
        // A null or empty list returns false rather than true.
        if (names == null || names.size() == 0) {
            return false;
        }
        for (String name : names) {
            if (!isFileInVideoDir(context, name)) {
                return false;
            }
        }
        return true;
    }

    public static void deleteFiles(Context context, List<String> names) {
        if (names == null || names.size() == 0) {
            return;
        }
        // Names that do not exist are skipped, and the result of delete is ignored.
        for (String name : names) {
            File file = new File(getVideoDirectory(context), name);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }
}

/*
 * Gates Android logcat output behind one static enabled switch, which starts off, and separately
 * writes text lines to files in a log directory chosen from the storage state. The level methods
 * (error, warn, info, debug, verbose) each check the switch and then call the matching
 * android.util.Log method. The tag is the fixed TAG, a caller tag, or a tag built from a class's
 * simple name. The file methods all pass into appendToFile, which resolves the directory through
 * getLogDirectory on every call and never reads the switch.
 */
package com.selrelor.better.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class AppLogger {
    /**
     * 是否输出log
     */
    public static boolean enabled = false;

    /**
     * Tag used by the single-argument overload of each level.
     */
    public static final String TAG = "TESTLOG";

    /**
     * app的目录名称
     */
    public static final String APP_DIR = "/SmallShop";

    /**
     * log文件的目录名称
     */
    public static final String LOG_PATH = APP_DIR +"/logs";

    /**
     * Same string as LOG_PATH, "/SmallShop/logs"; getLogDirectory appends it to a storage root,
     * which is why it starts with a slash.
     */
    public static final String LOG_DIR = LOG_PATH;

    public static final String SEPARATOR = " >>>> ";

    public static void enable() {
        if (!enabled) enabled = true;
    }

    public static void disable() {
        if (enabled) enabled = false;
    }

    public static final void error(String message) {
        if (enabled) Log.e(TAG, message);
    }

    public static final void error(String tag, String message) {
        if (enabled) Log.e(tag, message);
    }

    public static final void error(String tag, String message, Throwable tr) {
        if (enabled) Log.e(tag, message, tr);
    }

    /**
     * The tag is the simple class name plus a trailing underscore, e.g. "Foo_" for class Foo.
     */
    public static final void error(Class<?> name, String message) {
        if (enabled) Log.e(buildTag(name, ""), message);
    }

    public static final void error(Class<?> name, String tag, String message) {
        if (enabled) Log.e(buildTag(name, tag), message);
    }

    public static final void warn(String message) {
        if (enabled) Log.w(TAG, message);
    }

    public static final void warn(String tag, String message) {
        if (enabled) Log.w(tag, message);
    }

    public static final void warn(Class<?> name, String message) {
        if (enabled) Log.w(buildTag(name, ""), message);
    }

    public static final void warn(Class<?> name, String tag, String message) {
        if (enabled) Log.w(buildTag(name, tag), message);
    }

    public static final void info(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static final void info(String tag, String message) {
        if (enabled) Log.i(tag, message);
    }

    public static final void info(Class<?> name, String message) {
        if (enabled) Log.i(buildTag(name, ""), message);
    }

    public static final void info(Class<?> name, String tag, String message) {
        if (enabled) Log.i(buildTag(name, tag), message);
    }

    public static final void debug(String message) {
        if (enabled) Log.d(TAG, message);
    }

    public static final void debug(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public static final void debug(Class<?> name, String message) {
        if (enabled) Log.d(buildTag(name, ""), message);
    }

    public static final void debug(Class<?> name, String tag, String message) {
        if (enabled) Log.d(buildTag(name, tag), message);
    }

    public static final void verbose(String message) {
        if (enabled) Log.v(TAG, message);
    }

    public static final void verbose(String tag, String message) {
        if (enabled) Log.v(tag, message);
    }

    public static final void verbose(Class<?> name, String message) {
        if (enabled) Log.v(buildTag(name, ""), message);
    }

    public static final void verbose(Class<?> name, String tag, String message) {
        if (enabled) Log.v(buildTag(name, tag), message);
    }

    /**
     * Joins with an underscore: class OrderActivity with tag "net" gives "OrderActivity_net". A
     * null class throws NullPointerException from getSimpleName.
     */
    private static String buildTag(Class<?> name, String tag) {
        return name.getSimpleName() + "_" + tag;
    }

    /**
     * 可以动态指定文件名称
     *
     * @param context
     * @param content
     * @param fileName
     * @param bAppend
     */
    public static void writeLog(Context context, String content, String fileName, boolean bAppend) {
        // File writes ignore the enabled switch, which only gates logcat output.
        appendToFile(context,content,fileName,bAppend);
    }
    /**
     * 指定文件名，以覆盖的方式写入文件
     * @param context
     * @param content
     * @param fileName
     */
    public static void writeLog(Context context, String content, String fileName) {
        appendToFile(context,content,fileName,false);
    }
    /**
     * 在app通用的Log输出文件(app.log)中追加写入Log
     * @param context
     * @param content
     */
    public static void writeAppLog(Context context, String content) {
        appendToFile(context,content,"app.log",true);
    }


    /**
     * 写入文件 fileName文件名，bAppend是否要追加内容
     * @param context
     * @param content
     * @param fileName
     * @param bAppend
     */
    public static void appendToFile(Context context,String content, String fileName,
                                  boolean bAppend) {
        // FileWriter creates the file if it is absent, and with bAppend false it truncates it
        // first. try-with-resources closes the writer even when write fails.
        try (BufferedWriter buf = new BufferedWriter(new FileWriter(
                    getLogDirectory(context) + "/"
                            + fileName, bAppend))) {
            // Each call adds exactly one newline, so one call is one line unless content itself
            // contains line breaks.
            buf.write(content+"\n");
            buf.flush();
        } catch (Exception e) {
            // Any failure, such as a missing or unwritable directory, is printed and swallowed, so
            // callers get no signal.
            e.printStackTrace();
        }

    }

    /**
     * 获取存放log文件的目录
     * @param ctx 
     * @return
     */
    public static String getLogDirectory(Context ctx) {
        // This default remains only when media is mounted but the external root is not writable:
        // the bare internal files directory, without the logs subpath.
        String mLogDir = ctx.getFilesDir().getAbsolutePath();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if(Environment.getExternalStorageDirectory().canWrite()) {
                // Mounted and writable: the external storage root plus "/SmallShop/logs".
                mLogDir = Environment.getExternalStorageDirectory().getPath()
                        + LOG_DIR;
            }
        }else{
            // Not mounted: the internal files directory plus "/SmallShop/logs".
            mLogDir = ctx.getFilesDir().getAbsolutePath()+LOG_DIR;
        }
        File file = new File(mLogDir);
        if (!file.exists()) {
            // mkdirs also creates missing parent folders. If it fails, the path is still returned
            // and the later FileWriter open fails inside appendToFile's catch.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}

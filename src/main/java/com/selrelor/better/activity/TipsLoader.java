/*
 * Background thread that reads a text file line by line into the static CourseActivity.restTips
 * list and skips blank lines. A missing file does nothing. A read error is logged under
 * CourseActivity.TAG, and lines read before it stay in the list. Each reader is closed in its own
 * try so one failing close does not skip the others.
 */
package com.selrelor.better.activity;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

class TipsLoader extends Thread {
    final CourseActivity activity;
    final File file;

    TipsLoader(CourseActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        BufferedReader bufferedReader = null;
        InputStreamReader streamReader = null;
        FileInputStream stream = null;
        if (this.file.exists()) {
            try {
                stream = new FileInputStream(this.file);
                // No charset is given, so the platform default applies, which is UTF-8 on Android.
                streamReader = new InputStreamReader(stream);
                bufferedReader = new BufferedReader(streamReader);

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)) {
                        // restTips is static and only appended to here, so running the loader
                        // twice adds every line twice. Lines are added from this thread, not the
                        // UI thread.
                        CourseActivity.restTips.add(line);
                    }
                }
            } catch (Exception e) {
                Log.e(CourseActivity.TAG, "加载tips.plist失败", e);
            } finally {
                // The BufferedReader close also closes the streams it wraps, so the two later
                // closes act on streams that are already closed.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception ignored) {
                    }
                }

                if (streamReader != null) {
                    try {
                        streamReader.close();
                    } catch (Exception ignored) {
                    }
                }

                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }

            }
        }

    }
}

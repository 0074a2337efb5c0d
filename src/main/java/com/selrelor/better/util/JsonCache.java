/*
 * Small I/O helpers: a quiet closer, a reader that turns a stream into text without carriage
 * returns, and a pair that serializes an object to the app's private files directory and reads it
 * back. saveObject and loadObject share the path getFilesDir()/name, so an object saved under one
 * name can be loaded only with that name. Errors are printed and swallowed: loadObject returns
 * null on failure, and saveObject gives no signal.
 */
package com.selrelor.better.util;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.Serializable;

public class JsonCache {

    /**
     * A null argument is ignored and a close failure is only logged; the method returns true in
     * every case.
     */
    public static boolean closeQuietly(Closeable paramClosseable) {
        if (paramClosseable != null) {
            try {
                paramClosseable.close();
            } catch (IOException ioex) {
                Log.e("error", ioex.toString());
            }
        }
        return true;
    }

    public static String readStream(InputStream inStream) {
        // Decodes with the platform default charset in 30-char chunks. Every '\r' is dropped. A
        // full chunk containing no '\r' is appended as is. Closing the reader also closes inStream.
        StringBuffer sb = new StringBuffer();
        Reader reader = null;
        try {
            System.out.println("以字符为单位读取文件内容，一次读多个字节：");
            // 一次读多个字符
            int len = 0;
            char[] tempchars = new char[30];
            reader = new InputStreamReader(inStream);
            // A full 30-char chunk with no '\r' is appended whole. A short last chunk, or any
            // chunk containing '\r', is copied one char at a time so that each '\r' is skipped.
            // For example, "a\r\nb" becomes "a\nb".
            while ((len = reader.read(tempchars)) != -1) {
                // 如果最后一个字符不是换行，则读取下行内容
                if (len == tempchars.length
                        && new String(tempchars).indexOf('\r') < 0) {
                    System.out.print(tempchars);
                    sb.append(tempchars);
                } else {
                    for (int i = 0; i < len; i++) {
                        // 同理，如果是换行则跳过输出
                        if (tempchars[i] == '\r') {
                            continue;
                        } else {
                            System.out.print(tempchars[i]);
                            sb.append(tempchars[i]);
                        }
                    }
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        // On any read error the partial text is discarded and "" is returned; an empty stream also
        // yields "".
        return "";
    }

    // 保存对象
    public static void saveObject(Context context, Object object, String name) {
        // An object that is not Serializable is skipped, and nothing is written.
        if (object instanceof Serializable) {
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                File checkFile = new File(context.getFilesDir() + File.separator + name);
                // The old copy is removed before writing, so after a failed write loadObject
                // cannot return the earlier value.
                if (checkFile.exists()) {
                    checkFile.delete();
                }
                fos = new FileOutputStream(context.getFilesDir() + File.separator + name);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(object);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (oos != null) {
                        // Closing oos flushes its buffered data and also closes fos beneath it.
                        oos.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // 加载
    public static Object loadObject(Context context, String name) {
        Object object = null;
        File cacheFile = new File(context.getFilesDir() + File.separator + name);
        // 缓存存在
        if (cacheFile.exists()) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = new FileInputStream(context.getFilesDir() + File.separator + name);
                ois = new ObjectInputStream(fis);
                // The caller must cast the result to the saved type. A class whose serialized form
                // has changed since saving fails here, and the method returns null.
                object = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return object;
    }

}

package com.selrelor.better.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5 of downloaded files, for the check against the md5 the server sends.
 */
public class Md5Util {

    /**
     * @return 32 lowercase hex characters, the same form as CommonUtils.md5
     */
    public static String getFileMd5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            JsonCache.closeQuietly(in);
        }
        return CommonUtils.bytesToHex(digest.digest()).toLowerCase(Locale.US);
    }
}

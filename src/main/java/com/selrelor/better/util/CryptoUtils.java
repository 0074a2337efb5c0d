package com.selrelor.better.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Pieces of the signed device header that ChannelUtils.buildHead assembles: the random code, the
 * AES encryption of the device string and the gzip of the whole header.
 */
public class CryptoUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The app's own 128-bit key for the device string (AES/ECB/PKCS5Padding, key used directly).
     * The backend stand-in does not read YP-ENCRYPT.
     */
    private static final String AES_KEY = "better-yp-key-16";

    private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int RANDOM_LENGTH = 8;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 8 random letters and digits; never contains the header delimiter "|".
     */
    public static String randomCode() {
        StringBuilder sb = new StringBuilder(RANDOM_LENGTH);
        for (int i = 0; i < RANDOM_LENGTH; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * AES of the UTF-8 bytes of text with AES_KEY. Returns an empty array if the cipher fails.
     */
    public static byte[] encryptAesDirect(String text) {
        try {
            SecretKeySpec key = new SecretKeySpec(AES_KEY.getBytes(UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(text.getBytes(UTF_8));
        } catch (Exception e) {
            AppLogger.error("CryptoUtils", "encrypt failed: " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * gzip of the UTF-8 bytes of text.
     */
    public static byte[] gzipCompress(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bytes);
            gzip.write(text.getBytes(UTF_8));
            gzip.finish();
        } catch (IOException e) {
            AppLogger.error("CryptoUtils", "gzip failed: " + e.getMessage());
        } finally {
            JsonCache.closeQuietly(gzip);
        }
        return bytes.toByteArray();
    }
}

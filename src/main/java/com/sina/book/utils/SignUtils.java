/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a file's contents and renders them as
 * 32-character lower-case hex.
 */
package com.sina.book.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * md5 as lower-case hex.
 */
public class SignUtils {

    public static String md5(String s) {
        try {
            // Any failure, including a null input, yields the empty string instead of an
            // exception.
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * md5 of the file's bytes; the file name when it cannot be read.
     */
    public static String md5File(File file) {
        // Reads in 8 KB chunks so large files are never held in memory; try-with-resources closes
        // the stream on every path.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            // The fallback is the bare name, not a hex digest, so it cannot collide with a real
            // digest only if names never look like 32 hex digits.
            return file.getName();
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The & 0xff stops sign extension: byte -1 becomes "ff" rather than "ffffffff", so
            // each byte is always two characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

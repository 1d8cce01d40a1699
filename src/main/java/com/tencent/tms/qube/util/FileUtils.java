package com.tencent.tms.qube.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * String, digest and file helpers. Digests are MD5 in lower-case hex; a digest that cannot be
 * made (missing file, read error) is null.
 */
public final class FileUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private FileUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Empty, or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static String bytesToHex(byte[] bytes) {
        return toHexString(bytes);
    }

    public static String getStringMd5(String s) {
        if (s == null) {
            return null;
        }
        try {
            return toHexString(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMd5(String path) {
        if (isEmpty(path)) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md5.update(buf, 0, n);
            }
            return toHexString(md5.digest());
        } catch (Exception e) {
            return null;
        } finally {
            closeStreams(in, null);
        }
    }

    /** Checksum of a file's content (its MD5). */
    public static String getChecksum(String path) {
        return getFileMd5(path);
    }

    /** A key fit for maps and file names: the MD5 of the text. */
    public static String toKey(String s) {
        return getStringMd5(s);
    }

    /** The one-way form in which a password is stored (its MD5). */
    public static String encrypt(String s) {
        return getStringMd5(s);
    }

    /** The text without surrounding white space (null stays null). */
    public static String sanitize(String s) {
        return s == null ? null : s.trim();
    }

    public static void closeStreams(InputStream in, OutputStream out) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (Exception e) {
            }
        }
    }

    /** A file at the given path under the application's files directory. */
    public static File getFile(Context context, String path) {
        return new File(context.getFilesDir(), path);
    }
}

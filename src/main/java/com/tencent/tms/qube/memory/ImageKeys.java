/*
 * Maps any key, null included through String.valueOf, to a 32-character lowercase hex name; if MD5
 * or UTF-8 is unavailable, it falls back to the decimal hash code, which may be negative.
 */
package com.tencent.tms.qube.memory;

import java.security.MessageDigest;

/**
 * File names for cached images: the MD5 of the address in hex.
 */
public final class ImageKeys {
    private ImageKeys() {
    }

    public static String toFileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }
}

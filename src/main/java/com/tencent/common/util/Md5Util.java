package com.tencent.common.util;

import com.tencent.tms.qube.util.FileUtils;

/**
 * MD5 of text, in lower-case hex (null for null).
 */
public final class Md5Util {
    private Md5Util() {
    }

    public static String getMd5(String s) {
        return FileUtils.getStringMd5(s);
    }

    public static String md5(String s) {
        return FileUtils.getStringMd5(s);
    }
}

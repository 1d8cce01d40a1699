package com.tencent.tms.remote.config;

import android.net.Uri;

import java.io.File;

/** A stored sound setting (a file path or a content: address) as the address a player opens. */
public final class ValueParser {
    public static Uri toConfigValue(String value) {
        if (value == null || value.length() == 0) {
            return Uri.EMPTY;
        }
        return value.startsWith("/") ? Uri.fromFile(new File(value)) : Uri.parse(value);
    }
}

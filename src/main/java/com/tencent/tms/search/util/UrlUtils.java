package com.tencent.tms.search.util;

import android.net.Uri;
import android.text.TextUtils;

/** Address helpers of the search's downloads. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The address's last path part, or its hash when it has none. */
    public static String toFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? String.valueOf(Math.abs(url.hashCode())) : name;
    }
}

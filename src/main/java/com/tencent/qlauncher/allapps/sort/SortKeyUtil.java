package com.tencent.qlauncher.allapps.sort;

import java.text.Collator;
import java.text.CollationKey;
import java.util.Locale;

/**
 * Sort keys for app titles, so that titles order as the user's language orders them.
 */
public final class SortKeyUtil {
    private static final Collator COLLATOR = Collator.getInstance(Locale.getDefault());

    private SortKeyUtil() {
    }

    /** The title's collation bytes as hex, which sort by plain string comparison. */
    public static String sortKey(String title) {
        CollationKey key;
        synchronized (COLLATOR) {
            key = COLLATOR.getCollationKey(title.trim());
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : key.toByteArray()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

package com.tencent.qlauncher.thirdpartycoop;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.utils.CursorUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The push message a partner app publishes for its desktop items through its provider
 * (<package>.qlauncher.external.provider, table qube_push_message): one row per push key, the key
 * in the first column (null for the package's own icon) and its priority in the second.
 */
public final class PushMessage {
    private final Map priorities = new HashMap();

    /**
     * The package's current message, or null when the package is blank or has no such provider.
     */
    public static PushMessage getForPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://" + packageName + ".qlauncher.external.provider" + "/qube_push_message");
            cursor = CursorUtils.query(context, uri, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            PushMessage message = new PushMessage();
            while (cursor.moveToNext()) {
                message.priorities.put(cursor.getString(0), Integer.valueOf(cursor.getInt(1)));
            }
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                try { cursor.close(); } catch (Exception e) { }
            }
        }
    }

    /**
     * The priority the message gives the key; 0 when it names no such key.
     */
    public final int getPriority(String key) {
        Integer priority = (Integer) priorities.get(key);
        return priority != null ? priority.intValue() : 0;
    }
}

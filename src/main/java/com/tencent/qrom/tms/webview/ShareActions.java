/*
 * Both helpers return silently on a null or empty URL.
 */
package com.tencent.qrom.tms.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.launcher.R;

/** The share popup's two plain rows: copy the page's link, open the page in a browser. */
final class ShareActions {
    private ShareActions() {
    }

    static void copyLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The URL is both the clip's label and its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(url, url));
        Toast.makeText(context, R.string.webview_link_copied, Toast.LENGTH_SHORT).show();
    }

    static void openInBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Catches exceptions from starting the view intent, such as when no app handles the URI.
        // The trace is printed and nothing is shown.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A new task is required when the context is not an Activity, as it can be for callers
            // outside this class.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

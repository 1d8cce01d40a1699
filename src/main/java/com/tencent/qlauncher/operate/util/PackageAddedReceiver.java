package com.tencent.qlauncher.operate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Package receiver of PackageChangeCache: an added package that is awaited leaves the cache, which
 * tells its listener.
 */
final class PackageAddedReceiver extends BroadcastReceiver {
    final PackageChangeCache cache;

    PackageAddedReceiver(PackageChangeCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
            this.cache.remove(data.getSchemeSpecificPart());
        }
    }
}

package com.tencent.qlauncher.beautify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The storage card came or went: the local themes live on it, so the list is read again (and
 * says when there is no card).
 */
public class ThemeLocalFragment$SDCardStatusReceiver extends BroadcastReceiver {
    final ThemeLocalFragment fragment;

    public ThemeLocalFragment$SDCardStatusReceiver(ThemeLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.listFrame != null) {
            fragment.refreshThemeList();
        }
    }
}

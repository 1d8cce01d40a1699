package com.tencent.qlauncher.beautify;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The online page's side of ThemeDataManager's list updates (postThemeUpdate): when the local
 * themes change (arg1 0), the grid redraws so each theme shows its downloaded or installed state.
 */
final class OnlineLoadHandler extends Handler {
    final WeakReference<ThemeOnLineFragment> fragmentRef;

    OnlineLoadHandler(WeakReference<ThemeOnLineFragment> fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        ThemeOnLineFragment fragment = fragmentRef.get();
        if (msg.what == 1 && msg.arg1 == 0 && fragment != null && fragment.primaryFrame != null) {
            fragment.resetThemeList();
        }
    }
}

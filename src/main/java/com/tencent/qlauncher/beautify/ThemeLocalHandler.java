/*
 * Message handler for the local theme fragment that holds the fragment only through a
 * WeakReference, so a queued message cannot keep a closed fragment alive.
 */
package com.tencent.qlauncher.beautify;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/*package*/ final class ThemeLocalHandler extends Handler {
  WeakReference<ThemeLocalFragment> fragmentRef;
  public ThemeLocalHandler(WeakReference<ThemeLocalFragment> thiz) {
    this.fragmentRef = thiz;
  }
  @Override
  public final void handleMessage(Message info) {
    super.handleMessage(info);

    switch(info.what) {
      case 1:
        // Only message 1 with arg1 equal to 0 starts loadOnlineThemes, and only while the
        // reference is set and the fragment has not been collected; every other message is
        // ignored.
        if(info.arg1 == 0 && this.fragmentRef != null && this.fragmentRef.get() != null) {
          this.fragmentRef.get().loadOnlineThemes();
        }
        break;
    }
  }
}

/*
 * Background task that writes the banner's showCount under the same preference key that
 * advancePage reads.
 */
package com.tencent.qrom.component.banner;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;
import com.tencent.tms.search.util.PrefUtil;

final class ShowCountSaveTask extends BackgroundTask {
    final CustomBannerView bannerView;

    ShowCountSaveTask(CustomBannerView customBannerView) {
        this.bannerView = customBannerView;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return saveShowCount((Void[]) params);
    }

    private Void saveShowCount(Void... unused) {
        // showCount is read when the task runs, not when it was created, so any value set before
        // then is the one saved.
        PrefUtil.saveInt(this.bannerView.context, "KEY_APPCARD_SHOW_COUNT", this.bannerView.showCount);
        return null;
    }
}

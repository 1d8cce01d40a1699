/*
 * DrawableCache subclass that keeps an OptManagerHelper reference; onDrawableLoaded only delegates
 * to the superclass, so loading behaves exactly as in DrawableCache.
 */
package com.tencent.qlauncher.operate;

import android.graphics.drawable.Drawable;

import com.tencent.tms.qube.memory.DrawableCache;

final class OptDrawableCallback extends DrawableCache {
    final OptManagerHelper helper;

    OptDrawableCallback(OptManagerHelper optManagerHelper) {
        this.helper = optManagerHelper;
    }

    @Override // com.tencent.tms.qube.memory.DrawableCache
    public final void onDrawableLoaded(Drawable drawable) {
        super.onDrawableLoaded(drawable);
    }
}

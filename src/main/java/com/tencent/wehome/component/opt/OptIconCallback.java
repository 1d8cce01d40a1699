package com.tencent.wehome.component.opt;

import android.graphics.Bitmap;

import com.tencent.wehome.component.opt.entity.OptMsgBase;

/**
 * A service's receiver of the message icons that finished loading (OptIconManager).
 */
public interface OptIconCallback {

    void onBitmapLoaded(OptMsgBase msg, String url, Bitmap bitmap);
}

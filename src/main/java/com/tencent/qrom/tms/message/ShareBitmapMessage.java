package com.tencent.qrom.tms.message;

import android.graphics.Bitmap;

/** A page to share with its picture: title, summary, link, fallback icon, thumbnail and kind. */
public final class ShareBitmapMessage {
    public final String title;
    public final String summary;
    public final String url;
    public final int iconRes;
    public final Bitmap thumb;
    public final int type;

    public ShareBitmapMessage(String title, String summary, String url, int iconRes, Bitmap thumb, int type) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.iconRes = iconRes;
        this.thumb = thumb;
        this.type = type;
    }
}

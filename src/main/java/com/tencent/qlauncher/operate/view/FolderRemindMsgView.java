package com.tencent.qlauncher.operate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Icon of the message an operate folder reminds of, in the title strip of its opt panel. The icon
 * is loaded off the main thread from its address.
 */
public class FolderRemindMsgView extends ImageView {

    final Object loadLock = new Object();
    String iconUrl;
    final FolderRemindIconCallback iconCallback = new FolderRemindIconCallback(this);

    public FolderRemindMsgView(Context context) {
        super(context);
    }

    public FolderRemindMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setIconUrl(String url) {
        synchronized (loadLock) {
            iconUrl = url;
        }
        new FolderRemindLoadTask(this).executeOnThreadPool(new Void[0]);
    }

    /** Clears the image shown before, so it does not stand for the new message while it loads. */
    final void prepareLoad() {
        post(new Runnable() {
            @Override
            public void run() {
                setImageDrawable(null);
            }
        });
    }
}

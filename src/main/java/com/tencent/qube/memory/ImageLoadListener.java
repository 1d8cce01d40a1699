package com.tencent.qube.memory;

import android.widget.ImageView;

/** Hears a picture that ImageLoader loaded, and the end of a load into a view. */
public interface ImageLoadListener {
    void getImageBitmap(ImageResult result);

    void onExecuteTaskEnd(ImageView view);
}

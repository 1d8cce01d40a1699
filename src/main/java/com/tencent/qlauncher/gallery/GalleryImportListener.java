package com.tencent.qlauncher.gallery;

/**
 * Told on the main thread how a gallery import ended: the number of pictures imported (0: none),
 * or -1 when there was no room for them.
 */
public interface GalleryImportListener {
    void onImportFinish(int res);
}

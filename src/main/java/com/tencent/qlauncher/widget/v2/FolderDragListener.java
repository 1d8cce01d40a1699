package com.tencent.qlauncher.widget.v2;

/**
 * Told when a drag of folder items starts and ends.
 */
public interface FolderDragListener {
    void onDragStart();

    void onDragEnd();
}

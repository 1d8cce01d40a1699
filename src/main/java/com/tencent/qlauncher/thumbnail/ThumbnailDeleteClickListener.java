package com.tencent.qlauncher.thumbnail;

import android.view.View;

/**
 * The delete button of a thumbnail: its screen management view deletes the screen.
 */
final class ThumbnailDeleteClickListener implements View.OnClickListener {
    final Thumbnail thumbnail;

    ThumbnailDeleteClickListener(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public final void onClick(View view) {
        final ThumbnailManageView manageView = thumbnail.getManageView();
        if (manageView != null) {
            manageView.deleteThumbnail(thumbnail);
        }
    }
}

/*
 * Click handler that inserts a new, non-home screen. It adds a screen to the Workspace and a
 * Thumbnail to the manage view's list. It then puts the new tile in the clicked tile's cell and
 * pushes the clicked tile one cell forward in the 3×3 page grid.
 */
package com.tencent.qlauncher.thumbnail;

import android.view.View;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.model.ExtendedItemInfo;

final class ThumbnailAddClickListener implements View.OnClickListener {

    final ThumbnailManageView manageView;
    final Thumbnail thumbnail;

    ThumbnailAddClickListener(final com.tencent.qlauncher.thumbnail.ThumbnailManageView manageView, final Thumbnail thumbnail) {
        this.manageView = manageView;
        this.thumbnail = thumbnail;
    }

    @Override
    public final void onClick(final View view) {
        final Workspace workspace = manageView.getWorkspace();
        // At 45 or more workspace screens nothing is added, and only a toast is shown.
        if (workspace.getChildCount() >= 45) {
            Toast.makeText(manageView.context, manageView.context.getString(R.string.screen_manage_screen_full_text), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        /* 创建新的Thumbnail */
            /* 新屏默认是普通屏 */

            final Thumbnail inserted = this.manageView.createThumbnail();
            inserted.setHouse(false); //同时flagged为false

            /* 在Workspace中添加一个新屏 */

            workspace.addScreen(this.manageView.context, false);

            this.manageView.thumbnails.add(inserted);

            /* 将新Thumbnail放到被点击的Thumbnail所在的位置 */
            final CellLayout layout = this.manageView.pagedView.getCurrentCellLayout();
            // The clicked tile's cell is read before that tile is removed, because the new tile
            // takes exactly that cell and screen.
            final CellLayout.LayoutParams bParams = (CellLayout.LayoutParams) this.thumbnail.getLayoutParams();

            layout.removeView(this.thumbnail);
            this.manageView.placeThumbnail(layout, inserted, bParams.cellX, bParams.cellY, this.thumbnail.getThumbnailInfo().screen);

            ((ExtendedItemInfo) inserted.getTag()).rank = this.manageView.indexOfThumbnail(inserted);

            /* 如果是在最后一格添加，则刷新；
             * 否则，将被点击的Thumbnail放到下一格
             */
            if (bParams.cellX == 2 && bParams.cellY == 2) {
                // When the clicked tile was in the last cell (2,2), there is no next cell on this
                // page, so the manage view is refreshed instead of moving it.
                this.manageView.refresh();
            } else {
                // The next cell is taken in row-major order: from (2,0) it is ((2+1)%3, 0+1) =
                // (0,1), and from (0,1) it is (1,1).
                final int i = (bParams.cellX + 1) % 3;
                int o = bParams.cellY;
                int y = i == 0 ? o + 1 : o;
                this.manageView.placeThumbnail(layout, this.thumbnail, i, y,
                        this.thumbnail.getThumbnailInfo().screen);
            }
    }
}

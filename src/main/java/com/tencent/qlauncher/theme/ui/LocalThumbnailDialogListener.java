/*
 * Handles the two buttons of a local thumbnail's confirm dialog. Each button reports its own
 * statistics action and dismisses the dialog held by the thumbnail view. Confirm then starts the
 * local theme using the thumbnail's context.
 */
package com.tencent.qlauncher.theme.ui;

import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.theme.apply.ThemeLaunchUtil;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.widget.dialog.ConfirmDialogListener;

final class LocalThumbnailDialogListener implements ConfirmDialogListener {
    
    final ThemeLocalThumbnailItemView thumbnail;
    
    LocalThumbnailDialogListener(ThemeLocalThumbnailItemView aThumbnail){
        thumbnail = aThumbnail;
    }

    @Override
    public void onCancel() {
        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_1016");
        thumbnail.dialog.dismiss();
        
    }

    @Override
    public void onConfirm() {
        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_1015");
        thumbnail.dialog.dismiss();
        // This runs after dismiss, so the dialog is already closed when startTheme is called.
        ThemeLaunchUtil.startTheme(thumbnail.getContext(), ThemeConstants.localThemeId);
    }
}

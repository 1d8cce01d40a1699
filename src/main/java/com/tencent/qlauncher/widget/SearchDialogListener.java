/*
 * Handles the two buttons of a search-bar confirmation dialog. Cancel only closes the dialog and
 * reports a stat action. Confirm marks the stored widget not ready, hides the widget the launcher
 * UI currently holds, closes the dialog, saves the bar as hidden and reports a different action.
 * If the launcher UI has no search widget, confirm does nothing and the dialog stays open.
 */
package com.tencent.qlauncher.widget;

import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.widget.dialog.ActionDialog;
import com.tencent.qlauncher.widget.dialog.ConfirmDialogListener;
import com.tencent.settings.SettingsManager;

/**
 * Event listener on clicking ok or cancel button
 */
final class SearchDialogListener implements ConfirmDialogListener {
    final LauncherSearchWidget widget;
    final ActionDialog confirmDialog;

    SearchDialogListener(final LauncherSearchWidget widget, final ActionDialog dialog) {
        this.widget = widget;
        this.confirmDialog = dialog;
    }

    @Override
    public final void onCancel() {
        confirmDialog.dismiss();
        StatReporter.reportAction("SEARCH_WIFI_COUNT_107");
    }

    @Override
    public final void onConfirm() {
        // The widget hidden is the one the launcher returns now, not the stored one; the stored
        // widget is only marked not ready.
        final LauncherSearchWidget searchWidget = Launcher.getInstance().getLauncherUI().getSearchWidget();
        if (searchWidget != null) {
            widget.setReady(false);
            searchWidget.hideWidget(true);
            confirmDialog.dismiss();
            // Storing false under this key makes the hidden state outlast the dialog.
            SettingsManager.getInstance().preferences.putBoolean("key_searchbar_visible", false);
            StatReporter.reportAction("SEARCH_WIFI_COUNT_106");
        }
    }
}

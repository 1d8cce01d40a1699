/*
 * Handles the answer from an action dialog that asks whether to delete an ItemModelList from the
 * home screen. Cancel only dismisses the dialog. Confirm may report a statistic, then removes the
 * list along one of two paths chosen by the inFolder flag given at construction, and then clears
 * the drag object, refreshes the workspace and dismisses the dialog.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.folder.FolderPolicyScheduler;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.widget.dialog.ActionDialog;
import com.tencent.qlauncher.widget.dialog.ConfirmDialogListener;

final class DeleteItemListener implements ConfirmDialogListener {
    final DeleteDropTarget this$0;
    final ActionDialog val$actionDialog;
    final ItemModelList val$targetItem;
    final boolean val$inFolder;

    DeleteItemListener(DeleteDropTarget this$0, ActionDialog actionDialog, ItemModelList itemModelList, boolean z) {
        this.this$0 = this$0;
        this.val$actionDialog = actionDialog;
        this.val$targetItem = itemModelList;
        this.val$inFolder = z;
    }

    @Override // com.tencent.qlauncher.widget.dialog.ConfirmDialogListener
    public final void onCancel() {
        this.val$actionDialog.dismiss();
    }

    @Override // com.tencent.qlauncher.widget.dialog.ConfirmDialogListener
    public final void onConfirm() {
        // ItemModelList's constructor sets itemType to 4, so this reports for any list whose type
        // has not been changed since.
        if (this.val$targetItem.itemType == 4) {
            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_82");
        }
        // The inFolder path takes the list off the workspace layout, deletes its own row, drops it
        // from FolderPolicyScheduler and deletes the rows of its children in items. The other path
        // leaves all of this to launcher.deleteItem.
        if (this.val$inFolder) {
            this.this$0.launcher.getWorkspace().removeItemFromLayout(this.val$targetItem);
            LauncherApp.getInstance().getLauncherManager().removeItemFromDb(this.val$targetItem);
            FolderPolicyScheduler.getInstance().removeItem(this.val$targetItem);
            LauncherApp.getInstance().getLauncherManager().removeItemsFromDb(this.val$targetItem.items);
        } else {
            this.this$0.launcher.deleteItem(this.val$targetItem);
        }
        // The drag object is cleared only after removal, and the workspace is refreshed after
        // that, so the redraw sees neither the item nor a drag in progress.
        this.this$0.launcher.setDragObject((DragObject) null);
        this.this$0.launcher.refreshWorkspace();
        this.val$actionDialog.dismiss();
    }
}

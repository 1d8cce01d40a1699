/*
 * A drop target that removes whatever is dropped on it. It accepts every drag. Entering and
 * leaving swap the button icon and the parent background, and tint the drag view. A drop only
 * starts an animation that shrinks the drag view into the button's center, and hands this target
 * and the drag object to a DropAnimationListener. completeDrop classifies the first dragged item
 * as an app, a folder, an app widget or a link widget. It then either removes the item from the
 * layout and the database, or cancels or returns the drag and opens an uninstall screen or a
 * confirmation dialog. After a removal it drops the item's screen if that screen is left empty.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.folder.FolderPolicyScheduler;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.AppItemInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.model.ShortcutWidgetInfo;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.widget.dialog.ActionDialog;
import com.tencent.qlauncher.widget.dialog.ConfirmDialog;
import com.tencent.qlauncher.widget.dialog.FeedbackToast;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.launcher.HomeStateManager;

import java.util.List;

import qrom.component.log.QRomLog;

/**
 * Drop target that removes the dragged item from the launcher.
 */
public class DeleteDropTarget extends ButtonDropTarget
{
    private Context context;
    /**
     * This default is replaced by the delete_target_hover_tint resource color once inflation
     * finishes.
     */
    private int highlightColor = 0xdaff0000;

    public DeleteDropTarget(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        this.context = context;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        Resources r = getResources();
        highlightColor = r.getColor(R.color.delete_target_hover_tint);
        // SRC_ATOP paints the tint only over the drag view's existing pixels, so transparent areas
        // stay clear while the icon takes on the hover color.
        dropPaint.setColorFilter(new PorterDuffColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    public final void getTouchRect(Rect r)
    {
        // The parent's hit rect is used rather than the button's own, so the whole parent area
        // plus dragPadding below it counts as the drop zone; if the parent is not a View, r keeps
        // its prior contents except for the padded bottom.
        ViewParent textview = getParent();
        if(textview instanceof View)
            ((View) textview).getHitRect(r);
        r.bottom += dragPadding;
    }

    @Override
    public final void getLocationInDragLayer(int[] loc)
    {
        // This reports the position relative to the parent, instead of going through the drag
        // layer as the base class does.
        loc[0] = getLeft();
        loc[1] = getTop();
    }

    private static boolean isFromWorkspaceOrFolder(final DragObject dragObject)
    {
        // Drags from any other source never qualify as app or widget drags here.
        return dragObject.dragSource instanceof Workspace || dragObject.dragSource instanceof Folder;
    }

    /**
     * Only the first drag item is examined; a null or empty list, or a null first item, leaves
     * info null, so the instanceof test fails and the result is false.
     */
    private static boolean isAppDrag(DragObject dragObject)
    {
        ItemInfo info = null;
        List<DragItem> dragItems = dragObject.dragItems;
        if (dragItems != null && !dragItems.isEmpty())
        {
            DragItem dragItem = dragItems.get(0);
            if (dragItem != null)
            {
                info = dragItem.item;
            }
        }
        return isFromWorkspaceOrFolder(dragObject) && info instanceof AppItem;
    }

    /**
     * completeDrop consults this only after isAppDrag and isFolderDrag have both returned false.
     */
    private static boolean isAppWidgetDrag(DragObject dragObject)
    {
        ItemInfo info = null;
        List<DragItem> dragItems = dragObject.dragItems;
        if (dragItems != null && !dragItems.isEmpty())
        {
            DragItem dragItem = dragItems.get(0);
            if (dragItem != null)
            {
                info = dragItem.item;
            }
        }
        return isFromWorkspaceOrFolder(dragObject)
                && info instanceof AppItemInfo;
    }

    /**
     * Unlike the other checks, this one is not static and has a side effect, so completeDrop calls
     * it last in its chain, after the other kinds have been ruled out.
     */
    private boolean isLinkWidgetDrag(DragObject dragObject)
    {
        ItemInfo info = null;
        List<DragItem> dragItems = dragObject.dragItems;
        if (dragItems != null && !dragItems.isEmpty())
        {
            DragItem dragItem = dragItems.get(0);
            if (dragItem != null)
            {
                info = dragItem.item;
            }
        }
        // The first call for a link widget drag shows the tip and sets the flag.
        boolean isLinkWidget = isFromWorkspaceOrFolder(dragObject)
                && info instanceof ShortcutWidgetInfo;
        if (isLinkWidget && !(SettingsManager.getInstance().preferences.getBoolean("has_deleted_fastlink")))
        {
            FeedbackToast.makeText(getContext(), R.string.delete_fastlink_tips, R.drawable.launcher_feedback_right, Toast.LENGTH_SHORT).show();
            SettingsManager.getInstance().preferences.putBoolean("has_deleted_fastlink", true);
        }
        return isLinkWidget;
    }

    /**
     * Unlike the app and widget checks, only a drag from the Workspace counts; a list dragged out
     * of a Folder source is not treated as a folder drag.
     */
    private static boolean isFolderDrag(DragObject dragObject)
    {
        ItemInfo info = null;
        List<DragItem> dragItems = dragObject.dragItems;
        if (dragItems != null && !dragItems.isEmpty())
        {
            DragItem dragItem = dragItems.get(0);
            if (dragItem != null)
            {
                info = dragItem.item;
            }
        }
        return dragObject.dragSource instanceof Workspace
                && info instanceof ItemModelList;
    }

    @Override
    public final boolean acceptDrag(final DragObject dragObject)
    {
        // Every drag is accepted here; refusals happen later in completeDrop, through cancelDrop
        // or returnDragItem.
        return true;
    }

    /**
     * The drag view is animated to the center of the button.
     */
    private void animateToDeleteTarget(DragObject d)
    {
        final DragLayer dragLayer = launcher.getDragLayer();
        Rect from = new Rect();
        Rect to = new Rect();
        dragLayer.getViewRectInLayer(d.dragView, from);
        dragLayer.getViewRectInLayer(this, to);
        final float scale = 0.1f;
        // The target rectangle is a tenth of the drag view's size, centered on this button. For
        // example, a 200x200 view gives 20x20; with a 100x60 button at left 300 and top 10, the
        // target becomes left 340, top 30, right 360 and bottom 50.
        final int width = (int)(scale * from.width());
        final int height = (int)(scale * from.height());
        int toLeft = to.left + (getWidth() - width) / 2;
        int toTop = to.top + (getHeight() - height) / 2;
        to.set(toLeft, toTop, to.left + (getWidth() + width) / 2, to.top + (getHeight() + height) / 2);

        // onLoaded is called before the animation starts, and it is skipped when no controller was
        // set through setDragController.
        if (dragController != null)
        {
            dragController.onLoaded();
        }
        DropAnimationListener listener = new DropAnimationListener(this, d);
        // The view shrinks to the scale of 0.1 over 400 ms; the listener receives this target and
        // the drag object, so any follow-up to the drop runs from there.
        dragLayer.animateView(d.dragView, from, to, scale, scale, 400, new DecelerateInterpolator(0.75f), new DecelerateInterpolator(1.5f), listener, false);
    }

    /**
     * Applies the effect of a drop on this target; the branch is chosen by the type of the first
     * drag item.
     */
    final void completeDrop(DragObject d)
    {
        boolean toRemove = true;
        ItemInfo info = null;
        // Stays -1 unless the item, or the folder it was dragged from, has container -100, and -1
        // skips the empty-screen check at the end.
        int screen = -1;
        List<DragItem> dragItems = d.dragItems;
        if (dragItems != null && !dragItems.isEmpty())
        {
            DragItem dragItem = dragItems.get(0);
            info = dragItem.item;
            // An item whose own container is -100 supplies its screen directly; otherwise, an item
            // dragged out of a folder takes the folder's screen when that folder's container is
            // -100.
            if (info.container == -100L)
            {
                screen = info.screen;
            }
            else if (dragItem.folder != null)
            {
                ItemModelList folder = dragItem.folder;
                if (folder.container == -100L)
                {
                    screen = folder.screen;
                }
            }

            if (isAppDrag(d))
            {
                AppItem appItem = (AppItem)info;
                // Types 7, 1, 2 and 3 are deleted outright unless they are system apps; any other
                // AppItem type goes to the else branch, which acts only on type 0.
                if (appItem.itemType == 7 || appItem.itemType == 1 || appItem.itemType == 2 || appItem.itemType == 3)
                {
                    if (appItem.isSystemApp())
                    {
                        // A system app is never removed: the drop is cancelled and a toast
                        // explains why, while toRemove stays true.
                        launcher.cancelDrop(d);
                        //cannot drop a system app to trash.
                        Toast.makeText(LauncherApp.getInstance(), R.string.uninstall_system_app_text, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // An item dragged out of a folder is removed from that folder model, which
                        // is then restored; otherwise the item is removed from the workspace
                        // layout.
                        if (dragItem.folder != null)
                        {
                            ItemModelList folder = dragItem.folder;
                            folder.removeItem(appItem);
                            launcher.restoreFolder(folder);
                        }
                        else
                        {
                            launcher.getWorkspace().removeItemFromLayout(appItem);
                        }

                        // For these types a stat is reported and the drag operation is finished
                        // here, before deleteItem runs.
                        if (appItem.itemType == 7 || appItem.itemType == 6)
                        {
                            reportShortcutStat(appItem);

                            if ("qlauncher://launcher_app_flashlight".equals(appItem.uri))
                            {
                                QRomLog.d("Flash", "completeDrop needStopFlash:" + HomeStateManager.getInstance().isActive());
                                // The flashlight service is stopped only while HomeStateManager
                                // reports the home state as active.
                                if (HomeStateManager.getInstance().isActive())
                                {
                                    // stop flash
                                    Intent intent = new Intent("com.tencent.qlauncher.flashlight.Action");
                                    context.stopService(intent);
                                }
                            }
                            else
                            {
                                // The preference flag limits this feedback tip to the first such
                                // deletion; later deletions skip it.
                                if (!(SettingsManager.getInstance().preferences.getBoolean("has_deleted_fastlink")))
                                {
                                    FeedbackToast.makeText(getContext(), R.string.delete_fastlink_tips, R.drawable.launcher_feedback_right, Toast.LENGTH_SHORT).show();
                                    SettingsManager.getInstance().preferences.putBoolean("has_deleted_fastlink", true);
                                }
                            }
                            launcher.finishDragOperation();
                        }
                        // Runs for every non-system item of the listed types, whether or not the
                        // stat branch ran.
                        LauncherApp.getInstance().getLauncherManager().deleteItem(appItem);
                    }
                }
                else
                {
                    if (appItem.itemType == 0)
                    {
                        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_80");
                        if (appItem.needOptimize)
                            LauncherApp.getInstance().getOptManagerHelper().processAppItem(appItem, false);

                        // An uninstallable app is not deleted here. A protected one has its drop
                        // cancelled. Otherwise the drag item goes back and the uninstall activity
                        // opens when canUninstall allows it. Both paths clear toRemove, so the
                        // screen is kept because the icon is still on it.
                        if (appItem.isUninstallable)
                        {
                            if (appItem.isProtected())
                            {
                                launcher.cancelDrop(d);
                                toRemove = false;
                            }
                            else
                            {
                                launcher.returnDragItem(d);
                                if (launcher.canUninstall())
                                {
                                    launcher.getLauncher().startApplicationUninstallActivity(appItem);
                                }
                                toRemove = false;
                            }
                        }
                        else
                        {
                            // An app that cannot be uninstalled is removed from its folder or the
                            // workspace and deleted; then a tip about other unavailable apps may
                            // appear.
                            if (dragItem.folder != null)
                            {
                                ItemModelList folder = dragItem.folder;
                                folder.removeItem(appItem);
                                launcher.restoreFolder(folder);
                            }
                            else
                            {
                                launcher.getWorkspace().removeItemFromLayout(appItem);
                            }
                            LauncherApp.getInstance().getLauncherManager().deleteItem(appItem);

                            showUnavailableAppsTip();
                        }
                    }
                }

            }
            else if (isFolderDrag(d))
            {
                ItemModelList folder = (ItemModelList)info;
                // When items is null nothing is removed, yet toRemove stays true, so the screen
                // check below still runs.
                if (folder.items != null)
                {
                    if (folder.items.isEmpty())
                    {
                        // An empty folder is removed from the layout, the database and
                        // FolderPolicyScheduler with no prompt.
                        launcher.getWorkspace().removeItemFromLayout(folder);
                        LauncherApp.getInstance().getLauncherManager().removeItemFromDb(folder);
                        FolderPolicyScheduler.getInstance().removeItem(folder);
                        launcher.finishDragOperation();
                        if (folder.itemType == 4)
                        {
                            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_82");
                        }
                    }
                    else
                    {
                        // A non-empty folder goes back to its place and the user must confirm in a
                        // dialog; toRemove is cleared because the folder is still on its screen.
                        launcher.returnDragItem(d);
                        confirmFolderDelete(folder);
                        toRemove = false;
                    }
                }
            }
            else if (isAppWidgetDrag(d))
            {
                launcher.getWorkspace().removeItemFromLayout(info);
                LauncherApp.getInstance().getLauncherManager().removeItemFromDb(info);
                // release the widget id in the background
                final AppItemInfo appItemInfo = (AppItemInfo)info;
                // The widget id is released by BackgroundWorker under the task name
                // work_delete_app_widget_id, and only when the launcher has an app widget host;
                // the layout and database removals above happen either way.
                if (launcher.getAppWidgetHost() != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("appWidgetId", appItemInfo.appWidgetId);
                    BackgroundWorker.execute(context, "work_delete_app_widget_id", bundle);
                }
            }
            else if (isLinkWidgetDrag(d))
            {
                launcher.getWorkspace().removeItemFromLayout(info);
                ShortcutWidgetInfo shortcutWidgetInfo = (ShortcutWidgetInfo)info;
                // The drag operation is finished before the database removal, and only the weather
                // clock and search widgets report a stat.
                launcher.finishDragOperation();
                LauncherApp.getInstance().getLauncherManager().removeItemFromDb(info);
                if (TextUtils.equals(shortcutWidgetInfo.uri, "qlauncher://launcher_widget_weather_clock"))
                {
                    StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_89");
                }
                else if (TextUtils.equals(shortcutWidgetInfo.uri, "qlauncher://launcher_widget_search"))
                {
                    StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_286");
                }
            }

            // The screen is removed only when a removal actually happened and the item's screen is
            // known.
            if (toRemove && -1 != screen)
            {
                launcher.getWorkspace().removeScreenIfEmpty(screen);
            }
        }

    }

    /**
     * Maps a built-in shortcut uri to its stat id; the cleanmemory id depends on whether the
     * default theme is active, and an unlisted uri reports nothing.
     */
    private void reportShortcutStat(AppItem appItem)
    {
        String statId = null;
        if ("qlauncher://launcher_app_flashlight".equals(appItem.uri))
        {
            statId = "QLAUNCHER_WIFI_COUNT_292";
        }
        else if ("qlauncher://launcher_app_setting".equals(appItem.uri))
        {
            statId = "QLAUNCHER_WIFI_COUNT_290";
        }
        else if ("qlauncher://launcher_app_cleanmemory".equals(appItem.uri))
        {
            if (ThemeManager.getInstance().getConfig(context).getType() == ThemeConstants.THEME_DEFAULT)
            {
                statId = "QLAUNCHER_WIFI_COUNT_790";
            }
            else
            {
                statId = "QLAUNCHER_WIFI_COUNT_289";
            }
        }
        else if ("qlauncher://launcher_app_theme".equals(appItem.uri))
        {
            statId = "QLAUNCHER_WIFI_COUNT_625";
        }
        else if ("qlauncher://launcher_app_allApps".equals(appItem.uri))
        {
            statId = "QLAUNCHER_WIFI_COUNT_773";
        }
        else if ("qlauncher://launcher_app_feedback".equals(appItem.uri))
        {
            statId = "QLAUNCHER_WIFI_COUNT_776";
        }

        if (statId != null)
        {
            StatReporter.reportAction(statId);
        }
    }

    private void showUnavailableAppsTip()
    {
        // The dialog appears only when the launcher wants the tip and also allows uninstalling; it
        // has a single OK button handled by DeleteConfirmListener.
        if (launcher.shouldShowUnavailableTip() && launcher.canUninstall())
        {
            String title = this.getResources().getString(R.string.info);
            String tips = this.getResources().getString(R.string.has_more_unavailable_apps_tips);
            ConfirmDialog confirmDialog = new ConfirmDialog(this.getContext(), title, tips, true);
            confirmDialog.setButtonText(android.R.string.ok);
            confirmDialog.setConfirmListener(new DeleteConfirmListener(this, confirmDialog));
            confirmDialog.show();
        }
    }

    @Override
    public final void onDrop(final DragObject dragObject)
    {
        // A drop only starts the shrink animation; the item is not removed in this call.
        animateToDeleteTarget(dragObject);
    }

    @Override
    public final void onDragEnter(DragObject dragObject)
    {
        // The drag view is tinted and the focus icon is shown; onDragExit undoes both by clearing
        // the paint and restoring the normal icon.
        dragObject.dragView.setPaint(dropPaint);
        highlightDropIcon(dragObject);
    }

    @Override
    public final void onDragExit(final DragObject dragObject)
    {
        dragObject.dragView.setPaint(null);
        resetDropIcon(dragObject);
    }

    /**
     * A non-empty folder shows the release icon and anything else shows the delete icon; the
     * parent's background is cleared. A missing first item leaves the icon unchanged.
     */
    private void resetDropIcon(final DragObject dragObject)
    {
        {
            List<DragItem> dragItems = dragObject.dragItems;
            if (dragItems != null && !dragItems.isEmpty())
            {
                DragItem dragItem = dragItems.get(0);
                if(dragItem != null && dragItem.item != null) {
                    if (dragItem.item instanceof ItemModelList
                            && ((ItemModelList) dragItem.item).items.size() != 0) {
                        this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_release_target_icon, 0, 0, 0);
                    } else {
                        this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_delete_target_icon, 0, 0, 0);
                    }
                    ViewParent deleteParent = this.getParent();
                    if (deleteParent instanceof View) {
                        ((View) deleteParent).setBackgroundResource(0);
                    }
                }
            }
        }
    }

    /**
     * Mirrors resetDropIcon with the focus variants of the icons, and sets the focus background on
     * the parent.
     */
    private void highlightDropIcon(final DragObject dragObject)
    {
        {
            List<DragItem> dragItems = dragObject.dragItems;
            if (dragItems != null && !dragItems.isEmpty())
            {
                DragItem dragItem = dragItems.get(0);
                if (dragItem != null && dragItem.item != null)
                {
                    if (dragItem.item instanceof ItemModelList && ((ItemModelList)dragItem.item).items.size() != 0)
                    {
                        this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_release_target_icon_focus, 0, 0, 0);
                    }
                    else
                    {
                        this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_delete_target_icon_focus, 0, 0, 0);
                    }
                    ViewParent deleteParent = this.getParent();
                    if (deleteParent instanceof View)
                    {
                        ((View)deleteParent).setBackgroundResource(R.drawable.launcher_header_bar_delete_target_focus_bg);
                    }
                }
            }
        }
    }

    private void confirmFolderDelete(final ItemModelList dragFolder)
    {
        // All panels are closed before the dialog opens.
        launcher.closeAllPanels();

        // A folder of itemType 9 gets the wxgroup title and tip; any other folder gets the
        // folder-release text.
        boolean isWxgroup = dragFolder.itemType == 9;
        int title = isWxgroup?R.string.delete_wxgroup:R.string.delete_folder;
        int tips = isWxgroup?R.string.delete_wxgroup_tips:R.string.release_allapp_infolder;
        String titleStr = this.getResources().getString(title);
        String tipsStr = this.getResources().getString(tips);
        ActionDialog actionDialog = new ActionDialog(this.getContext(), titleStr, tipsStr, true);
        actionDialog.setNegativeButton(android.R.string.cancel);
        actionDialog.setPositiveButton(android.R.string.ok);
        actionDialog.setPositiveTextColor(getContext().getResources().getColor(R.color.setting_btn_hightlight_text_color));
        actionDialog.setNegativeTextColor(getContext().getResources().getColor(R.color.setting_btn_not_hightlight_text_color));
        // DeleteItemListener receives the dialog, the folder and the wxgroup flag, so the deletion
        // runs only on confirm; the dismiss listener gets this target.
        actionDialog.setConfirmListener(new DeleteItemListener(this, actionDialog, dragFolder, isWxgroup));
        actionDialog.setOnDismissListener(new DeleteDialogDismissListener(this));

        actionDialog.show();
    }
}

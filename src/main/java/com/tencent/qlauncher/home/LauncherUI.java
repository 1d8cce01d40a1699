package com.tencent.qlauncher.home;

import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.AppWidgetUtils;
import com.tencent.qlauncher.CheckSignatureService;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.beautify.BeautifyOnlineActivity;
import com.tencent.qlauncher.component.AppCategory;
import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.engine.stat.UserActionManager;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.folder.LockPatternUtils;
import com.tencent.qlauncher.folder.LockPatternView;
import com.tencent.qlauncher.folder.PatternListener;
import com.tencent.qlauncher.launch.ActivityTransitions;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.AppItemInfo;
import com.tencent.qlauncher.model.AppWidgetItemInfo;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.model.ShortcutWidgetInfo;
import com.tencent.qlauncher.operate.OptManager;
import com.tencent.qlauncher.preference.classify.ClassifyController;
import com.tencent.qlauncher.resolver.HomeClickReceiver;
import com.tencent.qlauncher.resolver.ResolverWindowManager;
import com.tencent.qlauncher.shortcut.CleanMemoryAnimActivity;
import com.tencent.qlauncher.theme.apply.ThemeLaunchUtil;
import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.thumbnail.ThumbnailManageView;
import com.tencent.qlauncher.wallpaper.v2.CheckWallpaperService;
import com.tencent.qlauncher.widget.LauncherAppWidgetHostView;
import com.tencent.qlauncher.widget.LauncherSearchWidget;
import com.tencent.qlauncher.drag.DropTarget;
import com.tencent.qlauncher.utils.NavigationViewsManager;
import com.tencent.qlauncher.widget.v2.LauncherCalendarView;
import com.tencent.qlauncher.widget.v2.LauncherFolderView;
import com.tencent.qlauncher.widget.v2.LauncherIconView;
import com.tencent.qlauncher.widget.v2.LauncherItemView;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.launcher.HomeStateManager;
import com.tencent.tms.launcher.LauncherUi;
import com.tencent.tms.qube.util.FileUtils;
import com.tencent.tms.qube.util2.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The home screen's UI: it inflates the home layout, connects the workspace, dock, indicator,
 * header bar and search widget with the drag controller, and binds the items that
 * LauncherManagerRefined loads (it is the manager's LauncherCallbacks).
 */
public class LauncherUI extends LauncherUi implements LauncherCallbacks, View.OnClickListener, View.OnLongClickListener {
    static ResolverWindowManager resolverWindowManager;
    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_PICK_APPWIDGET = 9;
    static final int REQUEST_SETTING = 11;

    final Launcher launcher;
    final Context context;
    final Handler handler = new Handler();
    final LauncherManagerRefined manager;
    Workspace workspace;
    Hotseat hotseat;
    DragLayer dragLayer;
    DragController dragController;
    LauncherHeaderBar headerBar;
    HomeIndicator homeIndicator;
    LauncherSearchWidget searchWidget;
    LauncherMainLayout mainLayout;
    WorkspaceSpread spread;
    FrameLayout overlayContainer;
    View addFolderView;
    ClassifyController classifyController;
    boolean dragging;
    boolean wallpaperPending;
    ServiceConnection wallpaperConnection;
    /** The counts the badges show now. */
    int messageCount;
    int callCount;
    final CallMessageBadge badgeView = new CallMessageBadge(this);
    private boolean visible;
    private boolean foreground;
    /** The screen manager (edit mode), shown over the home screen after a pinch. */
    private ThumbnailManageView screenManager;
    /** The first-run wizard, shown while the first desktop is laid out. */
    private SplashWiczardDialog splash;
    private boolean covered;
    private boolean loading;
    private final HomeClickReceiver homeClickReceiver = new HomeClickReceiver();
    private final List selectedItems = new ArrayList();
    private AppWidgetHost appWidgetHost;
    private DragObject pendingDragObject;
    private boolean folderAnimating;
    /** The first entry of the pattern being set (PatternSetupListener), until it is confirmed. */
    String firstPattern;
    /** The dialog that asks for the private folder's pattern, while it is up. */
    Dialog folderPanel;

    /** Hides the clean-up state when a folder drag goes on for long. */
    final Runnable autoHideTask = new Runnable() {
        public void run() {
            dragging = false;
            refreshCleanState(false);
        }
    };

    private final BroadcastReceiver launcherActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Launcher.ACTION_HD_ICON_DOWNLOAD_COMPLETED.equals(action)) {
                showIconDownloadPrompt(intent.getStringArrayExtra("Launcher.EXTRA_PACKAGE_LIST"), intent.getStringExtra("Launcher.EXTRA_PROMPT_MESSAGE"));
            } else if (Launcher.ACTION_CHECK_SETTING_PUSH_ICON.equals(action)) {
                boolean showPush = intent.getBooleanExtra("Launcher.EXTRA_IS_SHOW_PUSH", false);
                LauncherApp.getInstance().getLauncherPushManager().setPushIconVisible(showPush, intent.getStringExtra("Launcher.EXTRA_KEY_TAG"));
            }
        }
    };

    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mediatek.action.UNREAD_CHANGED".equals(intent.getAction())) {
                handler.post(new CallMessageCountRunnable(LauncherUI.this));
            }
        }
    };

    LauncherUI(Launcher launcher) {
        this.launcher = launcher;
        this.context = launcher;
        this.manager = LauncherApp.getInstance().getLauncherManager();
    }

    final void onCreate(Bundle savedInstanceState) {
        launcher.setContentView(R.layout.launcher);
        dragLayer = (DragLayer) launcher.findViewById(R.id.drag_layer);
        mainLayout = (LauncherMainLayout) launcher.findViewById(R.id.main_layout);
        workspace = (Workspace) launcher.findViewById(R.id.workspace);
        hotseat = (Hotseat) launcher.findViewById(R.id.hotseat);
        homeIndicator = (HomeIndicator) launcher.findViewById(R.id.home_indicator);
        headerBar = (LauncherHeaderBar) launcher.findViewById(R.id.header_bar);
        searchWidget = (LauncherSearchWidget) launcher.findViewById(R.id.search_widget);
        overlayContainer = (FrameLayout) launcher.findViewById(R.id.overlay_container);

        dragController = new DragController(launcher);
        dragLayer.setDragController(dragController);
        workspace.attachLauncher(this, dragController);
        dragController.addDropTarget(workspace);
        dragController.addDragListener(workspace);
        dragController.addDropTarget(homeIndicator);
        dragController.addDragListener(homeIndicator);
        workspace.setIndicator(homeIndicator);
        // the workspace gives each page and each view it places this long-press listener
        workspace.setOnLongClickListener(this);
        headerBar.bindDragController(this, dragController);
        homeIndicator.setController(this);
        searchWidget.bindLauncher(this, dragController);
        classifyController = new ClassifyController(this, manager);
        workspace.resetScreens(launcher, LauncherManagerRefined.getScreenCount());
        spread = new WorkspaceSpread(this, mainLayout);

        IntentFilter actions = new IntentFilter(Launcher.ACTION_HD_ICON_DOWNLOAD_COMPLETED);
        actions.addAction(Launcher.ACTION_CHECK_SETTING_PUSH_ICON);
        launcher.registerReceiver(launcherActionReceiver, actions);
        launcher.registerReceiver(unreadReceiver, new IntentFilter("com.mediatek.action.UNREAD_CHANGED"));
        launcher.registerReceiver(homeClickReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        launcher.startService(new Intent(launcher, CheckSignatureService.class));
        // the device's GUID (the assistant's session and its secret words go by it), five seconds on
        UserActionManager.getInstance().startDelayedInit();

        getAppWidgetHost().startListening();
        // the wallpaper check's service tells whether the wallpaper is one screen wide
        wallpaperConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service instanceof CheckWallpaperService.CheckBinder) {
                    updateWallpaperSize(((CheckWallpaperService.CheckBinder) service).isScreenSized());
                }
                launcher.unbindService(this);
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        handler.post(new WallpaperCheckRunnable(this));
        manager.setLauncherCallbacks(this);
        if (!SettingsManager.getInstance().settings.getBoolean("first_load_finished")) {
            splash = new SplashWiczardDialog(launcher);
            splash.show();
            manager.initWorkspaceLayout();
        } else if (!manager.tryStartRefresh(false)) {
            manager.reload(false);
        }
    }

    final void onResume() {
        visible = true;
        foreground = true;
        HomeStateManager.getInstance().setActive(true);
        HomeStateManager.getInstance().notifyCallback(launcher);
        handler.post(new CallMessageCountRunnable(this));
        spread.onResume();
    }

    final void onPause() {
        spread.onPause();
        foreground = false;
        visible = false;
        HomeStateManager.getInstance().setActive(false);
    }

    final void onNewIntent(Intent intent) {
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && workspace != null) {
            spread.close();
            workspace.moveToHomeScreen(true);
        }
        spread.getView().getSpreadControl().handleIntent(intent);
        // started with a theme (ThemeLaunchUtil.startTheme): the desktop shows it
        int themeId = ThemeLaunchUtil.getThemeId(intent);
        if (themeId > 0 && themeId != ThemeManager.getInstance().getCurrentThemeId()) {
            ThemeApplier.showTheme(launcher, themeId);
        }
    }

    final void onDismiss(DialogInterface dialog) {
        spread.getView().getSpreadControl().dismissDialog(dialog);
    }

    final void onDestroy() {
        manager.setLauncherCallbacks(null);
        getAppWidgetHost().stopListening();
        launcher.unregisterReceiver(launcherActionReceiver);
        launcher.unregisterReceiver(unreadReceiver);
        launcher.unregisterReceiver(homeClickReceiver);
    }

    final void onBackPressed() {
        Folder folder = workspace.getOpenFolder();
        if (folder != null) {
            folder.handleBackKey();
        } else if (spread.handleBack()) {
            return;
        } else {
            handleBackKey();
        }
    }

    /** Runs an operation that LauncherProcessHelper queued for the home screen. */
    final void handleOperation(int operation, boolean onResume) {
        if (!onResume) {
            return;
        }
        if (workspace != null) {
            workspace.moveToHomeScreen(false);
        }
    }

    @Override
    public StateCachedFragmentActivity getActivity() {
        return launcher;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isInForeground() {
        return foreground;
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Hotseat getHotseat() {
        return hotseat;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public DragController getDragController() {
        return dragController;
    }

    public LauncherSearchWidget getSearchWidget() {
        return searchWidget;
    }

    public CellLayout getCellLayout(long container, int screen) {
        return container == -101L ? hotseat.getContentLayout() : workspace.getCellLayout(screen);
    }

    public boolean isEditMode() {
        return workspace.isZoomedOut() || isScreenManagerShown();
    }

    private boolean isScreenManagerShown() {
        return screenManager != null && screenManager.getParent() != null;
    }

    public boolean isWorkspaceLocked() {
        return loading || manager.isClassifying();
    }

    public boolean isPopupShowing() {
        return false;
    }

    public void dismissPopup() {
    }

    public boolean isCircleScrollBlocked() {
        return isEditMode();
    }

    public boolean canShowDialog() {
        return visible && !launcher.isFinishing();
    }

    public void setWorkspaceIdle(boolean idle) {
        dragLayer.setEnabled(idle || !dragging);
    }

    public void setCovered(boolean covered) {
        this.covered = covered;
        homeIndicator.setVisibility(covered ? View.INVISIBLE : View.VISIBLE);
    }

    public void showLoading() {
        loading = true;
    }

    /**
     * Loading has ended: the first-run wizard goes once it has shown, and a pinch may open the
     * screen manager (the workspace holds pinches back until it is told).
     */
    public void hideLoading() {
        loading = false;
        workspace.canScrollNext = false;
        if (splash != null) {
            splash.dismissWhenReady();
            splash = null;
        }
    }

    public void showOutOfSpaceMessage() {
        Toast.makeText(launcher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
    }

    public void showGuide(int type, int screen, boolean force) {
    }

    public void onItemAddedFromEdit() {
        handleBackKey();
    }

    /** A pinch on the home screen opens the screen manager. */
    public static void onPinchIn() {
        Launcher launcher = Launcher.getInstance();
        if (launcher != null && launcher.getLauncherUI() != null) {
            LauncherUI ui = launcher.getLauncherUI();
            ui.screenManager = new ThumbnailManageView(launcher);
            ui.overlayContainer.addView(ui.screenManager, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public void onSwipeDown() {
        searchWidget.setVisibility(View.VISIBLE);
    }

    public void onSwipeUp() {
        homeIndicator.setVisibility(View.VISIBLE);
    }

    /** After the first-run wizard, the launcher offers itself as the default desktop. */
    public void onSplashDismissed() {
        manager.tryStartRefresh(false);
        handler.post(new DefaultDesktopPrompt(this));
    }

    public boolean isYiyaEnabled() {
        return SettingsManager.getInstance().preferences.getBoolean("yiya_plugin", true);
    }

    public void refreshCleanState(boolean animate) {
        if (!dragging) {
            handler.removeCallbacks(autoHideTask);
        }
    }

    void setAddFolderView(View view) {
        addFolderView = view;
    }

    public void onFolderViewAdded() {
        if (addFolderView != null) {
            addFolderView.requestFocus();
        }
    }

    public void refreshFolder(ItemModelList folder) {
        View view = workspace.findItemView(folder);
        if (view instanceof LauncherItemView) {
            ((LauncherItemView) view).setData(folder);
        }
    }

    /** The folder's release button: its apps move to the desktop; the private folder itself stays. */
    public void deleteFolder(ItemModelList folder) {
        if (folder.itemType == 8) {
            releaseApps(folder);
            refreshFolder(folder);
        } else {
            deleteItem(folder);
        }
    }

    public void refreshLauncher() {
        manager.reload(false);
    }

    public void updateLayout() {
        workspace.requestLayout();
        hotseat.requestLayout();
    }

    /** Shows operate items (ItemWrapper lists) that were just added to the model. */
    public void showOptList(List list, boolean animate) {
        for (Iterator it = list.iterator(); it.hasNext();) {
            ItemWrapper wrapper = (ItemWrapper) it.next();
            if (wrapper.item != null) {
                bindItem(wrapper.item);
            }
        }
    }

    /** Redraws the operate items of an ItemWrapper list, and the folders that hold them. */
    public void refreshOptList(List list) {
        for (Iterator it = list.iterator(); it.hasNext();) {
            refreshWrapped((ItemWrapper) it.next());
        }
    }

    /** Redraws the folder that holds the wrapped item, or else the item's own view. */
    private void refreshWrapped(ItemWrapper wrapper) {
        if (wrapper.folder != null) {
            refreshFolder(wrapper.folder);
        } else if (wrapper.source != null) {
            View view = workspace.findItemView(wrapper.source);
            if (view instanceof LauncherItemView) {
                ((LauncherItemView) view).setData(wrapper.source);
            }
        }
    }

    public boolean isHotseatLayout(CellLayout layout) {
        return layout != null && layout == hotseat.getContentLayout();
    }

    /** A new folder at the given cell, stored in the model. */
    public FolderInfo addFolder(String title, long container, int screen, int cellX, int cellY, String innerTitle) {
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        folder.innerTitle = innerTitle;
        folder.setPosition(container, screen, cellX, cellY);
        manager.addFolder(folder);
        return folder;
    }

    public LauncherFolderView addFolderView(CellLayout layout, FolderInfo folder, long container, int screen, int cellX, int cellY, boolean animate) {
        LauncherFolderView view = (LauncherFolderView) createItemView(folder, layout);
        workspace.addInWorkspace(view, container, screen, cellX, cellY, 1, 1);
        return view;
    }

    public void addItems(List list, boolean animate) {
        showOptList(list, animate);
    }

    /** The view of an item inside a folder panel. */
    public View createIconView(AppItem item, boolean inFolder) {
        return createItemView(item, null);
    }

    public View createViewInLayout(ItemInfo item, CellLayout layout) {
        return createItemView(item, layout);
    }

    public List getSelectedItems() {
        return selectedItems;
    }

    public void deselect(Object item, Object view) {
        selectedItems.remove(item);
    }

    /** A tap on a folder's icon opens it over the home screen; one on an app in an open folder starts it. */
    public void handleFolderClick(View v, ItemModelList info) {
        if (v != null && v.getTag() instanceof AppItem) {
            onClick(v);
            return;
        }
        if (workspace.getOpenFolder() != null || folderAnimating) {
            return;
        }
        animateFolder((LauncherFolderView) v, null);
    }

    /**
     * Opens the folder of this icon over the home screen; the listener hears when its opening
     * animation ends (FolderAnimationRunnable runs this from a posted message).
     */
    void animateFolder(LauncherFolderView v, AnimatorListenerAdapter listener) {
        ItemModelList info = v.getFolderData();
        Folder folder = Folder.create(launcher, info.itemType);
        folder.setFolderView(v);
        folder.setInfo(info);
        // the folder comes off the drag layer, and stops taking drops, when it has closed
        NavigationViewsManager navigation = NavigationViewsManager.getInstance();
        navigation.addView(launcher.getDragLayer(), folder, new FrameLayout.LayoutParams(-1, -1), navigation.getViewCallback());
        dragController.addDropTarget((DropTarget) folder);
        folder.animateToggle(true, listener);
    }

    public void beginFolderAnimation() {
        folderAnimating = true;
        workspace.setScrollFrozen(true);
    }

    public void endFolderAnimation() {
        folderAnimating = false;
        workspace.setScrollFrozen(false);
    }

    /** A folder tells the home screen when a drag enters it; nothing here depends on that yet. */
    public void setDragFolderActive(boolean active) {
    }

    /** What the back key goes to first; the home screen itself only leaves edit mode. */
    public LauncherUI getNavigationHandler() {
        return this;
    }

    public boolean handleBackKey() {
        // a screen shown over the desktop (the weather's detail and city picker) goes first
        if (launcher.getFragmentManager().popBackStackImmediate()) {
            return true;
        }
        if (isScreenManagerShown()) {
            overlayContainer.removeView(screenManager);
            screenManager = null;
            return true;
        }
        if (workspace.isZoomedOut()) {
            setEditMode(false);
            return true;
        }
        return false;
    }

    /**
     * Editing the pages: they zoom out with a page to add at the end, or zoom back in without it.
     */
    final void setEditMode(boolean edit) {
        if (edit) {
            workspace.addScreen(launcher, true);
            workspace.setZoomStateAnimated(1, true);
        } else {
            workspace.setZoomStateAnimated(0, true);
            int last = workspace.getChildCount() - 1;
            if (((WorkspaceScreen) workspace.getChildAt(last)).isAddScreen()) {
                workspace.removeScreen(last);
            }
        }
    }

    public void cancelDrop(DragObject d) {
        workspace.dragCancelled(d);
    }

    public void returnDragItem(DragObject d) {
        workspace.dragCancelled(d);
    }

    public void finishDragOperation() {
        workspace.clearDragBitmap();
    }

    public void restoreFolder(ItemModelList folder) {
        refreshFolder(folder);
        manager.updateItemAsync(folder);
    }

    public boolean canUninstall() {
        return !isWorkspaceLocked();
    }

    public boolean shouldShowUnavailableTip() {
        return visible;
    }

    public AppWidgetHost getAppWidgetHost() {
        if (appWidgetHost == null) {
            // app widgets on the pages are hosted in views that a long press can pick up
            appWidgetHost = new AppWidgetHost(launcher, 1024) {
                @Override
                protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
                    return new LauncherAppWidgetHostView(context);
                }
            };
        }
        return appWidgetHost;
    }

    public void closeAllPanels() {
        Folder folder = workspace.getOpenFolder();
        if (folder != null) {
            folder.closeFolder();
        }
    }

    /** Removes a folder; its apps move to free cells of the desktop. */
    public void deleteItem(ItemModelList folder) {
        workspace.removeItemFromLayout(folder);
        releaseApps(folder);
        manager.removeItemFromDb(folder);
    }

    /** Moves the folder's apps to free cells of the desktop. */
    private void releaseApps(ItemModelList folder) {
        List apps = new ArrayList(folder.items);
        folder.clearItems();
        int[] cell = new int[2];
        for (Iterator it = apps.iterator(); it.hasNext();) {
            ItemInfo app = (ItemInfo) it.next();
            manager.moveItem(app, -100L, Math.max(workspace.findScreenForItem(cell, 1, 1), 0), cell[0], cell[1]);
            bindItem(app);
        }
    }

    public void setDragObject(DragObject d) {
        pendingDragObject = d;
    }

    /** A delete dialog closed without deleting: the dragged item goes back. */
    public void onDeleteDialogDismissed() {
        if (pendingDragObject != null) {
            workspace.dragCancelled(pendingDragObject);
            pendingDragObject = null;
        }
    }

    /** The pages' layers are built again, when they are drawn in hardware (HardwareAccelRefresh). */
    public void refreshWorkspace() {
        handler.post(new HardwareAccelRefresh(this));
    }

    /** Takes down the default-desktop guide, and its tip too when asked. */
    public void hideResolverGuide(boolean hideTip) {
        if (resolverWindowManager != null) {
            resolverWindowManager.hideGuide();
            if (hideTip) {
                resolverWindowManager.hideTip();
            }
        }
    }

    public void onWallpaperChanged() {
        workspace.invalidate();
        handler.post(new WallpaperCheckRunnable(this));
    }

    /**
     * A locked wallpaper is asked for at the screen's size and stays put as the pages move;
     * otherwise it is asked for two screens wide.
     */
    final void updateWallpaperSize(boolean locked) {
        wallpaperPending = false;
        int width = ScreenUtil.getInstance(launcher).getScreenWidth();
        int height = ScreenUtil.getInstance(launcher).getRealHeight();
        WallpaperManager.getInstance(launcher).suggestDesiredDimensions(locked ? width : width * 2, height);
        workspace.setWallpaperLocked(locked);
    }

    /** The private folder (itemType 8), which the workspace load makes when the store has none. */
    private ItemModelList privateFolder() {
        for (Iterator it = manager.folderMap.values().iterator(); it.hasNext();) {
            ItemModelList folder = (ItemModelList) it.next();
            if (folder.itemType == 8) {
                return folder;
            }
        }
        return null;
    }

    /** A dialog with a line of text over a pattern grid (dismissed by its cancel button). */
    private QubeAlertDialogV2 patternDialog(TextView title, LockPatternView pattern) {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(launcher, 0, true);
        title.setText(R.string.start_setting_text);
        title.setTextColor(context.getResources().getColor(R.color.base_tab_title_color));
        dialog.addBodyView(title);
        dialog.addBodyView(pattern);
        dialog.setButtons(0, android.R.string.cancel);
        return dialog;
    }

    /**
     * The private folder's lock button, with no pattern stored: a new one is drawn twice
     * (PatternSetupListener) and then stored.
     */
    public void showPatternSetup() {
        TextView title = new TextView(launcher);
        LockPatternView pattern = new LockPatternView(launcher);
        QubeAlertDialogV2 dialog = patternDialog(title, pattern);
        firstPattern = null;
        pattern.setPatternListener(new PatternSetupListener(this, title, pattern, dialog));
        dialog.setButtonListeners(null, new View.OnClickListener[] {new DialogCloseClickListener(this, dialog)});
        dialog.show();
    }

    /** Once a pattern is set: a hint to recall it by, shown when the pattern is asked. */
    void showAuthSetup() {
        final QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(launcher, 0, true);
        dialog.setTitleText(R.string.private_folder_auth_title);
        final EditText hint = new EditText(launcher);
        dialog.addBodyView(hint);
        dialog.setButtons(android.R.string.ok, android.R.string.cancel);
        dialog.setButtonListeners(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsManager.getInstance().prefs.setString("private_folder_auth_info", hint.getText().toString().trim());
                dialog.dismiss();
            }
        }, null);
        dialog.show();
    }

    /**
     * Asks for the stored pattern: the one drawn is compared in the form it is stored in; the
     * right one closes the dialog and runs onRight, a wrong one is refused and may be drawn again.
     */
    private void showPatternCheck(final Runnable onRight) {
        final TextView title = new TextView(launcher);
        final LockPatternView pattern = new LockPatternView(launcher);
        final QubeAlertDialogV2 dialog = patternDialog(title, pattern);
        String hint = SettingsManager.getInstance().prefs.getString("private_folder_auth_info", "");
        if (hint.length() > 0) {
            TextView hintView = new TextView(launcher);
            hintView.setText(hint);
            dialog.addBodyView(hintView);
        }
        pattern.setPatternListener(new PatternListener() {
            public void onPatternStart() {
            }

            public void onPatternDetected(List list) {
                String stored = SettingsManager.getInstance().prefs.getString("private_folder_password");
                if (FileUtils.encrypt(LockPatternUtils.patternToString(list)).equals(stored)) {
                    dialog.dismiss();
                    onRight.run();
                } else {
                    title.setText(R.string.input_private_password_error);
                    title.setTextColor(0xFFFF0000);
                    pattern.clearPattern();
                }
            }
        });
        // the home screen lets the dialog go once it is dismissed (FolderDismissListener)
        dialog.setOnDismissListener(new FolderDismissListener(this));
        setFolderDialog(dialog);
        dialog.show();
    }

    void setFolderDialog(Dialog dialog) {
        folderPanel = dialog;
    }

    /** The private folder's lock button, with a pattern stored: drawing it drops it. */
    public void showPatternClear() {
        showPatternCheck(new Runnable() {
            public void run() {
                SettingsManager.getInstance().prefs.remove("private_folder_password");
            }
        });
    }

    /**
     * The settings screen's private apps page asks to open the private folder, after the pattern
     * when one is set.
     */
    private void openPrivateFolder(boolean needPattern) {
        Runnable open = new Runnable() {
            public void run() {
                // the private folder has no icon on the desktop: it gets one that is not shown
                handleFolderClick(createItemView(privateFolder(), null), privateFolder());
            }
        };
        if (needPattern) {
            showPatternCheck(open);
        } else {
            open.run();
        }
    }

    public void moveToPrivate(AppItem app) {
        List apps = new ArrayList(1);
        apps.add(app);
        moveAppsToPrivate(apps);
    }

    public void moveAppsToPrivate(List apps) {
        ItemModelList folder = privateFolder();
        List moved = new ArrayList(apps.size());
        for (Iterator it = apps.iterator(); it.hasNext();) {
            // the add-app dialog lists apps read from the store: the model's own item moves
            ItemInfo app = (ItemInfo) it.next();
            AppItem own = manager.findShortcutById(app.id);
            moved.add(own != null ? own : app);
        }
        removeItems(moved);
        manager.moveItemsToFolder(folder, moved);
        for (Iterator it = moved.iterator(); it.hasNext();) {
            ItemInfo app = (ItemInfo) it.next();
            if (!folder.items.contains(app)) {
                folder.addItem(app);
            }
        }
        refreshFolder(folder);
    }

    private void showIconDownloadPrompt(String[] packages, String message) {
        if (message != null) {
            Toast.makeText(launcher, message, Toast.LENGTH_LONG).show();
        }
        if (packages != null) {
            manager.refreshCacheIcons();
        }
    }

    /** Unread messages in the SMS inbox; 0 when they can't be read. */
    int getUnreadMessageCount() {
        return count(android.net.Uri.parse("content://sms/inbox"), "read = 0");
    }

    /** Missed calls not yet seen; 0 when the call log can't be read. */
    int getMissedCallCount() {
        return count(android.provider.CallLog.Calls.CONTENT_URI, "type = 3 and new = 1");
    }

    private int count(android.net.Uri uri, String selection) {
        android.database.Cursor c = null;
        try {
            c = launcher.getContentResolver().query(uri, new String[] {"_id"}, selection, null, null);
            return c == null ? 0 : c.getCount();
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * The view of an item on the desktop or the dock: a folder view for a folder, an icon
     * otherwise. A tap opens it.
     */
    public View createItemView(ItemInfo item, CellLayout layout) {
        LauncherItemView view;
        if (item instanceof ItemModelList) {
            view = new LauncherFolderView(launcher);
        } else if (item instanceof AppItem) {
            // the calendar app's icon draws today's date unless the theme turns it off
            if (((AppItem) item).getCategory() == AppCategory.CALENDAR) {
                view = new LauncherCalendarView(launcher);
            } else {
                view = new LauncherIconView(launcher);
            }
        } else if (item instanceof ShortcutWidgetInfo) {
            // the launcher's own widgets (weather clock, search bar, analog clock)
            LauncherWidgetView widget = LauncherWidgetView.inflate(launcher, layout, (ShortcutWidgetInfo) item);
            if (widget != null) {
                widget.setTag(item);
                widget.setOnLongClickListener(this);
            }
            return widget;
        } else if (item instanceof AppItemInfo) {
            // an app widget, shown while its provider is still bound to the id
            int id = ((AppItemInfo) item).appWidgetId;
            AppWidgetProviderInfo info = AppWidgetUtils.getWidgetInfo(LauncherApp.getInstance(), id);
            if (info == null) {
                return null;
            }
            View widget = getAppWidgetHost().createView(launcher, id, info);
            widget.setTag(item);
            widget.setOnLongClickListener(this);
            return widget;
        } else {
            return null;
        }
        view.setData(item);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ItemModelList) {
            handleFolderClick(v, (ItemModelList) tag);
        } else if (tag instanceof AppItem) {
            AppItem app = (AppItem) tag;
            if ("qlauncher://launcher_app_setting".equals(app.uri)) {
                launcher.openSetting(null);
            } else if ("qlauncher://launcher_app_cleanmemory".equals(app.uri)) {
                launcher.startActivity(new Intent(launcher, CleanMemoryAnimActivity.class));
            } else if ("qlauncher://launcher_app_theme".equals(app.uri)) {
                launcher.startActivity(new Intent(launcher, BeautifyOnlineActivity.class));
            } else if ("qlauncher://launcher_app_shortcut".equals(app.uri)) {
                launcher.startActivityForResult(new Intent(launcher, ShortcutPickerActivity.class), REQUEST_PICK_SHORTCUT);
            } else if ("qlauncher://launcher_app_system_widget".equals(app.uri)) {
                Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
                pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetHost().allocateAppWidgetId());
                launcher.startActivityForResult(pick, REQUEST_PICK_APPWIDGET);
            } else if (app.isOpt) {
                // the shortcut of an operate message runs the message's action
                OptManager.getInstance(launcher).clickMsg(app.toOperateItem(launcher));
            } else if (app.getIntent() != null) {
                // an app opens with the launcher's window transition
                ActivityTransitions.startActivityWithTransition(launcher, app.getIntent());
                // the first tap on the phone or messaging icon turns its badge on
                if (app.getCategory() == AppCategory.PHONE) {
                    handler.post(new CallClickRunnable(this));
                    handler.post(new MissedCallClearRunnable(this));
                } else if (app.getCategory() == AppCategory.MESSAGE) {
                    handler.post(new MessageClickRunnable(this));
                }
            }
        }
    }

    /**
     * What the pickers of the "Shortcuts" and "Widgets" launcher apps hand back: the shortcut that
     * the user chose is installed without the filter that other apps' install requests pass; the
     * chosen widget goes to the first page with room for it. A widget id that was not used is
     * given back. The settings hand back the private folder to open, or the arranging of all apps
     * into folders.
     */
    final void onActivityResult(int requestCode, int resultCode, Intent data) {
        int id = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (id != -1) {
                getAppWidgetHost().deleteAppWidgetId(id);
            }
        } else if (requestCode == REQUEST_SETTING) {
            if (data.getIntExtra(SettingsActivity.SETTING_ITEM_KEY, 0) == SettingsActivity.SETTING_ITEM_KEY_PRIVATE_FOLDER) {
                openPrivateFolder(data.getBooleanExtra(SettingsActivity.SETTING_ITEM_KEY_NEED_INTPUT_AUTH, false));
            } else if (data.getIntExtra(SettingsActivity.SETTING_ITEM_KEY, 0) == SettingsActivity.SETTING_ITEM_KEY_CLASSIFY_ALL) {
                classifyController.startClassify(6);
            }
        } else if (requestCode == REQUEST_PICK_SHORTCUT) {
            manager.handleIntent(data);
        } else if (requestCode == REQUEST_PICK_APPWIDGET) {
            AppWidgetProviderInfo info = AppWidgetUtils.getWidgetInfo(LauncherApp.getInstance(), id);
            if (info == null) {
                return;
            }
            AppWidgetItemInfo widget = new AppWidgetItemInfo(info, null, null);
            widget.appWidgetId = id;
            CellLayout page = workspace.getCellLayout(workspace.getCurrentPage());
            int[] span = CellLayout.computeSpans(info.minWidth, info.minHeight, null, page.getCountX(), page.getCountY());
            widget.spanX = span[0];
            widget.spanY = span[1];
            int[] cell = new int[2];
            int screen = workspace.findScreenForItem(cell, span[0], span[1]);
            widget.setPosition(-100L, screen, cell[0], cell[1]);
            manager.addItem(widget);
            bindItem(widget);
            workspace.snapToPage(screen);
        }
    }

    /**
     * The arrangement started from the settings has been previewed (ClassifyResult); no screen
     * shows the preview to confirm it, so it is applied.
     */
    public final void onClassifyPreviewReady() {
        classifyController.notifyFinished();
    }

    /** A long press picks an item up: it follows the finger until it is dropped. */
    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ItemInfo) || isWorkspaceLocked() || dragController.isDragging()) {
            return false;
        }
        workspace.beginDrag(v, selectedItems);
        return true;
    }

    private void bindItem(ItemInfo item) {
        // an item placed on a screen that was added after the workspace was laid out
        while (item.container == -100L && item.screen >= workspace.getChildCount()) {
            workspace.addScreen(launcher, false);
        }
        // a folder that the workspace made on a drop, or a widget loaded again, has its view already
        if ((item.container == -101L || item.container == -100L) && !isShown(item)) {
            View view = createItemView(item, getCellLayout(item.container, item.screen));
            if (view == null) {
                return;
            }
            workspace.addInWorkspace(view, item.container, item.screen, item.cellX, item.cellY, item.spanX, item.spanY);
        }
    }

    /** Whether a view on the item's page or the dock shows the item (the same row of the store). */
    private boolean isShown(ItemInfo item) {
        CellLayout layout = getCellLayout(item.container, item.screen);
        for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
            Object tag = layout.getChildAt(i).getTag();
            if (tag == item || (item.id > 0 && tag instanceof ItemInfo && ((ItemInfo) tag).id == item.id)) {
                return true;
            }
        }
        return false;
    }

    private void bindItems(List list) {
        if (list == null) {
            return;
        }
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof ItemInfo) {
                bindItem((ItemInfo) o);
            } else if (o instanceof ItemWrapper) {
                // an added item, with the folder that takes it (a new folder comes with no item)
                ItemWrapper wrapper = (ItemWrapper) o;
                if (wrapper.item == null) {
                    bindItem(wrapper.folder);
                } else if (wrapper.item.isInContainer() && wrapper.folder != null) {
                    if (!wrapper.folder.items.contains(wrapper.item)) {
                        wrapper.folder.addItem(wrapper.item);
                    }
                    refreshFolder(wrapper.folder);
                } else {
                    bindItem(wrapper.item);
                }
            }
        }
    }

    private void removeItems(List list) {
        if (list == null) {
            return;
        }
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof ItemWrapper) {
                o = ((ItemWrapper) o).item != null ? ((ItemWrapper) o).item : ((ItemWrapper) o).source;
            }
            if (!(o instanceof ItemInfo)) {
                continue;
            }
            ItemInfo item = (ItemInfo) o;
            ItemModelList folder = item.isInContainer() ? manager.getFolderById(item.container) : null;
            if (folder != null && item instanceof AppItem) {
                folder.removeItem((AppItem) item);
                refreshFolder(folder);
            } else {
                workspace.removeItemFromLayout(item);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean flag) {
        if (flag) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onReset() {
        workspace.resetScreens(launcher, LauncherManagerRefined.getScreenCount());
        hotseat.getContentLayout().removeAllViews();
    }

    @Override
    public void onItemsLoaded(List list, boolean isLoading) {
        bindItems(list);
    }

    @Override
    public void onItemsBound(List list, boolean bound) {
        bindItems(list);
    }

    @Override
    public void onItemsAdded(List list) {
        bindItems(list);
    }

    @Override
    public void onItemsUpdated(List list) {
        if (list == null) {
            return;
        }
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof ItemInfo) {
                View view = workspace.findItemView((ItemInfo) o);
                if (view instanceof LauncherItemView) {
                    ((LauncherItemView) view).setData((ItemInfo) o);
                } else {
                    bindItem((ItemInfo) o);
                }
            } else if (o instanceof ItemWrapper) {
                refreshWrapped((ItemWrapper) o);
            }
        }
    }

    @Override
    public void onItemsRemoved(List list) {
        removeItems(list);
    }

    @Override
    public void onFinish() {
        hideLoading();
    }

    @Override
    public void onStateChanged(boolean inNormalView, boolean isLoading) {
        onLoadingChanged(isLoading);
    }

    @Override
    public void onWorkspaceChanged(boolean changed, boolean writeSettings) {
        if (changed) {
            workspace.resetScreens(launcher, LauncherManagerRefined.getScreenCount());
        }
    }

    @Override
    public void onItemsDeleted(List list) {
        removeItems(list);
    }

    @Override
    public void onItemsFiltered(List list, String s) {
        removeItems(list);
    }

    @Override
    public void onPageSelected(int i, boolean screenTransitions) {
        workspace.snapToPage(i);
    }

    @Override
    public void onItemsPlaced(List list, int x, int y) {
        removeItems(list);
        bindItems(list);
    }

    @Override
    public void onItemsMoved(List list, int x, int y) {
        removeItems(list);
        bindItems(list);
    }
}

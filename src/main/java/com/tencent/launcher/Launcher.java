/*
 * Runs the home screen as a single activity. setUpLauncher builds the data layer, widget host and
 * views, wires the workspace, dock, drag layer and preview to each other, registers receivers and
 * observers, and starts the loader; bindItems and bindAppWidgets then add the loaded items in
 * batches until finishRestore ends the initial load. New items arrive through addItemTo or through
 * dialogs and pick/create activities whose results reach onActivityResult, and each path stores
 * the item through the static DataManager before it creates a view. pendingItem holds the target
 * cell across those steps and survives recreation through onSaveInstanceState and restoreState.
 * The flags editMode, initialLoading and restoring decide what clicks, keys and adds are allowed
 * to do.
 */
package com.tencent.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.method.TextKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.launcher.component.AddMenuDialog;
import com.tencent.launcher.component.CellInfo;
import com.tencent.launcher.component.CellLayout;
import com.tencent.launcher.component.DockToolBar;
import com.tencent.launcher.component.DragLayer;
import com.tencent.launcher.component.HotSeat;
import com.tencent.launcher.component.PageView;
import com.tencent.launcher.component.Workspace;
import com.tencent.launcher.component.WorkspacePreview;
import com.tencent.launcher.control.MessageHandler;
import com.tencent.launcher.control.ShortcutController;
import com.tencent.launcher.customview.Folder;
import com.tencent.launcher.customview.UserFolder;
import com.tencent.launcher.customview.icon.FolderIcon;
import com.tencent.launcher.customview.icon.IconFactory;
import com.tencent.launcher.customview.icon.IconView;
import com.tencent.launcher.drag.DragHost;
import com.tencent.launcher.model.CustomWidgetInfo;
import com.tencent.launcher.model.FolderContainer;
import com.tencent.launcher.model.FolderInfo;
import com.tencent.launcher.model.ItemInfo;
import com.tencent.launcher.model.LaunchableInfo;
import com.tencent.launcher.model.LiveFolderInfo;
import com.tencent.launcher.model.ShortcutInfo;
import com.tencent.launcher.navigator.Navigator;
import com.tencent.launcher.password.ItemClickHandler;
import com.tencent.launcher.processmanager.ProcessManagerActivity;
import com.tencent.launcher.systemsettings.PopupDialog;
import com.tencent.launcher.systemsettings.QBatteryManager;
import com.tencent.launcher.systemsettings.SettingsPanel;
import com.tencent.launcher.systemsettings.SystemSettingsInit;
import com.tencent.launcher.systemsettings.SystemSettingsManager;
import com.tencent.launcher.theme.ThemeManager;
import com.tencent.launcher.util.Analytics;
import com.tencent.launcher.util.AppConfig;
import com.tencent.launcher.util.BitmapUtils;
import com.tencent.launcher.util.DataManager;
import com.tencent.launcher.util.IconDrawable;
import com.tencent.launcher.util.LauncherAppWidgetHost;
import com.tencent.launcher.util.LauncherProvider;
import com.tencent.launcher.util.LauncherUris;
import com.tencent.launcher.util.Logger;
import com.tencent.launcher.util.PackageResources;
import com.tencent.launcher.util.Utilities;
import com.tencent.launcher.util.WidgetView;
import com.tencent.launcher.util.XmlItemParser;
import com.tencent.launcher.widget.SwitcherWidget;
import com.tencent.launcher.widget.weather.WeatherWidget;

import dalvik.system.VMRuntime;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as the click and long-click listener for workspace views. Clicks pass the view's tag to
 * the ItemClickHandler, and long presses either start a drag or open the add dialog for an empty
 * cell.
 */
public final class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Set by the startActivityForResult override, showAddDialog and showRenameDialog, and cleared
     * at the end of onActivityResult. onSaveInstanceState saves the pending cell and the rename
     * target only while this is true.
     */
    boolean waitingForResult;
    /**
     * Read from AppConfig after AppConfig.load() and passed to the loader together with dataReady.
     */
    private boolean firstRun;
    /**
     * Holds the bundle given to onCreate. restoreState, the occupancy fallback in findCellForSpan
     * and finishRestore all read it, and finishRestore sets it to null once the saved folders are
     * reopened.
     */
    private Bundle savedState;
    MessageHandler handler;
    /**
     * Target cell for the item being added. It is set when the add dialog opens or by restoreState
     * and setPendingFromItem, and the result handlers read it; onActivityResult does nothing on
     * success while it is null.
     */
    private CellInfo pendingItem;
    private DragLayer dragLayer;
    /**
     * Request codes for startActivityForResult, sent back to onActivityResult, which switches on
     * them, so each must stay distinct. The literal codes 10 and 13 also share this space.
     */
    private static final int REQUEST_CREATE_SHORTCUT = 1;
    private static final int REQUEST_CREATE_LIVE_FOLDER = 4;
    private static final int REQUEST_CREATE_APPWIDGET = 5;
    private static final int REQUEST_PICK_APPLICATION = 6;
    private static final int REQUEST_PICK_SHORTCUT = 7;
    private static final int REQUEST_PICK_FOLDER = 8;
    private static final int REQUEST_PICK_WIDGET = 9;
    private static final int REQUEST_CREATE_APPWIDGET_WITHID = 11;
    private static final int REQUEST_CREATE_APPWIDGET_WITHID_RESULT = 12;

    /**
     * Ids for the managed dialogs built in onCreateDialog. onNewIntent dismisses each of them when
     * a home intent arrives.
     */
    private static final int DIALOG_CREATE_SHORTCUT = 1;
    private static final int DIALOG_RENAME_FOLDER = 2;
    private static final int DIALOG_ADD_ITEMS_DIALOG = 4;
    private static final int DIALOG_CONFIRM_DELETE = 5;
    /**
     * Keys that onSaveInstanceState writes and restoreState and finishRestore read. Renaming a key
     * loses any state that was saved under the old name.
     */
    private static final String RUNTIME_STATE_CURRENT_SCREEN = "launcher.current_screen";
    private static final String RUNTIME_STATE_ADD_CELLX = "launcher.add_cellX";
    private static final String RUNTIME_STATE_ADD_CELLY = "launcher.add_cellY";
    private static final String RUNTIME_STATE_ADD_SPANX = "launcher.add_spanX";
    private static final String RUNTIME_STATE_ADD_SPANY = "launcher.add_spanY";
    private static final String RUNTIME_STATE_ADD_COUNTX = "launcher.add_countX";
    private static final String RUNTIME_STATE_ADD_COUNTY = "launcher.add_countY";
    private static final String RUNTIME_STATE_ADD_OCCUPIED_CELLS = "launcher.add_occupied_cells";
    private static final String RUNTIME_STATE_ADD_SCREEN = "launcher.add_screen";
    private static final String RUNTIME_STATE_FOLDER = "launcher.rename_folder";
    private static final String RUNTIME_STATE_USER_FOLDER = "launcher.user_folder";
    private static final String RUNTIME_STATE_FOLDER_ID = "launcher.rename_folder_id";
    /**
     * Set at the start of onCreate and cleared at the end of onDestroy, so getInstance returns
     * null outside that window.
     */
    private static Launcher instance;
    private AppWidgetManager appWidgetManager;
    private LayoutInflater inflater;
    private Workspace workspace;
    private WorkspacePreview workspacePreview;
    private View previewContainer;
    private DockToolBar dockBar;

    /**
     * Static so that the static createShortcutItem and createLiveFolderItem can write to the
     * database. Each onCreate replaces it, so those methods use whichever activity created it
     * last.
     */
    public static DataManager dataManager;
    /**
     * Guards stateFlag, so setStateFlag and getStateFlag can be called from any thread.
     */
    private static final Object stateLock = new Object();
    private static int stateFlag = 2;

    /**
     * True when AppConfig reports the database ready, or set true on first initialization. It
     * decides whether onStartupHook runs and the ShortcutController is created, whether addItemTo
     * may use the dock and the controller, and which path refreshWorkspace takes.
     */
    boolean dataReady;

    public LauncherAppWidgetHost appWidgetHost;

    /**
     * Created only when dataReady is true; otherwise it stays null, which is why findCellForItem
     * and finishRestore check for null.
     */
    ShortcutController shortcutController;

    /**
     * Display size in pixels, taken from the default display in onCreate and left at 0 until then.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * Marked cancelled in onRetainNonConfigurationInstance when the activity is torn down for a
     * configuration change.
     */
    private BindingHandler retainedState;
    private boolean restoring;
    private boolean destroyed;
    /**
     * These three take this activity as their target. registerReceivers and registerObservers
     * register them, and onDestroy unregisters them.
     */
    private final BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
    private final ContentObserver favoritesObserver = new FavoritesObserver(this);
    private final ContentObserver providerObserver = new ProviderObserver(this);
    /**
     * Shared scratch array for findCellForSpan results in addAppWidget, the two addPackageWidget
     * methods and addCustomWidget. Each caller reads the x and y out before the next search
     * overwrites them.
     */
    private final int[] tempCellPos = new int[2];
    /**
     * Static and registered on the Application context, so it outlives this activity; later
     * instances only point it at themselves through setLauncher.
     */
    private static WallpaperReceiver wallpaperReceiver;
    private boolean resumed = false;
    /**
     * Cached display density; 0 means it has not been read yet (see getDensityDpi).
     */
    private int densityDpi = 0;
    /**
     * True until finishRestore runs after the last bind batch. While it is true, long presses, the
     * menu key and the preview are ignored, and add paths pass notify as !initialLoading, so adds
     * made during the load pass false.
     */
    boolean initialLoading = true;

    /**
     * Collects characters typed on the home screen for onKeyDown's dial-or-filter launch; it is
     * created in setUpLauncher.
     */
    private SpannableStringBuilder keyInputBuffer = null;

    private boolean editMode = false;
    /**
     * openFolder copies editMode into this when a folder opens. handleBackPressed, closeTopFolder
     * and onKeyUp each read it or clear it.
     */
    private boolean folderToClose = editMode;

    /**
     * Created only when AppConfig.isNavigatorUsed() returns false (see onCreate), so it may stay
     * null; isNavigatorVisible checks for that.
     */
    private Navigator navigator;

    private ItemClickHandler clickHandler;

    private boolean useNavigator;

    /**
     * The order of steps matters. DataManager must exist before restoreState looks up folders,
     * bindViews must run before anything touches the workspace, and batteryManager must be built
     * before registerBatteryReceiver passes it to registerReceiver.
     */
    private void setUpLauncher() {
        setContentView(R.layout.launcher);

        dataManager = new DataManager(this);

        appWidgetManager = AppWidgetManager.getInstance(this);
        // The host is created here and starts listening further down, so widgets receive updates;
        // onDestroy stops it.
        appWidgetHost = new LauncherAppWidgetHost(this, 1024);

        dataReady = AppConfig.isDatabaseReady();

        bindViews();

        // On first initialization, when the database is not marked ready, every row under the
        // favorites URI is deleted and any failure is only printed. In both cases dataReady
        // becomes true, so the controller is created and the loader runs in ready mode.
        if (!AppConfig.isInitialized()) {
            if (!dataReady) {
                ContentResolver resolver = getContentResolver();
                try {
                    resolver.delete(LauncherUris.CONTENT_URI, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dataReady = true;
        }

        if (dataReady) {
            onStartupHook();
            shortcutController = new ShortcutController(this);
        }

        inflater = getLayoutInflater();

        appWidgetHost.startListening();

        // AppConfig must be loaded before isFirstRun() is read.
        AppConfig.load();
        firstRun = AppConfig.isFirstRun();

        // Runs after bindViews so the wallpaper hint is set once the window exists; the receivers
        // and observers that follow need the views and DataManager that now exist.
        updateWallpaperSize();
        registerReceivers();
        registerObservers();

        // The handler must exist before sendItemMessage or notifyDataChanged post to it.
        handler = new MessageHandler(this);

        if (!restoring)
            dataManager.startLoader(dataReady, firstRun);

        // Runs after the loader has started, so the saved screen and pending cell are applied on
        // top of a load already under way.
        restoreState(savedState);

        keyInputBuffer = new SpannableStringBuilder();

        // Places the caret at 0 so TextKeyListener has a selection to edit when onKeyDown feeds
        // keys into the buffer.
        Selection.setSelection(keyInputBuffer, 0);

        ThemeManager.getInstance().refresh(true);

        Logger.log("", "-0-05623-6023-603-623");

        // Built here because registerBatteryReceiver registers this object and onDestroy
        // unregisters the same one.
        batteryManager = new QBatteryManager();

        registerBatteryReceiver();
        registerWifiReceiver();
        registerBluetoothReceiver();

        // If this throws, the failure is logged and setup continues, so clickHandler is still
        // assigned.
        try {
            SystemSettingsInit.init();
        } catch (Exception e) {
            Log.w("Launcher", "system settings init failed", e);
        }

        // Created last; onClick hands every tag to it, so clicks are handled only after setup has
        // finished.
        clickHandler = new ItemClickHandler(this);
    }

    /**
     * Runs only when dataReady is true, just before the ShortcutController is created.
     */
    private void onStartupHook() {
    }

    /**
     * Puts the mask behind the workspace, switches any open folder into edit mode, refreshes
     * DataManager's running-process list and then has every icon recompute its edit state against
     * that list.
     */
    private void enterEditMode() {
        workspace.setBackgroundResource(R.drawable.edit_model_mask);

        Folder folder = workspace.getOpenFolder();
        if (folder != null) {
            folder.setEditMode(true);
        }

        loadRunningApps();
        refreshIconEditState();

        workspace.invalidate();
    }

    /**
     * Undoes enterEditMode but leaves the running-process list as it is.
     */
    private void exitEditMode() {
        workspace.setBackgroundDrawable(null);

        Folder folder = workspace.getOpenFolder();
        if (folder != null) {
            folder.setEditMode(false);
        }
        refreshIconEditState();

        workspace.invalidate();
    }

    /**
     * Asks for a wallpaper twice the short side wide and the long side tall. A portrait 480x800
     * display gives 960x800, and a landscape 800x480 display also gives 960x800, so both
     * orientations request the same size.
     */
    private void updateWallpaperSize() {
        WallpaperManager wallpaperManager = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        boolean isPortrait = display.getWidth() < display.getHeight();

        final int maxDim = isPortrait ? display.getWidth() : display.getHeight();

        // The wallpaper spans two screens horizontally
        final int imgWidth = maxDim * 2;
        final int imgHeight = isPortrait ? display.getHeight() : display.getWidth();

        wallpaperManager.suggestDesiredDimensions(imgWidth, imgHeight);
    }

    /**
     * Typed keys go into the dial/filter buffer only when the input method is not in fullscreen
     * mode.
     */
    private boolean isNotFullscreenInput() {
        InputMethodManager mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return !mInputManager.isFullscreenMode();
    }

    /**
     * Utilities.init comes first. The workspace gets its drag host, launcher and page view before
     * the drag layer takes it, and the preview is bound only after the workspace, page view and
     * dock all exist.
     */
    private void bindViews() {
        Utilities.init(this);

        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        Workspace ws = workspace;

        PageView pageView = (PageView) dragLayer.findViewById(R.id.workspace_pageView);
        pageView.setFocusable(true);

        dockBar = (DockToolBar) dragLayer.findViewById(R.id.dockbar);
        dockBar.init();

        ws.setOnLongClickListener(this);
        ws.setDragHost((DragHost) dragLayer);
        ws.setLauncher(this);

        ws.setPageView(pageView);

        dragLayer.setWorkspace(ws);

        dockBar.setDragLayer(dragLayer);

        dockBar.setLauncher(this);

        previewContainer = findViewById(R.id.workspace_preview_container);
        workspacePreview = (WorkspacePreview) findViewById(R.id.workspace_preview);
        workspacePreview.setDragLayer(dragLayer);
        workspacePreview.bind(workspace, pageView, dockBar);
        workspacePreview.setPreviewPageView((PageView) findViewById(R.id.workspace_preview_page));

        FolderIcon.initResources();
    }

    private void openSettings() {
        Intent settings = new Intent();
        settings.setClass(this, Setting.class);
        startActivity(settings);
    }

    /**
     * Opens a fixed external search activity in a new task. If starting it throws for any reason,
     * it falls back to the platform search UI with global search enabled.
     */
    private void openSosoSearch() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.tencent.qphone.widget.soso", "com.tencent.qphone.widget.soso.SosoSearchMainActivity"));

        try {
            startActivity(intent);
        } catch (Exception e) {
            Logger.info("Start soso widget error, so start system search.");
            // Start system search
            startSearch(null, false, null, true);
        }
    }

    /**
     * Looks up expand() by reflection on the "statusbar" system service and calls it. A missing
     * service does nothing, and any reflection or invocation failure is only logged.
     */
    private void expandStatusBar() {
        try {
            Object statusbar = getSystemService("statusbar");
            if (statusbar != null) {
                Method expand = statusbar.getClass().getMethod("expand");
                expand.invoke(statusbar);
            }
        } catch (Exception e) {
            Log.e("Launcher", "statusbar expand error/n" + e.getMessage());
        }
    }

    final void chooseWallpaper() {
        final Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        startActivity(Intent.createChooser(pickWallpaper, getString(R.string.chooser_wallpaper)));
    }

    /**
     * Acts only on RESULT_OK with a pendingItem, and adds pass !initialLoading as the notify flag.
     * Some cases start another activity, such as handleAppPick, handleFolderPick,
     * handleWidgetConfig and code 10, so a single add can pass through here several times.
     * waitingForResult is cleared on every path, including a cancel.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK && pendingItem != null) {
            switch (requestCode) {
                case REQUEST_PICK_APPLICATION:
                    addAppShortcut(this, data, pendingItem, !initialLoading);
                    break;
                case REQUEST_CREATE_SHORTCUT:
                    addShortcut(data, pendingItem, !initialLoading);
                    break;
                case REQUEST_PICK_SHORTCUT:
                    handleAppPick(data);
                    break;
                case REQUEST_PICK_FOLDER:
                    handleFolderPick(data);
                    break;
                case REQUEST_CREATE_APPWIDGET:
                    addAppWidget(data, pendingItem, !initialLoading);
                    break;
                case REQUEST_PICK_WIDGET:
                    handleWidgetConfig(data);
                    break;
                // Relaunches the returned intent with REQUEST_CREATE_APPWIDGET_WITHID, and that
                // result later reaches addPackageWidget.
                case 10:
                    startWidgetPick(data);
                    break;
                case REQUEST_CREATE_APPWIDGET_WITHID_RESULT:
                    addPackageWidgetWithId(data);
                    break;
                case REQUEST_CREATE_APPWIDGET_WITHID:
                    addPackageWidget(data);
                    break;
                case REQUEST_CREATE_LIVE_FOLDER:
                    addLiveFolder(data, pendingItem, !initialLoading);
                    break;
                default:
                    break;
            }
        } else if (requestCode == REQUEST_PICK_WIDGET && resultCode == RESULT_CANCELED && data != null) {
            // Clean up the ID if the user canceled
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            // A cancelled widget pick still holds an id allocated by the host, so it is freed
            // here; -1 means the result carried no id.
            if (appWidgetId != -1) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        }

        waitingForResult = false;
    }

    /**
     * Package add, remove and change broadcasts carry a package: URI, so their filter needs the
     * data scheme. The external-applications broadcasts carry no data URI and would not match a
     * filter with a scheme, so the same receiver is registered a second time with a separate
     * filter.
     */
    private void registerReceivers() {
        // Only the first instance registers the static receiver; later instances just point it at
        // themselves.
        if (wallpaperReceiver == null) {
            Application app = getApplication();
            wallpaperReceiver = new WallpaperReceiver(app, this);
            final IntentFilter wallIF = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
            app.registerReceiver(wallpaperReceiver, wallIF);
        } else {
            wallpaperReceiver.setLauncher(this);
        }

        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);

        IntentFilter sdcardFilter = new IntentFilter();
        sdcardFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        sdcardFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        registerReceiver(packageReceiver, sdcardFilter);
    }

    /**
     * Passing true also delivers changes to URIs below each content URI.
     */
    private void registerObservers() {
        ContentResolver resolver = getContentResolver();
        resolver.registerContentObserver(LauncherUris.CONTENT_URI, true, favoritesObserver);
        resolver.registerContentObserver(LauncherProvider.CONTENT_URI, true, providerObserver);
    }

    /**
     * Returns true only when a folder was open and is now closed. With no open folder it clears
     * folderToClose and returns false.
     */
    private boolean closeTopFolder() {
        boolean result = false;
        final Folder openFolder = workspace.getOpenFolder();
        if (openFolder != null) {
            closeFolder(openFolder);
            result = true;
        } else {
            if (true == folderToClose) {
                folderToClose = false;
            }
        }
        return result;
    }

    final void onBindHook() {
    }

    /**
     * Restarts the widget host listening; a null host is skipped.
     */
    final void startWidgetHost() {
        if (appWidgetHost != null)
            appWidgetHost.startListening();
    }

    /**
     * Runs on back key down from dispatchKeyEvent. When folderToClose is set it closes the top
     * folder. Otherwise an open folder in edit mode first leaves edit mode and a second press
     * closes it. False means nothing was consumed.
     */
    private boolean handleBackPressed() {
        boolean result;
        if (true == folderToClose) {
            result = closeTopFolder();
        } else {
            final Folder openFolder = workspace.getOpenFolder();
            if (openFolder == null) {
                result = false;
            } else {
                if (openFolder.isEditMode()) {
                    openFolder.setEditMode(false);
                    result = true;
                } else {
                    result = closeTopFolder();
                }
            }
        }
        return result;
    }

    private QBatteryManager batteryManager = null;

    /**
     * Registered once in setUpLauncher and unregistered in onDestroy, like the Wi-Fi and Bluetooth
     * receivers below.
     */
    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryManager, filter);
    }

    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(SystemSettingsManager.getInstance().getWifiReceiver(), filter);
    }

    private void registerBluetoothReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(SystemSettingsManager.getInstance().getBluetoothReceiver(), filter);
    }

    /**
     * Reads and writes both hold stateLock, so a value set on one thread is seen by getStateFlag
     * on another.
     */
    public static void setStateFlag(int flag) {
        synchronized (stateLock) {
            stateFlag = flag;
        }
    }

    public static int getStateFlag() {
        synchronized (stateLock) {
            return stateFlag;
        }
    }

    /**
     * A missing value reads as -1, meaning nothing to restore. Restoring a pending add cell or a
     * folder rename sets restoring, after which, until the next onResume, the add methods write to
     * the database but do not create views.
     */
    private void restoreState(Bundle savedState) {
        if (savedState == null) {
            return;
        }

        // -1 stands for a missing key, so only an index of 0 or more moves the workspace.
        final int currentScreen = savedState.getInt(RUNTIME_STATE_CURRENT_SCREEN, -1);
        if (currentScreen > -1) {
            workspace.setCurrentScreen(currentScreen);
        }

        // Rebuilds pendingItem from the cell, span, grid size and occupancy array that
        // onSaveInstanceState wrote, so later slot searches see the same occupancy as before
        // recreation.
        final int addScreen = savedState.getInt(RUNTIME_STATE_ADD_SCREEN, -1);

        if (addScreen > -1) {
            pendingItem = new CellInfo();
            final CellInfo addItemCellInfo = pendingItem;
            addItemCellInfo.valid = true;
            addItemCellInfo.screen = addScreen;
            addItemCellInfo.cellX = savedState.getInt(RUNTIME_STATE_ADD_CELLX);
            addItemCellInfo.cellY = savedState.getInt(RUNTIME_STATE_ADD_CELLY);
            addItemCellInfo.spanX = savedState.getInt(RUNTIME_STATE_ADD_SPANX);
            addItemCellInfo.spanY = savedState.getInt(RUNTIME_STATE_ADD_SPANY);
            addItemCellInfo.updateOccupiedCells(savedState.getBooleanArray(RUNTIME_STATE_ADD_OCCUPIED_CELLS),
                    savedState.getInt(RUNTIME_STATE_ADD_COUNTX), savedState.getInt(RUNTIME_STATE_ADD_COUNTY));

            restoring = true;
        }

        boolean renameFolder = savedState.getBoolean(RUNTIME_STATE_FOLDER, false);

        // The folder is found again by its saved id so onPrepareDialog can fill in the rename
        // dialog; mFolderInfo becomes null if the lookup finds nothing.
        if (renameFolder) {
            long id = savedState.getLong(RUNTIME_STATE_FOLDER_ID);
            mFolderInfo = dataManager.findFolder(this, id);
            restoring = true;
        }
    }

    /**
     * Reached for request code 10; it launches the returned intent so that its result arrives as
     * REQUEST_CREATE_APPWIDGET_WITHID.
     */
    void startWidgetPick(Intent data) {
        startActivityForResult(data, REQUEST_CREATE_APPWIDGET_WITHID);
    }

    /**
     * Searches for any free 1x1 slot, not only the pressed cell. On success it overwrites cellX
     * and cellY with the slot it found, so callers use the moved position; false means the screen
     * has no room.
     */
    private boolean isCellFree(final CellInfo checkItemCell) {
        final int[] allocatedCellXY = new int[2];

        if (findCellForSpan(checkItemCell, allocatedCellXY, 1, 1)) {
            checkItemCell.cellX = allocatedCellXY[0];
            checkItemCell.cellY = allocatedCellXY[1];
            return true;
        } else {
            return false;
        }
    }

    /**
     * First asks the CellInfo's own occupancy for a spanX by spanY slot. If none fits, it asks the
     * workspace for the vacant cells on the same screen, passing the occupancy array from
     * savedState when one exists. The slot goes into allocatedCellXY.
     */
    private boolean findCellForSpan(final CellInfo checkItemCell, int[] allocatedCellXY, int spanX, int spanY) {
        if (!checkItemCell.findCellForSpan(allocatedCellXY, spanX, spanY)) {
            boolean[] occupied = null;
            if (savedState != null) {
                occupied = savedState.getBooleanArray(RUNTIME_STATE_ADD_OCCUPIED_CELLS);
            }
            return workspace.findAllVacantCells(occupied, checkItemCell.screen).findCellForSpan(allocatedCellXY, spanX, spanY);
        }
        return true;
    }

    /**
     * Builds a shortcut from the shortcut extras and stores it at container -100 in the given
     * cell. Icon choice: a bitmap extra gives a custom icon with filtered true; otherwise filtered
     * is false and an icon resource from another package is tried; if both fail, the platform
     * default activity icon is used. It depends on the static dataManager already existing.
     */
    public static ShortcutInfo createShortcutItem(Context context, Intent data, CellInfo cellInfo, boolean notify) {
        Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap bitmap = (Bitmap) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);

        Drawable icon = null;
        boolean filtered = true;
        boolean customIcon = false;
        Intent.ShortcutIconResource iconResource = null;

        if (bitmap != null) {
            icon = new IconDrawable(BitmapUtils.createIconBitmap(bitmap, context));
            customIcon = true;
        } else {
            filtered = false;
            Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (extra != null && extra instanceof Intent.ShortcutIconResource) {
                try {
                    iconResource = (Intent.ShortcutIconResource) extra;
                    final PackageManager packageManager = context.getPackageManager();
                    Resources resources = packageManager.getResourcesForApplication(iconResource.packageName);
                    // The resource name is fully qualified, so no default type or package is
                    // needed. An unknown name gives 0, getDrawable(0) throws, and the catch resets
                    // icon to null so the default icon is used.
                    final int id = resources.getIdentifier(iconResource.resourceName, null, null);
                    icon = resources.getDrawable(id);
                } catch (Exception e) {
                    Log.w("Launcher", "Could not load shortcut icon: " + extra);
                    icon = null;
                }
            }
        }

        if (icon == null) {
            icon = context.getPackageManager().getDefaultActivityIcon();
        }

        final ShortcutInfo info = new ShortcutInfo();
        info.icon = icon;
        info.customIcon = customIcon;
        info.title = name;
        info.intent = intent;
        info.filtered = filtered;
        info.iconResource = iconResource;
        dataManager.addItemToDatabase(info, -100L, cellInfo.screen, cellInfo.cellX, cellInfo.cellY, notify);

        return info;
    }

    /**
     * isCellFree may move cellInfo to another free slot first; with no free slot nothing is added.
     * The database write always passes notify false, while the view add uses the caller's notify.
     */
    private void addShortcut(final Intent data, final CellInfo cellInfo, final boolean notify) {
        if (isCellFree(cellInfo)) {
            final ShortcutInfo info = createShortcutItem(this, data, cellInfo, false);

            // While restoring, only the database row is written; it goes into the model only if
            // the loader has finished, since otherwise the load is expected to pick it up.
            if (!restoring) {
                dataManager.addItem(info);
                final View view = createItemIconView(info);
                workspace.addInScreen(view, cellInfo.screen, cellInfo.cellX, cellInfo.cellY, 1, 1, notify);
            } else if (dataManager.isLoaded()) {
                dataManager.addItem(info);
            }
        }
    }

    /**
     * Follows the same steps as addShortcut for a live folder: first find a slot, then the
     * database, then the model and view unless restoring.
     */
    private void addLiveFolder(final Intent data, final CellInfo cellInfo, final boolean notify) {
        if (isCellFree(cellInfo)) {
            final LiveFolderInfo info = createLiveFolderItem(this, data, cellInfo, false);

            if (!restoring) {
                dataManager.addItem(info);
                final View view = createItemIconView((ItemInfo) info);
                workspace.addInScreen(view, cellInfo.screen, cellInfo.cellX, cellInfo.cellY, 1, 1, notify);
            } else if (dataManager.isLoaded()) {
                dataManager.addItem(info);
            }
        }
    }

    /**
     * Converts the provider's minimum size into cell spans through the target screen's layout and
     * places the widget in the pending cell or on a following screen. It writes the record,
     * creates the host view unless restoring, and snaps to the screen that received it. A screen
     * with no layout aborts before any id work.
     */
    private void addAppWidget(final Intent data, final CellInfo cellInfo, final boolean notify) {
        Bundle extras = data.getExtras();
        final int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        Log.d("Launcher", "dumping extras content=" + extras.toString());

        AppWidgetProviderInfo appWidget = appWidgetManager.getAppWidgetInfo(appWidgetId);

        // Calculate the grid spans needed to fit this widget
        CellLayout layout = workspace.getScreenLayout(cellInfo.screen);
        if (null == layout) {
            return;
        }

        int[] spans = layout.rectToCell(appWidget.minWidth, appWidget.minHeight);

        // When the pending cell is not on the visible screen, its own spans are reset to 1x1
        // before the search; the spans being looked for still come from the provider.
        if (cellInfo.screen != workspace.getCurrentScreenId()) {
            cellInfo.spanX = 1;
            cellInfo.spanY = 1;
        }

        // Try the pending cell first, then the following screens
        final int[] xy = tempCellPos;
        final CellInfo target;
        if (!findCellForSpan(cellInfo, xy, spans[0], spans[1])) {
            target = findCellOnNextScreens(spans[0], spans[1]);
            if (target == null) {
                // The third argument is passed as the toast duration.
                Toast.makeText(this, getString(R.string.no_space_for_view), 2000).show();
                return;
            }
        } else {
            cellInfo.cellX = xy[0];
            cellInfo.cellY = xy[1];
            target = cellInfo;
        }

        // Build Launcher-specific widget info and save to database
        LaunchableInfo widgetInfo = new LaunchableInfo(appWidgetId);
        // Spans come from the provider's size and not from the pending cell, so the stored record
        // matches the space found.
        widgetInfo.spanX = spans[0];
        widgetInfo.spanY = spans[1];
        widgetInfo.providerName = appWidget.provider;

        dataManager.addItemToDatabase(widgetInfo, -100L, target.screen, target.cellX, target.cellY, false);

        if (!restoring) {
            dataManager.addAppWidget(widgetInfo);

            // Perform actual inflation because we're live
            widgetInfo.hostView = appWidgetHost.createView(this, appWidgetId, appWidget);
            // The view is created and bound to the id here, then wrapped by createItemIconView
            // before it goes on screen.
            widgetInfo.hostView.setAppWidget(appWidgetId, appWidget);

            final View view = createItemIconView(widgetInfo);
            workspace.addInScreen(view, target.screen, target.cellX, target.cellY, widgetInfo.spanX, widgetInfo.spanY, notify);
        } else if (dataManager.isLoaded()) {
            dataManager.addAppWidget(widgetInfo);
        }

        // Snaps by index, so the screen id is first converted with getScreenIndex.
        if (target.screen != workspace.getCurrentScreenId()) {
            int id = workspace.getScreenIndex(target.screen);
            workspace.snapToScreen(id, false);
        }
    }

    /**
     * Reads the live-folder name, base intent, icon resource and display mode (1 when absent) from
     * the extras and the URI from the intent data, then stores the result at container -100.
     * Unlike shortcuts, a missing or failing icon leaves icon null with no default.
     */
    static LiveFolderInfo createLiveFolderItem(final Context context, final Intent data, final CellInfo cellInfo, final boolean notify) {
        final Intent baseIntent = (Intent) data.getParcelableExtra("android.intent.extra.livefolder.BASE_INTENT");
        final String name = data.getStringExtra("android.intent.extra.livefolder.NAME");

        Drawable icon = null;
        boolean filtered = false;
        Intent.ShortcutIconResource iconResource = null;

        final Parcelable extra = data.getParcelableExtra("android.intent.extra.livefolder.ICON");
        if (extra != null && extra instanceof Intent.ShortcutIconResource) {
            try {
                iconResource = (Intent.ShortcutIconResource) extra;
                final PackageManager packageManager = context.getPackageManager();
                Resources resources = packageManager.getResourcesForApplication(iconResource.packageName);
                final int id = resources.getIdentifier(iconResource.resourceName, null, null);
                icon = resources.getDrawable(id);
            } catch (Exception e) {
                Log.w("Launcher", "Could not load live folder icon: " + extra);
            }
        }

        final LiveFolderInfo liveFolderInfo = new LiveFolderInfo();
        liveFolderInfo.icon = icon;
        liveFolderInfo.filtered = filtered;
        liveFolderInfo.title = name;
        liveFolderInfo.iconResource = iconResource;
        liveFolderInfo.uri = data.getData();
        liveFolderInfo.baseIntent = baseIntent;
        liveFolderInfo.displayMode = data.getIntExtra("android.intent.extra.livefolder.DISPLAY_MODE", 1);
        dataManager.addItemToDatabase(liveFolderInfo, -100L, cellInfo.screen, cellInfo.cellX, cellInfo.cellY, notify);

        return liveFolderInfo;
    }

    // direction: 1 = previous screens, 2 = current screen, 3 = following screens
    private CellInfo findCellInScreens(final int direction, int startX, int startY) {
        CellInfo info = null;
        // Despite the name this is the current page index; the scans run to either side of it.
        // startX and startY are the span width and height that callers pass on to findVacantCell.
        final int nextScreenId = workspace.getCurrentPage();
        final int screenCount = workspace.getChildCount();
        CellLayout layout;

        switch (direction) {
            case 1:
                for (int i = nextScreenId - 1; i >= 0; i--) {
                    layout = (CellLayout) workspace.getChildAt(i);
                    info = layout.findVacantCell(startX, startY);
                    if (info != null) {
                        break;
                    }
                }
                break;
            case 2:
                layout = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
                info = layout.findVacantCell(startX, startY);
                break;
            case 3:
                // For example, with 5 screens and page 2 current it checks 3 and then 4; if
                // neither has room it tries the spare layout, and it returns null only when no
                // spare layout exists either.
                for (int i = nextScreenId + 1; i < screenCount; i++) {
                    layout = (CellLayout) workspace.getChildAt(i);
                    info = layout.findVacantCell(startX, startY);
                    if (info != null) {
                        break;
                    }
                }
                if (null == info) {
                    layout = workspace.getSpareCellLayout();
                    if (null == layout) {
                        return null;
                    }
                    return layout.findVacantCell(startX, startY);
                }
                break;
            default:
                break;
        }

        return info;
    }

    /**
     * Loads another package's resources, parses its layout XML into a CustomWidgetInfo, inflates
     * the declared view and wraps it in a WidgetView tagged with that info. It places the view at
     * the first slot that fits from pendingItem, then writes the database and the model. A
     * layoutResource of 0 or a view that fails to inflate adds nothing, and an unknown package is
     * only printed.
     */
    void addPackageWidget(Intent data) {
        if (data != null) {
            String widgetPackageName = data.getStringExtra("packageName");
            String widgetClassName = data.getStringExtra("className");

            Integer layoutId = data.getIntExtra("layoutResource", 0);
            Integer customWidgetId = data.getIntExtra("custom_widget", 0);

            try {
                PackageResources resources = new PackageResources(this, widgetPackageName);
                if (resources != null && layoutId.intValue() != 0) {
                    resources.load();
                    XmlResourceParser parser = resources.getXml(layoutId.intValue());
                    CustomWidgetInfo info = XmlItemParser.getInstance().parse(resources, parser);

                    View view = resources.inflate(info.viewResource);
                    if (view != null) {
                        View widgetView = new WidgetView(this, view);
                        widgetView.setTag(info);

                        CellInfo cellInfo = pendingItem;
                        int[] xy = tempCellPos;

                        int spanX = info.spanX;
                        int spanY = info.spanY;
                        info.className = widgetClassName;

                        if (findCellForSpan(cellInfo, xy, spanX, spanY)) {
                            workspace.addViewInScreen(widgetView, cellInfo.screen, xy[0], xy[1], spanX, spanY);
                            dataManager.addItemToDatabase(info, -100L, cellInfo.screen, xy[0], xy[1], false);
                            dataManager.addItem(info);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds a custom widget the same way but gives it the id from the extras and container
     * -100. It only places the view; it neither writes the database nor adds to the model.
     */
    void addPackageWidgetWithId(Intent data) {
        if (data != null) {
            String widgetPackageName = data.getStringExtra("packageName");
            String widgetClassName = data.getStringExtra("className");
            Long widgetId = data.getLongExtra("id", -1L);

            Integer layoutId = data.getIntExtra("layoutResource", 0);
            Integer customWidgetId = data.getIntExtra("custom_widget", 0);

            try {
                PackageResources resources = new PackageResources(this, widgetPackageName);
                if (resources != null && layoutId.intValue() != 0) {
                    resources.load();
                    XmlResourceParser parser = resources.getXml(layoutId.intValue());
                    CustomWidgetInfo info = XmlItemParser.getInstance().parse(resources, parser);
                    info.className = widgetClassName;
                    info.container = -100L;
                    info.id = widgetId;

                    View view = resources.inflate(info.viewResource);
                    if (view != null) {
                        View widgetView = new WidgetView(this, view);
                        widgetView.setTag(info);

                        CellInfo cellInfo = pendingItem;
                        int[] xy = tempCellPos;

                        int spanX = info.spanX;
                        int spanY = info.spanY;

                        if (findCellForSpan(cellInfo, xy, spanX, spanY)) {
                            workspace.addViewInScreen(widgetView, cellInfo.screen, xy[0], xy[1], spanX, spanY);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shortcuts that the ShortcutController manages search the screens before the current page;
     * every other item searches the following screens and then the spare layout.
     */
    public CellInfo findCellForItem(ItemInfo info, int spanX, int spanY) {
        CellInfo cell;
        if (info instanceof ShortcutInfo && null != shortcutController && shortcutController.isManaged((ShortcutInfo) info)) {
            cell = findCellOnPreviousScreens(spanX, spanY);
        } else {
            cell = findCellOnNextScreens(spanX, spanY);
        }
        return cell;
    }

    public static Launcher getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so any code reached during creation can already find this
        // instance.
        instance = this;

        // Tells the Dalvik runtime to grow the heap less eagerly; it must happen before the views
        // and bitmaps are created.
        VMRuntime.getRuntime().setTargetHeapUtilization(0.99f);
        super.onCreate(savedInstanceState);

        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        Logger.init();
        Logger.log("Launcher", "onCreate");

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancelAll();

        // Stored before setUpLauncher because restoreState inside it reads this field.
        savedState = savedInstanceState;

        setUpLauncher();

        useNavigator = AppConfig.isNavigatorUsed();
        Logger.log("Launcher", "Navigator " + useNavigator);

        // The navigator is added after setUpLauncher so it sits on top of the content frame that
        // setContentView filled.
        if (!useNavigator)
            addNavigator();
    }

    private void addNavigator() {
        // Added as the last child of the content FrameLayout, so it draws over the launcher
        // layout.
        FrameLayout mainView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        navigator = new Navigator(this);
        mainView.addView(navigator);
    }

    private boolean isNavigatorVisible() {
        return navigator != null && navigator.getVisibility() == View.VISIBLE;
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_CREATE_SHORTCUT:
                dialog = new ShortcutMenuDialog(this).create();
                break;
            case DIALOG_RENAME_FOLDER:
                dialog = new RenameFolderDialog(this).create();
                break;
            case DIALOG_ADD_ITEMS_DIALOG:
                dialog = new AddMenuDialog(this);
                break;
            case DIALOG_CONFIRM_DELETE:
                dialog = new ConfirmDialog(this).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            // Fills the name field from mFolderInfo and selects all of it, so typing replaces the
            // old name. mFolderInfo must already be set by showRenameDialog or restoreState.
            case DIALOG_RENAME_FOLDER: {
                EditText input = (EditText) dialog.findViewById(R.id.folder_name);
                CharSequence text = mFolderInfo.title;
                input.setText(text);
                input.setSelection(0, text.length());
                break;
            }
            default:
                break;
        }
    }

    /**
     * IconFactory picks the view for the item; createItemIconView always asks for type -100.
     */
    public View createIconView(final int iconType, final ItemInfo item) {
        return IconFactory.create(iconType, item);
    }

    public View createItemIconView(final ItemInfo item) {
        return createIconView(-100, item);
    }

    public CellInfo findCellOnCurrentScreen(final int spanX, final int spanY) {
        CellInfo info = findCellInScreens(2, spanX, spanY);
        return info;
    }

    /**
     * An id of -1 means the current screen; any other screen id is turned into a child index
     * before findCellAnyScreen searches from there.
     */
    public CellInfo findCellOnScreen(final int id, final int spanX, final int spanY) {
        final int index = id == -1 ? workspace.getCurrentScreen() : workspace.getScreenIndex(id);
        return findCellAnyScreen(index, spanX, spanY);
    }

    public CellInfo findCellOnPreviousScreens(final int spanX, final int spanY) {
        return findCellInScreens(1, spanX, spanY);
    }

    /**
     * Searches from the given index to the last screen, then the spare layout, then backwards to
     * index 0. An index outside 0..childCount becomes 0. When a spare layout exists its result is
     * returned even if null, so the backward scan only runs without one. Example: 4 screens and
     * index 2 give 2, 3, spare.
     */
    public CellInfo findCellAnyScreen(final int screen, final int spanX, final int spanY) {
        final int childCount = workspace.getChildCount();
        final int curScreen = screen < 0 || screen > childCount ? 0 : screen;

        CellLayout layout;
        CellInfo info = null;

        for (int index = curScreen; index < workspace.getChildCount(); index++) {
            layout = (CellLayout) workspace.getChildAt(index);
            info = layout.findVacantCell(spanX, spanY);
            if (info != null) {
                return info;
            }
        }

        if (null == info) {
            layout = workspace.getSpareCellLayout();
            if (layout != null) {
                return layout.findVacantCell(spanX, spanY);
            }
        }

        for (int index = curScreen - 1; index >= 0; index--) {
            layout = (CellLayout) workspace.getChildAt(index);
            info = layout.findVacantCell(spanX, spanY);
            if (info != null) {
                return info;
            }
        }

        return info;
    }

    public CellInfo findCellOnNextScreens(final int spanX, final int spanY) {
        return findCellInScreens(3, spanX, spanY);
    }

    public static DataManager getDataManager() {
        return dataManager;
    }

    public ItemClickHandler getClickHandler() {
        return clickHandler;
    }

    // Binds up to six items per pass and schedules the rest
    void bindItems(BindingHandler bindingHandler, ArrayList items, int start, int count) {
        Workspace ws = workspace;
        boolean loading = initialLoading;
        // For example, with count 14 the passes bind 0-5, 6-11 and 12-13, and only the last pass
        // calls finishRestore and onComplete.
        int end = Math.min(start + 6, count);
        for (; start < end; start++) {
            ItemInfo item = (ItemInfo) items.get(start);
            View view = createItemIconView(item);
            // Items whose screen is below 1 still get a view built but are not placed.
            if (item.screen >= 1) {
                ws.addInScreen(view, item.screen, item.cellX, item.cellY, 1, 1, !loading);
            }
        }
        ws.requestLayout();
        if (end >= count) {
            finishRestore();
            bindingHandler.onComplete();
        } else {
            // arg1 carries the next start index and arg2 the total, so the handler can resume
            // where this pass stopped.
            bindingHandler.obtainMessage(1, start, count).sendToTarget();
        }
    }

    /**
     * Binds one widget per pass. It takes the head of the shared list, creates and binds its host
     * view, then posts message 2 while widgets remain, so the main thread is not held for the
     * whole list.
     */
    void bindAppWidgets(BindingHandler bindingHandler, LinkedList appWidgets) {
        Workspace ws = workspace;
        boolean loading = initialLoading;
        if (!appWidgets.isEmpty()) {
            LaunchableInfo item = (LaunchableInfo) appWidgets.removeFirst();
            int appWidgetId = item.appWidgetId;
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
            item.hostView = appWidgetHost.createView(this, appWidgetId, appWidgetInfo);
            Log.i("Launcher",
                    String.format("about to setAppWidget for id=%d, info=%s", Integer.valueOf(appWidgetId), appWidgetInfo));
            item.hostView.setAppWidget(appWidgetId, appWidgetInfo);
            ws.addInScreen(createItemIconView(item), item.screen, item.cellX, item.cellY, item.spanX, item.spanY, !loading);
            ws.requestLayout();
        }
        if (!appWidgets.isEmpty()) {
            bindingHandler.obtainMessage(2).sendToTarget();
        }
    }

    @Override
    public void onDestroy() {
        Logger.info("onDestroy");
        destroyed = true;

        super.onDestroy();

        // A null host shows up as a NullPointerException, which is logged so the rest of the
        // teardown still runs.
        try {
            appWidgetHost.stopListening();
        } catch (NullPointerException ex) {
            Log.w("Launcher", "problem while stopping AppWidgetHost during Launcher destruction", ex);
        }

        TextKeyListener.getInstance().release();

        dataManager.stopLoader();

        dataManager.release();

        getContentResolver().unregisterContentObserver(favoritesObserver);
        getContentResolver().unregisterContentObserver(providerObserver);
        unregisterReceiver(packageReceiver);
        unregisterReceiver(batteryManager);
        unregisterReceiver(SystemSettingsManager.getInstance().getWifiReceiver());
        unregisterReceiver(SystemSettingsManager.getInstance().getBluetoothReceiver());
        Analytics.getInstance().release();

        instance = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here. Home down is swallowed, and back down returns
        // handleBackPressed's result without reaching super; the matching up events still reach
        // super and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HOME:
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    return handleBackPressed();
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only keys that super leaves unhandled feed the buffer. TextKeyListener writes into
        // keyInputBuffer with the workspace as its view.
        boolean handled = super.onKeyDown(keyCode, event);

        // Typed keys either dial the number or filter the contacts
        if (!handled && isNotFullscreenInput() && keyCode != KeyEvent.KEYCODE_ENTER
                && TextKeyListener.getInstance().onKeyDown(workspace, keyInputBuffer, keyCode, event)
                && keyInputBuffer != null && keyInputBuffer.length() > 0) {
            // The launch fires on the first key that leaves the buffer non-empty, and the buffer
            // is cleared afterwards. Typing "5" opens the dialer with tel:5, and typing "a" opens
            // the contacts filter with "a".
            String toSearch = keyInputBuffer.toString();
            boolean dialable = true;
            int count = toSearch.length();

            for (int i = 0; i < count; i++) {
                if (!PhoneNumberUtils.isReallyDialable(toSearch.charAt(i))) {
                    dialable = false;
                    break;
                }
            }

            Intent intent;
            if (dialable) {
                intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", toSearch, null));
            } else {
                intent = new Intent("com.android.contacts.action.FILTER_CONTACTS");
                intent.putExtra("com.android.contacts.extra.FILTER_TEXT", toSearch);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // A missing dialer or contacts activity is ignored, but the buffer is still cleared
            // below.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
            }

            keyInputBuffer.clear();
            keyInputBuffer.clearSpans();

            Selection.setSelection(keyInputBuffer, 0);

            return true;
        }

        // A long press of menu is reported as handled so nothing else reacts to it.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()) {
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (true == folderToClose) {
                folderToClose = false;

                return true;
            }
            if (editMode) {
                setEditMode(false);

                return true;
            }
            if (workspacePreview.isShowing()) {
                workspace.setCurrentScreen(workspacePreview.getSelectedScreen());
                workspacePreview.hide();

                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            openSosoSearch();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            if (!initialLoading && !workspacePreview.isAnimating()) {

                if (!isNavigatorVisible()) {
                    pendingPopupItem = workspace.getCellInfo(null, workspace.getCurrentScreen());
                    showDialog(DIALOG_ADD_ITEMS_DIALOG);
                }
            }

            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) tag;
            if (isEditMode()) {
                return;
            }
            Folder openFolder = workspace.getOpenFolder();
            if (openFolder != null && openFolder.isEditMode()) {
                FolderContainer folderInfo = openFolder.getInfo();
                // Items of a folder being edited are not launched
                if (folderInfo != null && folderInfo.id == shortcut.container) {
                    return;
                }
            }
        }
        clickHandler.onItemClick(v.getTag());
    }

    @Override
    public boolean onLongClick(View v) {
        Logger.log("Launcher", "onLongClick " + v);
        boolean result;

        if (initialLoading) {
            result = false;
        } else {
            // Walk up to the enclosing CellLayout, which carries the cell info
            View cellLayout;
            for (cellLayout = v; cellLayout != null && !(cellLayout instanceof CellLayout); cellLayout = (View) cellLayout.getParent()) {
            }
            // The CellInfo comes from the CellLayout's tag; its screen is then set to the current
            // screen id before it is used.
            final CellInfo cellInfo = (CellInfo) cellLayout.getTag();

            if (cellInfo != null) {
                if (workspace.allowLongPress()) {
                    cellInfo.screen = workspace.getCurrentScreenId();

                    if (cellInfo.cell == null) {
                        if (isEditMode()) {
                            setEditMode(false);
                        } else if (cellInfo.valid) {
                            workspace.setAllowLongPress(false);
                            showAddDialog(cellInfo);
                        }
                    } else if (!(cellInfo.cell instanceof Folder)) {
                        workspace.startDrag(cellInfo);
                    }
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * Storing the cell and raising waitingForResult lets onSaveInstanceState keep the target if
     * the activity is recreated while the dialog or a picker is open.
     */
    private void showAddDialog(CellInfo cellInfo) {
        pendingItem = cellInfo;
        this.waitingForResult = true;
        this.showDialog(DIALOG_CREATE_SHORTCUT);
    }

    /**
     * Folder that the rename dialog works on. Only its id is saved across recreation and it is
     * looked up again in restoreState.
     */
    FolderContainer mFolderInfo;

    public FolderContainer createNewFolder(final boolean notify) {
        return createFolder(null, pendingItem, true, notify);
    }

    /**
     * A null name gives the default folder title. Placement searches for a 1x1 slot from
     * cellInfo's screen onward through findCellOnScreen, so screen -1 means the current one. With
     * no room it shows a toast and returns null. Otherwise it writes the database, adds the folder
     * to the model, places its icon, and snaps to the slot's screen only when enterRename is set.
     */
    public FolderContainer createFolder(String folderName, CellInfo cellInfo, boolean enterRename, boolean notify) {
        FolderInfo folderInfo = new FolderInfo();
        if (folderName == null) {
            folderInfo.title = getText(R.string.folder_name);
        } else {
            folderInfo.title = folderName;
        }

        CellInfo ci = findCellOnScreen(cellInfo.screen, 1, 1);
        if (ci == null) {
            Toast.makeText(this, getString(R.string.no_space_for_view), 2000).show();
            folderInfo = null;
        } else {
            dataManager.addItemToDatabase(folderInfo, -100L, ci.screen, ci.cellX, ci.cellY, false);

            dataManager.addItem(folderInfo);

            final View view = createItemIconView((ItemInfo) folderInfo);
            workspace.addInScreen(view, ci.screen, ci.cellX, ci.cellY, 1, 1, notify);

            Analytics.getInstance().trackEvent("CreateNewFolder");

            if (ci.screen != workspace.getCurrentScreenId() && enterRename) {
                int id = workspace.getScreenIndex(ci.screen);
                workspace.snapToScreen(id, false);
            }
        }

        return folderInfo;
    }

    /**
     * Places a launcher-built widget with fixed spans. It uses the same search as addAppWidget,
     * first the pending cell and then the following screens, and stores a LaunchableInfo of type 5
     * under the given custom id. The view comes from the id: 10000 a WeatherWidget, 10001 the
     * process manager layout, 10002 the shared SwitcherWidget. Any other id writes the record but
     * adds no view.
     */
    void addCustomWidget(int customid, CellInfo pendingItem, int spanX, int spanY) {
        if (workspace.getScreenLayout(pendingItem.screen) == null) {
            return;
        }

        if (pendingItem.screen != workspace.getCurrentScreenId()) {
            pendingItem.spanX = 1;
            pendingItem.spanY = 1;
        }

        final int[] xy = tempCellPos;
        CellInfo cellInfo;

        if (!findCellForSpan(pendingItem, xy, spanX, spanY)) {
            cellInfo = findCellOnNextScreens(spanX, spanY);
            if (cellInfo == null) {
                Toast.makeText(this, getString(R.string.no_space_for_view), 2000).show();
                return;
            }
        } else {
            pendingItem.cellX = xy[0];
            pendingItem.cellY = xy[1];
            cellInfo = pendingItem;
        }

        LaunchableInfo info = new LaunchableInfo(customid);
        info.itemType = 5;

        info.spanX = spanX;
        info.spanY = spanY;

        dataManager.addItemToDatabase(info, -100L, cellInfo.screen, cellInfo.cellX, cellInfo.cellY, false);

        if (!restoring) {

            dataManager.addAppWidget(info);

            switch (customid) {
                case 10000:
                    info.customView = new WeatherWidget(this);
                    break;
                case 10001:
                    info.customView = inflater.inflate(R.layout.process_manager_widget, null);
                    break;
                case 10002: {
                    info.customView = SwitcherWidget.getInstance();
                    ViewGroup parent = (ViewGroup) info.customView.getParent();
                    // The switcher is a single shared view and a view can have only one parent, so
                    // it is detached from its old parent before being added again.
                    if (null != parent) {
                        parent.removeView(info.customView);
                    }
                    break;
                }
                default:
                    break;
            }

            if (null == info.customView) {
                return;
            }

            // The view carries its info as its tag, as other item views do, before
            // createItemIconView wraps it.
            info.customView.setTag(info);

            final View view = createItemIconView(info);
            workspace.addInScreen(view, cellInfo.screen, cellInfo.cellX, cellInfo.cellY, info.spanX, info.spanY, !initialLoading);
        } else if (dataManager.isLoaded()) {
            dataManager.addAppWidget(info);
        }

        if (cellInfo.screen != workspace.getCurrentScreenId()) {
            int id = workspace.getScreenIndex(cellInfo.screen);
            workspace.snapToScreen(id, false);
        }
    }

    /**
     * Returns with no change for a null cell or a screen without a free 1x1 slot. Otherwise
     * DataManager resolves the picked activity into a ShortcutInfo, which is marked container -1,
     * given the slot's screen, and handed to the workspace.
     */
    public void addAppShortcut(Context context, Intent data, CellInfo cellInfo, boolean notify) {
        if (cellInfo == null || !isCellFree(cellInfo)) {
            return;
        }
        ShortcutInfo item = dataManager.getShortcutInfo(getPackageManager(), data);
        if (item != null) {
            item.container = -1L;
            item.screen = cellInfo.screen;
            workspace.addApplicationShortcut(item, cellInfo, notify);
        }
    }

    void handleAppPick(Intent data) {
        String title = getResources().getString(R.string.group_applications);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // Compares the chosen entry's display name with the applications group label. A match
        // opens the system activity picker over launcher-category apps; anything else is launched
        // to create a shortcut.
        if (title != null && title.equals(name)) {
            Intent pickIntent = new Intent(Intent.ACTION_MAIN, null);
            pickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            Intent intent = new Intent(Intent.ACTION_PICK_ACTIVITY);
            intent.putExtra(Intent.EXTRA_INTENT, pickIntent);
            startActivityForResult(intent, REQUEST_PICK_APPLICATION);
        } else {
            startActivityForResult(data, REQUEST_CREATE_SHORTCUT);
        }
    }

    void handleFolderPick(Intent data) {
        String title = getResources().getString(R.string.group_folder);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // A match on the folder group label creates a plain folder at once; any other choice is
        // launched to create a live folder.
        if (title != null && title.equals(name)) {
            createNewFolder(!initialLoading);
        } else {
            startActivityForResult(data, REQUEST_CREATE_LIVE_FOLDER);
        }
    }

    /**
     * Widget entries marked in the "custom_widget" extra are not real AppWidgets, so the id the
     * host allocated is freed. Search adds nothing; weather (4x2), task manager (4x1) and switcher
     * (4x1) become custom widgets. A real widget goes to its configure activity if it declares
     * one; otherwise this method re-enters onActivityResult as if configuration had succeeded.
     */
    void handleWidgetConfig(Intent data) {
        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        String customWidget = data.getStringExtra("custom_widget");

        if ("search_widget".equals(customWidget)) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            return;
        } else if ("weather_widget".equals(customWidget)) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            addCustomWidget(10000, pendingItem, 4, 2);
            return;
        } else if ("taskmanager_widget".equals(customWidget)) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            addCustomWidget(10001, pendingItem, 4, 1);
            return;
        } else if ("switcher_widget".equals(customWidget)) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            addCustomWidget(10002, pendingItem, 4, 1);
            return;
        }

        AppWidgetProviderInfo appWidget = appWidgetManager.getAppWidgetInfo(appWidgetId);
        if (appWidget.configure != null) {

            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);

            intent.setComponent(appWidget.configure);

            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(intent, REQUEST_CREATE_APPWIDGET);
        } else {
            // Don't have config activity, pass through
            onActivityResult(REQUEST_CREATE_APPWIDGET, Activity.RESULT_OK, data);
        }
    }

    /**
     * Posts message 0 with the item and arg1 1 or 0 for notify; a null item is dropped. The
     * handler is not checked here, so this needs setUpLauncher to have run.
     */
    public void sendItemMessage(ItemInfo itemInfo, boolean notify) {
        if (null == itemInfo) {
            return;
        }

        Message message = handler.obtainMessage(0, itemInfo);
        message.arg1 = notify ? 1 : 0;
        message.sendToTarget();
    }

    /**
     * Posts message 1 with the whole list; it is dropped when the list is null or setUpLauncher
     * has not yet created the handler.
     */
    public void sendItemsMessage(List items, boolean notify) {
        if (items != null && handler != null) {
            Message message = handler.obtainMessage(1, items);
            message.arg1 = notify ? 1 : 0;
            message.sendToTarget();
        }
    }

    /**
     * Rebuilds pendingItem at the stored item's screen and cell with a fixed 4x4 span, marked
     * valid.
     */
    public void setPendingFromItem(CustomWidgetInfo itemInfo) {
        final String pkg = itemInfo.packageName;
        final String cls = itemInfo.className;
        pendingItem = new CellInfo();
        final CellInfo addItemCellInfo = pendingItem;
        addItemCellInfo.valid = true;
        addItemCellInfo.screen = itemInfo.screen;
        addItemCellInfo.cellX = itemInfo.cellX;
        addItemCellInfo.cellY = itemInfo.cellY;
        addItemCellInfo.spanX = 4;
        addItemCellInfo.spanY = 4;

        final Intent intent = new Intent();
        if (pkg != null && cls != null) {
            intent.setClassName(pkg, cls);
            intent.putExtra("id", itemInfo.id);
        }
    }

    /**
     * Only FolderInfo folders open here; other folder kinds are ignored. folderToClose records
     * whether edit mode was on when the folder opened. The folder view is sized for the current
     * scrolling mode and placed at cell 0,0 of a screen.
     */
    public void openFolder(FolderContainer folderInfo) {
        folderToClose = editMode;

        if (folderInfo instanceof FolderInfo) {
            final Folder folder = UserFolder.fromXml((Context) this);
            folder.setDragLayer(dragLayer);
            folder.setLauncher(this);
            folder.bind(folderInfo);
            folderInfo.opened = true;

            int folderWidth;
            int folderHeight;

            boolean isScrollingEnabled = Workspace.isScrollingEnabled();
            folderWidth = folder.getFolderWidth(isScrollingEnabled);
            folderHeight = folder.getFolderHeight(isScrollingEnabled);
            // Items in container -200, which removeItem routes to the dock, have no workspace
            // screen of their own, so the folder opens on the current screen.
            if (folderInfo.container == -200L) {
                workspace.addViewInScreen(folder, workspace.getCurrentScreenId(), 0, 0, folderWidth, folderHeight);
            } else {
                workspace.addViewInScreen(folder, folderInfo.screen, 0, 0, folderWidth, folderHeight);
            }

            if (folder instanceof UserFolder) {
                ((UserFolder) folder).prepareOpen();
            }

            folder.onOpen();
        }
    }

    /**
     * Clears the opened flag first so openFolderItem treats the folder as closed. internal true
     * commits a UserFolder's edits before it is detached; onClose runs after the view is removed.
     */
    public void removeFolderView(Folder folder, boolean internal) {
        folder.getInfo().opened = false;

        ViewGroup parent = (ViewGroup) folder.getParent();
        if (internal && folder instanceof UserFolder) {
            ((UserFolder) folder).commitChanges();
        }
        if (parent != null) {
            parent.removeView(folder);
        }
        folder.onClose();
    }

    public void closeFolder(Folder folder) {
        removeFolderView(folder, true);
    }

    /**
     * A shortcut with a component starts the platform uninstall screen for that package under
     * request 13, which onActivityResult has no case for. An app widget is removed from the model,
     * the database and its host. A folder is removed from the model, the database, its parent view
     * and its container.
     */
    public void deleteItem(IconView view) {
        final Object tag = view.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo appInfo = (ShortcutInfo) tag;

            ComponentName cn = appInfo.intent.getComponent();
            if (null != cn) {

                Uri packageURI = Uri.parse("package:" + cn.getPackageName());
                Logger.log("Launcher", "package:" + appInfo.intent.getPackage());

                Intent uninstallIntent =
                        new Intent(Intent.ACTION_DELETE, packageURI);

                startActivityForResult(uninstallIntent, 13);
            }
        } else if (tag instanceof LaunchableInfo) {
            LaunchableInfo widInfo = (LaunchableInfo) tag;
            dataManager.removeAppWidget(widInfo);
            dataManager.deleteItemFromDatabase(widInfo);
            view.releaseAppWidget(widInfo);

            ViewGroup group = (ViewGroup) view.getParent();
            if (null != group) {
                group.removeView(view);
            }

        } else if (tag instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo) tag;
            dataManager.removeUserFolder(folderInfo);
            dataManager.deleteItemFromDatabase(folderInfo);
            ViewGroup group = (ViewGroup) view.getParent();
            group.removeView(view);
            removeItem((ItemInfo) folderInfo);
        }
    }

    /**
     * NEW_TASK is added because items are launched from the home activity. A missing activity or a
     * permission refusal shows the same toast instead of crashing.
     */
    public void startItemIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("Launcher", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity.", e);
        }
    }

    public void launchItem(final Object tag) {
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) tag;
            final Intent intent = shortcut.intent;
            // A shortcut whose data is Utilities.DIALOG_URI opens the confirm dialog instead of
            // starting its intent.
            if (Utilities.DIALOG_URI.equals(intent.getData())) {
                showDialog(DIALOG_CONFIRM_DELETE);
            } else {
                startItemIntent(intent);
            }

        } else if (tag instanceof FolderContainer) {
            openFolderItem((FolderContainer) tag);
        }
    }

    /**
     * Null or empty package names are ignored.
     */
    public void updatePackage(String packageName) {
        if (packageName != null && packageName.length() > 0) {
            workspace.updatePackage(packageName);
        }
    }

    public boolean isComponentHidden(ComponentName componentName) {
        return false;
    }

    /**
     * Asks ActivityManager.restartPackage to stop the shortcut's package when it names a
     * component, then refreshes the running-process list.
     */
    public void restartApp(IconView view) {
        Object itemClicked = view.getTag();
        if (itemClicked instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) itemClicked;

            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (shortcut.intent.getComponent() != null) {
                activityManager.restartPackage(shortcut.intent.getComponent().getPackageName());
            }

            loadRunningApps();
        }
    }

    /**
     * A closed folder closes whatever is open and then opens. An open folder is closed, and if it
     * sat on a screen other than the current one it is opened again here, so tapping the icon
     * brings the folder to the visible screen.
     */
    private void openFolderItem(FolderContainer folderInfo) {
        if (!folderInfo.opened) {
            closeTopFolder();
            openFolder(folderInfo);
        } else {

            final Folder folder = workspace.getFolderForTag((Object) folderInfo);
            if (null == folder) {
                return;
            }

            final int screen = workspace.getFolderScreen(folder);

            closeFolder(folder);
            if (screen != workspace.getCurrentScreen()) {
                closeTopFolder();
                openFolder(folderInfo);
            }
        }
    }

    /**
     * Container -100 goes to the workspace and -200 to the dock; any other value is taken as a
     * folder id. If that folder is open the item is removed through its view, otherwise from its
     * info, and either way the folder's listener is told.
     */
    public void removeItem(ItemInfo item) {
        if (-100L == item.container) {
            workspace.removeItem(item);
        } else if (-200L == item.container) {
            dockBar.removeItem(item);
        } else {
            FolderInfo folderInfo = (FolderInfo) getDataManager().findFolder(this, item.container);
            if (folderInfo != null) {
                UserFolder folder = (UserFolder) workspace.getOpenFolder();
                if (folder != null && folderInfo.equals(folder.getInfo())) {
                    folder.removeItem((Object) item);
                } else {
                    folderInfo.remove((ShortcutInfo) item);
                }
                if (folderInfo.listener != null) {
                    folderInfo.listener.onChanged();
                }
            }
        }
    }

    /**
     * Ignored while loading or during a preview animation; otherwise it shows the preview and
     * records which gesture opened it.
     */
    public void showPreview(boolean byMultiTouch) {
        if (initialLoading) {
            return;
        }

        if (!workspacePreview.isAnimating()) {
            workspacePreview.show();
            if (byMultiTouch) {
                Analytics.getInstance().trackEvent("PreviewViaMultiTouch");
            } else {
                Analytics.getInstance().trackEvent("PreviewViaHomeKey");
            }
        }
    }

    /**
     * Uses the cell that the menu key captured in onKeyUp.
     */
    public void showPendingDialog() {
        showAddDialog(pendingPopupItem);
    }

    /**
     * Runs once the last bind batch is placed. It reopens the folders that were open before
     * recreation and then clears savedState so later calls cannot reopen them. The deferred
     * onRestoreInstanceState is replayed now that the views exist, binding is marked finished and
     * initialLoading becomes false.
     */
    public void finishRestore() {
        if (savedState != null) {
            if (!workspace.hasFocus()) workspace.getChildAt(workspace.getCurrentScreen()).requestFocus();

            long[] userFolders = savedState.getLongArray(RUNTIME_STATE_USER_FOLDER);
            if (userFolders != null) {
                for (long folderId : userFolders) {
                    FolderContainer folderInfo = dataManager.getFolderById(folderId);
                    if (folderInfo != null) {
                        openFolder(folderInfo);
                    }
                }
                final Folder openFolder = workspace.getOpenFolder();
                if (openFolder != null) openFolder.requestFocus();
            }
            savedState = null;
        }
        if (restoredState != null) {
            super.onRestoreInstanceState(restoredState);
            restoredState = null;
        }
        dataManager.finishBinding();

        if (shortcutController != null) shortcutController.finishLoading();
        initialLoading = false;
    }

    public boolean isInitialLoading() {
        return initialLoading;
    }

    public void loadData() {
        dataManager.loadWorkspace(dataReady);
    }

    /**
     * With dataReady set, the refresh runs as a RefreshTask on the UI thread; otherwise the
     * workspace is loaded again from DataManager.
     */
    public void refreshWorkspace() {
        if (dataReady) {
            runOnUiThread(new RefreshTask(this));
        } else {
            loadData();
        }
    }

    /**
     * Posts message 10 when the handler exists and always marks the configuration as needing a
     * reload.
     */
    public void notifyDataChanged() {
        if (handler != null) {
            Message msg = handler.obtainMessage(10);
            msg.sendToTarget();
        }

        AppConfig.setNeedsReload(true);
    }

    /**
     * Sets the target and waitingForResult before showing, so onPrepareDialog has the folder and
     * onSaveInstanceState saves its id.
     */
    public void showRenameDialog(FolderContainer folderInfo) {
        mFolderInfo = folderInfo;
        waitingForResult = true;
        showDialog(DIALOG_RENAME_FOLDER);
    }

    /**
     * Cell info of the current screen, captured when the menu key opens the add-items dialog.
     */
    private CellInfo pendingPopupItem;

    /**
     * Looks only at the last screen, and only when it is not the current page, then falls back to
     * the spare layout. Example: with 3 screens and page 2 showing, it goes straight to the spare
     * layout.
     */
    public CellInfo findCellOnLastScreen() {
        CellInfo c = null;
        int last = workspace.getChildCount() - 1;
        if (last != workspace.getCurrentPage()) {
            c = ((CellLayout) workspace.getChildAt(last)).findVacantCell(1, 1);
        }
        if (c == null) {
            CellLayout spare = workspace.getSpareCellLayout();
            if (spare != null) {
                c = spare.findVacantCell(1, 1);
            }
        }

        return c;
    }

    public AppWidgetManager getAppWidgetManager() {
        return appWidgetManager;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    private Bundle restoredState;

    public boolean isLauncherResumed() {
        return resumed;
    }

    public boolean isPreviewVisible() {
        return previewContainer != null && previewContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isFolderInEditMode() {
        Folder folder = workspace.getOpenFolder();
        return folder != null ? folder.isEditMode() : false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        final String action = intent.getAction();

        if (Intent.ACTION_MAIN.equals(action)) {
            getWindow().closeAllPanels();

            try {
                dismissDialog(DIALOG_CREATE_SHORTCUT);
            } catch (Exception e) {
                Log.w("Launcher", e.getMessage());
            }

            try {
                dismissDialog(DIALOG_RENAME_FOLDER);
            } catch (Exception e) {
                Log.w("Launcher", e.getMessage());
            }

            try {
                dismissDialog(DIALOG_ADD_ITEMS_DIALOG);
            } catch (Exception e) {
                Log.w("Launcher", e.getMessage());
            }

            try {
                dismissDialog(DIALOG_CONFIRM_DELETE);
            } catch (Exception e) {
                Log.w("Launcher", e.getMessage());
            }

            try {
                PopupDialog dialog = PopupDialog.getInstance();
                if (null != dialog) dialog.dismiss();
            } catch (Exception e) {
                Log.w("Launcher", e.getMessage());
            }

            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
                if (!editMode) {
                    if (workspacePreview.isShowing()) {
                        workspace.exitPreview();
                        workspacePreview.hide();
                    } else {
                        if (workspace.isShown() && workspace.isDefaultScreenShowing()) {
                            if (!workspacePreview.isAnimating()) {
                                showPreview(false);
                            }
                        } else {
                            workspace.moveToDefaultScreen();
                        }
                    }
                } else {
                    setEditMode(false);
                    workspace.moveToDefaultScreen();
                    final Folder folder = getInstance().getWorkspace().getOpenFolder();
                    if (folder != null) {
                        removeFolderView(folder, false);
                    }
                }

                View v = getWindow().peekDecorView();
                // The soft keyboard is hidden only when the decor view exists and is attached to a
                // window.
                if (v != null && v.getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Transparent mode uses a clear background and a translucent pixel format; opaque mode removes
     * the background and sets the format back to opaque.
     */
    public void setWindowTransparent(boolean isTransparent) {
        if (!isTransparent) {
            getWindow().setBackgroundDrawable(null);
            getWindow().setFormat(PixelFormat.OPAQUE);
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setFormat(PixelFormat.TRANSPARENT);
        }
    }

    /**
     * Does nothing when the mode does not change; otherwise the workspace state is reset before
     * the new mode's setup runs.
     */
    public void setEditMode(final boolean mode) {
        if (editMode != mode) {
            workspace.resetState();
            editMode = mode;
            if (editMode) {
                enterEditMode();
            } else {
                exitEditMode();
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public DockToolBar getDockBar() {
        return dockBar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        Logger.info("onResume");

        // Clearing restoring here ends the restore phase, so later adds create views again.
        if (restoring) {
            Logger.info("onResume mRestoring true");
            restoring = false;
        }

        ThemeManager.getInstance().resume();

        Analytics.getInstance().resume();

        workspace.resume();

        SwitcherWidget switcherWidget = SwitcherWidget.getInstance();
        if (switcherWidget != null) {
            switcherWidget.refresh();
        }

        SettingsPanel sp = SystemSettingsManager.getInstance().getSettingsPanel();
        if (sp != null) {
            sp.refresh();
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        restoredState = savedInstanceState;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        if (retainedState != null) {
            retainedState.cancelled = true;
        }
        return null;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saves the current screen and the ids of the open folders, which finishRestore reopens;
        // super is called only when no folder is open.
        outState.putInt(RUNTIME_STATE_CURRENT_SCREEN, workspace.getCurrentScreen());
        ArrayList<Folder> folders = workspace.getOpenFolders();
        int opensize = folders.size();
        if (opensize > 0) {
            long[] ids = new long[opensize];
            for (int i = 0; i < opensize; i++) {
                ids[i] = folders.get(i).getInfo().id;
            }
            outState.putLongArray(RUNTIME_STATE_USER_FOLDER, ids);
        } else {
            super.onSaveInstanceState(outState);
        }

        // The pending cell is saved only while an add is waiting and its screen still has a
        // layout, together with the grid size and occupancy that restoreState needs.
        if (pendingItem != null && pendingItem.valid && waitingForResult) {
            final CellInfo addInfo = pendingItem;
            final CellLayout layout = workspace.getScreenLayout(addInfo.screen);
            if (layout != null) {
                outState.putInt(RUNTIME_STATE_ADD_SCREEN, addInfo.screen);
                outState.putInt(RUNTIME_STATE_ADD_CELLX, addInfo.cellX);
                outState.putInt(RUNTIME_STATE_ADD_CELLY, addInfo.cellY);
                outState.putInt(RUNTIME_STATE_ADD_SPANX, addInfo.spanX);
                outState.putInt(RUNTIME_STATE_ADD_SPANY, addInfo.spanY);
                outState.putInt(RUNTIME_STATE_ADD_COUNTX, layout.getCountX());
                outState.putInt(RUNTIME_STATE_ADD_COUNTY, layout.getCountY());
                outState.putBooleanArray(RUNTIME_STATE_ADD_OCCUPIED_CELLS, layout.getOccupiedCells());
            }
        }

        if (mFolderInfo != null && waitingForResult) {
            outState.putBoolean(RUNTIME_STATE_FOLDER, true);
            outState.putLong(RUNTIME_STATE_FOLDER_ID, mFolderInfo.id);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears all of this app's notifications whenever the home screen stops, as onCreate does.
        manager.cancelAll();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        waitingForResult = true;
        Log.e("Launcher", String.valueOf(intent.getClass()) + "   " + intent.getAction() + "   " + intent.toString());
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final boolean handled;

        switch (menuItem.getItemId()) {
            case 2:
                showPendingDialog();
                handled = true;
                break;
            case 3:
                chooseWallpaper();
                handled = true;
                break;
            case 4: {
                Intent intent = new Intent();
                intent.setClass(this, ProcessManagerActivity.class);
                startActivity(intent);
                handled = true;
                break;
            }
            case 5:
                expandStatusBar();
                handled = true;
                break;
            case 7:
                openSettings();
                handled = true;
                break;
            case 8:
                ThemeManager.getInstance().refresh(false);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
        Logger.info("onPause");

        workspace.pause();
        // Cancels any drag in progress so it does not continue after the activity leaves the
        // foreground.
        if (dragLayer != null) {
            dragLayer.cancelDrag();
        }
    }

    /**
     * Reads the density once and caches it; 0 stands for not yet read.
     */
    public int getDensityDpi() {
        if (0 == densityDpi) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            densityDpi = dm.densityDpi;
        }
        return densityDpi;
    }

    public void addItem(ItemInfo itemInfo) {
        addItemTo(itemInfo, false);
    }

    /**
     * Shortcuts (types 0 and 1) go to a free dock slot when dataReady is set and the item names
     * container -200; otherwise managed shortcuts go to the controller. When neither takes them
     * they go to the last screen (isPending) or through findCellForItem, and they are dropped when
     * no cell is found. Type 4 widgets take spans from their provider and search; type 5 uses its
     * stored position without searching.
     */
    public void addItemTo(ItemInfo itemInfo, boolean isPending) {

        switch (itemInfo.itemType) {
            case 0:
            case 1: {
                final ShortcutInfo item = (ShortcutInfo) itemInfo;
                boolean added = false;

                if (dataReady) {
                    if (item.container == -200L && dockBar.isSlotEmpty(item.cellX)) {

                        dockBar.addShortcut(item);
                        // The dock slot is free, so the item goes straight there
                        dataManager.addItemToDatabase(item, -200L, item.screen, item.cellX, item.cellY, false);

                        added = true;
                    } else if (shortcutController.isManaged(item)) {

                        added = shortcutController.add(item);
                    }
                }

                if (!added) {
                    final CellInfo cell;
                    if (isPending) {
                        cell = findCellOnLastScreen();
                    } else {
                        cell = findCellForItem(item, 1, 1);
                    }
                    if (null != cell) {
                        itemInfo.screen = cell.screen;
                        workspace.addApplicationShortcut(item, cell, false);
                    }
                }
                break;
            }
            case 4: {
                final int appWidgetId = ((LaunchableInfo) itemInfo).appWidgetId;
                final AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
                // Spans are measured against the current screen's layout, whichever screen the
                // widget ends up on.
                int[] spans = workspace.getCurrentCellLayout().rectToCell(info.minWidth, info.minHeight);

                final CellInfo cellInfo;
                cellInfo = findCellForItem(itemInfo, spans[0], spans[1]);

                if (cellInfo != null) {
                    final LaunchableInfo widgetInfo = (LaunchableInfo) itemInfo;
                    dataManager.addItemToDatabase(widgetInfo, -100L, cellInfo.screen, cellInfo.cellX, cellInfo.cellY,
                            false);
                    if (!restoring) {

                        dataManager.addAppWidget(widgetInfo);

                        widgetInfo.hostView = appWidgetHost.createView(this, widgetInfo.appWidgetId, info);
                        widgetInfo.hostView.setAppWidget(widgetInfo.appWidgetId, info);

                        final View view = createItemIconView(widgetInfo);
                        workspace.addInScreen(view, cellInfo.screen, cellInfo.cellX, cellInfo.cellY, widgetInfo.spanX, widgetInfo.spanY, false);
                    } else if (dataManager.isLoaded()) {
                        dataManager.addAppWidget(widgetInfo);
                    }
                }
                break;
            }
            case 5: {
                final LaunchableInfo widgetInfo = (LaunchableInfo) itemInfo;
                // Types 4 and 5 skip the restoring and loaded checks only for placement; like the
                // other add paths they write the database even while restoring.
                if (widgetInfo.itemType == 5) {
                    dataManager.addItemToDatabase(widgetInfo, -100L, widgetInfo.screen, widgetInfo.cellX, widgetInfo.cellY, false);
                    if (!restoring) {

                        dataManager.addAppWidget(widgetInfo);

                        final View view = createItemIconView(widgetInfo);

                        Log.v("weather", "iconview child=[" + view.toString() + "]");

                        workspace.addInScreen(view, widgetInfo.screen, widgetInfo.cellX, widgetInfo.cellY, widgetInfo.spanX, widgetInfo.spanY, false);

                    } else if (dataManager.isLoaded()) {
                        dataManager.addAppWidget(widgetInfo);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets every workspace screen's edit mode from editMode, then has each icon on the screens and
     * in the dock redraw its edit state.
     */
    public void refreshIconEditState() {
        final int count = workspace.getChildCount();
        for (int i = 0; i < count; i++) {
            CellLayout layout = (CellLayout) workspace.getChildAt(i);
            if (editMode) {
                layout.setEditMode(true);
            } else {
                layout.setEditMode(false);
            }

            int childcount = layout.getChildCount();
            for (int j = 0; j < childcount; j++) {
                View view = layout.getChildAt(j);
                if (view instanceof IconView) {
                    ((IconView) view).refreshEditState();
                }
            }
        }

        final int dockChildCount = dockBar.getChildCount();
        for (int i = 0; i < dockChildCount; i++) {
            HotSeat layout = (HotSeat) dockBar.getChildAt(i);
            View view = layout.getItemView();
            if (view instanceof IconView) {
                ((IconView) view).refreshEditState();
            }
        }
    }

    /**
     * Re-inflates the custom widgets on the current screen from their package, or from the
     * intent's package when one is given, then updates the matching WidgetView or adds a new one.
     * A missing package, resource id or inflated view ends the whole loop, not just that widget.
     */
    public void reloadPackageIcons(Intent intent) {
        String packageName = null;
        if (null != intent) {
            packageName = intent.getStringExtra("packageName");
        }

        ArrayList<CustomWidgetInfo> widgetInfos =
                dataManager.getCustomWidgets(workspace.getCurrentScreenId());

        CellLayout layout = (CellLayout) workspace.getChildAt(workspace.getCurrentScreen());

        for (CustomWidgetInfo itemInfo : widgetInfos) {

            String pkg = itemInfo.packageName;
            if (packageName != null) {
                pkg = packageName;
            }

            PackageResources resources;
            try {
                resources = new PackageResources(this, pkg);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                resources = null;
            }

            if (null == resources) {
                break;
            }

            int layoutId = 0;
            if (layoutId != 0 && null != packageName) {
                XmlResourceParser parser = resources.getXml(layoutId);
                itemInfo = XmlItemParser.getInstance().parse(resources, parser);
            }

            int resId = itemInfo.viewResource;
            if (0 == resId) {
                break;
            }

            View iconview = resources.inflate(resId);

            if (null == iconview) {
                break;
            }

            WidgetView oldView = layout.findWidgetView(itemInfo);

            if (null == oldView) {
                WidgetView newView = new WidgetView(this, iconview);
                newView.setTag(itemInfo);
                workspace.addCustomWidget(newView, itemInfo, !initialLoading);
            } else {
                oldView.setTag(itemInfo);
                oldView.setContent(iconview);
            }

            workspace.invalidate();
        }
    }

    /**
     * Refills DataManager's shared process list in place, skipping the process named "system". The
     * list is cleared before the query, so it stays empty if no processes are returned.
     */
    public void loadRunningApps() {
        List<ActivityManager.RunningAppProcessInfo> list = dataManager.getRunningProcesses();
        list.clear();
        final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> runningAppInfoList = am.getRunningAppProcesses();
        for (int i = 0; runningAppInfoList != null && i < runningAppInfoList.size(); i++) {
            ActivityManager.RunningAppProcessInfo info = runningAppInfoList.get(i);
            if (!info.processName.equals("system")) {
                list.add(info);
            }
        }
    }

    /**
     * Schedules the same launch intent for 2000 ms from now through AlarmManager, then finishes
     * and ends the process, so the new instance starts in a fresh process.
     */
    public void restartLauncher() {
        PendingIntent intent = PendingIntent.getActivity(Launcher.getInstance().getBaseContext(), 0, new Intent(getIntent()), 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000L, intent);
        finish();
        System.exit(0);
    }
}

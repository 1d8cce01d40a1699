/*
 * Activity that keeps a static reference to the live instance and builds LauncherUI in onCreate
 * after the app-level setup and the remote connection. It forwards lifecycle, result, new-intent,
 * back and dismiss events to that UI. The menu key and the options menu open settings, and
 * activity launches catch failures with a toast. resumePendingOperations gets false on create and
 * true on resume, the same flag that handleOperationOnCreate and handleOperationOnResume pass to
 * LauncherUI.
 */
package com.tencent.qlauncher.home;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.utils.LauncherProcessHelper;
import com.tencent.settings.SettingsActivity;

/**
 * The home activity. It creates the launcher's UI (LauncherUI) and hands it the activity's
 * lifecycle; everything shown on the home screen hangs off that UI.
 */
public class Launcher extends StateCachedFragmentActivity implements DialogInterface.OnDismissListener {
    public static final String LAUNCHER_ON_RESUME_ACTION = "com.tencent.qlauncher.action.LAUNCHER_ON_RESUME";
    public static final String ACTION_HD_ICON_DOWNLOAD_COMPLETED = "com.tencent.qlauncher.action.HD_ICON_DOWNLOAD_COMPLETED";
    public static final String ACTION_CHECK_SETTING_PUSH_ICON = "com.tencent.qlauncher.action.CHECK_SETTING_PUSH_ICON";
    public static final String EXTRA_PACKAGE_LIST = "Launcher.EXTRA_PACKAGE_LIST";
    public static final String EXTRA_PROMPT_MESSAGE = "Launcher.EXTRA_PROMPT_MESSAGE";
    public static final String EXTRA_IS_SHOW_PUSH = "Launcher.EXTRA_IS_SHOW_PUSH";
    public static final String EXTRA_KEY_TAG = "Launcher.EXTRA_KEY_TAG";

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that activity, so a
     * newer instance created before the old one is destroyed keeps its reference.
     */
    private static Launcher instance;
    private LauncherUI launcherUI;
    /**
     * Starts true; only setDragLayerTouched changes it.
     */
    private boolean dragLayerTouched = true;
    private boolean settingDefaultDesktop;

    public static Launcher getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before LauncherUI is built, so getInstance already returns this activity during
        // that construction.
        instance = this;
        LauncherApp app = LauncherApp.getInstance();
        app.initInLauncher();
        app.connectRemoteProcessForLauncher();
        launcherUI = new LauncherUI(this);
        launcherUI.onCreate(savedInstanceState);
        // handleOperationOnCreate and handleOperationOnResume dereference launcherUI, so any
        // operation run from here must come after it is set.
        LauncherProcessHelper.resumePendingOperations(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        launcherUI.onResume();
        LauncherProcessHelper.resumePendingOperations(this, true);
        // Sent on every resume as a plain broadcast with no package or extras.
        sendBroadcast(new Intent(LAUNCHER_ON_RESUME_ACTION));
    }

    @Override
    protected void onPause() {
        // The UI pauses before the activity does, the reverse of onResume's order.
        launcherUI.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        launcherUI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launcherUI.onNewIntent(intent);
    }

    /** A dialog shown over the home screen (the assistant's alarm) is gone: the screen is let go. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops the flags that show the window over the lock screen, dismiss the keyguard and keep
        // the screen on.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        launcherUI.onDismiss(dialog);
    }

    @Override
    protected void onDestroy() {
        launcherUI.onDestroy();
        // A newer instance may already have replaced the static reference; it is left alone.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish the home activity;
        // LauncherUI alone decides.
        launcherUI.onBackPressed();
    }

    /** The open minus-one screen hears a swipe left (which closes it) before its views. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // spread may be null; when it is, or when it does not take the event, normal dispatch
        // runs. A taken event never reaches the views.
        return (launcherUI.spread != null && launcherUI.spread.takeOpenTouch(ev)) || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here, and every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openSetting(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One entry only; onOptionsItemSelected opens settings whichever item is chosen.
        menu.add(R.string.menu_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        openSetting(null);
        return true;
    }

    public LauncherUI getLauncherUI() {
        return launcherUI;
    }

    public DragLayer getDragLayer() {
        return launcherUI.getDragLayer();
    }

    public Workspace getWorkspace() {
        return launcherUI.getWorkspace();
    }

    public LauncherCallbacks getLauncherCallbacks() {
        return launcherUI;
    }

    public void setDragLayerTouched(boolean touched) {
        dragLayerTouched = touched;
    }

    public boolean isDragLayerTouched() {
        return dragLayerTouched;
    }

    public void setSettingDefaultDesktop(boolean setting) {
        settingDefaultDesktop = setting;
    }

    /**
     * Opens the settings screen, at the given page when one is named.
     */
    public void openSetting(String item) {
        Intent intent = new Intent(this, SettingsActivity.class);
        if (item != null) {
            // Without a page id the settings screen opens at its default page.
            intent.putExtra("key_setting_page_id", item);
        }
        // the settings screen may hand back an item key (SettingsActivity.notifyLauncherResult)
        startActivityForResult(intent, LauncherUI.REQUEST_SETTING);
    }

    /** Asks the system to uninstall the app of this item. */
    public void startApplicationUninstallActivity(com.tencent.qlauncher.model.AppItem app) {
        // ACTION_DELETE on a package: URI asks the system uninstaller for that package; no
        // new-task flag is added.
        Intent intent = new Intent(Intent.ACTION_DELETE, android.net.Uri.fromParts("package", app.packageName, null));
        startActivitySafely(intent, app, false);
    }

    public void openProblemSettings() {
        // Opens settings at the page "key_setting_main".
        openSetting("key_setting_main");
    }

    public void handleOperationOnCreate(int operation) {
        launcherUI.handleOperation(operation, false);
    }

    public void handleOperationOnResume(int operation) {
        launcherUI.handleOperation(operation, true);
    }

    /**
     * Starts an activity, telling the user when there is none that can take the intent. The tag
     * is the item that was tapped, if any.
     */
    public boolean startActivitySafely(Intent intent, Object tag, boolean newTask) {
        // The flag is added to the caller's own Intent object.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // A missing activity and a refused permission both show the same toast and make the
            // method return false.
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}

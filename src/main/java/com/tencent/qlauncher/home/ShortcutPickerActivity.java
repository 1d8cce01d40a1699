/*
 * Activity that lists other apps' CREATE_SHORTCUT activities so the user can pick one. onCreate
 * builds the base intent and an adapter of ShortcutItems sorted by display label. onStart posts
 * ShowPickerDialogRunnable to the main-thread handler, and onPause removes any pending posts, so
 * the dialog is not shown after the activity pauses. Dismissing or cancelling the dialog finishes
 * the activity with result 0 (RESULT_CANCELED). getShortcutIntent builds the intent for a chosen
 * row from the same base intent.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.component.ComponentRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortcutPickerActivity extends StateCachedFragmentActivity implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    ShortcutAdapter adapter;
    private Handler handler;
    private Intent intent;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before any content is
        // set.
        requestWindowFeature(1);
        this.handler = new Handler(Looper.getMainLooper());
        this.intent = new Intent("android.intent.action.CREATE_SHORTCUT");
        // The list is built once, so it reflects the shortcut activities present when the activity
        // was created.
        this.adapter = new ShortcutAdapter(this, getShortcutItems());
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.handler.post(new ShowPickerDialogRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback and message on this handler.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        setResult(0);
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        setResult(0);
        finish();
    }

    private List getShortcutItems() {
        List shortcuts = new ArrayList(8);
        List shortcutList = ComponentRegistry.queryActivities(this, this.intent, 0);
        if (shortcutList != null) {
            PackageManager packageManager = LauncherApp.getInstance().getPackageManager();
            Collections.sort(shortcutList, new ResolveInfo.DisplayNameComparator(packageManager));
            int N = shortcutList.size();
            for (int i = 0; i < N; i++) {
                ResolveInfo info = (ResolveInfo) shortcutList.get(i);
                // Leaves out the launcher's own shortcut activities.
                if (!TextUtils.equals(info.activityInfo.packageName, AppConstants.PACKAGE_NAME)) {
                    shortcuts.add(new ShortcutItem(this, packageManager, info));
                }
            }
        }
        return shortcuts;
    }

    /**
     * which indexes the adapter, so it follows the sorted order.
     */
    protected final Intent getShortcutIntent(int which) {
        return ((ShortcutItem) this.adapter.getItem(which)).buildIntent(this.intent);
    }
}

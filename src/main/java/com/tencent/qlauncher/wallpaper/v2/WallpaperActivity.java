/*
 * Hosts the wallpaper list fragment and stacks gallery and gallery-detail fragments over it on a
 * back stack. On create and on each new intent it reads a resource index from the intent, builds a
 * list fragment, initialises the WUP manager, starts a background wallpaper load task and attaches
 * the list unless a list with the same tag is already present. The back key closes list overlays
 * one per press, then pops pushed fragments, and finally leaves the activity. Leaving from the
 * bare list also kills the process once the activity is destroyed. While resumed, it shows a toast
 * when external storage is unmounted, and it can prune old wallpaper cache files when free space
 * is low.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.StateCachedFragmentActivity;
import com.tencent.qlauncher.utils.WindowUtils;
import com.tencent.qube.memory.ImageLoader;
import com.tencent.remote.wup.manager.WupManager;

import java.io.File;

import qrom.component.log.QRomLog;

public class WallpaperActivity extends StateCachedFragmentActivity {
    private WallPaperListFragment listFragment; // 壁纸列表
    private WallpaperGalleryFragment galleryFragment; // 壁纸大图

    /**
     * Set only when the back key leaves from the bare list; onDestroy then kills the whole
     * process.
     */
    private boolean killProcessOnDestroy;

    // sdcard 监听
    private boolean receiverRegistered = false;// sdcard receiver是否已经注册
    private BroadcastReceiver sdcardReceiver;

    @Override
    public void onBackPressed() {
        // stateSaved comes from the parent activity; once state is saved the overlay chain is
        // skipped and only the default back handling runs. The instanceof test also fails when
        // listFragment is null.
        if (!stateSaved && listFragment instanceof WallPaperListFragment) {
            WallPaperListFragment fragment = (WallPaperListFragment) listFragment;
            if (fragment.isLocalMenuShown()) {
                fragment.hideLocalMenu();
                return;
            } else if (fragment.isCategoryShown()) {
                fragment.hideCategory();
                return;
            } else if (fragment.isLocalWallpaperShown()) {
                fragment.showLocalWallpaper(false, -1);
                return;
            } else if (fragment.isGalleryShown()) {
                // 返回
                fragment.setGalleryShown(false);
                // The flag is cleared before the default handling pops the gallery transaction
                // that addFragment put on the back stack.
                super.onBackPressed();
                return;
            }else if (fragment.isGalleryDetailShown()) {
                // 返回
                fragment.setGalleryDetailShown(false);
                super.onBackPressed();
                return;
            } else {
                // The gallery drops its list reference before the activity finishes with the exit
                // animation, and execution then falls through to the default back handling below.
                killProcessOnDestroy = true;
                if (galleryFragment != null) {
                    galleryFragment.setListFragment(null);
                }
                exitActivity();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WindowUtils.applyLayout(this.getWindow().getDecorView());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_wallpaper_no_content_activity_view);
        initFromIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes initFromIntent read the new extras rather than the
        // launch intent.
        setIntent(intent);
        initFromIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSdcardReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSdcardReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (killProcessOnDestroy) {
            Process.killProcess(Process.myPid());
        }
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            exitActivity();
        } else {
            // Defaults to 0 when the extra is absent.
            int index = intent.getIntExtra("setting_wallPaper_resource", 0);
            listFragment = WallPaperListFragment.newInstance(index);
            WupManager.getInstance().init(LauncherApp.getInstance());
            // The load task starts on every call, so each new intent launches another one.
            startWallpaperLoad();
            loadFragment(listFragment);
        }
    }

    private void exitActivity() {
        finish();
        overridePendingTransition(0, R.anim.launcher_settings_activity_exit);
    }

    private void loadFragment(Fragment fragment) {
        if (fragment != null) {
            // The fixed tag keeps a second list fragment from being added on a new intent or a
            // recreated activity; if one exists, the new instance is not attached and the list
            // field points at the one shown.
            Fragment existing = getFragmentManager().findFragmentByTag("ImageGridViewActivity");
            if (existing == null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(android.R.id.content, fragment, "ImageGridViewActivity");
                transaction.commit();
            } else {
                listFragment = (WallPaperListFragment) existing;
            }
        }
    }

    /**
     * Does nothing after state is saved, because committing a transaction then would throw
     * IllegalStateException. The flags set on the list let onBackPressed know which pushed
     * fragment the next back press pops. For the two gallery types, listFragment must already be
     * set.
     */
    public void addFragment(Fragment fragment, int enterAnim, int exitAnim,
                            int popEnterAnim,
                            int popExitAnim) {
        if (!stateSaved) {
            if (fragment instanceof WallpaperGalleryFragment) {
                listFragment.setGalleryShown(true);
                galleryFragment = (WallpaperGalleryFragment) fragment;
                galleryFragment.setListFragment(listFragment);
            } else if (fragment instanceof WallpaperGalleryDetailFragment) {
                listFragment.setGalleryDetailShown(true);
            }

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim,
                    popExitAnim);
            transaction.add(android.R.id.content, fragment);
            // The back-stack entry lets a back press remove this fragment with the pop animations.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void registerSdcardReceiver() {
        // The flag stops a second registration on repeated resumes, and the receiver instance is
        // created once and reused.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            // Media broadcasts carry a file: URI, so without a data scheme the filter would not
            // match them.
            filter.addDataScheme("file");
            if (sdcardReceiver == null) {
                sdcardReceiver = new SdcardChangeReceiver();
            }
            registerReceiver(sdcardReceiver, filter);
            receiverRegistered = true;
        }
    }

    private void unregisterSdcardReceiver() {
        if (receiverRegistered) {
            try {
                if (sdcardReceiver != null) {
                    unregisterReceiver(sdcardReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is reset even when unregistering throws, so the next resume registers
            // again.
            receiverRegistered = false;
        }
    }

    private void startWallpaperLoad() {
        WallpaperLoadTask task = new WallpaperLoadTask(this);
        task.executeOnThreadPool();
    }

    /**
     * Runs only while external storage is mounted and less than a quarter of it is free, for
     * example 2 GB free of 16 GB gives 0.125. If the space methods are missing, free space counts
     * as 0, so pruning always happens.
     */
    @SuppressLint("NewApi")
    final void clearOldWallpaperCache() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = Environment.getExternalStorageDirectory();
            long freeSpace = 0;
            long totalSpace = 100;
            try {
                freeSpace = dir.getFreeSpace();
                totalSpace = dir.getTotalSpace();
            } catch (NoSuchMethodError e) {
                freeSpace = 0;
            }
            if (freeSpace / (double) totalSpace < 0.25) {
                dir = ImageLoader.getDiskCacheDir(this, "wallpaper", true);
                if (dir != null && dir.exists()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file != null && !file.isDirectory()) {
                                // 缓存存在时间大于30天的删除
                                if ((System.currentTimeMillis() - file.lastModified()) > (30L * 86400000)) {
                                    file.delete();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 监听sdcard卸载广播
    static class SdcardChangeReceiver extends BroadcastReceiver {

        /**
         * Other actions are only logged. The toast uses the application context because this
         * static class holds no reference to the activity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            QRomLog
                    .trace("ImageGridViewActivity",
                            "SdcardChangeReceiver->onReceive() action = " + action);
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {// sdcard
                Toast.makeText(LauncherApp.getInstance(),
                        R.string.wallpaper_sdcard_unmounted_warning, Toast.LENGTH_SHORT).show();
            }
        }

    }
}

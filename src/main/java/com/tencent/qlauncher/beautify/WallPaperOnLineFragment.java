/*
 * Settings fragment for online wallpapers, built around an OnlineWallpaperListView and a
 * WallPaperOnlineViewPager. When the activity is created, it warns if free space is below the
 * thumbnail width times height times 4. It then moves the pager to page 0 and reports entry stats,
 * starts a local load when the SD card is mounted, and starts a gallery import when the host's
 * current index is 1. WallpaperManager2 callbacks feed online results into the list view.
 * Listeners are added on resume and removed only in onDestroy.
 */
package com.tencent.qlauncher.beautify;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.gallery.FeatureConfig;
import com.tencent.qlauncher.gallery.GalleryImportListener;
import com.tencent.qlauncher.wallpaper.local.LocalWallpaperManager;
import com.tencent.qlauncher.wallpaper.v2.WallpaperDataListener;
import com.tencent.qlauncher.wallpaper.v2.WallpaperLoadListener;
import com.tencent.qlauncher.wallpaper.v2.WallpaperManager2;
import com.tencent.qlauncher.wallpaper.v2.WallpaperRefreshListener;
import com.tencent.qlauncher.wallpaper.v2.view.OnlineWallpaperListView;
import com.tencent.qlauncher.wallpaper.v2.view.WallPaperOnlineViewPager;
import com.tencent.qlauncher.widget.v2.ViewPager;
import com.tencent.qlauncher.widget.v2.ViewPagerListener;
import com.tencent.settings.fragment.BaseSettingFragment;
import com.tencent.tms.qube.memory.MemoryCache;
import com.tencent.tms.qube.util.NetworkStatus;

import java.util.List;

import qrom.component.log.QRomLog;

public class WallPaperOnLineFragment extends BaseSettingFragment implements View.OnClickListener,
  GalleryImportListener, WallpaperRefreshListener, WallpaperLoadListener, WallpaperDataListener, ViewPagerListener {
  private RelativeLayout rootView;
  private WallPaperOnlineViewPager viewPager;
  private OnlineWallpaperListView listView;
  private final String tag = "WallPaperListFragment";
  private int fromFlag;
  private boolean firstShow = true;
  private boolean fromModel;
  /**
   * Limits the import-success toast to once per fragment instance.
   */
  private boolean importSuccessShown = false;

  /**
   * Limits the no-space import toast to once per fragment instance.
   */
  private boolean noSpaceShown = false;
  /**
   * Computed in onActivityCreated as thumbnail width times height times 4; for example, 200 by 300
   * pixels gives 240000, which is compared with NetworkStatus.getAvailableSize.
   */
  private int requiredSpace = 0;

  /**
   * Cleared once the gallery import starts or markLoaded is called, so the import is not started
   * again.
   */
  private boolean needLoad = true;

  public WallPaperOnLineFragment() {
    setInitFlag(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LocalWallpaperManager.getInstance().init(LauncherApp.getInstance());
    StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_794");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    this.rootView = ((RelativeLayout)inflater.inflate(R.layout.beautify_wallpaper_online_view, container, false));
    return this.rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Bundle.getInt gives 0 for a missing key; the value 2 marks an entry that resets the pager.
    this.fromFlag = (getArguments() != null ? this.getArguments().getInt("flag_from_model") : 0);
    this.fromModel = (this.fromFlag == 2);
    Resources rs = this.getResources();
    this.requiredSpace = (rs.getDimensionPixelSize(R.dimen.wallpaper_image_thumbnail_width) *
            rs.getDimensionPixelSize(R.dimen.wallpaper_image_thumbnail_height) * 4);
    // Any exception from the size check is treated like too little space and shows the same toast,
    // and setup continues in both cases.
    try {
      if (this.requiredSpace > NetworkStatus.getAvailableSize()) {
        Toast.makeText(this.getActivity(), R.string.error_code_sdcard_no_space, Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      Toast.makeText(this.getActivity(), R.string.error_code_sdcard_no_space, Toast.LENGTH_SHORT).show();
    }

    // The views are looked up here rather than in onCreateView, so setPaused in onResume depends
    // on this having run first, which the lifecycle order ensures.
    this.listView = ((OnlineWallpaperListView)this.rootView.findViewById(R.id.wallpaper_online_list));
    this.viewPager = ((WallPaperOnlineViewPager)this.rootView.findViewById(R.id.wallpaper_online_group_viewPager));
    this.initPager();
    this.startLoadLocal();
    this.importGalleryIfNeeded();
  }

  @Override
  public void onResume() {
    super.onResume();

    // The listeners stay registered while paused, so manager callbacks can still arrive in the
    // background until onDestroy removes them.
    WallpaperManager2.getInstance().addDataListener(this);
    WallpaperManager2.getInstance().addLoadListener(this);

    this.setPaused(false);
    this.retryLoadFromLocal();
  }

  /**
   * Starts the gallery import once, only while the host's current index is 1, and the result
   * returns through onImportFinish. The cast throws if the host is not a BeautifyOnlineActivity.
   */
  private void importGalleryIfNeeded() {
    if (this.needLoad) {
      if ((this.getActivity() != null) &&
              (((BeautifyOnlineActivity)this.getActivity()).getCurrentIndex() == 1)) {
        FeatureConfig.getInstance().startImport(getActivity(), this);
        this.needLoad = false;
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // Clears the list's busy flag before pausing the list.
    resetState(false);
    this.setPaused(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    WallpaperManager2.getInstance().removeDataListener(this);
    WallpaperManager2.getInstance().removeLoadListener(this);
    // The list view is null if onActivityCreated never ran.
    if (this.listView != null) {
      this.listView.release();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    MemoryCache.getInstance(getActivity()).clear();
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void onPageScrolled(ViewPager view, int state) {
    // For any state other than 1, reloads the list when FeatureConfig reports a new import.
    if (state != 1) {
      FeatureConfig.getInstance();
      if (FeatureConfig.hasNewImport()) {
        this.listView.refresh();
      }
    }
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
  }

  @Override
  public void onPageSelected(ViewPager view, int oldIndex, int newIndex) {
    // Shows a toast with the new and old page index on every page change.
    Toast.makeText(getActivity(), (("newPage =" + newIndex) + ", oldPage = ") + oldIndex, Toast.LENGTH_SHORT)
            .show();
  }

  @Override
  public void onLoadedLocalWallpaperData(boolean success) {
    // A successful local load needs no action here; only a failure is reported.
    if (!success) {
      Toast.makeText(getActivity(), getResources().getString(R.string.wallpaper_loading_local_image_failed),
              Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onLoadedRollingWallpaperData(boolean success) {
  }

  @Override
  public void onLoadedOnlineWallpaperData(boolean success, int msgType, int data) {
    // The first successful result sets up the list: category and data are set only when the list
    // has no data yet, and the initialized flag makes later results skip this step. A msgType of
    // -3 shows state 0 instead of calling onLoadSuccess, and a failure passes msgType and data to
    // onLoadFailed.
    if (success) {
      if (!(this.listView.isInitialized())) {
        List datas = WallpaperManager2.getInstance().getOnlineWallpapers();
        if (!(this.listView.hasData())) {
          this.listView.setCategory(msgType);
          this.listView.setData(datas);
        }
        this.listView.setInitialized(true);
      }

      if (msgType == -3) {
        this.listView.showState(0);
      } else {
        this.listView.onLoadSuccess(msgType, data);
      }
    } else {
      this.listView.onLoadFailed(msgType, data);
    }
  }

  @Override
  public void onSaveCropWallpaperData(boolean success) {
  }

  @Override
  public void onDeleteLocalWallpaperData() {
    Toast.makeText(LauncherApp.getInstance(), R.string.setting_wallpaper_delete_succ, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSavedOnlineWallpaperData(boolean success, int wid) {
    if (success) {
      Toast.makeText(LauncherApp.getInstance(), R.string.setting_wallpaper_download_succ, Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(LauncherApp.getInstance(), R.string.setting_wallpaper_download_fail, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * No local load starts without a mounted SD card, and checkSdcard shows the toast in that case.
   */
  private void startLoadLocal() {
    if (this.checkSdcard()) {
      WallpaperManager2.getInstance().loadLocalWallpapers();
    }
  }

  private void refreshList() {
    if ((this.listView != null) && (this.listView.getVisibility() == View.VISIBLE)) {
      this.listView.refresh();
    }
  }

  /**
   * Returns false whenever the card is not mounted, and shows the toast only while attached.
   */
  private boolean checkSdcard() {
    boolean result = true;
    if (!NetworkStatus.isSdcardMounted()) {
      if (this.getActivity() != null) {
        Toast.makeText(this.getActivity(), R.string.setting_wallpaper_no_sdcard, Toast.LENGTH_LONG).show();
      }
      result = false;
    }

    return result;
  }

  private void setPaused(boolean paused) {
    this.listView.setPaused(paused);
  }

  private void resetState(boolean paused) {
    this.listView.setBusy(false);
  }

  /**
   * A res above 0 toasts success once per instance, 0 toasts failure every time, and -1 toasts
   * no-space once. Other negative values and a detached fragment show nothing.
   */
  @Override
  public void onImportFinish(int res) {
    if (this.getActivity() != null) {
      int strId;
      if (res > 0) {
        if (!this.importSuccessShown) {
          this.importSuccessShown = true;
          strId = R.string.setting_wallpaper_gallery_import_success;
          String str = this.getString(strId);
          Toast.makeText(this.getActivity(), str, Toast.LENGTH_SHORT).show();
        }
      } else if (res == 0) {
        strId = R.string.setting_wallpaper_gallery_import_failed;
        String str = this.getString(strId);
        Toast.makeText(this.getActivity(), str, Toast.LENGTH_SHORT).show();
      } else if ((res == -1) && !this.noSpaceShown) {
        this.noSpaceShown = true;
        Toast.makeText(this.getActivity(), R.string.setting_wallpaper_gallery_import_failed_no_space,
                Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * On the first call, or when opened with flag 2, jumps to page 0 without animation and reports
   * stats like the local fragment. Both flags are then false, so a later call on the same instance
   * leaves the pager where it is.
   */
  private void initPager() {
    if (this.fromModel || this.firstShow) {
      this.viewPager.setCurrentItem(0, false);

      this.fromModel = false;

      if (this.firstShow) {
        String statId = null;

        if (this.fromFlag == 1) {
          statId = "QLAUNCHER_WIFI_COUNT_9";
        } else if (this.fromFlag == 3) {
          statId = "QLAUNCHER_WIFI_COUNT_7";
        }

        if (statId != null) {
          StatReporter.reportAction(statId);
        }
      }
      this.firstShow = false;
    }
  }

  /**
   * Like refreshList, this ignores the request while the list is missing or hidden.
   */
  private void updateList() {
    if ((this.listView != null) && (this.listView.getVisibility() == View.VISIBLE)) {
      this.listView.update();
    }
  }

  @Override
  public final void onRefresh() {
    this.refreshList();
  }

  @Override
  public final void onUpdate() {
    this.updateList();
  }

  public final boolean isNeedLoad() {
    return this.needLoad;
  }

  /**
   * Clears needLoad whatever the argument is.
   */
  public final void markLoaded(boolean isLoad) {
    this.needLoad = false;
  }

  /**
   * Returns false when detached or when the host is not a BeautifyOnlineActivity.
   */
  private boolean isFromLocal() {
    boolean result = false;
    if (this.getActivity() != null && (this.getActivity() instanceof BeautifyOnlineActivity)) {
      result = ((BeautifyOnlineActivity)this.getActivity()).isFromLocal();
    }
    return result;
  }

  /**
   * Refreshes the visible list only when the screen was opened from the local side and the manager
   * has no imported wallpapers, counting null as empty; otherwise it does nothing.
   */
  private void retryLoadFromLocal() {
    if (this.isFromLocal()) {
      List datas = WallpaperManager2.getInstance().getImportedWallpapers();
      if ((datas == null) || datas.isEmpty()) {
        QRomLog.d("WallPaperListFragment", "retryLoadDataFromLocal() ...");
        this.refreshList();
      }
    }
  }
}

/*
 * Settings fragment that shows local wallpapers in a WallpaperPageView and lets the user delete
 * the selected ones. Data comes from the WallpaperManager2 singleton: the fragment listens for
 * data and load events only while resumed, and it starts a load the first time the host's current
 * index is 1. It redraws the page view from getLocalWallpapers after each load, crop-save, delete
 * and download callback. Deletion counts the selected internal (type 1) wallpapers, refuses when
 * every selected wallpaper is internal, and otherwise asks for confirmation. Entry statistics are
 * reported once, chosen by the flag_from_model argument.
 */
package com.tencent.qlauncher.beautify;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.wallpaper.v2.WallpaperDataListener;
import com.tencent.qlauncher.wallpaper.v2.WallpaperLoadListener;
import com.tencent.qlauncher.wallpaper.v2.WallpaperManager2;
import com.tencent.qlauncher.wallpaper.v2.model.WallpaperInfo;
import com.tencent.qlauncher.wallpaper.v2.view.WallpaperPageView;
import com.tencent.qlauncher.widget.dialog.ActionDialog;
import com.tencent.settings.fragment.BaseSettingFragment;
import com.tencent.tms.qube.memory.MemoryCache;

import java.util.Iterator;
import java.util.List;

public class WallPaperLocalFragment extends BaseSettingFragment implements View.OnClickListener, WallpaperLoadListener,
  WallpaperDataListener {
  private RelativeLayout rootView;
  private WallpaperPageView pageView;
  private final String tag = "WallPaperListFragment";
  /**
   * Holds the flag_from_model argument, or 0 without arguments; 1 and 3 choose an entry stat id,
   * and 2 sets fromModel.
   */
  private int fromFlag;
  /**
   * Cleared by reportEntry during onCreateView, so by the time onResume runs it no longer blocks a
   * refresh.
   */
  private boolean firstShow = true;
  /**
   * Stays true until loadIfNeeded has loaded or markLoaded is called, and isNeedLoad exposes it.
   */
  private boolean needLoad = true;
  /**
   * True only when fromFlag is 2, and cleared on the first reportEntry call.
   */
  private boolean fromModel;

  public WallPaperLocalFragment() {
    setInitFlag(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_803");
    // Bundle.getInt returns 0 for a missing key, so a missing key and missing arguments both give
    // 0.
    this.fromFlag = (getArguments() != null ? this.getArguments().getInt("flag_from_model") : 0);
    this.fromModel = (this.fromFlag == 2);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = ((RelativeLayout)inflater.inflate(R.layout.beautify_wallpaper_local_view, container, false));
    this.pageView = ((WallpaperPageView)this.rootView.findViewById(R.id.wallpaper_local_view));
    this.pageView.setOnItemListener(null);
    this.pageView.setLocalMode(true);

    // Runs during onCreateView while the fragment is attached, so getActivity is available for the
    // host check.
    this.registerCallbacks(this.pageView);
    this.initDeleteBar();
    this.reportEntry();

    return this.rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Loading waits until the activity is created, because loadIfNeeded reads the host's current
    // index.
    loadIfNeeded();
  }

  @Override
  public void onResume() {
    super.onResume();

    // These listeners are added here and removed in onPause, so manager callbacks only reach the
    // fragment while it is resumed.
    WallpaperManager2.getInstance().addDataListener(this);
    WallpaperManager2.getInstance().addLoadListener(this);

    this.setPaused(false);
    // Redraws only when the page view is visible, because refreshData skips hidden views anyway.
    if ((this.pageView.getVisibility() == View.VISIBLE) && !this.firstShow) {
      refreshData();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // Leaves select mode when pausing, so the page view does not keep selection mode on after the
    // fragment goes to the background.
    exitSelectMode(false);
    this.setPaused(true);

    WallpaperManager2.getInstance().removeDataListener(this);
    WallpaperManager2.getInstance().removeLoadListener(this);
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
    switch(v.getId()) {
      case R.id.wallpaper_delete_wallpaper:
        List wallpapers = this.pageView.getSelectedWallpapers();
        // A null or empty selection only shows the choose-an-image toast.
        if (wallpapers != null && wallpapers.size() > 0) {
          // Counts the selected entries of type 1; null entries are skipped and count as neither
          // kind.
          int internalWph = 0;
          for (Iterator it = wallpapers.iterator(); it.hasNext(); ) {
            WallpaperInfo info = (WallpaperInfo)it.next();
            if (info != null) {
              if (info.type == 1) {
                internalWph++;
              }
            }
          }
          // For example, 3 selected with 1 internal opens the dialog and also toasts that internal
          // wallpapers cannot be deleted, while 2 selected with 2 internal shows only the toast.
          if (wallpapers.size() > internalWph) {
            this.showDeleteDialog(wallpapers);
            if (internalWph > 0) {
              Toast.makeText(LauncherApp.getInstance(),
                      R.string.setting_cannot_delete_internal_wallpaper, Toast.LENGTH_SHORT).show();
            }
          } else {
            Toast.makeText(LauncherApp.getInstance(),
                    R.string.setting_cannot_delete_internal_wallpaper, Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(LauncherApp.getInstance(), R.string.wallpaper_local_choose_delete_image,
                  Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  /**
   * Builds a cancel/OK confirmation dialog and leaves the actual deletion to
   * DeleteConfirmListener, which gets the dialog, the selection and the host. It does nothing when
   * detached, and the cast throws if the host is not a BeautifyLocalActivity.
   */
  private void showDeleteDialog(final List<WallpaperInfo> events) {
    if (getActivity() != null) {
      final BeautifyLocalActivity context = (BeautifyLocalActivity)getActivity();
      String title = getResources().getString(R.string.info);
      String str = getResources().getString(R.string.setting_wallpaper_delete_confirm);

      ActionDialog dialog = new ActionDialog(context, title, str, false);
      dialog.setNegativeButton(android.R.string.cancel);
      dialog.setPositiveButton(android.R.string.ok);
      dialog.setPositiveTextColor(context.getResources().getColor(R.color.setting_btn_hightlight_text_color));
      dialog.setNegativeTextColor(context.getResources().getColor(R.color.setting_btn_not_hightlight_text_color));
      dialog.setConfirmListener(new DeleteConfirmListener(this, dialog, events, context));
      dialog.show();
    }
  }

  /**
   * Loads at most once, and only while the host's current index is 1; otherwise needLoad stays
   * true and isNeedLoad keeps reporting it.
   */
  private void loadIfNeeded() {
    if (this.needLoad) {
      if ((getActivity() != null) && (((BeautifyLocalActivity)getActivity()).getCurrentIndex() == 1)) {
        loadData();
        this.needLoad = false;
      }
    }
  }

  @Override
  public void onLoadedLocalWallpaperData(boolean success) {
    if (success) {
      refreshData();
    } else {
      Toast.makeText(getActivity(), getResources().getString(R.string.wallpaper_loading_local_image_failed),
              Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Rolling and online wallpaper results do not affect this local view.
   */
  @Override
  public void onLoadedRollingWallpaperData(boolean r) {
  }

  @Override
  public void onLoadedOnlineWallpaperData(boolean success, int msgType, int data) {
  }

  /**
   * Redraws whether or not the crop save succeeded.
   */
  @Override
  public void onSaveCropWallpaperData(boolean success) {
    refreshData();
  }

  @Override
  public void onDeleteLocalWallpaperData() {
    Toast.makeText(LauncherApp.getInstance(), R.string.setting_wallpaper_delete_succ, Toast.LENGTH_SHORT).show();
    refreshData();
  }

  /**
   * The toast depends on the outcome, but the view is redrawn in both cases.
   */
  @Override
  public void onSavedOnlineWallpaperData(boolean success, int wid) {
    if (success) {
      Toast.makeText(LauncherApp.getInstance(), R.string.setting_wallpaper_download_succ, Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(LauncherApp.getInstance(), R.string.setting_wallpaper_download_fail, Toast.LENGTH_SHORT).show();
    }
    refreshData();
  }

  /**
   * Asks the manager to read from storage only when the page view reports it needs data, and the
   * result arrives through onLoadedLocalWallpaperData. Otherwise it redraws straight from the
   * manager's current list.
   */
  public final void loadData() {
    if (this.pageView.needLoadData()) {
      WallpaperManager2.getInstance().loadLocalWallpapers();
    } else {
      this.refreshData();
    }
  }

  /**
   * Always fetches the list, but hands it to the page view only when the view exists and is
   * visible; a hidden view has to wait for a later refresh, such as the one in onResume.
   */
  public final void refreshData() {
    List datas = WallpaperManager2.getInstance().getLocalWallpapers();
    if ((this.pageView != null) && (this.pageView.getVisibility() == View.VISIBLE)) {
      this.pageView.setData(datas, -1);
    }
  }

  private void setPaused(boolean paused) {
    this.pageView.setPaused(paused);
  }

  private void exitSelectMode(boolean paused) {
    this.pageView.setSelectMode(false);
  }

  /**
   * Connects the delete button in the page view's delete bar to onClick and starts the bar hidden;
   * a missing bar or button is simply skipped.
   */
  private void initDeleteBar() {
    View v = this.pageView.getDeleteBar();
    if (v != null) {
      TextView tv = (TextView)v.findViewById(R.id.wallpaper_delete_wallpaper);
      if (tv != null) {
        tv.setOnClickListener(this);
      }
      v.setVisibility(View.GONE);
    }
  }

  /**
   * On the first call, flag 1 reports the _9 stat id, flag 3 reports _7, and any other flag
   * reports nothing. After that both flags are false, so later view creations report nothing.
   */
  private void reportEntry() {
    if (this.fromModel || this.firstShow) {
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

  public final WallpaperPageView getPageView() {
    return this.pageView;
  }

  /**
   * Only a BeautifyLocalActivity host receives the page view through setCallbacks; any other host
   * is left untouched.
   */
  private void registerCallbacks(WallpaperPageView pagev) {
    if ((this.getActivity() != null) && ((this.getActivity() instanceof BeautifyLocalActivity))) {
      ((BeautifyLocalActivity)this.getActivity()).setCallbacks(pagev);
    }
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
}

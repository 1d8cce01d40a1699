/*
 * Shows online themes as tabs, one list frame per built-in column, loaded page by page from the
 * theme data manager. onActivityCreated adds a primary frame to the tab container. If this page is
 * showing, it also registers with FeatureConfig as an import listener. refreshTabs and
 * loadThemeData pick the network path: offline state, a mobile-data check task, or a 30-item
 * download. Results return through onDefaultTabLoad and onColumnTabLoad and are posted as
 * runnables onto the frames. populateTabs builds frameMap from column id to frame and reuses the
 * primary frame for the current column. On tab selection, loadTabFrame fills frames lazily, with
 * each frame's hasMoreData flag marking it as already requested.
 */
package com.tencent.qlauncher.beautify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.config.FeatureConfig;
import com.tencent.qlauncher.config.GalleryImportListener;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.controller.ThemePageCallback;
import com.tencent.qlauncher.theme.controller.ThemeStatusListener;
import com.tencent.qlauncher.theme.core.ThemeCategoryItem;
import com.tencent.qlauncher.theme.core.ThemeClassInfo;
import com.tencent.qlauncher.theme.core.ThemeColumn;
import com.tencent.qlauncher.theme.download.DownloadTaskInfo;
import com.tencent.qlauncher.theme.download.TaskStateListener;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.qlauncher.theme.network.ThemeNetworkHandler;
import com.tencent.qlauncher.theme.ui.PageLoadListener;
import com.tencent.qlauncher.theme.ui.ThemeListFrameLinearLayout;
import com.tencent.qlauncher.theme.ui.ThemeOnlineFrameSelectListener;
import com.tencent.qlauncher.theme.ui.ThemeOnlineListFrame;
import com.tencent.qlauncher.utils.NetworkUtils;
import com.tencent.qlauncher.widget.dialog.CheckDialog;
import com.tencent.qlauncher.widget.v2.ViewPager;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.fragment.BaseSettingFragment;
import com.tencent.tms.qube.util.MobileDataChecker;
import com.tencent.tms.qube.util.NetworkStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThemeOnLineFragment extends BaseSettingFragment implements
        GalleryImportListener,
        TaskStateListener,
        ThemeStatusListener,
        ThemePageCallback,
        PageLoadListener,
        ThemeOnlineFrameSelectListener {

    /**
     * Read once at construction and sent with every download and upload request.
     */
    private String channelId;
    private LayoutInflater inflater;
    /**
     * Set when the mobile-data dialog is shown, so it appears at most once per fragment instance.
     */
    private boolean networkAlertShown;
    private boolean autoLoadPending;
    private OnlineLoadHandler loadHandler;
    private ThemeListFrameLinearLayout tabContainer;
    /**
     * Rebuilt by each populateTabs call from the built-in columns' themeId values, then handed to
     * tabContainer.
     */
    private ArrayList themeIds;
    /**
     * Set to an empty string in the constructor and passed unchanged in every request.
     */
    private String requestTag;
    ThemeOnlineListFrame primaryFrame;
    boolean columnLoaded;
    /**
     * Maps column id to its ThemeOnlineListFrame. populateTabs fills it, and it includes
     * primaryFrame under the current state's column id. loadTabFrame and onColumnTabLoad need an
     * entry for the id they receive.
     */
    private SparseArray frameMap;

    public ThemeOnLineFragment() {
        this.channelId = FeatureConfig.getInstance().getChannelId();
        this.requestTag = "";
        this.autoLoadPending = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised with the application context before this fragment issues any network
        // request.
        ThemeNetworkHandler.getInstance().init(LauncherApp.getInstance());
        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_835");
        ThemeDownloadManager.getInstance().addTaskListener(-1, (byte) 1, this);
        // Created in onCreate, so loops in onDestroy and refreshTabs never see it missing once the
        // fragment exists.
        this.frameMap = new SparseArray();
        this.loadHandler = new OnlineLoadHandler(new WeakReference<ThemeOnLineFragment>(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Added per view and removed in onDestroyView, so callbacks stop while the view is gone
        // even if the fragment lives on.
        ThemeDataManager.getInstance().addTabListener((ThemePageCallback) this);
        this.tabContainer = (ThemeListFrameLinearLayout) inflater.inflate(R.layout.beautify_theme_list_frame, container, false);
        // Swiping stays off until populateTabs finds more than one column.
        this.tabContainer.setScrollable(false);
        this.tabContainer.setFrameSelectListener(this);
        return (View) this.tabContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ThemeDataManager.getInstance().removeTabListener((ThemePageCallback) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeDownloadManager.getInstance().removeTaskListener(-1, (byte) 1, this);

        // The loop releases banners on every frame populateTabs placed in frameMap.
        if (this.primaryFrame != null) {
            this.primaryFrame.releaseBanner();

            if (this.frameMap != null
                    && this.frameMap.size() > 0) {
                for (int i = 0; i < this.frameMap.size(); i++) {
                    int key = this.frameMap.keyAt(i);
                    ThemeOnlineListFrame tmpFrame = (ThemeOnlineListFrame) this.frameMap.get(key);
                    tmpFrame.releaseBanner();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.inflater = LayoutInflater.from(this.getActivity());
        // Inflated without a parent; the match-parent LayoutParams (-1, -1) are supplied when
        // addFrame attaches it.
        this.primaryFrame = (ThemeOnlineListFrame) this.inflater.inflate(R.layout.online_theme_tab_list_frame, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        this.tabContainer.addFrame((View) this.primaryFrame, params);
        this.primaryFrame.setPageLoadListener((PageLoadListener) this);
        // Only the primary frame shows a banner; populateTabs turns it off for every other frame.
        this.primaryFrame.setBannerEnabled(true);
        this.primaryFrame.setupList();

        this.loadWhenVisible();
    }

    private void loadWhenVisible() {
        // The host must be a BeautifyOnlineActivity. Index 0 means this page is showing. The
        // fragment then registers itself with FeatureConfig as the import listener instead of
        // requesting data here, and the flag makes this happen once.
        if (this.autoLoadPending && (this.getActivity() != null && ((BeautifyOnlineActivity) this.getActivity()).getCurrentIndex() == 0)) {
            FeatureConfig.getInstance().registerImportListener(this.getActivity(), this);
            this.autoLoadPending = false;
        }
    }

    @Override
    public final void onRefreshRequested() {
        // primaryFrame is null until onActivityCreated, so an early request is dropped.
        if (this.primaryFrame != null) {
            this.refreshTabs();
        }
    }

    @Override
    public final void showLoadingTab() {
        if (this.primaryFrame != null) {
            this.primaryFrame.setViewState(6);
        }
    }

    @Override
    public void onTaskStateChanged(final int themeId, final DownloadTaskInfo downloadTaskInfo) {
        Intent intent = new Intent("theme_status_broadcast");
        if (downloadTaskInfo != null) {
            intent.putExtra("theme_id", themeId);
            intent.putExtra("download_status", (int) downloadTaskInfo.errorCode);
            LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(intent);
        }
    }

    @Override
    public void onRetryLoadData(final int loadTab, final int loadCount) {
        // A positive loadTab equal to the current state reloads everything; another positive tab
        // reloads only that column's frame. For example, loadTab 3 with getState() 3 calls
        // refreshTabs, while loadTab 5 calls loadTabFrame(5). Zero or negative retries the default
        // load.
        if (loadTab > 0) {
            if (loadTab == ThemeDataManager.getInstance().getState()) {
                this.refreshTabs();
            }
            else {
                this.loadTabFrame(loadTab);
            }
        }
        else {
            this.loadThemeData();
        }
    }

    @Override
    public void onLoadNextPage(final int n, final int tab, final int offset, final int limit, final int direction) {
        // A tab of -1 requests nothing. Otherwise the page at offset/limit is requested, with tab
        // and n in the same argument positions that loadTabFrame uses for class id and column id.
        if (tab != -1) {
            ThemeDataManager.getInstance().submitThemeUpload(false, offset, limit, this.channelId, this.requestTag, tab, n, 0L);
        }
    }

    @Override
    public View getView() {
        return super.getView();
    }

    private void refreshTabs() {
        this.showMobileDataPrompt();
        // A resultCode of -1 means no result yet, so the primary frame goes to state 0 and loading
        // starts: a full load if loadState is also -1, else loadThemeData.
        if (ThemeDataManager.getInstance().resultCode == -1) {
            this.primaryFrame.setViewState(0);

            if (ThemeDataManager.getInstance().loadState == -1) {
                ThemeDataManager.getInstance().loadThemesWithObserver(this);
            }
            else {
                this.loadThemeData();
            }
        }
        else {
            // With an earlier result, a primary frame that was already requested is emptied. Every
            // frameMap flag is then cleared so later tab selections request their columns again.
            if (this.primaryFrame.hasMoreData) {
                this.primaryFrame.hasMoreData = false;
                this.primaryFrame.setDataList(null);
                this.primaryFrame.addItems((List) null);

                if (this.frameMap != null
                        && this.frameMap.size() > 0) {
                    for (int i = 0; i < this.frameMap.size(); i++) {
                        int key = this.frameMap.keyAt(i);
                        ThemeOnlineListFrame tmpFrame = (ThemeOnlineListFrame) this.frameMap.get(key);
                        tmpFrame.hasMoreData = false;
                    }
                }
            }

            this.loadThemeData();
        }
    }

    private void loadThemeData() {
        // There are three cases. Offline shows state 2. If mobile data is not allowed, the frame
        // shows state 0 while ThemeCheckTask decides on the thread pool. Otherwise the first 30
        // items from offset 0 are requested.
        if (!NetworkStatus.isConnected()) {
            this.primaryFrame.setViewState(2);
        }
        else if (!MobileDataChecker.isMobileDataAllowed(LauncherApp.getInstance())) {
            this.primaryFrame.setViewState(0);
            new ThemeCheckTask(this, this.primaryFrame).executeOnThreadPool(new Void[0]);
        }
        else {
            this.primaryFrame.setViewState(0);
            ThemeDataManager.getInstance().submitThemeDownload(0, 30, this.channelId, this.requestTag);
        }
    }

    @Override
    public final void onFrameSelected(final ViewPager viewPager, final int n, final int themeIndex) {
        // Selecting a column other than the current state loads that column's frame. Reselecting
        // the current one only reports a stat and rechecks the network, without requesting data.
        if (themeIndex != ThemeDataManager.getInstance().getState()) {
            this.loadTabFrame(themeIndex);
        }
        else {
            StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_1062", String.valueOf(((ThemeClassInfo) ThemeDataManager.getInstance()
                    .getBuiltinById(themeIndex).classes.get(0)).id));
            if (!NetworkStatus.isConnected()) {
                this.primaryFrame.setViewState(2);
            }
            else if (!MobileDataChecker.isMobileDataAllowed(LauncherApp.getInstance())) {
                this.primaryFrame.checkEmptyData();
            }
        }
    }

    private void loadTabFrame(final int n) {
        boolean hasData = false;
        int columnId = 0;
        ThemeColumn column = ThemeDataManager.getInstance().getBuiltinById(n);
        // Needs populateTabs to have stored a frame for column n; tmpFrame is dereferenced below.
        ThemeOnlineListFrame tmpFrame = (ThemeOnlineListFrame) this.frameMap.get(n);
        // The first class supplies both the request id and the valid flag. Without classes,
        // hasData stays false and columnId stays 0.
        if (column.classes != null
                && column.classes.size() > 0) {
            ThemeClassInfo firstClass = (ThemeClassInfo) column.classes.get(0);
            columnId = firstClass.id;
            hasData = firstClass.valid;
        }

        if (hasData) {
            StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_1062", String.valueOf(((ThemeClassInfo) column.classes.get(0)).id));
        }
        else {
            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_1064");
        }

        if (!NetworkStatus.isConnected()) {
            tmpFrame.setViewState(2);
        }
        else {
            if (!MobileDataChecker.isMobileDataAllowed(LauncherApp.getInstance())) {
                tmpFrame.setViewState(0);
                new ThemeCheckTask(this, tmpFrame).executeOnThreadPool(new Void[0]);
            }
            else if (!tmpFrame.hasMoreData) {
                if (hasData) {
                    tmpFrame.setViewState(0);
                    ThemeDataManager.getInstance().submitThemeUpload(false, 0, 30, this.channelId, this.requestTag, columnId, column.id, 0L);
                }
                else {
                    // For a column whose first class is not valid, a category item is built
                    // locally from each class instead of fetching a page. The list goes to the
                    // data manager with -1 for page and count and false for more data.
                    List secItems = new ArrayList();

                    for (ThemeClassInfo secCls : (List<ThemeClassInfo>) column.classes) {
                        ThemeCategoryItem secItem = new ThemeCategoryItem();
                        secItem.id = secCls.id;
                        secItem.subId = secCls.subId;
                        secItem.name = secCls.title;
                        secItem.iconUrl = secCls.iconUrl;
                        secItem.valid = secCls.valid;
                        secItem.thumbUrl = secCls.thumbUrl;
                        secItem.columnId = n;
                        secItems.add(secItem);
                    }

                    tmpFrame.setViewState(0);
                    ThemeDataManager.getInstance().notifyColumnTabLoaded(secItems, (List) null, -1, n, -1, false);
                }

                tmpFrame.hasMoreData = true;
            }
        }
    }

    @Override
    public void onDefaultTabLoad(List secondaryTabs, List loadData) {
        // A non-empty tab list is posted onto the primary frame. An empty or null one shows the
        // error toast and marks the primary frame failed with code 1.
        if (secondaryTabs != null
                && secondaryTabs.size() > 0) {
            this.postTabData(secondaryTabs, loadData);
        }
        else if (secondaryTabs == null
                || secondaryTabs.size() == 0) {
            Toast.makeText(LauncherApp.getInstance(), R.string.wup_error_msg, Toast.LENGTH_SHORT).show();
            this.primaryFrame.onLoadFailed(1);
        }
    }

    @Override
    public void onColumnTabLoad(List secondaryTabs, List loadData, int curPage, int columnId, int totalCount, boolean hasMoreData) {
        ThemeOnlineListFrame frame = (ThemeOnlineListFrame) this.frameMap.get(columnId);
        // The result is skipped only when the frame was already requested and its total count is
        // negative; populateTabs sets -1 for columns without a valid first class.
        if (!frame.hasMoreData || frame.getTotalCount() >= 0) {

            if (secondaryTabs != null
                    && secondaryTabs.size() > 0) {
                this.postColumnData(frame, secondaryTabs, loadData, columnId);
            }
            else if (secondaryTabs == null
                    || secondaryTabs.size() == 0) {
                // An empty tab list with a positive totalCount is a failure: -1 for a frame
                // already requested, 1 otherwise. A count of zero or less is ignored without a
                // message.
                if (totalCount > 0) {
                    Toast.makeText(LauncherApp.getInstance(), R.string.wup_error_msg, Toast.LENGTH_SHORT).show();
                    if (frame.hasMoreData) {
                        frame.onLoadFailed(-1);
                    }
                    else {
                        frame.onLoadFailed(1);
                    }
                }
            }
        }
    }

    private void postColumnData(final ThemeOnlineListFrame themeOnlineListFrame, final List list, final List list2 , final int n) {
        // View.post runs the update on the UI thread through the frame's message queue; the column
        // id argument is not used.
        themeOnlineListFrame.post((Runnable) new ThemeOnlineUpdateRunnable(this, themeOnlineListFrame, list2, list));
    }

    private void postTabData(final List list, final List list2) {
        this.primaryFrame.post((Runnable) new ThemeOnlineRefreshRunnable(this, list2, list));
    }

    final void populateTabs() {
        List column = ThemeDataManager.getInstance().getBuiltinThemes();
        this.themeIds = new ArrayList();

        for (ThemeColumn tmpColumn : (List<ThemeColumn>) column) {
            this.themeIds.add(tmpColumn.themeId);
            // Takes the first class's valid flag; a column with null or empty classes counts as
            // false.
            boolean globalTab = tmpColumn.classes != null && tmpColumn.classes.size() > 0 ? ((ThemeClassInfo) tmpColumn.classes.get(0)).valid : false;
            // The column matching the current state reuses primaryFrame, which was added to the
            // container first in onActivityCreated. Every other column gets a new frame appended
            // in list order.
            if (tmpColumn.id == ThemeDataManager.getInstance().getState()) {
                this.primaryFrame.setCategoryId(tmpColumn.id);
                // Reads classes.get(0) without a check, so the current column must have at least
                // one class.
                this.primaryFrame.setTotalCount(((ThemeClassInfo) tmpColumn.classes.get(0)).id);
                this.primaryFrame.updatePageCount(((ThemeClassInfo) tmpColumn.classes.get(0)).total);
                this.frameMap.put(tmpColumn.id, this.primaryFrame);
            }
            else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                ThemeOnlineListFrame newFrame = (ThemeOnlineListFrame) this.inflater.inflate(R.layout.online_theme_tab_list_frame, null);
                if (globalTab) {
                    newFrame.setCategoryId(tmpColumn.id);
                    newFrame.setTotalCount(((ThemeClassInfo) tmpColumn.classes.get(0)).id);
                    newFrame.updatePageCount(((ThemeClassInfo) tmpColumn.classes.get(0)).total);
                }
                else {
                    newFrame.setCategoryId(tmpColumn.id);
                    newFrame.setTotalCount(-1);
                }

                newFrame.setPageLoadListener((PageLoadListener) this);
                newFrame.setBannerEnabled(false);
                newFrame.setCategoryId(tmpColumn.id);
                newFrame.setupList();
                this.frameMap.put(tmpColumn.id, newFrame);
                this.tabContainer.addFrame((View) newFrame, params);
            }
        }

        // Reports the first class id of the current column once all frames are built.
        StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_1062",
                String.valueOf(((ThemeClassInfo) ThemeDataManager.getInstance().getBuiltinById(ThemeDataManager.getInstance().getState()).classes.get(0)).id));
        this.tabContainer.setThemeIds(this.themeIds);
        // With one column the container stays non-scrollable, as set in onCreateView.
        if (column.size() > 1) {
            this.tabContainer.setScrollable(true);
        }
    }

    public final boolean getAutoLoadPending() {
        return this.autoLoadPending;
    }

    public final void clearAutoLoadPending(final boolean autoPending) {
        this.autoLoadPending = false;
    }

    private void showMobileDataPrompt() {
        int networkType = NetworkUtils.getNetworkType(this.getActivity());
        // The prompt appears only for network types 2 or 3 from NetworkUtils, only when the
        // theme_network_no_alert setting is false, and only once per instance.
        if ((2 == networkType
                || 3 == networkType)
                && !SettingsManager.getInstance().config.getBoolean("theme_network_no_alert")
                && !this.networkAlertShown) {
            // Set before the dialog is shown, so repeated refreshTabs calls cannot stack dialogs.
            this.networkAlertShown = true;
            final CheckDialog dialog = new CheckDialog(this.getActivity(), false);
            dialog.initView();
            dialog.setTitleText(R.string.info);
            dialog.setMessage(R.string.beautify_mobile_prompt);
            dialog.setNegativeButton(R.string.setting_dialog_no_confirm);
            dialog.setPositiveButton(android.R.string.ok);
            dialog.setConfirmCallback(new ThemeNoAlertClickListener(this, dialog));
            dialog.setOnDismissListener(new ThemeNoAlertDismissListener(this, dialog));
            dialog.show();
        }
    }

    @Override
    public final void postThemeUpdate(final int msgId, final boolean b) {
        // Message what is 1, arg1 carries msgId, and the boolean is not forwarded.
        Message msg = Message.obtain(this.loadHandler, 1);
        msg.arg1 = msgId;
        this.loadHandler.sendMessage(msg);
    }

    @Override
    public final void resetThemeList() {
        this.primaryFrame.resetAdapter();
    }

    @Override
    public final void onPreloadStateChanged(final boolean b) {
        // Ignores the new preload state and always runs a full tab refresh.
        this.refreshTabs();
    }
}

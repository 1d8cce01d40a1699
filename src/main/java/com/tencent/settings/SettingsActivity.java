/*
 * A settings activity that shows a stack of setting pages in a SettingPagedView and registers
 * itself as that view's page-change listener. onCreate reads the requested page id from the
 * intent, falling back to the main page, and opens that page without animation. openSettingPage
 * appends a new page and moves to it, and back scrolls one page to the left. When the paged view
 * reports a page change, pages to the right of the current one are removed, swiping is toggled,
 * and reaching page 0 finishes the activity. Results for the launcher go back through setResult
 * with the item key.
 */
package com.tencent.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.core.LauncherCore;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.settings.fragment.BaseSettingActivity;
import com.tencent.settings.fragment.BaseSettingView;
import com.tencent.settings.fragment.SettingMainView;
import com.tencent.settings.fragment.SettingPrivateFolderView;

public class SettingsActivity extends BaseSettingActivity implements SettingsLauncherCallback, SettingPageChangeListener {
    public static final String ACTION_FINISH_SETTING_ACTIVITY;
    public static final String OPEN_SETTINGS_FROM_BROWSER = "OPEN_SETTINGS_FROM_BROWSER";
    public static final String OPEN_VERSION_UPGRADE_FROM_NOTIFACATION = "OPEN_VERSION_UPGRADE_FROM_NOTIFACATION";
    public static final String OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION = "OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION";
    public static final String SETTING_DATA_DESKTOP_LAYOUT_DOCKBAR_X_COUNT = "desktop_layout_dockbar_x_count";
    public static final String SETTING_DATA_DESKTOP_LAYOUT_DOCKBAR_Y_COUNT = "desktop_layout_dockbar_Y_count";
    public static final String SETTING_DATA_DESKTOP_LAYOUT_WORKSPACE_X_COUNT = "desktop_layout_workspace_x_count";
    public static final String SETTING_DATA_DESKTOP_LAYOUT_WORKSPACE_Y_COUNT = "desktop_layout_workspace_Y_count";
    public static final String SETTING_ITEM_KEY = "setting_item_key";
    public static final int SETTING_ITEM_KEY_CLASSIFY_ALL = 6;
    public static final int SETTING_ITEM_KEY_CLASSIFY_NEWADD = 5;
    public static final int SETTING_ITEM_KEY_DESKTOP_LAYOUT_TYPE = 4;
    public static final String SETTING_ITEM_KEY_NEED_INTPUT_AUTH = "private_folder_need_input_auth";
    public static final int SETTING_ITEM_KEY_PRIVATE_FOLDER = 1;
    public static final int SETTING_ITEM_KEY_YIYA_PLUGIN_OFF = 9;
    private String cloudLoginUrl;
    private boolean openedFromBrowser;
    private SettingPageFactory pageFactory;
    private String pageId;
    private boolean versionUpgradeFromNotification;
    private boolean versionUpgradeFromPush;

    static {
        // The action name is the app package name plus ".action.ACTION_FINISH_SETTING_ACTIVITY".
        ACTION_FINISH_SETTING_ACTIVITY = new StringBuilder(String.valueOf(AppConstants.PACKAGE_NAME)).append(".action.ACTION_FINISH_SETTING_ACTIVITY").toString();
    }

    public SettingsActivity() {
        this.versionUpgradeFromNotification = false;
        this.versionUpgradeFromPush = false;
        this.cloudLoginUrl = null;
        this.pageFactory = new SettingPageFactory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View viewPagedView = createContentView((View) null);
        setContentView(viewPagedView);
        // The listener is registered before the first page is opened, so the setCurrentPage call
        // in openSettingPage already triggers onPageChanged, and with it the swipe toggle.
        this.pagedView.setPageChangeListener(this);
        Intent intent = getIntent();
        // If reading the extra throws, pageId stays null and the main page is used.
        try {
            this.pageId = intent.getStringExtra("key_setting_page_id");
        } catch (Exception e) {
        }
        // Launch flags are read only when an explicit page id was passed.
        if (this.pageId != null) {
            handleLaunchIntent(intent);
        } else {
            this.pageId = "key_setting_main";
        }
        // Runs after handleLaunchIntent, because handlePageOpened reads
        // versionUpgradeFromNotification.
        handlePageOpened(this.pageId);
        openSettingPage(this.pageId, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if ("key_setting_main".equals(this.pageId)) {
            // Index 1 is where the code expects the first opened page; the backToPreviousPage and
            // onPageChanged rules also treat page 1 as the first settings page.
            View view = this.pagedView.getChildAt(1);
            if (view != null && (view instanceof SettingMainView)) {
                ((SettingMainView) view).onActivityStart();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's up is turned into a back navigation; everything else goes to super.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPageChanged(int currentPage) {
        if (currentPage == 0) {
            finishActivity(false);
            return;
        }
        adjustScrollForPage(currentPage);
        // drop all pages to the right of the current one
        int toRemove = this.pagedView.getChildCount() - 1;
        // Example: with 4 children and current page 1, toRemove is 3, so 2 views are removed from
        // index 2, which leaves children 0 and 1.
        if (currentPage < toRemove) {
            this.pagedView.removeViews(currentPage + 1, toRemove - currentPage);
        }
    }

    @Override
    public void onBackPressed() {
        backToPreviousPage();
    }

    private void handleLaunchIntent(Intent intent) {
        if (intent != null) {
            try {
                if (intent.hasExtra(OPEN_SETTINGS_FROM_BROWSER)) {
                    this.openedFromBrowser = intent.getBooleanExtra(OPEN_SETTINGS_FROM_BROWSER, false);
                }
                if (intent.hasExtra(OPEN_VERSION_UPGRADE_FROM_NOTIFACATION)) {
                    this.versionUpgradeFromNotification = intent.getBooleanExtra(OPEN_VERSION_UPGRADE_FROM_NOTIFACATION, false);
                }
                if (intent.hasExtra(OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION)) {
                    // For a push-notification launch, the push click is reported and a
                    // finish-setting broadcast is sent in addition to recording the flag.
                    LauncherCore.onUpgradePushClicked();
                    this.versionUpgradeFromPush = intent.getBooleanExtra(OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION, false);
                    Intent finishIntent = new Intent(ACTION_FINISH_SETTING_ACTIVITY);
                    sendBroadcast(finishIntent);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void notifyLauncherResult(int itemKey, boolean pauseForFinish) {
        Intent intent = new Intent(this, Launcher.class);
        intent.putExtra(SETTING_ITEM_KEY, itemKey);
        // -1 is RESULT_OK; finishActivity calls finish() whatever the pause flag is.
        setResult(-1, intent);
        finishActivity(pauseForFinish);
    }

    @Override
    public void notifyLauncherResultWithExtras(int itemKey, boolean pauseForFinish, Bundle extras) {
        Intent intent = new Intent(this, Launcher.class);
        intent.putExtra(SETTING_ITEM_KEY, itemKey);
        // The extras are added after the item key, so an extras entry named SETTING_ITEM_KEY
        // replaces it.
        intent.putExtras(extras);
        setResult(-1, intent);
        finishActivity(pauseForFinish);
    }

    @Override
    public BaseSettingView openSettingPage(String pageId, boolean animated) {
        // Returns null while a scroll is running, so callers must handle a null page.
        if (this.pagedView.isPageScrolling()) {
            return null;
        }
        // An id the factory does not know gives null, and then nothing is added.
        BaseSettingView page = SettingPageFactory.createPage(pageId, this);
        if (page != null) {
            page.setCallback(this);
            this.pagedView.addView(page, new ViewGroup.LayoutParams(-1, -1));
            if (animated) {
                // The animated path snaps to the new last page, so the listener hears about it
                // when the scroll ends. The other path notifies it immediately through
                // setCurrentPage.
                this.pagedView.snapToPage(this.pagedView.getChildCount() - 1);
            } else {
                this.pagedView.setCurrentPage(this.pagedView.getChildCount() - 1);
            }
            if (page instanceof SettingPrivateFolderView) {
                ((SettingPrivateFolderView) page).setPagedView(this.pagedView);
            }
        }
        return page;
    }

    @Override
    public void backToPreviousPage() {
        if (!this.pagedView.isPageScrolling()) {
            // At the first settings page or earlier, back finishes the activity instead of
            // scrolling. A deeper page scrolls left, and onPageChanged then trims the page that
            // was left.
            if (this.pagedView.getCurrentPage() <= 1) {
                finishActivity(true);
            } else {
                this.pagedView.scrollToLeft();
            }
        }
    }

    @Override
    public void finishActivity(boolean withAnimation) {
        finish();
    }

    public boolean isOpenSettingsFromBrowser() {
        return this.openedFromBrowser;
    }

    @Override
    public boolean isVersionUpdateFromNotification() {
        return this.versionUpgradeFromNotification;
    }

    @Override
    public boolean isVersionUpdateFromPushNotification() {
        return this.versionUpgradeFromPush;
    }

    public String getCloudLoginUrl() {
        return this.cloudLoginUrl;
    }

    @Override
    public void setPageViewEnableScroll(boolean enable) {
        this.pagedView.setPageEnableScroll(enable);
    }

    public void launchGooglePlay(String link) {
        Intent goToMarket = new Intent("android.intent.action.VIEW", Uri.parse(link));
        try {
            startActivity(goToMarket);
        } catch (Exception e) {
            // A failed start, for example when no activity handles the link, is only printed.
            e.printStackTrace();
        }
    }

    private void handlePageOpened(String pageId) {
        // Only the version-upgrade detail page is tracked. It reports the action, marks the ready
        // notification as clicked in preferences, and reports once more if the launch came from
        // the notification.
        if ("key_setting_version_upgrade_detail".equals(pageId)) {
            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_974");
            SettingsManager.getInstance().preferences.putBoolean("update_ready_notification_clicked", true);
            if (this.versionUpgradeFromNotification) {
                StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_608");
            }
        }
    }

    private void adjustScrollForPage(int currentPage) {
        if (currentPage == 1) {
            // Swiping is disabled on page 1 so the user cannot drag to page 0, which would finish
            // the activity. It is enabled again on deeper pages.
            setPageViewEnableScroll(false);
        } else if (currentPage > 1) {
            setPageViewEnableScroll(true);
        }
    }
}

/*
 * Builds a fresh page view for each call from one of three page ids.
 */
package com.tencent.settings;

import android.content.Context;

import com.tencent.settings.fragment.BaseSettingView;
import com.tencent.settings.fragment.SettingMainView;
import com.tencent.settings.fragment.SettingPrivateFolderView;
import com.tencent.settings.fragment.SettingVersionUpgradeDetailView;

/**
 * Makes the settings page for a page id; an unknown id gives null.
 */
public class SettingPageFactory {
    /**
     * Ids passed to openSettingPage; SettingMainView opens the private folder and upgrade pages by
     * these.
     */
    public static final String PAGE_MAIN = "key_setting_main";
    public static final String PAGE_PRIVATE_FOLDER = "key_setting_private_folder";
    public static final String PAGE_VERSION_UPGRADE_DETAIL = "key_setting_version_upgrade_detail";

    public static BaseSettingView createPage(String pageId, Context context) {
        // The constant is on the left, so a null pageId falls through to null instead of throwing.
        if (PAGE_MAIN.equals(pageId)) {
            return new SettingMainView(context);
        } else if (PAGE_PRIVATE_FOLDER.equals(pageId)) {
            return new SettingPrivateFolderView(context);
        } else if (PAGE_VERSION_UPGRADE_DETAIL.equals(pageId)) {
            return new SettingVersionUpgradeDetailView(context);
        }
        return null;
    }
}

package com.tencent.settings;

import android.os.Bundle;

import com.tencent.settings.fragment.BaseSettingView;

/**
 * What a settings page asks of the settings screen that holds it: open another page, go back one
 * page, close, or close handing the launcher an item key (SettingsActivity.SETTING_ITEM_KEY_*) for
 * it to act on.
 */
public interface SettingsLauncherCallback {
    void notifyLauncherResult(int itemKey, boolean pauseForFinish);

    void notifyLauncherResultWithExtras(int itemKey, boolean pauseForFinish, Bundle extras);

    BaseSettingView openSettingPage(String pageId, boolean animated);

    void backToPreviousPage();

    void finishActivity(boolean withAnimation);

    boolean isVersionUpdateFromNotification();

    boolean isVersionUpdateFromPushNotification();

    void setPageViewEnableScroll(boolean enable);
}

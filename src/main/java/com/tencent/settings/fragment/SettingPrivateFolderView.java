package com.tencent.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.settings.SettingPagedView;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsManager;

/**
 * The private apps page. The private folder has no place on the home screen; this page says so
 * and hands the launcher the request to open it, asking for the pattern first when one is set.
 */
public class SettingPrivateFolderView extends BaseSettingView {
    private SettingPagedView pagedView;

    public SettingPrivateFolderView(Context context) {
        super(context, R.string.setting_private_folder);
        addSummary(SettingLauncherGestureView.getPrivateAppTip());
        addItem(context.getString(R.string.setting_private_folder_open), new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivateFolder();
            }
        });
    }

    /** The paged view of the settings screen that holds this page. */
    public void setPagedView(SettingPagedView pagedView) {
        this.pagedView = pagedView;
    }

    private void openPrivateFolder() {
        if (this.callback != null) {
            Bundle extras = new Bundle();
            boolean hasPassword = SettingsManager.getInstance().launcherSettings.getString("private_folder_password") != null;
            extras.putBoolean(SettingsActivity.SETTING_ITEM_KEY_NEED_INTPUT_AUTH, hasPassword);
            this.callback.notifyLauncherResultWithExtras(SettingsActivity.SETTING_ITEM_KEY_PRIVATE_FOLDER, false, extras);
        }
    }
}

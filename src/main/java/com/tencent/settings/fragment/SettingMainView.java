package com.tencent.settings.fragment;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.launcher.R;
import com.tencent.qlauncher.utils.LauncherProcessHelper;
import com.tencent.settings.SettingPageFactory;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsStore;
import com.tencent.tms.qube.util.FunctionConfig;

/**
 * The first settings page: a switch for each launcher setting that the launcher reads as on/off,
 * stored in the launcher module of SettingsProvider, then the entries that open the other pages
 * and the one that has the launcher arrange all apps into folders.
 */
public class SettingMainView extends BaseSettingView {
    /** The switches' setting names; each is read where the launcher uses it, with the default below. */
    private static final String[] KEYS = {
            "key_searchbar_visible", "key_notification_tool", "desktop_circle",
            "key_auto_classify_new_app", "yiya_plugin"};
    private static final int[] LABELS = {
            R.string.setting_searchbar_visible, R.string.setting_notification_tool, R.string.setting_desktop_circle,
            R.string.setting_auto_classify_new_app, R.string.setting_yiya_plugin};

    private final CompoundButton[] switches = new CompoundButton[KEYS.length];
    private final CompoundButton.OnCheckedChangeListener[] listeners = new CompoundButton.OnCheckedChangeListener[KEYS.length];

    public SettingMainView(Context context) {
        super(context, R.string.menu_settings);
        SettingsStore store = SettingsManager.getInstance().launcherSettings;
        for (int i = 0; i < KEYS.length; i++) {
            this.listeners[i] = new SwitchListener(KEYS[i]);
            this.switches[i] = addSwitch(LABELS[i], store.getBoolean(KEYS[i], getDefault(KEYS[i])), this.listeners[i]);
        }
        addItem(context.getString(R.string.setting_private_folder), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.openSettingPage(SettingPageFactory.PAGE_PRIVATE_FOLDER, true);
                }
            }
        });
        addItem(context.getString(R.string.setting_classify_all), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.notifyLauncherResult(SettingsActivity.SETTING_ITEM_KEY_CLASSIFY_ALL, false);
                }
            }
        });
        addItem(context.getString(R.string.setting_version_upgrade), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.openSettingPage(SettingPageFactory.PAGE_VERSION_UPGRADE_DETAIL, true);
                }
            }
        });
    }

    /**
     * The settings may have changed while the screen was away: the switches show them again.
     */
    public void onActivityStart() {
        SettingsStore store = SettingsManager.getInstance().launcherSettings;
        for (int i = 0; i < KEYS.length; i++) {
            this.switches[i].setOnCheckedChangeListener(null);
            this.switches[i].setChecked(store.getBoolean(KEYS[i], getDefault(KEYS[i])));
            this.switches[i].setOnCheckedChangeListener(this.listeners[i]);
        }
    }

    /** The default each reader of the setting uses. */
    private boolean getDefault(String key) {
        if ("desktop_circle".equals(key)) {
            return false;
        } else if ("yiya_plugin".equals(key)) {
            return FunctionConfig.getBoolean(getContext(), "customized_bool_module_yiya_enabled", true);
        }
        return true;
    }

    /**
     * Stores the user's change; the notification tool is started or stopped at once, as the
     * priority service is told on every start.
     */
    private final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
        private final String key;

        SwitchListener(String key) {
            this.key = key;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            SettingsManager.getInstance().launcherSettings.putBoolean(this.key, isChecked);
            if ("key_notification_tool".equals(this.key)) {
                LauncherProcessHelper.startPriorityService(getContext());
            }
        }
    }
}

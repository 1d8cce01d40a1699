package com.tencent.yiya.view;

/** Told when a setting's switch (YiyaSettingCheckView) is turned on or off. */
public interface YiyaSettingChangeListener {
    void onCheckChanged(YiyaSettingView setting, boolean isChecked);
}

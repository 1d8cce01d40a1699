package com.tencent.settings.fragment;

import android.app.Fragment;

/**
 * Base of the fragments shown as pages of the settings-style screens.
 */
public class BaseSettingFragment extends Fragment {
    /** Set by pages that load their content themselves once they are shown (the wallpaper pages). */
    private boolean initFlag;

    public final void setInitFlag(boolean initFlag) {
        this.initFlag = initFlag;
    }
}

package com.tencent.settings.fragment;

import android.app.Fragment;

/**
 * Base of the fragments shown as pages of the settings-style screens.
 */
public class BaseSettingFragment extends Fragment {
}

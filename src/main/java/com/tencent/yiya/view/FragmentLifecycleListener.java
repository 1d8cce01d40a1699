package com.tencent.yiya.view;

import android.app.Fragment;

/**
 * An interface for listening Fragment lifecycle change event.
 */
public interface FragmentLifecycleListener {
    /**
     * Each callback receives the fragment whose lifecycle changed.
     */
    void onCreateFragment(Fragment fragment);

    void onDestroyFragment(Fragment fragment);
}

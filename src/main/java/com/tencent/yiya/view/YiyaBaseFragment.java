package com.tencent.yiya.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

/**
 * A screen of the assistant shown over its page (ReservedStateHeightActivity.addFragment): its
 * root view takes the touches so that none reach the page beneath. A lifecycle listener (the scene
 * that opened it) hears when it is created and destroyed.
 */
public class YiyaBaseFragment extends Fragment {
    protected View rootView;
    private FragmentLifecycleListener lifecycleListener;

    protected void setRootView(View view) {
        rootView = view;
        view.setClickable(true);
    }

    /** Told when this screen is created and when it is destroyed. */
    public final void setLifecycleListener(FragmentLifecycleListener listener) {
        lifecycleListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (lifecycleListener != null) {
            lifecycleListener.onCreateFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleListener != null) {
            lifecycleListener.onDestroyFragment(this);
        }
    }
}

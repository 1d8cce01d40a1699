package com.tencent.yiya.view;

import android.app.Fragment;
import android.view.View;

/**
 * A screen of the assistant shown over its page (ReservedStateHeightActivity.addFragment): its
 * root view takes the touches so that none reach the page beneath.
 */
public class YiyaBaseFragment extends Fragment {
    protected View rootView;

    protected void setRootView(View view) {
        rootView = view;
        view.setClickable(true);
    }
}

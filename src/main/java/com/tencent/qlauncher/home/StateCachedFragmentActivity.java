package com.tencent.qlauncher.home;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity that remembers whether its instance state has been saved: after that, fragment
 * transactions would throw, so subclasses check stateSaved before committing one.
 */
public class StateCachedFragmentActivity extends Activity {
    protected boolean stateSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateSaved = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}

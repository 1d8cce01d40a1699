package com.tencent.qlauncher.home;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * An activity whose screens are fragments added over its content and popped by back; it keeps
 * whether it has been created and whether its state has been saved (after which no fragment
 * transaction may run).
 */
public abstract class ReservedStateHeightActivity extends Activity {
    protected boolean isCreated;
    protected boolean isStateSaved;

    @Override
    protected void onResume() {
        super.onResume();
        isStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        isStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    public abstract void addFragment(Fragment fragment);

    public abstract void addFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit);

    public abstract boolean popFragment();
}

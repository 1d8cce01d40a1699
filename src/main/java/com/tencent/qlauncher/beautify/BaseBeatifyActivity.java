package com.tencent.qlauncher.beautify;

import android.app.Activity;

import com.tencent.launcher.R;

/**
 * Base of the store's inner screens (theme lists, topics): they leave the way they came in.
 */
public abstract class BaseBeatifyActivity extends Activity {
    public final void finishWithAnimation() {
        finish();
        overridePendingTransition(0, R.anim.launcher_settings_activity_exit);
    }
}

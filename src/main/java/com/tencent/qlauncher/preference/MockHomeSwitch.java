package com.tencent.qlauncher.preference;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home activity of this package, disabled in the manifest. ResolverHelper enables it for
 * a moment so that the system forgets the preferred home and asks again; started, it only closes.
 */
public class MockHomeSwitch extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

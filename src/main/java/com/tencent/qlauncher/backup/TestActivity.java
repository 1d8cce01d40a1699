package com.tencent.qlauncher.backup;

import android.app.Activity;

/**
 * Test screen of the backup feature; it ships disabled and the remote service enables it when it
 * starts.
 */
public class TestActivity extends Activity {
}

/*
 * Shows the white_screen layout full screen and forces this window's screen brightness to the
 * maximum override while the activity is shown.
 */
package com.tencent.launcher.systemsettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.launcher.R;

/**
 * this activity show to user a white window
 */
public class QWhiteScreenForLight extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.white_screen);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams params =this.getWindow().getAttributes();
		// The override applies to this window only, and it takes effect once setAttributes hands
		// the changed params back to the window.
		params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		this.getWindow().setAttributes(params);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}	
}

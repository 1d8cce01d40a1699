/*
 * Opens without a title bar and runs a BrightnessTask for itself after a 200 ms delay on a Timer
 * thread rather than the UI thread.
 */
package com.tencent.launcher.systemsettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class QBrightnessActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Timer mTimer = new Timer();
		final BrightnessTask task = new BrightnessTask(this);
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					// Cancelling in finally ends the timer thread even if the task throws.
					mTimer.cancel();
				}
			}
		}, 200);  
	}

}

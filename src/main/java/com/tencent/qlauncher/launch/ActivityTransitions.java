/*
 * Starts activities with the launcher's scale-in window transition and scales the launcher's drag
 * layer out. Every animation is skipped when the resolver config's device check reports true.
 * Exceptions from starting an activity are swallowed, so callers get no signal that a launch
 * failed.
 */
package com.tencent.qlauncher.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.AnimationUtils;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.resolver.config.ResolverConfig;

public final class ActivityTransitions {
	public static void startActivityWithTransition(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
			// overridePendingTransition must directly follow the start call to apply to that
			// launch; if startActivity throws, the transition is skipped as well.
			if (!isAnimationDisabled())
				activity.overridePendingTransition(R.anim.window_scale_in_alter, R.anim.window_scale_in);
		} catch (Exception ignored) {
		}
	}

	public static void startActivityForResultWithTransition(Activity activity, Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
			if (!isAnimationDisabled())
				activity.overridePendingTransition(R.anim.window_scale_in_alter, R.anim.window_scale_in);
		} catch (Exception ignored) {
		}
	}
	
	public static void playExitAnimation() {
		Launcher launcher = Launcher.getInstance();
		// Guards the cases where no Launcher instance exists yet or its drag layer has not been
		// built.
		if (launcher != null && launcher.getDragLayer() != null && !isAnimationDisabled())
			launcher.getDragLayer().startAnimation(AnimationUtils.loadAnimation(launcher, R.anim.window_scale_out));
	}

	private static boolean isAnimationDisabled() {
		// Returns false while ResolverConfig has no instance, so the device check only counts once
		// the config exists.
		return ResolverConfig.getInstance(LauncherApp.getInstance()) != null && ResolverConfig.isSamsung();
	}
}

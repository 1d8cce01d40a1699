package com.tencent.yiya;

import android.app.Activity;
import android.app.FragmentManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's back: Robolectric's ShadowActivity finishes the activity on onBackPressed, where
 * Android first pops the activity's fragment back stack (the assistant's screens close with
 * activity.onBackPressed()). This does what Android does.
 */
@Implements(Activity.class)
public class ShadowBackPress extends ShadowActivity {
	@RealObject
	private Activity activity;

	@Implementation
	protected void onBackPressed() {
		FragmentManager fragments = activity.getFragmentManager();
		if (!fragments.isStateSaved() && fragments.popBackStackImmediate()) {
			return;
		}
		activity.finish();
	}
}

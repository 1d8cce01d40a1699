/*
 * Animation callback for a hide animation: when the animation ends, it makes the local activity's
 * transition view invisible and then resets it, and the start event is ignored.
 */
package com.tencent.qlauncher.beautify;

import android.view.View;

import com.tencent.qlauncher.launch.animation.AnimationCallback;

final class LocalActivityHideAnimListener implements AnimationCallback {
  final BeautifyLocalActivity activity;
  LocalActivityHideAnimListener(BeautifyLocalActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAnimationStart() {
  }

  @Override
  public final void onAnimationEnd() {
    activity.transitionView.setVisibility(View.INVISIBLE);
    activity.transitionView.reset();
  }
}

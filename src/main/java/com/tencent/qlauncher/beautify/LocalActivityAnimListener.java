/*
 * Animation callback that resets the local activity's transition view when an animation ends and
 * does nothing when it starts.
 */
package com.tencent.qlauncher.beautify;

import com.tencent.qlauncher.launch.animation.AnimationCallback;

final class LocalActivityAnimListener implements AnimationCallback {
  final BeautifyLocalActivity activity;
  LocalActivityAnimListener(BeautifyLocalActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAnimationStart() {
  }

  @Override
  public final void onAnimationEnd() {
    activity.transitionView.reset();
  }
}

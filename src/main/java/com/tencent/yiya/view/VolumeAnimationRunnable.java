package com.tencent.yiya.view;

final class VolumeAnimationRunnable
  implements Runnable
{
  final YiyaVolumeAnimationView view;

  VolumeAnimationRunnable(YiyaVolumeAnimationView view)
  {
    this.view = view;
  }

  public final void run()
  {
    switch (this.view.animState)
    {
    case 2:
    {
      this.view.ringCount++;
      // In state 2 the ring count advances each tick. Once it leaves 1..3 it starts again at 1.
      if ((this.view.ringCount > 3) || (this.view.ringCount <= 0))
        this.view.ringCount = 1;
      this.view.invalidate();
      break;
    }
    case 3:
    {
      int previousRing = this.view.currentRing;
      // Step the shown ring one level towards the current volume, kept within 1..5.
      if (this.view.currentRing < this.view.volume)
        this.view.currentRing++;
      else if (this.view.currentRing > this.view.volume)
        this.view.currentRing--;
      if (this.view.currentRing <= 0)
        this.view.currentRing = 1;
      else if (this.view.currentRing > 5)
        this.view.currentRing = 5;
      // Skips the redraw when the ring is unchanged. The exception is a start from 0, so that the
      // first clamp to 1 is drawn.
      if ((previousRing == this.view.currentRing) && (previousRing != 0))
        break;
      this.view.invalidate();
      break;
    }
    // Other states end the loop because nothing reposts.
    default:
      return;
    }
    // Reposts every 180 ms while the state is 2 or 3.
    this.view.postDelayed(this, 180L);
  }
}

/*
 * Voice input indicator made of a mic icon, a wave image and a hint text. show and hide toggle the
 * icon, startSpin rotates the wave through the launcher's AnimationController, and stopSpin
 * cancels the rotation and hides the wave. The child views and the controller are created in
 * onFinishInflate, so the view must be inflated from a layout before any other method runs.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.launch.animation.AnimationController;
import com.tencent.qlauncher.launch.animation.AnimationItem;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;

public final class YiyaVoiceView extends LinearLayout
{
  public View voiceIcon;
  private View waveView;
  private TextView hintText;
  private AnimationController animator;

  public YiyaVoiceView(Context context, AttributeSet paramAttributeSet)
  {
    super(context, paramAttributeSet);
  }

  protected final void onFinishInflate()
  {
    super.onFinishInflate();
    this.voiceIcon = findViewById(IdRes.voice_icon);
    this.waveView = findViewById(IdRes.voice_wave);
    this.hintText = ((TextView)findViewById(IdRes.voice_hint));
    this.animator = new AnimationController();
  }

  public final void show()
  {
    this.voiceIcon.setVisibility(VISIBLE);
  }

  public final void hide()
  {
    this.voiceIcon.setVisibility(INVISIBLE);
  }

  public final void startSpin()
  {
    // The wave background is loaded lazily, and loaded again after clearBackground has removed it.
    if (this.waveView.getBackground() == null)
      this.waveView.setBackgroundResource(DrawableRes.voice_wave_background);
    this.waveView.setVisibility(VISIBLE);
    AnimationController controller = this.animator;
    AnimationItem animation = AnimationController.createRotate(this.waveView, 0.0F, 360.0F);
    animation.setDuration(1500L);
    animation.setRepeatInfinite(-1);
    animation.setRepeatReverse(1);
    // A linear interpolator keeps the rotation speed constant through each 1500 ms turn.
    animation.setInterpolator(new LinearInterpolator());
    this.animator.play(animation);
    this.animator.start();
  }

  public final void stopSpin()
  {
    // The wave's background stays set after stopping; only clearBackground drops it.
    this.animator.cancel();
    this.waveView.setVisibility(INVISIBLE);
  }

  public final void setHintText(int resId)
  {
    this.hintText.setText(resId);
  }

  public final void setHintText(CharSequence paramCharSequence)
  {
    this.hintText.setText(paramCharSequence);
  }

  public final void clearBackground()
  {
    // Dropping the drawable makes the next startSpin load it again.
    this.waveView.setBackgroundDrawable(null);
  }
}

/*
 * Animates a voice prompt panel: the content slides while a mask fades. The four animations are
 * built once in onFinishInflate. show plays slide-in and fade-in together and registers this view,
 * so that its onAnimationEnd starts the volume rings and clears the animating flag. hide plays the
 * reverse pair but registers only the caller's callback.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.launch.animation.AnimationCallback;
import com.tencent.qlauncher.launch.animation.AnimationController;
import com.tencent.qlauncher.launch.animation.AnimationItem;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.IdRes;

public final class YiyaVoiceAnimationView extends RelativeLayout implements AnimationCallback {

    private AnimationController animatorSet;

    private AnimationItem slideIn;
    private AnimationItem slideOut;
    private AnimationItem fadeIn;
    private AnimationItem fadeOut;

    private TextView textView;

    private YiyaVolumeAnimationView volumeView;

    private View contentView;
    private View fadeView;

    /**
     * Set to true by show and by hide; only this view's onAnimationEnd clears it, and hide does
     * not register that listener.
     */
    public boolean animating;

    public YiyaVoiceAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onFinishInflate() {
        contentView = findViewById(IdRes.voice_content);
        fadeView = findViewById(IdRes.voice_mask);
        volumeView = (YiyaVolumeAnimationView) findViewById(IdRes.voice_volume);

        textView = (TextView) findViewById(IdRes.voice_text);

        Resources resources = getResources();
        animatorSet = new AnimationController();
        // The slide-in moves the content from an offset of voice_slide_distance back to zero, and
        // slide-out moves it the other way; the slide and the fade in each pair share one
        // duration, so they finish together.
        slideIn = animatorSet.createTranslation(contentView, 0, 0, resources.getDimensionPixelSize(DimenRes.voice_slide_distance), 0);
        slideIn.setDuration(300);
        fadeIn = animatorSet.createFade(fadeView, 0, 1f);
        fadeIn.setDuration(300);

        slideOut = animatorSet.createTranslation(contentView, 0, 0, 0, resources.getDimensionPixelSize(DimenRes.voice_slide_distance));
        slideOut.setDuration(300);
        // The fade out starts from 1, where the fade in ends.
        fadeOut = animatorSet.createFade(fadeView, 1f, 0);
        fadeOut.setDuration(300);
    }

    public final void show() {
        animating = true;
        animatorSet.addListener(this);
        animatorSet.play(slideIn);
        animatorSet.playTogether(fadeIn);
        animatorSet.start();
    }

    public final void hide(AnimationCallback callback) {
        animating = true;
        animatorSet.addListener(callback);
        animatorSet.play(slideOut);
        animatorSet.playTogether(fadeOut);
        animatorSet.start();
    }

    @Override
    public final void onAnimationStart() {
    }

    @Override
    public final void onAnimationEnd() {
        // The rings start only if the view is still attached when the animation ends.
        if (getParent() != null) {
            volumeView.startRings();
        }
        animating = false;
    }

    public final void setTextResource(int resId) {
        textView.setText(resId);
    }

    public final void setText(CharSequence text) {
        textView.setText(text);
    }
}

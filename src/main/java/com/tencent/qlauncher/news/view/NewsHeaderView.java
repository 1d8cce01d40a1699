/*
 * Header strip for pull-to-refresh, made of an image and a tips text. It switches between a
 * spinning refresh icon and a speaker icon shown with a message. startRefreshing starts an endless
 * rotation and sets refreshing; showTips and stopRefreshing clear that flag, and stopRefreshing
 * shows the last stored tip again only when no refresh was running. The children are found in
 * onFinishInflate, so the view must come from a layout that contains them before any click or
 * state call reaches it.
 */
package com.tencent.qlauncher.news.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.launcher.R;

public class NewsHeaderView extends LinearLayout {
    private ImageView refreshImage;
    private TextView tipsText;
    private boolean refreshing;

    private final Matrix matrix = new Matrix();

    private RotateAnimation rotateAnimation;

    private String lastTips;

    public NewsHeaderView(Context context) {
        this(context, null);
    }

    public NewsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Two full turns about the image centre every 1200 ms at constant speed, repeating until
        // clearAnimation is called.
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tipsText = (TextView) findViewById(R.id.refresh_tips);
        refreshImage = (ImageView) findViewById(R.id.refresh_image);
        // MATRIX scale type draws the drawable through the held matrix, which is the identity
        // unless changed, so the image keeps its own size from the top-left corner.
        refreshImage.setScaleType(ImageView.ScaleType.MATRIX);
        refreshImage.setImageMatrix(matrix);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is attached to the two children only, so the header's area outside them
        // gets no click listener.
        tipsText.setOnClickListener(l);
        refreshImage.setOnClickListener(l);
    }

    public final void showTips(String tips) {
        refreshImage.clearAnimation();
        // A null or empty tip keeps the previous text and icon, but the animation is still stopped
        // and refreshing is still cleared.
        if (tips != null && !tips.equals("")) {
            lastTips = tips;
            tipsText.setText(lastTips);
            refreshImage.setImageResource(R.drawable.news_tips_speaker);
        }
        refreshing = false;
    }

    public final void startRefreshing() {

        tipsText.setText("");
        refreshImage.setImageResource(R.drawable.default_ptr_rotate);
        refreshImage.startAnimation(rotateAnimation);
        refreshing = true;
    }

    public final void showIdle() {
        tipsText.setText("");
        refreshImage.setImageResource(R.drawable.default_ptr_rotate);
    }

    public final void stopRefreshing() {
        refreshImage.setImageResource(R.drawable.default_ptr_rotate);
        // Example: right after startRefreshing, refreshing is true, so the spinner stops and the
        // text stays empty; when called while idle, the last tip is shown again, or nothing
        // changes if there was none.
        refreshImage.clearAnimation();
        if (!refreshing) {
            showTips(lastTips);
        }
        refreshing = false;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }
}

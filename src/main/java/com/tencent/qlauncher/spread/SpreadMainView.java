/*
 * Hosts a news view and, when the feature switch allows it, a second full-size view driven by
 * YiyaManager, and switches which of the two is visible. The news view is added by showNewsView
 * and the other view by initYiyaIfEnabled. showYiyaPage and showNewsPage toggle visibility and
 * pause or resume the manager to match. Detaching removes both children and clears the references,
 * so later calls build them again.
 */
package com.tencent.qlauncher.spread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.feature.FeatureSwitch;
import com.tencent.qlauncher.home.HomePageListener;
import com.tencent.qlauncher.home.HomePageCallback;
import com.tencent.qlauncher.news.view.NewsMainView;
import com.tencent.qube.display.ScreenInfo;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.view.YiyaMainView;

/**
 * 推广页主视图，包含新闻和Yiya视图
 */

public class SpreadMainView extends FrameLayout {
    private HomePageListener homeListener;
    private HomePageCallback homeCallback;
    private boolean yiyaInitialized;
    private float alpha;
    YiyaManager yiyaManager;
    YiyaMainView yiyaView;
    NewsMainView newsView;

    public SpreadMainView(Context context) {
        this(context, null);
    }

    public SpreadMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both child views are removed on detach. The fields are cleared so they are added again.
        yiyaInitialized = false;
        removeViewIfPresent(yiyaView);
        removeViewIfPresent(newsView);
        yiyaView = null;
        newsView = null;
        super.onDetachedFromWindow();
    }

    public final void showNewsView() {
        addNewsView();
    }

    /**
     * The flag is set only after the view is actually added. While the feature is off, the switch
     * is therefore checked again on every call.
     */
    final void initYiyaIfEnabled() {
        if (!yiyaInitialized) {
            if (FeatureSwitch.getInstance().isYiyaEnabled()) {
                addYiyaView();
                yiyaInitialized = true;
            }
        }
    }

    /**
     * Either view may still be null here; the helpers skip null views. The manager is resumed only
     * when the view it was attached to exists.
     */
    final void showYiyaPage() {
        showView(yiyaView);
        if (yiyaView != null && yiyaManager != null) {
            yiyaManager.resume(getContext());
        }
        if (newsView != null) {
            hideView(newsView);
            // The news view's cache is flushed every time this method hides it.
            newsView.flushNewsCache();
        }
    }

    final void showNewsPage() {
        showView(newsView);
        hideView(yiyaView);
        if (yiyaView != null && yiyaManager != null) {
            yiyaManager.pause(getContext());
        }
    }

    private static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void removeViewIfPresent(View view) {
        if (view != null) {
            removeView(view);
        }
    }

    private void addNewsView() {
        if (newsView == null) {
            // The view is inflated without a parent, so FrameLayout assigns default layout params
            // in addView. Those params are read afterwards to push the view below the status bar.
            newsView = (NewsMainView) View.inflate(getContext(), R.layout.news_main, null);
            addView(newsView);
            int statusBarHeight = ScreenInfo.getInstance().getStatusBarHeight();
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) newsView.getLayoutParams();
            param.topMargin = statusBarHeight;
            newsView.setListener(new NewsViewListener(this));
        }
    }

    private void addYiyaView() {
        if (yiyaView == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            yiyaView = (YiyaMainView) View.inflate(getContext(), R.layout.yiya_main, null);
            addView(yiyaView, params);
            // One manager is created per view instance, and it is attached to that view right
            // away.
            yiyaManager = new YiyaManager(getContext());
            yiyaManager.attachView(yiyaView);              
            LauncherApp.getInstance().getYiyaConfigManager();
            YiyaConfigManager.setYiyaEnabled(true);
        }
    }
    
    public final HomePageCallback getHomeCallback() {
        // The callback is created lazily and cached, so every caller of this object receives the
        // same instance.
        if (homeCallback == null) homeCallback = new SpreadPageCallback(this);
        return homeCallback;
    }

    public final HomePageListener getHomeListener() {
        if (homeListener == null) homeListener = new SpreadPageListener(this);
        return homeListener;
    }
    
    private void updateAlpha(final int scrollX) {
        // Maps the scroll distance from one page width to opacity: alpha = 1 - |clamp((scrollX -
        // width) / width, -1, 1)|. With a width of 720, scrollX 720 gives 1, scrollX 360 gives
        // 0.5, and scrollX 0 or 1440 gives 0.
        alpha = 1 - Math.abs(Math.max(Math.min((scrollX - getWidth()) / (getWidth() * 1.0f), 1), -1));
        // A result at or near zero, which means a full page width or more away, becomes full
        // opacity instead of fully transparent.
        if (Math.abs(alpha) <= 1e-8) {
            alpha = 1f;
        }
        setAlpha(alpha);
    }
}

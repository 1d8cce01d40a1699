/*
 * Base frame layout for home-screen widgets: it inflates the concrete widget view for a widget
 * URI, listens for wallpaper changes while attached, and runs its own long-press detection.
 * Attaching registers with WallpaperChangeManager under the key from
 * getWallpaperChangeManangerKey, and detaching unregisters that same key. A down event posts
 * CheckForLongPress after the system long-press timeout, and up or cancel removes it. When the
 * runnable performs the long click it sets mHasPerformedLongPress, which this view and the
 * runnable share; onInterceptTouchEvent then claims the next event once and clears the flag.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.ShortcutWidgetInfo;
import com.tencent.qlauncher.wallpaper.v2.WallpaperChangeListener;
import com.tencent.qlauncher.wallpaper.v2.WallpaperChangeManager;
import com.tencent.qlauncher.widget.LauncherSearchWidget;
import com.tencent.qlauncher.widget.analogclock.LauncherAnalogClockWidget;
import com.tencent.qlauncher.widget.weatherclock.LauncherClockWidget;
import com.tencent.qlauncher.widget.weatherclock.WeatherClockLayout;

public abstract class LauncherWidgetView extends FrameLayout implements WallpaperChangeListener {
    private Context mContext;
    /**
     * Package-private so CheckForLongPress can set it. It is true only between a performed long
     * click and the next intercepted event, and it is reset on attach, down, up, cancel and
     * cancelLongPress.
     */
    boolean mHasPerformedLongPress;
    /**
     * Created on the first down event and reused for every later press.
     */
    private CheckForLongPress mPendingCheckForLongPress;

    /**
     * Chooses the layout from the widget URI. Returns null for a null context, an empty URI,
     * the digital clock URI or any unknown URI. Style 2 passes true to getLayoutId for the
     * weather clock.
     */
    public static LauncherWidgetView inflate(Context context, ViewGroup root, ShortcutWidgetInfo info) {
        // Context is checked before info, so a null info is only dereferenced, and throws, when
        // context is non-null.
        if (context == null || TextUtils.isEmpty(info.uri)) {
            return null;
        }
        if ("qlauncher://launcher_widget_weather_clock".equals(info.uri)) {
            // Inflated with attachToRoot false, so the caller adds the view itself; the cast
            // throws ClassCastException if the layout root is not that widget class.
            return (LauncherClockWidget) LayoutInflater.from(context).inflate(WeatherClockLayout.getLayoutId(info.style == 2), root, false);
        }
        if ("qlauncher://launcher_widget_search".equals(info.uri)) {
            return (LauncherSearchWidget) LayoutInflater.from(context).inflate(R.layout.launcher_widget_searchbar, root, false);
        }
        if ("qlauncher://launcher_widget_analog_clock".equals(info.uri)) {
            return (LauncherAnalogClockWidget) LayoutInflater.from(context).inflate(R.layout.launcher_widget_analog_clock, root, false);
        }
        if (!"qlauncher://launcher_widget_analog_clock".equals(info.uri)) {
            "qlauncher://launcher_widget_digital_clock".equals(info.uri);
        }
        return null;
    }

    public LauncherWidgetView(Context context) {
        super(context);
        init(context);
    }

    public LauncherWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears a flag left over from before a detach so it cannot swallow the first touch after
        // reattaching.
        this.mHasPerformedLongPress = false;
        WallpaperChangeManager.getInstance().registerListener(getWallpaperChangeManangerKey(), this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WallpaperChangeManager.getInstance().unregisterListener(getWallpaperChangeManangerKey());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean z = false;
        // While the workspace is switching state or a page is moving, every event is intercepted
        // so the widget's children get no touches. This only applies when the context is a
        // Launcher.
        if ((this.mContext instanceof Launcher) && (((Launcher) this.mContext).getWorkspace().isSwitchingState() || ((Launcher) this.mContext).getWorkspace().isPageMoving())) {
            return true;
        }
        // After a long click the next event is intercepted, so the children receive a cancel.
        // Clearing the flag limits this to that single event.
        if (this.mHasPerformedLongPress) {
            this.mHasPerformedLongPress = false;
            return true;
        }
        // Action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel. No case
        // returns true, so ordinary touches always reach the children.
        switch (ev.getAction()) {
            case 0:
                // Down is never intercepted; it only schedules the long-press check, so the
                // children still see the press.
                postCheckForLongClick();
                break;
            case 1:
            case 3:
                // Releasing or cancelling before the timeout removes the pending check, so no long
                // click fires.
                this.mHasPerformedLongPress = false;
                if (this.mPendingCheckForLongPress != null) {
                    removeCallbacks(this.mPendingCheckForLongPress);
                }
                z = false;
                break;
            case 2:
                z = false;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    public void cancelLongPress() {
        // Besides the superclass behaviour, this also drops this view's own pending check and its
        // flag.
        super.cancelLongPress();
        this.mHasPerformedLongPress = false;
        if (this.mPendingCheckForLongPress != null) {
            removeCallbacks(this.mPendingCheckForLongPress);
        }
    }

    private void init(Context context) {
        this.mContext = context;
    }

    private void postCheckForLongClick() {
        this.mHasPerformedLongPress = false;
        if (this.mPendingCheckForLongPress == null) {
            this.mPendingCheckForLongPress = new CheckForLongPress(this);
        }
        // Records the attach count so run can tell that the view was detached and attached again
        // during the delay.
        this.mPendingCheckForLongPress.rememberWindowAttachCount();
        postDelayed(this.mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * Performs the long click when the press has lasted the timeout, the view still has a parent
     * and window focus, and it was not detached and attached again in between.
     */
    static final class CheckForLongPress implements Runnable {
        private final LauncherWidgetView view;
        private int originalWindowAttachCount;

        CheckForLongPress(LauncherWidgetView view) {
            this.view = view;
        }

        final void rememberWindowAttachCount() {
            this.originalWindowAttachCount = this.view.getWindowAttachCount();
        }

        @Override
        public final void run() {
            if (this.view.getParent() != null && this.view.hasWindowFocus()
                    && this.originalWindowAttachCount == this.view.getWindowAttachCount()
                    && !this.view.mHasPerformedLongPress && this.view.performLongClick()) {
                // Set only when performLongClick returns true, so an unhandled long click leaves
                // later touches flowing to the children.
                this.view.mHasPerformedLongPress = true;
            }
        }
    }
}

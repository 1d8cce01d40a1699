/*
 * Manages three overlay windows: a translucent mask (GuideView), the animated hand (HandGuideView)
 * and a tip bar. show decides whether to build the mask and hand from two cell rectangles, then
 * starts a polling timer and a delayed fade runnable. showMask, showGuideView and showTip add the
 * views to a WindowManager, and hide, hideGuide and hideTip remove them. The views and the showing
 * flags live in static fields, so every instance reads and changes the same state.
 */
package com.tencent.qlauncher.resolver;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.resolver.config.ResolverConfig;
import com.tencent.qlauncher.thirdpartycoop.animation.QubeAnimationEffect;
import com.tencent.qlauncher.utils.DisplayUtil;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.qube.util2.ScreenUtil;

import java.util.Timer;

import qrom.component.log.QRomLog;

public class ResolverWindowManager {

    /**
     * Static, so it is shared by all instances; show sets it and hideResolver clears it.
     */
    private static boolean resolverShowing = false;
    private static boolean tipShowing;
    private static boolean pendingClose;
    private static GuideView resolverView;
    private static HandGuideView handGuideView;
    public static String logTag = "Set_default:ResolverWindowManager";

    Context context;
    WindowManager windowManager;
    static RelativeLayout tipWindow = null;
    /**
     * Window alpha used by showMask; it is read and changed through getAlpha and setAlpha.
     */
    float alpha = 0.1F;
    private boolean systemResolverTop;
    boolean enabled = true;
    /**
     * Receives the 1003 message from show and the fade runnable, both on the main looper.
     */
    Handler handler = new ResolverHandler(this, Looper.getMainLooper());

    public ResolverWindowManager(Context con) {
        context = con;
        windowManager = (WindowManager) LauncherApp.getInstance().getSystemService("window");
    }

    protected final void showTip(WindowManager wm) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The width is the screen width less 4 dp, as converted by DisplayUtil.
        params.width = ScreenUtil.getInstance(context).getScreenWidth()
                - (int) DisplayUtil.dpToPx(context, 4.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.format = PixelFormat.RGBA_8888;
        params.alpha = 0.8F;
        // All three overlays use TYPE_TOAST with not-focusable and not-touchable flags, so touches
        // pass through to the app below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.y = (int) DisplayUtil.dpToPx(context, 2.0F);
        params.gravity = Gravity.TOP;
        // tipWindow must already be set: this log sits outside the try, so a null tipWindow throws
        // here.
        QRomLog.i("jdoe", "mTipWindow.width:" + tipWindow.getWidth() + "/mTipWindow.height:"
                + tipWindow.getHeight());
        try {
            wm.addView(tipWindow, params);
            // The stat report and the preference write happen only when addView succeeds;
            // tipShowing is not set here.
            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_1053");
            SettingsManager.getInstance().prefs.putInt("show_resolver_dialog_from", 11);
            return;
        } catch (Exception exception) {
            return;
        }
    }

    public final boolean showMask(WindowManager wm) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // -1 is MATCH_PARENT, so the mask covers the whole screen; format -3 is
        // PixelFormat.TRANSLUCENT.
        params.width = -1;
        params.height = -1;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.format = -3;
        params.alpha = alpha;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        try {
            wm.addView(resolverView, params);
            return true;
        } catch (Exception exception) {
        }
        // False when addView throws, for example when the view is already attached.
        return false;
    }

    public static boolean showGuideView(WindowManager wm) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = -1;
        params.height = -1;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        if (handGuideView != null) {
            // Clearing stopped before the view is added lets HandGuideHandler keep its message
            // chain running.
            handGuideView.setStopped(false);
            try {
                wm.addView(handGuideView, params);
                return true;
            } catch (Exception exception) {
            }
        }
        return false;
    }

    public final void show(boolean showGuideView) {
        ResolverHelper.refreshPreferredHome(context);
        // Reverse mode, in which the hand only flashes over rect2, follows from whether this
        // launcher is selected as home; animShowDirection 2 turns it off.
        systemResolverTop = ResolverHelper.isLauncherSelectedAsHome(context);

        SettingsManager.getInstance().prefs.remove("is_system_resolver_top");

        ResolverConfig config = ResolverConfig.getInstance(context);
        if (config != null) {
            int target = config.animShowDirection;
            if (2 == target) {
                systemResolverTop = false;
            }
        }

        if (!isResolverShowing()) {
            CellRect[] cellRects = new CellRect[2];
            // Unless the mask flag is on, cellRects stays two nulls and the null branch below is
            // taken.
            if (QubeAnimationEffect.getBoolean(LauncherApp.getInstance(),
                    "customized_bool_set_default_mask_enable", false)) {
                cellRects = ResolverStrategyFactory.getResolveSlots(context);
            }

            Intent intent = ResolverHelper.resolveIntent(context, false);
            boolean jumpToSystem;
            if (intent != null) {
                jumpToSystem = true;
            } else {
                jumpToSystem = false;
            }
            // The 1003 message is posted whenever an intent resolves, whether or not the overlays
            // get built.
            if (jumpToSystem) {
                Message message = new Message();
                message.obj = intent;
                message.what = 1003;
                handler.sendMessage(message);
            }

            CellRect rect1 = cellRects[0];
            CellRect rect2 = cellRects[1];
            // With a missing rectangle the overlays are skipped and, if a config exists,
            // avoid_resolver_active is committed as true to launcher_pref.
            if (rect1 == null || rect2 == null) {
                if (config != null) {
                    context.getSharedPreferences("launcher_pref", 0).edit()
                            .putBoolean("avoid_resolver_active", true).commit();
                }
            } else {
                // Both views are built here but not added; showMask and showGuideView do that.
                // Nothing is built when config is null or needRemoveCover is set, and
                // resolverShowing then stays false.
                if (config != null && !config.needRemoveCover) {
                    resolverView = new GuideView(LauncherApp.getInstance(), rect1, rect2,
                            systemResolverTop);
                    handGuideView = new HandGuideView(LauncherApp.getInstance(), rect1, rect2,
                            systemResolverTop);
                    handGuideView.setListener(new GuideFinishListener(this));
                    startGuideTimer();
                    setResolverShowing(true);
                    android.os.Handler h = handler;
                    ResolverFadeRunnable runnable = new ResolverFadeRunnable(this);
                    long duration = config.coverEnterTime;
                    // The fade runnable runs coverEnterTime ms later on the main looper.
                    h.postDelayed(runnable, duration);
                }
            }
        }
    }

    public final synchronized void hideGuide() {
        if (windowManager != null && handGuideView != null) {
            // The hand is marked stopped before removal so that pending 1, 2 and 3 messages end
            // the animation; removeView errors, such as the view not being attached, are ignored.
            handGuideView.setStopped(true);
            try {
                windowManager.removeView(handGuideView);
            } catch (Exception e) {
            }
        }
        // pendingClose is cleared even when no view was removed.
        setPendingClose(false);
    }

    public final synchronized void hide() {
        hideResolver();
        hideGuide();
    }

    public final synchronized void hideTip() {
        if (isTipShowing()) {
            if (windowManager != null && tipWindow != null) {
                try {
                    windowManager.removeView(tipWindow);
                } catch (Exception e) {
                }
            }
            setTipShowing(false);
        }
    }

    private synchronized void hideResolver() {
        if (isResolverShowing()) {
            if (windowManager != null && resolverView != null) {
                try {
                    windowManager.removeView(resolverView);
                } catch (Exception e) {
                }
            }
            setResolverShowing(false);
        }
    }

    public final void startTipTimer() {
        Timer timer = new Timer();
        // Polls every 100 ms after a 500 ms start; the task receives its own Timer, and nothing
        // here cancels it.
        timer.schedule(new ActivityCheckTask(this, timer), 500L, 100L);
    }

    private void startGuideTimer() {
        Timer timer = new Timer();
        timer.schedule(new ResolverTopCheckTask(this, timer), 500L, 100L);
    }

    public final synchronized boolean isResolverShowing() {
        return resolverShowing;
    }

    private synchronized boolean isTipShowing() {
        return tipShowing;
    }

    public final synchronized void setResolverShowing(boolean show) {
        resolverShowing = show;
    }

    public final synchronized void setTipShowing(boolean show) {
        tipShowing = show;
    }

    public final synchronized void setPendingClose(boolean pendingClose) {
        ResolverWindowManager.pendingClose = pendingClose;
    }

    public final float getAlpha() {
        return alpha;
    }

    public static GuideView getResolverView() {
        return resolverView;
    }

    public final WindowManager getWindowManager() {
        return windowManager;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}

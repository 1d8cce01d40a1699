/*
 * Watches every layout pass of a host view and treats a visible window frame shorter than the
 * usable screen height as the soft keyboard being open. The constructor gives the view a top
 * padding of topPadding plus the status-bar height and registers itself on the view tree. When the
 * keyboard opens, full screen is reset and the padding drops to topPadding alone. When it closes,
 * immersive mode and the status-bar padding come back. keyboardVisible makes the close branch run
 * once per open-to-closed change rather than on every layout pass.
 */
package com.tencent.yiya.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.tms.launcher.LauncherUi;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.yiya.manager.AppContextHolder;

/**
 * Adjusts a layout position when the soft-keyboard is shown / hidden.
 */
public final class KeyboardPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View hostView;
    private final Rect visibleFrame;
    private final int topPadding;
    private boolean keyboardVisible;

    public KeyboardPaddingListener(View hostView) {
        // With 0 as topPadding, the starting padding equals exactly the status-bar height.
        this(hostView, 0);
    }

    private KeyboardPaddingListener(View hostView, int actionBarHeight) {
        this.hostView = hostView;
        visibleFrame = new Rect();
        topPadding = actionBarHeight;
        ScreenUtil screenUtil = ScreenUtil.getInstance(this.hostView.getContext());
        int paddingTop = screenUtil.getStatusBarHeight();
        hostView.setPadding(hostView.getPaddingLeft(), actionBarHeight + paddingTop, hostView.getPaddingRight(), hostView.getPaddingBottom());
        ViewTreeObserver viewTreeObserver = hostView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // Registration is skipped if the observer is no longer alive, and the listener then
            // never runs.
            viewTreeObserver.addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public final void onGlobalLayout() {
        LauncherUi launcherUi = null;
        // A null activity is treated as the standalone case. Otherwise the launcher UI must exist,
        // be visible and in the foreground, and its activity must not be destroyed, or the layout
        // pass is ignored.
        boolean isInYiya = AppContextHolder.getInstance().getActivity() == null;
        if (!isInYiya) {
            launcherUi = LauncherUi.getInstance();
            if (launcherUi == null || !launcherUi.isVisible() || launcherUi.getActivity().isDestroyed() || !launcherUi.isInForeground()) return;
        }
        Rect rect = this.visibleFrame;
        hostView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();
        // For example, with a usable height of 1920 and a visible frame of 1100, the keyboard
        // counts as open. A frame of 0 or one of 1920 or more counts as closed.
        if (visibleHeight == 0 || visibleHeight >= ScreenUtil.getInstance(hostView.getContext()).getUsableHeight()) {
            if (keyboardVisible) {
                keyboardVisible = false;
                ScreenUtil.getInstance(hostView.getContext());
                ScreenUtil.setImmersive(hostView.getContext());
                ScreenUtil screenUtil2 = ScreenUtil.getInstance(hostView.getContext());
                hostView.setPadding(hostView.getPaddingLeft(), topPadding + screenUtil2.getStatusBarHeight(), hostView.getPaddingRight(), hostView.getPaddingBottom());
            }
            return;
        }
        keyboardVisible = true;
        // launcherUi is non-null here whenever isInYiya is false, because the earlier check
        // returned on null.
        if (isInYiya || launcherUi.isVisible()) {
            ScreenUtil.getInstance(hostView.getContext());
            ScreenUtil.resetFullScreen(hostView.getContext());
        }
        hostView.setPadding(hostView.getPaddingLeft(), topPadding, hostView.getPaddingRight(), hostView.getPaddingBottom());
    }
}

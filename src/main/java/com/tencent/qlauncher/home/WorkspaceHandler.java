package com.tencent.qlauncher.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Workspace messages: 100 steps the zoom animation (the zoom scale and each page's zoom
 * progress follow the animator, one frame at a time, until it stops); 101 redraws once a scroll
 * freeze change has settled, so the wallpaper offset is applied again; 102 is a second
 * two-finger tap, which starts editing the pages, or ends it when zoomed.
 */
final class WorkspaceHandler extends Handler {
    private static final long FRAME_DELAY = 16L;
    final Workspace workspace;

    WorkspaceHandler(Workspace workspace, Looper looper) {
        super(looper);
        this.workspace = workspace;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                ZoomAnimator animator = workspace.zoomAnimator;
                if (animator == null) {
                    break;
                }
                Object value = animator.getAnimatedValue();
                if (value instanceof Float) {
                    workspace.zoomScale = ((Float) value).floatValue();
                    for (int i = 0; i < workspace.getChildCount(); i++) {
                        ((WorkspaceScreen) workspace.getChildAt(i)).setZoomProgress((1.0f - workspace.zoomScale) / 0.14999998f);
                    }
                    workspace.invalidate();
                }
                if (animator.isRunning()) {
                    sendEmptyMessageDelayed(100, FRAME_DELAY);
                }
                break;
            }
            case 101:
                workspace.invalidate();
                break;
            case 102:
                workspace.launcher.setEditMode(!workspace.isZoomed());
                break;
            default:
                break;
        }
    }
}

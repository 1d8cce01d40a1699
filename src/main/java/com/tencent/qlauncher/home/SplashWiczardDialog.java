/*
 * Full-screen splash dialog that cannot be cancelled, and whose dismissal notifies LauncherUI.
 * onCreate sets up the window and content, then marks contentReady. dismissWhenReady checks that
 * flag under lock: it either dismisses now or only records dismissPending for a later dismissal.
 * show and dismiss both do nothing unless the context is an Activity that is not finishing.
 */
package com.tencent.qlauncher.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.utils.NavigationBarManager;
import com.tencent.tms.util.SystemStateUtil;

public class SplashWiczardDialog extends Dialog {
    Animation.AnimationListener animationListener = new SplashAnimationListener(this);
    Handler handler = new Handler();
    ImageView imageStep1;
    ImageView imageStep2;
    ImageView imageStep3;
    ImageView imageStep4;
    ImageView imageStep5;
    ImageView imageStep6;
    ImageView imageStep7;
    ImageView imageStep8;
    boolean contentReady;
    Animation fadeInAnimation;
    boolean dismissPending;
    Animation fadeOutAnimation;
    private Context context;
    /**
     * Guards contentReady and dismissPending in dismissWhenReady.
     */
    final Object lock = new Object();
    Runnable dismissRunnable = new SplashDismissRunnable(this);

    // Marks the content as ready; the flag argument is ignored.
    static boolean access$2400(SplashWiczardDialog dialog, boolean value) {
        dialog.contentReady = true;
        return true;
    }

    public SplashWiczardDialog(Context context) {
        super(context, R.style.BrowserDialogTheme);
        this.context = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and system bars are set before super.onCreate and setContentView.
        SystemStateUtil.setupSystemUi(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        NavigationBarManager.getInstance().applyTransparentBars(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_splash_wizard_ui);
        // Set only after the content view exists.
        this.contentReady = true;
    }

    @Override
    public void show() {
        if (!isActivityFinishing() && !isShowing()) {
            super.show();
        }
    }

    public final void dismissWhenReady() {
        synchronized (this.lock) {
            if (this.contentReady) {
                dismiss();
            } else {
                this.dismissPending = true;
            }
        }
    }

    @Override
    public void dismiss() {
        // LauncherUI is notified only when this call actually closes a showing dialog.
        if (!isActivityFinishing() && isShowing()) {
            super.dismiss();
            Launcher launcher = Launcher.getInstance();
            if (launcher != null) {
                LauncherUI launcherUI = launcher.getLauncherUI();
                if (launcherUI != null) {
                    launcherUI.onSplashDismissed();
                }
            }
        }
    }

    private boolean isActivityFinishing() {
        if (this.context instanceof Activity) {
            return ((Activity) this.context).isFinishing();
        }
        // A context that is not an Activity counts as finishing, so such a dialog never shows or
        // dismisses.
        return true;
    }
}

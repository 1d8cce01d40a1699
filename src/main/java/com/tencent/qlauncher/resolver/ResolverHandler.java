/*
 * Handler that drives the resolver flow through three message codes. 1003 starts the Intent
 * carried in msg.obj; for the app-details screen it also prepares the tip layout and schedules
 * 1005 one second later. 1005 shows the tip, re-enables the manager and starts the tip timer. 1002
 * raises the resolver window's alpha step by step.
 */
package com.tencent.qlauncher.resolver;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.launcher.R;
import com.tencent.settings.SettingsManager;

final class ResolverHandler extends Handler {
    final ResolverWindowManager manager;
    ResolverHandler(ResolverWindowManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1003: {
                Intent i = null;
                Object obj = msg.obj;
                if(obj != null && obj instanceof Intent) {
                    i = (Intent) obj;
                    // The flag is set before the launch so the catch block can reset it if
                    // startActivity throws.
                    SettingsManager.getInstance().preferences.putBoolean("is_system_resolver_top",true);
                }
                try {
                    this.manager.context.startActivity(i);
                    if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction())) {
                        // Inflated once and kept in the static tipWindow, so later launches reuse
                        // the same layout.
                        if(ResolverWindowManager.tipWindow == null){
                            ResolverWindowManager.tipWindow = (RelativeLayout) View.inflate(this.manager.context, R.layout.launcher_resolver_tip_dialog, null);
                        }
                        // 1005 runs one second after the settings activity has been started, and
                        // it shows the tip over that screen.
                        this.manager.handler.sendEmptyMessageDelayed(1005, 1000);
                    }
                } catch (Exception e) {
                    // Any failure to launch clears the flag and hides the manager.
                    SettingsManager.getInstance().preferences.putBoolean("is_system_resolver_top",false);
                    this.manager.hide();
                    e.printStackTrace();
                }
                break;
            }
            case 1005:{//显示帮助信息
                this.manager.showTip(this.manager.windowManager);
                this.manager.setTipShowing(true);
                this.manager.enabled = true;
                this.manager.startTipTimer();
                break;
            }
            case 1002:{
                float currAlpha = this.manager.getAlpha();
                // Fade-in loop: each pass adds 0.1 and reposts after 100 ms while the alpha stays
                // below 0.8. Starting from the 0.1 set by ResolverFadeRunnable, that is about
                // seven steps: 0.2, 0.3 and so on up to 0.8.
                if(this.manager.getResolverView() != null && currAlpha < 0.8) {
                    final float alpha = currAlpha + 0.1f;
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.manager.getResolverView().getLayoutParams();
                    // Without layout params the loop stops instead of reposting.
                    if(params != null){
                        params.alpha = alpha;
                        this.manager.setAlpha(alpha);
                        try {
                            // Update failures are swallowed so the loop keeps reposting. It ends
                            // only when the alpha reaches 0.8 or the view or its params are gone.
                            this.manager.getWindowManager().updateViewLayout(this.manager.getResolverView(), params);
                        }catch (Exception e) {
                        }
                        this.manager.handler.sendEmptyMessageDelayed(1002, 100);
                    }
                }
                break;
            }
        }
    }

}

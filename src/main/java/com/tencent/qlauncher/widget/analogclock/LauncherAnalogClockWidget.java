package com.tencent.qlauncher.widget.analogclock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.config.ConfigManager;
import com.tencent.qlauncher.config.WidgetType;
import com.tencent.qlauncher.home.LauncherWidgetView;
import com.tencent.qlauncher.model.AppInfo;

import qrom.component.log.QRomLog;

/**
 * Clock widget whose face opens the app configured for WidgetType.CLOCK when tapped.
 */
public class LauncherAnalogClockWidget extends LauncherWidgetView implements View.OnClickListener {

    private View clockView;

    public LauncherAnalogClockWidget(Context context) {
        this(context, null);
    }

    public LauncherAnalogClockWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherAnalogClockWidget(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    private void launchWidget(WidgetType widgetType) {
        AppInfo appInfo = ConfigManager.getInstance().getAppInfo(widgetType);
        // Nothing happens when no app or intent is configured.
        if (appInfo != null && appInfo.intent != null) {
            // Launch failures are only logged, so a tap on the widget never throws.
            try {
                getContext().startActivity(appInfo.intent);
            } catch (ActivityNotFoundException e) {
                QRomLog.e("LauncherAnalogClockWidget", e.getMessage());
            } catch (Exception e) {
                QRomLog.e("LauncherAnalogClockWidget", e.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        launchWidget(WidgetType.CLOCK);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listener is attached here because the child view exists only after inflation
        // finishes.
        this.clockView = findViewById(R.id.launcher_widget_analog_clk);
        clockView.setOnClickListener(this);
    }
}

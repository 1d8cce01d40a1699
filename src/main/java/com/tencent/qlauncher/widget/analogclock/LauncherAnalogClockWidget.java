/*
 * Clock widget whose face launches the app registered under the CLOCK category when tapped. The
 * click listener is attached to the face view once inflation finishes; the brightness and font
 * callbacks do nothing.
 */
package com.tencent.qlauncher.widget.analogclock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.component.AppCategory;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.home.LauncherWidgetView;
import com.tencent.qlauncher.model.AppItem;

import qrom.component.log.QRomLog;

/**
 * Clock widget whose face opens the app configured for AppCategory.CLOCK when tapped.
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

    /**
     * Looks the app up in ComponentRegistry and starts it only when both the item and its intent
     * are non-null; any exception from startActivity is logged instead of thrown, so a bad intent
     * leaves the launcher running.
     */
    private void launchWidget(AppCategory widgetType) {
        AppItem appInfo = ComponentRegistry.getInstance().findByCategory(widgetType);
        if (appInfo != null && appInfo.intent != null) {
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
        launchWidget(AppCategory.CLOCK);
    }

    // the clock face has no text: it follows neither the wallpaper's brightness nor the font
    @Override
    public void onUpdateBrightStyle() {
    }

    @Override
    public void onUpdateFont() {
    }

    @Override
    public String getWallpaperChangeManangerKey() {
        // Adding hashCode gives each widget instance its own key.
        return "LauncherAnalogClockWidget_" + hashCode();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listener goes on the child face view, not the widget itself, so only taps on the
        // face launch the app.
        this.clockView = findViewById(R.id.launcher_widget_analog_clk);
        clockView.setOnClickListener(this);
    }
}

package com.tencent.qlauncher.widget.weatherclock;

import com.tencent.launcher.R;

/**
 * Layouts of the weather clock widget: the large one (style 2) or the normal one.
 */
public final class WeatherClockLayout {

    public static int getLayoutId(boolean large) {
        return large ? R.layout.launcher_widget_weather_clock_large : R.layout.launcher_widget_weather_clock;
    }
}

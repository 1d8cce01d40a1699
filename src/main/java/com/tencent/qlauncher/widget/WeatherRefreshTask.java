package com.tencent.qlauncher.widget;

/**
 * Runs a weather update off the main thread after the location was changed on the latitude test
 * page.
 */
final class WeatherRefreshTask extends Thread {

    WeatherRefreshTask(final LatitudeSettingFragment fragment) {
        super("weather_refresh");
    }

    @Override
    public final void run() {
        WeatherManager.getInstance().updateWeather();
    }
}

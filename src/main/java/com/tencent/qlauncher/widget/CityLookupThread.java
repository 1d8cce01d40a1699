package com.tencent.qlauncher.widget;

/**
 * After a city was picked (or locating chosen): asks for the weather off the main thread, then on
 * the main thread closes the loading dialog and the picker, unless the picker is already gone.
 */
final class CityLookupThread extends Thread {
    final WeatherSettingFragment fragment;

    CityLookupThread(WeatherSettingFragment fragment) {
        super("weather_city_lookup");
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WeatherManager.getInstance().updateWeather();
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.destroyed) {
                    fragment.dismissLoading();
                    fragment.goBack();
                }
            }
        });
    }
}

/*
 * Callbacks for the cache having loaded, for update outcomes and for data changes.
 */
package com.tencent.qlauncher.widget;

public interface WeatherListener {
    void onWeatherLoaded();

    void onUpdateResult(boolean result);

    void onDataChanged(boolean result);
}

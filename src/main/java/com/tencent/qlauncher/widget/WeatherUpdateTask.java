/*
 * Fills the manager's weather cache from the database in the background, then notifies the
 * listener. onPreExecute sets the manager's status to 0, the background step loads only while the
 * cache is null, and the final step sets the status to 1 and calls onWeatherLoaded. isReady is
 * therefore false while a load runs.
 */
package com.tencent.qlauncher.widget;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

@SuppressWarnings("unchecked")
final class WeatherUpdateTask extends BackgroundTask {
    final WeatherManager owner;

    WeatherUpdateTask(final WeatherManager manager) {
        owner = manager;
    }

    @Override
    protected final java.lang.Object doInBackground(java.lang.Object... arrobj) {
        return this.fetchCachedWeather((Void[]) arrobj);
    }

    @Override
    protected final void onPostExecute(java.lang.Object object) {
        this.onTaskFinished((Void) object);
    }

    @Override
    protected final void onPreExecute() {
        this.owner.weatherStatus = 0;
    }

    private Void fetchCachedWeather(final Void... params) {
        // A non-null cache, even an empty one, skips the database read.
        if (this.owner.cachedWeather == null) {
            this.owner.loadCachedWeather();
        }
        return null;
    }

    private void onTaskFinished(final Void result) {
        this.owner.weatherStatus = 1;
        if (this.owner.listener != null) {
            this.owner.listener.onWeatherLoaded();
        }
    }
}

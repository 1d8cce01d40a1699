/*
 * Runs on the weather manager's worker thread, posted by updateWeather, and starts a location
 * request with the manager as the listener. A nonzero result code or a thrown exception is
 * reported as a failed weather result. On success it arms the location timeout on the main-thread
 * handler.
 */
package com.tencent.qlauncher.widget;

final class LocationStartRunnable implements Runnable {
    final WeatherManager owner;

    LocationStartRunnable(final WeatherManager manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        try {
            // A nonzero code means the request did not start; for example, code 2 produces the
            // report text "error code : 2".
            int locationResult = owner.locationUtils.requestLocation(owner);
            if (locationResult != 0) {
                owner.reportLocationError("location_failure_startLocation_error", "error code\u3000: " + locationResult);
            } else {
                // Message 4 reports a location timeout after three minutes
                owner.uiHandler.removeMessages(4);
                // Removing the message first leaves only one pending timeout when locating
                // restarts; onLocationChanged and stopLocating remove it again.
                owner.uiHandler.sendEmptyMessageDelayed(4, 180000L);
            }
        } catch (Exception e) {
            owner.reportLocationError("location_failure_startLocation_exception",
                    "exception\u3000: " + e.getMessage());
        }
    }
}

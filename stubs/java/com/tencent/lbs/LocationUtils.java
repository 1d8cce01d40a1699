// Stand-in for the location helper of the location SDK: keeps the listeners waiting for a fix.
// No location provider runs here, so no fix arrives; the callers' timeouts decide what happens.
package com.tencent.lbs;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocationListener;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {
    private final List listeners = new ArrayList();

    public LocationUtils(Context context) {
    }

    /**
     * Starts a location request for the listener: 0 when it was started.
     */
    public synchronized int requestLocation(TencentLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return 0;
    }

    public synchronized void removeListener(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}

// Stand-in for the location SDK's request: a(Context) asks Android's LocationManager for the last
// known fix (network, then GPS) and tells the listeners, encoded as "latitude,longitude,accuracy"
// (UTF-8), or null when there is none. The four request options are kept but not used.
package com.tencent.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static final List<a_2> running = new ArrayList<a_2>();

    private final int[] options;
    private final List<com.tencent.lbsapi.core.a_2> listeners = new ArrayList<com.tencent.lbsapi.core.a_2>();

    public a_2(int type, int precision, int timeout, int retries) {
        options = new int[] { type, precision, timeout, retries };
    }

    /** Stops every running request: their listeners hear nothing more. */
    public static void a() {
        synchronized (running) {
            for (a_2 request : running) {
                synchronized (request.listeners) {
                    request.listeners.clear();
                }
            }
            running.clear();
        }
    }

    public void a(com.tencent.lbsapi.core.a_2 listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void b(com.tencent.lbsapi.core.a_2 listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Locates once and tells the listeners. */
    public void a(Context context) {
        synchronized (running) {
            running.add(this);
        }
        Location fix = lastKnown(context);
        byte[] data = fix == null ? null
                : (fix.getLatitude() + "," + fix.getLongitude() + "," + fix.getAccuracy()).getBytes(StandardCharsets.UTF_8);
        List<com.tencent.lbsapi.core.a_2> targets;
        synchronized (listeners) {
            targets = new ArrayList<com.tencent.lbsapi.core.a_2>(listeners);
        }
        for (com.tencent.lbsapi.core.a_2 listener : targets) {
            if (fix != null) {
                listener.a(new SOSOMapLBSApiResult(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy()));
            }
            listener.a(data);
        }
    }

    /** The last known fix, encoded, for a request that carries the given data; null when none. */
    public byte[] a(Context context, byte[] configData) {
        Location fix = lastKnown(context);
        return fix == null ? null
                : (fix.getLatitude() + "," + fix.getLongitude() + "," + fix.getAccuracy()).getBytes(StandardCharsets.UTF_8);
    }

    /** Ends this request. */
    public void b() {
        synchronized (running) {
            running.remove(this);
        }
        synchronized (listeners) {
            listeners.clear();
        }
    }

    private static Location lastKnown(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        try {
            Location fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return fix != null ? fix : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}

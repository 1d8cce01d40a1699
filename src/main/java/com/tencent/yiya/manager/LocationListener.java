package com.tencent.yiya.manager;

/**
 * Told by YiyaLBSManager when a location request ends, with the encoded location (null when none
 * was found). Returning true removes the listener.
 */
public interface LocationListener {
    boolean onLocationEnd(boolean successful, byte[] locationData);
}

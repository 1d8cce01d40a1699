// Stand-in for the location SDK's listener: a fix (error 0) or a failure, and status changes of
// the location providers.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}

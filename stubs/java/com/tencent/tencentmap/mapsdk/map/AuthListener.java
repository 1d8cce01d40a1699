// Stand-in for the map SDK's authorization callback.
package com.tencent.tencentmap.mapsdk.map;

public interface AuthListener {
    void onAuthResult(AuthStatus status);
}

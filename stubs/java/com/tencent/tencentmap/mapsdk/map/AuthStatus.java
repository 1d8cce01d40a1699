// Stand-in for the map SDK's authorization states.
package com.tencent.tencentmap.mapsdk.map;

public enum AuthStatus {
    NONE,
    SUCCESS,
    FAIL
}

// Stand-in for the map SDK's key check: there is no key server here, so the SDK counts as
// authorized once it has been given the app's context (init), and fails without one.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;

public final class MapAuthorizer {
    public static AuthStatus authStatus = AuthStatus.NONE;
    private static Context context;

    private MapAuthorizer() {
    }

    public static void init(Context aContext) {
        if (aContext != null) {
            context = aContext.getApplicationContext() != null ? aContext.getApplicationContext() : aContext;
        }
    }

    public static void checkAuth(Context aContext) {
        init(aContext);
        authorize(null);
    }

    public static void authorize(AuthListener listener) {
        authStatus = context != null ? AuthStatus.SUCCESS : AuthStatus.FAIL;
        if (listener != null) {
            listener.onAuthResult(authStatus);
        }
    }
}

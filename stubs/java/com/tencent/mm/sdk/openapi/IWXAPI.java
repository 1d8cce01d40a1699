// Stand-in for the messaging app's open SDK interface: registering this app with it.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}

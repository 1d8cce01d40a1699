// Stand-in for the messaging app's open SDK interface: registering this app with it and sending
// it a request.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req);
}

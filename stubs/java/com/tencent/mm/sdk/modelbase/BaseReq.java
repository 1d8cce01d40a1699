// Stand-in for the messaging app's open SDK request base: a transaction id.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}

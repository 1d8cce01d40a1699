/*
 * Overrides the base manager's onResult to split each result into a success or a failure callback,
 * depending on whether response bytes came back. sendRequest just forwards to the base send
 * methods.
 */
package com.tencent.tms.remote.wup.base;

import com.qq.a.a.WupPacket;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * A manager whose answers come back with the sequence id and the operation the request was sent
 * for.
 */
public abstract class BaseWupHandler extends BaseWupManager {

    protected BaseWupHandler(int appType) {
        super(appType);
    }

    public int sendRequest(int operType, WupPacket request, long timeoutMs) {
        return sendWupRequest(operType, request, timeoutMs);
    }

    public int sendRequest(int operType, WupPacket request, long timeoutMs, boolean retry, QRomWupReqExtraData extra) {
        return sendWupRequest(operType, request, timeoutMs, retry, extra);
    }

    /**
     * Because this is overridden, the base onResponseBytes and onResponseError hooks are not
     * called for handlers.
     */
    @Override
    protected void onResult(int requestId, int operType, byte[] data, int errorCode, String errorMsg,
            QRomWupReqExtraData extra) {
        // Bytes arrive only for a 200 answer whose body was read. Every other outcome, including a
        // 200 whose read threw, comes as null. The callbacks' return values are ignored.
        if (data != null) {
            onWupSuccess(requestId, data, operType, extra);
        } else {
            onWupFailed(requestId, operType, errorCode, errorMsg, extra);
        }
    }

    public abstract boolean onWupSuccess(int requestId, byte[] response, int operType, QRomWupReqExtraData extra);

    public abstract boolean onWupFailed(int requestId, int operType, int errorCode, String reason,
            QRomWupReqExtraData extra);
}

package com.tencent.remote.wup;

import OPT.UserInfo;

import com.qq.a.a.WupPacket;
import com.tencent.remote.common.RemoteLog;
import com.tencent.tms.remote.wup.base.BaseWupManager;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * Sender of the remote process: app data, icon and trace-log uploads. Each request goes once; the
 * outcome of each is written to the remote trace log.
 */
public final class QubeNotifyWupManager extends BaseWupManager {
    private static final String TAG = "QubeNotifyWupManager";
    private static final long TIMEOUT_MS = 30000L;

    public QubeNotifyWupManager() {
        super(2);
    }

    /** The identity the remote process's requests carry. */
    public UserInfo getUserInfo() {
        return getUserInfo(context);
    }

    /**
     * Sends the request for the operation without retry; reqType comes back with the answer.
     * Returns the request's id, or -1 when there is nothing to send.
     */
    public int requestWupNoRetry(int reqType, int operType, WupPacket request) {
        QRomWupReqExtraData extra = new QRomWupReqExtraData();
        extra.addWupReqExtraData("reqType", Integer.valueOf(reqType));
        return sendWupRequest(operType, request, TIMEOUT_MS, false, extra);
    }

    @Override
    public boolean onResponseBytes(int operType, byte[] data, int dataLength, QRomWupReqExtraData reqExtraData) {
        RemoteLog.log(TAG, "request " + operType + " answered, " + dataLength + " bytes");
        return true;
    }

    @Override
    public boolean onResponseError(int operType, int resultCode, int dataLength, String errorMsg,
            QRomWupReqExtraData reqExtraData) {
        RemoteLog.log(TAG, "request " + operType + " failed: " + resultCode + " " + errorMsg);
        return true;
    }
}

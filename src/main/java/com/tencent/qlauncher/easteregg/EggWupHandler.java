package com.tencent.qlauncher.easteregg;

import android.content.Context;

import com.tencent.tms.remote.wup.base.BaseWupHandler;
import com.tencent.tms.remote.wup.util.WupUtils;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * Asks the server for the eggs (servant "qlauncher", function "getEgg", an OPT.GetEggRsp under
 * "stRsp" back) and hands the answer to the manager, or tells it of the failure.
 */
final class EggWupHandler extends BaseWupHandler {
    /** The operation the eggs' answer comes back under. */
    static final int CMD_GET_EGG = 128;

    private final EasterEggManager manager;

    EggWupHandler(EasterEggManager manager, Context context) {
        super(8);
        this.manager = manager;
        init(context);
    }

    final void requestEggInfo() {
        sendRequest(CMD_GET_EGG, WupUtils.createRequest("qlauncher", "getEgg", "stUserInfo", getUserInfo(context)), 10000L);
    }

    @Override
    public boolean onWupSuccess(int requestId, byte[] response, int operType, QRomWupReqExtraData extra) {
        manager.onEggInfoReceived(response);
        return true;
    }

    @Override
    public boolean onWupFailed(int requestId, int operType, int errorCode, String reason, QRomWupReqExtraData extra) {
        EasterEggManager.onEggInfoFailed();
        return true;
    }
}

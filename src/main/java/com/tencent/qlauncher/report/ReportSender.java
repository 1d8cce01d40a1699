/*
 * Single shared client that packs a list of RecordInfo objects, together with base device info
 * taken from the app, into one request and hands it to the inherited sendWupRequest. Replies and
 * errors are accepted and ignored, so reportRecords counts as successful once sendWupRequest
 * returns a non-negative value.
 */
package com.tencent.qlauncher.report;

import TRom.ReportRecordReq;

import android.content.Context;

import com.qq.a.a.WupPacket;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.tms.remote.wup.base.BaseWupManager;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.util.ArrayList;

import qrom.component.wup.QRomWupReqExtraData;

public final class ReportSender extends BaseWupManager {
    public static ReportSender instance;

    public static ReportSender getInstance() {
        // The instance is created on first use, and later calls return the same object.
        if (instance == null) {
            instance = new ReportSender();
        }
        return instance;
    }

    private ReportSender() {
        super(8);
    }

    public final void finish(Context context) {
        release(context);
    }

    public final boolean reportRecords(ArrayList recordsList) {
        WupPacket request = sendRequest(recordsList);
        if (request == null || sendWupRequest(1001, request, 10000L) < 0) {
            return false;
        }
        return true;
    }

    private WupPacket sendRequest(ArrayList r) {
        ReportRecordReq reportRecordReq = new ReportRecordReq();
        reportRecordReq.setStRomBaseInfo(getRomBaseInfo(LauncherApp.getInstance()));
        reportRecordReq.setVRecordInfo(r);
        WupPacket request = null;
        try {
            request = WupUtils.createRequest("errorreport", "reportRecord",
                    "stReq", reportRecordReq);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return request;
    }

    @Override
    public final boolean onResponseBytes(int requestID, byte[] data, int dataLenth,
            QRomWupReqExtraData reqExtraData) {
        // Both callbacks return true without reading the data.
        return true;
    }

    @Override
    public final boolean onResponseError(int requestID, int resultCode, int dataLenth,
            String errorMsg, QRomWupReqExtraData reqExtraData) {
        return true;
    }
}

/*
 * Builds error records and sends each one straight away through the shared ReportSender, but only
 * when the network check in canReport passes; a record that fails the check is dropped, not kept.
 * The records list is a separate buffer: flush releases the sender and, if the list holds entries,
 * hands it to ReportSaveTask, which writes it to the local record table on a background thread and
 * then clears it.
 */
package com.tencent.qlauncher.report;

import TRom.RecordInfo;

import android.content.Context;

import com.tencent.tms.remote.wup.net.ApnHelper;

import java.util.ArrayList;

public class ExceptionReporter {
    /**
     * Shared with ReportSaveTask, which reads and clears it off the calling thread.
     */
    ArrayList records;
    Context context;

    public ExceptionReporter(Context context) {
        this.context = context;
        records = new ArrayList();
    }

    public final void sendAll() {
        ReportSender.getInstance().init(context);
    }

    public final void report(String bussiness, String function, int code, String msg, String errorMsg) {
        reportRecord(buildRecord(bussiness, function, code, msg, errorMsg));
    }

    private void reportRecord(RecordInfo r) {
        ArrayList arrayList = new ArrayList();
        // The sender takes a list, so the single record is wrapped in a new one-element list.
        arrayList.add(r);
        sendRecords(arrayList);
    }

    public final void flush() {
        ReportSender.getInstance().finish(context);
        if (records != null && records.size() > 0) {
            new ReportSaveTask(this).executeOnThreadPool(new Void[0]);
        }
    }

    private void sendRecords(ArrayList r) {
        if (r.size() > 0 && canReport()) {
            ReportSender.getInstance().reportRecords(r);
        }
    }

    private static RecordInfo buildRecord(String bussiness, String function, int code,
            String msg, String extra) {
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.eErrLv = 0;
        recordInfo.sBussName = "QLauncher.lite";
        recordInfo.sModule = bussiness;
        recordInfo.sInterface = function;
        recordInfo.iErrCode = code;
        recordInfo.sErrMsg = msg;
        recordInfo.sExtData = extra;
        return recordInfo;
    }

    private boolean canReport() {
        // Network state is refreshed first so the connection and type checks read current values.
        ApnHelper.refresh(context);
        return ApnHelper.isConnected() && ApnHelper.getApnType() == 4;
    }

}

/*
 * Fetches the day's recommended apps for the search screen over WUP and caches the reply in this
 * one shared instance. Callers run init or preload first so the base handler has an application
 * context. preload sends requestApps only while no list has arrived. onWupSuccess stores the title
 * info and the app list, then posts MSG_APPS_LOADED to whatever handler setHandler left. A failed
 * or rejected reply leaves nodes null, so a later preload asks again.
 */
package com.tencent.tms.search.main;

import TIRI.GetEveryDayRecommendAppReq;
import TIRI.GetEveryDayRecommendAppRsp;
import TIRI.RecommendAppTitleInfo;
import TIRI.UserCommInfo;

import android.content.Context;
import android.os.Handler;

import com.qq.a.a.WupPacket;
import com.tencent.tms.remote.wup.base.BaseWupHandler;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * Apps recommended on the search screen: asks servant "search", function
 * "getEveryDayRecommendApp" with GetEveryDayRecommendAppReq under "stReq" and keeps the
 * GetEveryDayRecommendAppRsp ("stRsp"); the handler hears MSG_APPS_LOADED when they came.
 */
public final class RecommendAppManager extends BaseWupHandler {
    /**
     * Differs from SearchDataSource.MSG_HOTWORDS_LOADED (100001), so one handler such as
     * RefreshListener can tell the two replies apart.
     */
    public static final int MSG_APPS_LOADED = 100002;
    private static final int APP_COUNT = 5;
    private static RecommendAppManager instance;

    private boolean inited;
    private Handler handler;
    private RecommendAppTitleInfo titleInfo;
    private ArrayList nodes;

    private RecommendAppManager() {
        super(1);
    }

    public static synchronized RecommendAppManager getInstance() {
        if (instance == null) {
            instance = new RecommendAppManager();
        }
        return instance;
    }

    /**
     * The inited guard means the base handler is set up once, with the application context rather
     * than an activity, however many screens call it.
     */
    public final synchronized void init(Context context) {
        if (!inited) {
            super.init(context.getApplicationContext());
            inited = true;
        }
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Asks for the apps once before the screen needs them. */
    public final void preload(Context context) {
        init(context);
        if (nodes == null) {
            requestApps();
        }
    }

    public final void requestApps() {
        GetEveryDayRecommendAppReq req = new GetEveryDayRecommendAppReq();
        // The user info carries only the inherited guid, with both other fields empty.
        req.setStUserCommInfo(new UserCommInfo(guid, "", ""));
        // Today's date in year-month-day form; Locale.US keeps the digits Western whatever the
        // device language.
        req.setSStartDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        req.setICount(APP_COUNT);
        WupPacket request = WupUtils.createRequest("search", "getEveryDayRecommendApp", "stReq", req);
        sendRequest(0, request, 20000L, false, new QRomWupReqExtraData());
    }

    public final RecommendAppTitleInfo getTitleInfo() {
        return titleInfo;
    }

    public final ArrayList getNodes() {
        return nodes;
    }

    public final ArrayList getAppList() {
        return nodes;
    }

    @Override
    public final boolean onWupSuccess(int requestId, byte[] response, int operType, QRomWupReqExtraData extra) {
        GetEveryDayRecommendAppRsp rsp = (GetEveryDayRecommendAppRsp) WupUtils.parseResponse(response, "stRsp");
        // A null parse or a nonzero iResult keeps the previous title and list untouched and
        // reports the reply as not handled.
        if (rsp == null || rsp.iResult != 0) {
            return false;
        }
        titleInfo = rsp.stRecommendAppTitleInfo;
        nodes = rsp.vcRecommendAppInfo;
        // The handler is read at reply time; with none set, the data is only stored.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_APPS_LOADED);
        }
        return true;
    }

    @Override
    public final boolean onWupFailed(int requestId, int operType, int errorCode, String reason, QRomWupReqExtraData extra) {
        return true;
    }
}

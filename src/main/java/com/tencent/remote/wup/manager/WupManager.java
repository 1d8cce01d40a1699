/*
 * Builds a paged wallpaper-list request for the theme server, sends it through the base handler,
 * and turns the reply or the failure into a list for WallpaperManager2. requestWallpapers puts the
 * category and start both into the request and into extra data that travels with it. The success
 * and failure callbacks read that data back, so each result goes to the page that asked for it.
 * Both callbacks go through parseWallpapers; the failure callback passes null bytes. One shared
 * instance serves all callers.
 */
package com.tencent.remote.wup.manager;

import TRom.GetThemeColumnReq;
import TRom.GetThemeColumnRsp;
import TRom.Theme;
import TRom.ThemeClass;

import com.qq.a.a.WupPacket;
import com.qq.a.a.Struct;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.wallpaper.v2.WallpaperManager2;
import com.tencent.qlauncher.wallpaper.v2.model.WallpaperInfo;
import com.tencent.tms.remote.wup.base.BaseWupHandler;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * Asks the theme server for a page of online wallpapers (qubetheme getWallpaperList). The server's
 * theme column structs carry them: the request names the category as its column and the page by
 * start and size; each entry of the answer's classes is a wallpaper (sUrl the picture, sCover its
 * thumbnail, sMD5 the picture's md5). The wallpaper screen sets it up with the application's
 * context when it starts.
 */
public final class WupManager extends BaseWupHandler {
    /**
     * Operation type that tags the request; both callbacks handle only this type and return true
     * for any other.
     */
    private static final int REQ_WALLPAPER_LIST = 108;

    private static WupManager instance;

    private WupManager() {
        super(4);
    }

    /**
     * Lazily created under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized WupManager getInstance() {
        if (instance == null) {
            instance = new WupManager();
        }
        return instance;
    }

    /**
     * Returns false when the packet cannot be built or sendRequest returns a negative value. True
     * only means the send was accepted; the page itself arrives later through onWupSuccess or
     * onWupFailed.
     */
    public final boolean requestWallpapers(int category, int start, int size) {
        GetThemeColumnReq req = new GetThemeColumnReq();
        req.setStRomBaseInfo(getRomBaseInfo(LauncherApp.getInstance()));
        req.setIColumnId(category);
        req.setUiReqStart(start);
        req.setUiReqSize(size);
        WupPacket request;
        try {
            request = WupUtils.createRequest("qubetheme", "getWallpaperList", "stReq", req);
        } catch (Exception ex) {
            return false;
        }
        // parseWallpapers unboxes both keys, so a reply without them would throw a
        // NullPointerException there.
        QRomWupReqExtraData extra = new QRomWupReqExtraData();
        extra.addWupReqExtraData("key_category", Integer.valueOf(category));
        extra.addWupReqExtraData("key_start", Integer.valueOf(start));
        return sendRequest(REQ_WALLPAPER_LIST, request, 60000L, true, extra) >= 0;
    }

    @Override
    public final boolean onWupSuccess(int requestId, byte[] response, int operType, QRomWupReqExtraData extra) {
        if (operType == REQ_WALLPAPER_LIST) {
            parseWallpapers(response, extra);
        }
        return true;
    }

    @Override
    public final boolean onWupFailed(int requestId, int operType, int errorCode, String reason, QRomWupReqExtraData extra) {
        if (operType == REQ_WALLPAPER_LIST) {
            // A failure takes the same path with no bytes, so every answered wallpaper request
            // ends in onOnlinePageLoaded.
            parseWallpapers(null, extra);
        }
        return true;
    }

    /** A null list tells the manager that the page failed. */
    private static void parseWallpapers(byte[] response, QRomWupReqExtraData extra) {
        int category = ((Integer) extra.getWupExtraData("key_category")).intValue();
        int start = ((Integer) extra.getWupExtraData("key_start")).intValue();
        List<WallpaperInfo> result = null;
        Struct rsp = WupUtils.parseResponse(response, "stRsp", "utf-8");
        // result stays null unless the reply is a GetThemeColumnRsp with column info. Column info
        // without classes gives an empty list, which differs from the null a failure gives.
        if (rsp instanceof GetThemeColumnRsp && ((GetThemeColumnRsp) rsp).stThemeColumnInfo != null) {
            result = new ArrayList<WallpaperInfo>();
            ArrayList classes = ((GetThemeColumnRsp) rsp).stThemeColumnInfo.vThemeClassList;
            // The classes are flattened in order, e.g. classes holding 3 and 2 themes give one
            // list of 5 wallpapers; null classes or theme lists are skipped.
            for (int i = 0; classes != null && i < classes.size(); i++) {
                ArrayList themes = ((ThemeClass) classes.get(i)).vThemeList;
                for (int j = 0; themes != null && j < themes.size(); j++) {
                    Theme theme = (Theme) themes.get(j);
                    WallpaperInfo info = new WallpaperInfo();
                    info.id = theme.iId;
                    info.type = WallpaperInfo.TYPE_ONLINE;
                    info.name = theme.sName;
                    info.url = theme.sUrl;
                    info.thumbUrl = theme.sCover;
                    info.md5 = theme.sMD5;
                    info.size = theme.iSize;
                    // The category comes from the request's extra data, not from the reply.
                    info.category = category;
                    result.add(info);
                }
            }
        }
        WallpaperManager2.getInstance().onOnlinePageLoaded(category, start, result);
    }
}

/*
 * Sends theme-related WUP requests and turns their replies into ThemeInfo2, ThemeColumn,
 * ThemeClassInfo and ThemeBanner objects that are handed to ThemeDataManager. Each public request
 * method builds a packet with ThemeRequestBuilder and sends it under a numeric request id. Where a
 * reply needs context, the method also attaches a QRomWupReqExtraData. Replies come back through
 * onWupSuccess or onWupFailed with that id, and for each id both callbacks call the same static
 * parser. On failure the parser gets a null body, so for most ids ThemeDataManager still hears of
 * the outcome, and the error is reported. Two toThemeItem overloads convert the two server Theme
 * types into ThemeInfo2.
 */
package com.tencent.qlauncher.theme.network;

import OPT.GetThemeRsp;
import OPT.NativeThemeBanner;
import OPT.Theme;
import OPT.ThemeDetailNativeRsp;
import OPT.UpdateThemeRsp;

import TRom.GetStartPageRsp;
import TRom.GetThemeColumnRsp;
import TRom.ThemeClass;
import TRom.ThemeColumnInfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.a.a.WupPacket;
import com.qq.a.a.Struct;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.report.ExceptionReporter;
import com.tencent.qlauncher.theme.model.ThemeBanner;
import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeClassInfo;
import com.tencent.qlauncher.theme.core.ThemeColumn;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.tms.remote.wup.base.BaseWupHandler;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * Reached through getInstance; it owns one ExceptionReporter that records every failed call.
 */
public final class ThemeNetworkHandler extends BaseWupHandler {
    private static ThemeNetworkHandler instance;
    /**
     * sendAll runs once in the constructor and flush once in start; report is called only from
     * onWupFailed.
     */
    private ExceptionReporter exceptionReporter = new ExceptionReporter(LauncherApp.getInstance());

    /**
     * Creates the handler on the first call and returns that same object afterwards; the
     * constructor is public, so other instances can still be created directly.
     */
    public static ThemeNetworkHandler getInstance() {
        if (instance == null) instance = new ThemeNetworkHandler();
        return instance;
    }

    public ThemeNetworkHandler() {
        super(4);
        exceptionReporter.sendAll();
    }

    public final void start(Context context) {
        init(context);
        exceptionReporter.flush();
    }

    /**
     * Returns false without sending when the list is null or empty, when the builder yields no
     * packet, or when sendRequest returns a negative value. The reply arrives under id 102 and
     * goes to parseUpdateTheme.
     */
    public final boolean requestUpdateTheme(List themeList) {
        boolean success = false;
        if (themeList != null && !themeList.isEmpty()) {
            WupPacket request = ThemeRequestBuilder.getUpdateThemeRequest(getUserInfo(LauncherApp.getInstance()), themeList);
            success = request != null && sendRequest(102, request, 60000L) >= 0;
        }
        return success;
    }

    /**
     * Dispatches a successful reply by id; ids outside 101 to 107 are ignored, and true is
     * returned in every case.
     */
    @Override
    public final boolean onWupSuccess(int cmd, byte[] response, int syncId, QRomWupReqExtraData qromWupReqData) {
        // syncId is the request id the request was sent with
        switch (syncId) {
            case 101:
                parseThemeList(response);
                break;
            case 102:
                parseUpdateTheme(response);
                break;
            case 103:
                parseHDIcon(response, qromWupReqData);
                break;
            case 104:
                parseThemeDetail(response, qromWupReqData);
                break;
            case 105:
                parseThemeColumn(response, qromWupReqData);
                break;
            case 106:
                parseThemeColumnInfo(response, qromWupReqData);
                break;
            case 107:
                parseThemeBanner(response, qromWupReqData);
                break;
        }
        return true;
    }

    /**
     * Each known id first runs its parser with a null body, which the parsers treat as a failed or
     * empty result. The WUP return code and reason are then reported under the server function
     * name used for that id.
     */
    @Override
    public final boolean onWupFailed(int iReqID, int iErrorCode, int iWupRet, String reason, QRomWupReqExtraData qromWupData) {
        switch (iReqID) {
            case 101:
                parseThemeList(null);
                exceptionReporter.report("Theme", "getThemeList", iWupRet, reason, null);
                break;
            case 102:
                parseUpdateTheme(null);
                exceptionReporter.report("Theme", "getUpdateTheme", iWupRet, reason, null);
                break;
            case 103:
                parseHDIcon(null, qromWupData);
                exceptionReporter.report("Theme", "getHDIcon", iWupRet, reason, null);
                break;
            case 104:
                parseThemeDetail(null, qromWupData);
                exceptionReporter.report("Theme", "getThemeDetailNative", iWupRet, reason, null);
                break;
            case 105:
                parseThemeColumn(null, qromWupData);
                exceptionReporter.report("Theme", "getDefaultThemeColumnInfo", iWupRet, reason, null);
                break;
            case 106:
                parseThemeColumnInfo(null, qromWupData);
                exceptionReporter.report("Theme", "getThemeColumnInfoData", iWupRet, reason, null);
                break;
            case 107:
                parseThemeBanner(null, qromWupData);
                exceptionReporter.report("Theme", "getThemeBannerData", iWupRet, reason, null);
                break;
        }
        return true;
    }

    /**
     * A null or empty body means failure and gives updateThemes(false, null). Any non-empty body
     * reports success, with the filtered list, or with null when the server sent no themes or the
     * body did not parse.
     */
    private static void parseThemeList(byte[] response) {
        List themes = null;
        if (response != null && response.length > 0) {
            Struct rsp = WupUtils.parseResponse(response, "stRsp", "utf-8");
            if (rsp != null) {
                GetThemeRsp rspData = (GetThemeRsp) rsp;
                // The server page count is stored as the tab index before any theme is converted.
                ThemeDataManager.getInstance().setTabIndex(rspData.iPageCount);
                ArrayList vtTheme = rspData.getVtTheme();
                if (vtTheme != null && vtTheme.size() > 0) {
                    // The screen size is read once. dim[0] and dim[1] go to isSuitable, so only
                    // themes that fit this screen and also pass isValid are kept.
                    int[] dim = ThemeApplier.getScreenSize(LauncherApp.getInstance());
                    themes = new ArrayList();
                    Iterator it = vtTheme.iterator();
                    while (it.hasNext()) {
                        Theme theme = (Theme)it.next();
                        ThemeInfo2 item = toThemeItem(theme, 1);
                        if (item.isValid() && item.isSuitable(dim[0], dim[1])) themes.add(item);
                    }
                }
                // Banners are copied field by field and null entries are skipped; setThemeList is
                // called only when the server sent at least one banner.
                ArrayList vBannerList = rspData.getVBannerList();
                if (vBannerList != null && vBannerList.size() > 0) {
                    List banners = new ArrayList();
                    Iterator it = vBannerList.iterator();
                    while (it.hasNext()) {
                        NativeThemeBanner bannerData = (NativeThemeBanner)it.next();
                        if (bannerData != null) {
                            ThemeBanner banner = new ThemeBanner();
                            banner.bannerId = bannerData.iBannerId;
                            banner.title = bannerData.sTitle;
                            banner.clickAction = bannerData.iClickAction;
                            banner.picUrl = bannerData.sPicUrl;
                            banner.themeIdList = bannerData.vIdList;
                            banners.add(banner);
                        }
                    }
                    ThemeDataManager.getInstance().setThemeList(banners);
                }
            }
            ThemeDataManager.getInstance().updateThemes(true, themes);
        } else {
            ThemeDataManager.getInstance().updateThemes(false, null);
        }
    }

    /**
     * Converts server themes with flag 0, so each is merged with the local copy held for tab 0,
     * and passes the server delete list through unchanged. applyThemeChanges is always called with
     * true, also for a null or empty body, in which case both lists are null.
     */
    private static void parseUpdateTheme(byte[] response) {
        List newThemes = null;
        List removePkgs = null;
        if (response != null && response.length > 0) {
            Struct rsp = WupUtils.parseResponse(response, "stRsp", "utf-8");
            if (rsp != null) {
                UpdateThemeRsp rspData = (UpdateThemeRsp) rsp;
                ArrayList vtTheme = rspData.getVtTheme();
                if (vtTheme != null && vtTheme.size() > 0) {
                    newThemes = new ArrayList();
                    Iterator it = vtTheme.iterator();
                    while (it.hasNext()) {
                        Theme theme = (Theme)it.next();
                        newThemes.add(toThemeItem(theme, 0));
                    }
                }
                removePkgs = rspData.getVtDeleteId();
                if (removePkgs != null && removePkgs.size() > 0) {
                    Iterator it = removePkgs.iterator();
                    while (it.hasNext()) {
                        it.next();
                    }
                }
            }
        }
        ThemeDataManager.getInstance().applyThemeChanges(true, newThemes, removePkgs);
    }

    /**
     * Forwards the raw reply, which is null on failure, to HDIconUpdateService as an intent extra,
     * together with the two numbers carried in the request's extra string.
     */
    private static void parseHDIcon(byte[] response, QRomWupReqExtraData data) {
        Intent intent = new Intent(LauncherApp.getInstance(), HDIconUpdateService.class);
        intent.setAction("HDIconUpdateService.ACTION.QUERY_UPDATE_RESULT");
        intent.putExtra("HDIconUpdateService.KEY.ICON_RESULTS", response);
        // extraStr must hold two integers joined by '&', theme id first and source type second.
        // For example "12&1" gives theme id 12 and source 1; a missing part or a non-number
        // throws.
        String[] params = data.extraStr.split("&");
        int themeId = Integer.parseInt(params[0]);
        int sourceType = Integer.parseInt(params[1]);
        intent.putExtra("HDIconUpdateService.KEY.THEME_ID", themeId);
        intent.putExtra("HDIconUpdateService.KEY.QUERY_SOURCE", sourceType);
        LauncherApp.getInstance().startService(intent);
    }

    /**
     * Copies a server Theme into a new ThemeInfo2. With flag 1 the item is marked type 0. With
     * flag 0 it is merged with the local item of the same id from tab 0, taking over the local
     * state, path, md5 and local flag.
     */
    private static ThemeInfo2 toThemeItem(Theme theme, int flag) {
        ThemeInfo2 item = new ThemeInfo2();
        item.id = theme.iId;
        item.packagePath = theme.sThemePackage;
        item.name = theme.sName;
        item.author = theme.sAuthor;
        item.version = theme.iThemeVersion;
        item.details = theme.sDetails;
        item.size = theme.iSize;
        item.versionCode = theme.iVersionCode;
        item.flag = theme.iFlag;
        item.relatedWpGroup = theme.iRelatedWPGroup;
        item.relatedWpGroupName = theme.sRelatedWPGroupName;
        item.downloadTimes = theme.iDownLoadTimes;
        item.iconUrl = theme.sIconUrl;
        // Only a non-empty cover gets the "URL:" prefix; otherwise coverUrl keeps its default.
        if (theme.sCover != null && theme.sCover.length() > 0) item.coverUrl = "URL:" + theme.sCover;
        // The prefix is written back into the server object's own list, and that list then becomes
        // item.previewPicUrls. Both objects therefore share one list, and converting the same
        // Theme twice would prefix each entry twice.
        if (theme.vtPreviewPicUrls != null && theme.vtPreviewPicUrls.size() > 0) {
            for (int i = 0; i < theme.vtPreviewPicUrls.size(); i++) {
                String url = (String) theme.vtPreviewPicUrls.get(i);
                theme.vtPreviewPicUrls.set(i, "URL:" + url);
            }
            item.previewPicUrls = theme.vtPreviewPicUrls;
        }
        item.url = theme.sUrl;
        item.md5 = theme.sMD5;
        item.diffUrl = theme.sDiffUrl;
        item.diffSize = theme.iDiffSize;
        item.qubeMaxVersion = theme.iQubeMaxVersion;
        item.qubeMinVersion = theme.iQubeMinVersion;
        // iUpdateTime is in seconds and is multiplied by 1000 as a long, so a value of 90 becomes
        // 90000 ms before formatting. The date is rendered in the device's default time zone.
        item.updateDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(theme.iUpdateTime * 1000L));
        if (flag == 0) {
            ThemeInfo2 localItem = ThemeDataManager.getInstance().getThemeForTab(0, item.id);
            if (localItem != null) {
                item.state = localItem.state;
                item.localPath = localItem.localPath;
                item.localMd5 = localItem.localMd5;
                item.localFlag = localItem.localFlag;
                // The built-in theme always becomes type 1 and keeps the local name, whatever the
                // versions.
                if (item.id == ThemeConstants.BUILTIN_ID) {
                    item.type = 1;
                    item.name = localItem.name;
                } else if (localItem.type < 0 || item.version <= localItem.version) {
                    item.type = localItem.type;
                } else {
                    item.type = 2;
                    item.hasUpdate = false;
                }
                // A missing server package path falls back to the local one. The version becomes
                // the larger of the two, so version 2 from the server against local 4 ends as 4.
                if (TextUtils.isEmpty(item.packagePath)) item.packagePath = localItem.packagePath;
                if (item.version < localItem.version) item.version = localItem.version;
            }
        } else {
            item.type = 0;
        }
        return item;
    }

    /**
     * The requested ids travel with the request as ThemeExtraData, so parseThemeDetail can look
     * each one up in the reply map. The reply is handled under id 104.
     */
    public final boolean requestThemeDetail(ArrayList themeIds) {
        WupPacket request = ThemeRequestBuilder.getThemeDetailRequest(themeIds, getUserInfo(LauncherApp.getInstance()));
        ThemeExtraData data = new ThemeExtraData();
        data.themeIds = themeIds;
        QRomWupReqExtraData qromWupReqData = new QRomWupReqExtraData();
        qromWupReqData.addWupReqExtraData("ThemeExtraData", data);
        return sendRequest(104, request, 60000L, true, qromWupReqData) >= 0;
    }

    /**
     * Builds the details in the order the ids were requested and drops ids the reply map lacks.
     * onThemeDetailLoaded gets an empty list, not null, on failure, on an unparsable body or when
     * the extra data is missing.
     */
    private static void parseThemeDetail(byte[] response, QRomWupReqExtraData environment) {
        List details = new ArrayList();
        if (response != null && response.length > 0) {
            Struct rsp = WupUtils.parseResponse(response, "stRsp", "utf-8");
            if (rsp != null && environment != null) {
                Object obj = environment.getWupExtraData("ThemeExtraData");
                Map vtTheme = ((ThemeDetailNativeRsp) rsp).mThemeDetail;
                if (vtTheme != null && obj != null && obj instanceof ThemeExtraData) {
                    ThemeExtraData themeExtraData = (ThemeExtraData) obj;
                    if (themeExtraData.themeIds != null && themeExtraData.themeIds.size() > 0) {
                        Iterator it = themeExtraData.themeIds.iterator();
                        while (it.hasNext()) {
                            Integer themeId = (Integer)it.next();
                            // The lookup uses the Integer id taken from the request as the map
                            // key, so it finds an entry only when the reply map is keyed by those
                            // Integer ids.
                            Theme theme = (Theme) vtTheme.get(themeId);
                            if (theme != null) {
                                details.add(toThemeItem(theme, 1));
                            }
                        }
                    }
                }
            }
        }
        ThemeDataManager.getInstance().onThemeDetailLoaded(details);
    }

    /**
     * Only channel and md5 are forwarded; the builder is called with banner on, start 0 and 30
     * entries, so needBanner, requestStart and requestNum have no effect. Column and class ids are
     * stored as -1, so a failed reply under id 105 can still pass a column id to
     * notifyDefaultTabLoaded.
     */
    public final boolean requestStartPage(boolean needBanner, int requestStart, int requestNum, String channel, String md5) {
        boolean success = false;
        WupPacket request = ThemeRequestBuilder.getStartPageRequest(getRomBaseInfo(LauncherApp.getInstance()), true, 0, 30, channel, md5);
        if (request != null) {
            QRomWupReqExtraData wupReqExtraData = new QRomWupReqExtraData();
            wupReqExtraData.addWupReqExtraData("key_column_id", new Integer(-1));
            wupReqExtraData.addWupReqExtraData("key_class_id", new Integer(-1));
            success = sendRequest(105, request, 60000L, true, wupReqExtraData) >= 0;
        }
        return success;
    }

    /**
     * Forwards the paging, class, column and resource-version arguments, while the builder is told
     * not to ask for banners. The column and class ids are attached so that a failure under id 106
     * can still tell ThemeDataManager which tab failed.
     */
    public final boolean requestThemeColumn(boolean needBanner, int requestStart, int requestNum, String channel, String md5, int classID, int columnID, long resVersion) {
        boolean success = false;
        WupPacket request = ThemeRequestBuilder.getThemeColumnRequest(getRomBaseInfo(LauncherApp.getInstance()), false, requestStart, requestNum, channel, md5, classID, columnID, resVersion);
        if (request != null) {
            QRomWupReqExtraData wupReqExtraData = new QRomWupReqExtraData();
            wupReqExtraData.addWupReqExtraData("key_column_id", new Integer(columnID));
            wupReqExtraData.addWupReqExtraData("key_class_id", new Integer(classID));
            success = sendRequest(106, request, 60000L, true, wupReqExtraData) >= 0;
        }
        return success;
    }
    
    /**
     * Handles the start page reply. Every column and its classes are rebuilt and stored with
     * setBuiltinThemes, and banners from all classes of all columns go into one list. Themes are
     * kept only from classes of the first column. That column's first class then sets the tab
     * count before notifyDefaultTabLoaded is called.
     */
    private static void parseThemeColumn(byte[] response, QRomWupReqExtraData extras){
        if (response != null && response.length > 0) {
            Struct rsp = WupUtils.parseResponse(response, "stRsp", "utf-8");
            if (rsp != null) {
                List vThemeColumnInfo = ((GetStartPageRsp)rsp).getVThemeColumnInfo();
                List columns = new ArrayList();
                List banners = new ArrayList();
                List themeList = new ArrayList();
                // The first column's id is saved as the state and compared below to choose whose
                // themes are collected; the reply must hold at least one column or get(0) throws.
                ThemeDataManager.getInstance().setState(((ThemeColumnInfo)vThemeColumnInfo.get(0)).getIColumnId());
                Iterator it = vThemeColumnInfo.iterator();
                while(it.hasNext()){
                    ThemeColumnInfo column = (ThemeColumnInfo)it.next();
                    ThemeColumn newColumn = new ThemeColumn();
                    newColumn.name = column.getSColumnName();
                    newColumn.id = column.getIColumnId();
                    ArrayList vThemeClassList = column.getVThemeClassList();
                    List classes = new ArrayList();
                    Iterator classIterator = vThemeClassList.iterator();
                    while(classIterator.hasNext()){
                        ThemeClass themeClass = (ThemeClass)classIterator.next();
                        ThemeClassInfo newClass = new ThemeClassInfo();
                        newClass.id = themeClass.getIClassId();
                        newClass.title = themeClass.getSTitle();
                        newClass.brief = themeClass.getSBrief();
                        newClass.picUrl = themeClass.getSPicUrl();
                        newClass.hide = themeClass.getBIsHide();
                        newClass.total = themeClass.getITotal();
                        
                        ArrayList vBannerList = themeClass.getVBannerList();
                        Iterator itemIterator = vBannerList.iterator();
                        while(itemIterator.hasNext()){
                            TRom.NativeThemeBanner b = (TRom.NativeThemeBanner)itemIterator.next();
                            
                            ThemeBanner newBanner = new ThemeBanner();
                            newBanner.title = b.getSTitle();
                            newBanner.bannerId = b.getIBannerId();
                            newBanner.clickAction = b.getEBannerTag();
                            newBanner.picUrl = b.getSPicUrl();
                            newBanner.themeIdList = b.getVIdList();
                            banners.add(newBanner);
                        }
                        ArrayList vThemeList = themeClass.getVThemeList();
                        // Only classes whose column id equals the saved state, which is the first
                        // column, contribute themes. The built-in theme id is skipped in addition
                        // to the isValid and isSuitable filters.
                        if(vThemeList != null && vThemeList.size() > 0 && 
                                ThemeDataManager.getInstance().getState() == newColumn.id){
                            int[] dim = ThemeApplier.getScreenSize(LauncherApp.getInstance());
                            itemIterator = vThemeList.iterator();
                            while(itemIterator.hasNext()){
                                TRom.Theme t = (TRom.Theme)itemIterator.next();
                                if(t.iId != ThemeConstants.BUILTIN_ID){
                                    ThemeInfo2 item = toThemeItem(t, 1);
                                    if (item.isValid() && item.isSuitable(dim[0], dim[1])){
                                        themeList.add(item);                                
                                    }
                                }
                            }
                        }
                        classes.add(newClass);
                    }
                    newColumn.classes = classes;
                    columns.add(newColumn);
                }
                
                /*
                 * set the column data of ThemeDataManager
                 */
                ThemeDataManager.getInstance().setBuiltinThemes(columns);
                
                // The first column is the one whose themes were collected; if it has no classes,
                // nothing is notified.
                ThemeColumn currentColumn = (ThemeColumn)columns.get(0);
                List classes = currentColumn.classes;
                if(classes != null && classes.size() > 0){
                    ThemeClassInfo classInfo = (ThemeClassInfo)classes.get(0);
                    if(classInfo != null){
                        // nine themes per page, rounded up
                        int tabIndex = classInfo.total%9 == 0?classInfo.total/9:classInfo.total/9+1;
                        // For example, a total of 20 gives 20/9 + 1 = 3 pages, and a total of 18
                        // gives exactly 2.
                        ThemeDataManager.getInstance().setTabIndex(tabIndex);
                        ThemeDataManager.getInstance().notifyDefaultTabLoaded(
                                themeList, banners, currentColumn.id);
                    }
                }
            }
        } else {
        	// These values were attached when the request was sent; for a start page request the
        	// column id is -1.
        	int columnID = (Integer)extras.getWupExtraData("key_column_id");
        	int classID = (Integer)extras.getWupExtraData("key_class_id");
            ThemeDataManager.getInstance().notifyDefaultTabLoaded(null, null,columnID);
        }
    }

    /**
     * Handles one column's reply. The column must already be in the list stored by
     * parseThemeColumn, or the method returns without notifying. Classes, banners and filtered
     * themes are rebuilt as in the start page parser. notifyColumnTabLoaded then gets the first
     * class's total and id.
     */
    private static void parseThemeColumnInfo(byte[] response, QRomWupReqExtraData extras){
        int columnID = -1;
        int classID = -1;
        int total = 0;
        
        if (response != null && response.length > 0) {
            Struct rsp = WupUtils.parseResponse(response, "stRsp", "utf-8");
            if (rsp != null) {
                ThemeColumnInfo column = ((GetThemeColumnRsp)rsp).getStThemeColumnInfo();
                ArrayList vThemeClassList = column.getVThemeClassList();
                /*
                 * find the corresponding themeColumn
                 */
                List columns = ThemeDataManager.getInstance().getBuiltinThemes();
                ThemeColumn newColumn = null;
                // Linear search by column id; the first match wins.
                for(int i = 0;i < columns.size();i++){
                    if(((ThemeColumn)columns.get(i)).id == column.getIColumnId()){
                        newColumn = (ThemeColumn)columns.get(i);
                        break;
                    }
                }
                if(newColumn == null) return;
                
                List classes = new ArrayList();
                List banners = new ArrayList();
                List themeList = new ArrayList();
                Iterator classIterator = vThemeClassList.iterator();
                while(classIterator.hasNext()){
                    ThemeClass themeClass = (ThemeClass)classIterator.next();
                    ThemeClassInfo newClass = new ThemeClassInfo();
                    newClass.id = themeClass.getIClassId();
                    newClass.title = themeClass.getSTitle();
                    newClass.brief = themeClass.getSBrief();
                    newClass.picUrl = themeClass.getSPicUrl();
                    newClass.hide = themeClass.getBIsHide();
                    newClass.total = themeClass.getITotal();
                    
                    ArrayList vBannerList = themeClass.getVBannerList();
                    Iterator itemIterator = vBannerList.iterator();
                    while(itemIterator.hasNext()){
                        TRom.NativeThemeBanner b = (TRom.NativeThemeBanner)itemIterator.next();
                        
                        ThemeBanner newBanner = new ThemeBanner();
                        newBanner.title = b.getSTitle();
                        newBanner.bannerId = b.getIBannerId();
                        newBanner.clickAction = b.getEBannerTag();
                        newBanner.picUrl = b.getSPicUrl();
                        newBanner.themeIdList = b.getVIdList();
                        banners.add(newBanner);
                    }
                    ArrayList vThemeList = themeClass.getVThemeList();
                    // Unlike the start page parser, no state check applies here, so every class in
                    // the reply contributes themes.
                    if(vThemeList != null && vThemeList.size() > 0){
                        int[] dim = ThemeApplier.getScreenSize(LauncherApp.getInstance());
                        itemIterator = vThemeList.iterator();
                        while(itemIterator.hasNext()){
                            TRom.Theme t = (TRom.Theme)itemIterator.next();
                            if(t.iId != ThemeConstants.BUILTIN_ID){
                                ThemeInfo2 item = toThemeItem(t, 1);
                                if (item.isValid() && item.isSuitable(dim[0], dim[1])){
                                    themeList.add(item);                                
                                }
                            }
                        }
                    }
                    classes.add(newClass);
                }
                columnID = column.getIColumnId();
                // With no classes, total stays 0 and classID stays -1, while columnID still comes
                // from the reply.
                if(classes.size() > 0){
                    total = ((ThemeClassInfo)classes.get(0)).total;
                    classID = ((ThemeClassInfo)classes.get(0)).id;
                }
                ThemeDataManager.getInstance().notifyColumnTabLoaded(
                        themeList, banners, total , columnID,classID,true);
            }
        } else {
            // On a null or empty body the ids come from the extra data added in
            // requestThemeColumn, and the listener gets null lists with total 0.
            columnID = (Integer)extras.getWupExtraData("key_column_id");
            classID = (Integer)extras.getWupExtraData("key_class_id");
            ThemeDataManager.getInstance().notifyColumnTabLoaded(null, null,0,columnID,classID,true);
        }
    }
    
    private static void parseThemeBanner(byte[] response, QRomWupReqExtraData extras){
        if (response != null && response.length > 0) {
            WupUtils.parseResponse(response, "stRsp", "utf-8");
        }
    }
    
    /**
     * Converts the TRom Theme type used by the column replies. It never merges with local data:
     * the diff URL is set to an empty string, diff size to 0, and the type is always 0.
     */
    private static ThemeInfo2 toThemeItem(TRom.Theme theme, int flag){
        ThemeInfo2 item = new ThemeInfo2();
        item.id = theme.iId;
        item.packagePath = theme.sThemePackage;
        item.name = theme.sName;
        item.author = theme.sAuthor;
        item.version = theme.iThemeVersion;
        item.details = theme.sDetails;
        item.size = theme.iSize;
        item.versionCode = theme.iVersionCode;
        item.flag = theme.iFlag;
        item.relatedWpGroup = theme.iRelatedWPGroup;
        item.relatedWpGroupName = theme.sRelatedWPGroupName;
        item.downloadTimes = theme.iDownLoadTimes;
        item.iconUrl = theme.sIconUrl;
        if (theme.sCover != null
                && theme.sCover.length() > 0) {
            item.coverUrl = "URL:"
                    + theme.sCover;
        }
        // As in the other overload, the prefixed URLs are written into the server object's list,
        // which is then shared with the item.
        if (theme.vtPreviewPicUrls != null
                && theme.vtPreviewPicUrls.size() > 0) {
            for (int n = 0; n < theme.vtPreviewPicUrls
                    .size(); n++) {
                String picurl = "URL:"
                        + theme.vtPreviewPicUrls
                                .get(n);
                theme.vtPreviewPicUrls.set(n, picurl);
            }
            item.previewPicUrls = theme.vtPreviewPicUrls;
        }
        item.url = theme.sUrl;
        item.md5 = theme.sMD5;
        item.diffUrl = "";
        item.diffSize = 0;
        item.qubeMaxVersion = theme.iQubeMaxVersion;
        item.qubeMinVersion = theme.iQubeMinVersion;
        item.updateDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(theme.iUpdateTime * 1000L));
        item.type = 0;
        return item;
    }
}

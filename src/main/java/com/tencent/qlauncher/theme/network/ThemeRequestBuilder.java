/*
 * Static helpers that fill a request struct and wrap it into a WupPacket with
 * WupUtils.createRequest, naming the servant, the function and the parameter key.
 * ThemeNetworkHandler calls them and sends the resulting packets. Each builder catches any
 * exception from createRequest, prints it and returns null in that case.
 */
package com.tencent.qlauncher.theme.network;

import OPT.HDIconReq;
import OPT.ThemeDetailNativeReq;
import OPT.UpdateThemeReq;
import OPT.UserInfo;

import TRom.GetStartPageReq;
import TRom.GetThemeColumnReq;
import TRom.RomBaseInfo;

import android.annotation.SuppressLint;

import com.qq.a.a.WupPacket;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ThemeRequestBuilder {
    /**
     * Returns null for a null or empty list. Otherwise it maps each theme id to its version code
     * and to its local md5, using "" when none is stored; with duplicate ids the later entry wins
     * in both maps. Diff updates are always requested.
     */
    @SuppressLint("UseSparseArrays")
    public static final WupPacket getUpdateThemeRequest(UserInfo userInfo, List themeList) {
        WupPacket request = null;
        if (themeList != null && !themeList.isEmpty()) {
            Map versions = new HashMap();
            Map md5s = new HashMap();
            Iterator iterator = themeList.iterator();
            while (iterator.hasNext()) {
                ThemeInfo2 info = (ThemeInfo2)iterator.next();
                versions.put(info.id, info.versionCode);
                md5s.put(info.id, info.localMd5 != null ? info.localMd5 : "");
            }
            UpdateThemeReq updateThemeReq = new UpdateThemeReq();
            updateThemeReq.setStUserInfo(userInfo);
            updateThemeReq.setBNeedDiffUpdate(true);
            updateThemeReq.setMInfoVer(versions);
            updateThemeReq.setMMd5(md5s);
            try {
                request = WupUtils.createRequest("qhdicon", "getUpdateTheme", "stReq", updateThemeReq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request;
    }

    /**
     * The ids are passed through as given; the handler later looks up each of them in the reply
     * map.
     */
    public static WupPacket getThemeDetailRequest(ArrayList ids, UserInfo userInfo) {
        WupPacket request = null;
        ThemeDetailNativeReq req = new ThemeDetailNativeReq();
        req.setStUserInfo(userInfo);
        req.setVThemeId(ids);
        try {
            request = WupUtils.createRequest("qhdicon", "getThemeDetailNative", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Density and the push-trigger flag are sent alongside the app descriptions. Unlike the other
     * builders, the parameter key here is stHDIconReq.
     */
    public static final WupPacket getHDIconRequest(float density, ArrayList desc, UserInfo userInfo, boolean isTriggerByPush) {
        WupPacket request = null;
        HDIconReq req = new HDIconReq();
        req.setVApkDesc(desc);
        req.setStUserInfo(userInfo);
        req.setIsTriggerByPush(isTriggerByPush);
        req.setFDensity(density);
        try {
            request = WupUtils.createRequest("qhdicon", "getHDIcon", "stHDIconReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }
    
    public static WupPacket getStartPageRequest(
            RomBaseInfo romBaseInfo, boolean needBanner,
            int requestStart, int requestNum,
            String channel, String md5 ){
    	
    	
    	WupPacket request = null;
    	GetStartPageReq req = new GetStartPageReq();
    	req.setStRomBaseInfo(romBaseInfo);
    	req.setBNeedBanner(true);
    	// the paging arguments are ignored; the start page always asks for the first 30 entries
    	req.setUiReqStart(0);
    	req.setUiReqSize(30);
    	req.setSChannel(channel);
    	req.setSMD5(md5);
    	
    	try {
            request = WupUtils.createRequest("qubetheme", "getStartPage", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    	
    }
    
    /**
     * All arguments except needBanner reach the request. Banners are never asked for here, and
     * resVersion is sent as the request's version.
     */
    public static WupPacket getThemeColumnRequest(
            RomBaseInfo romBaseInfo, boolean needBanner,
            int requestStart, int requestNum,
            String channel, String md5,
            int classID, int columnID, long resVersion){
    	
    	
    	WupPacket request = null;
    	GetThemeColumnReq req = new GetThemeColumnReq();
    	req.setSMD5(md5);
    	req.setSChannel(channel);
    	req.setStRomBaseInfo(romBaseInfo);
    	req.setBNeedBanner(false);
    	req.setIClassId(classID);
    	req.setIColumnId(columnID);
    	req.setUiReqSize(requestNum);
    	req.setUiReqStart(requestStart);
    	req.setUiVersion(resVersion);
    	
    	try {
            request = WupUtils.createRequest("qubetheme", "getThemeColumnInfo", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    	
    }
}

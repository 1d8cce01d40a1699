package com.tencent.yiya.manager;

import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;

/** Told each fix of a location request that YiyaLBSManager.startLocationWithCallback started. */
public interface LocationResultCallback {
    void onLocationResult(SOSOMapLBSApiResult result);
}

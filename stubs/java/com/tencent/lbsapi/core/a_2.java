// Stand-in for the location SDK's listener: told the encoded location (null when none was found)
// and the fix itself.
package com.tencent.lbsapi.core;

import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;

public interface a_2 {
    void a(byte[] lbsData);

    void a(SOSOMapLBSApiResult result);
}

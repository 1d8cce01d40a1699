// Stand-in for the messaging app's open SDK factory: a plain IWXAPI whose registration succeeds
// when the messaging app is installed and an app id is given; nothing is sent to it here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.text.TextUtils;

public final class WXAPIFactory {
    private static final String MM_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, final boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                if (TextUtils.isEmpty(id) || context == null) {
                    return false;
                }
                try {
                    context.getPackageManager().getPackageInfo(MM_PACKAGE, 0);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        };
    }
}

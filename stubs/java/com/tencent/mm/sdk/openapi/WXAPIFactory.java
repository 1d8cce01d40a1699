// Stand-in for the messaging app's open SDK factory: a plain IWXAPI whose registration succeeds
// when the messaging app is installed and an app id is given; sendReq hands a web-page message to
// the messaging app (an ACTION_SEND to its package with the page, title, scene and thumbnail) and
// is false when the app isn't there.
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

            public boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
                if (!(req instanceof com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req) || context == null) {
                    return false;
                }
                com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req send = (com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req) req;
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                intent.setPackage(MM_PACKAGE);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, send.message.mediaObject.webpageUrl);
                intent.putExtra(android.content.Intent.EXTRA_TITLE, send.message.title);
                intent.putExtra("wx_description", send.message.description);
                intent.putExtra("wx_thumb", send.message.thumbData);
                intent.putExtra("wx_scene", send.scene);
                intent.putExtra("wx_app_id", appId);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (android.content.ActivityNotFoundException e) {
                    return false;
                }
            }
        };
    }
}

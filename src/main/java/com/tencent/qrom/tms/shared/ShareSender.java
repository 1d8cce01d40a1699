/*
 * Holds one IWXAPI, created from the application context and registered with the app id from
 * resources on first use. send turns a ShareBitmapMessage into a web-page request: it fills in the
 * title, description and thumbnail, picks chat or timeline, and shows a toast when the request is
 * not accepted.
 */
package com.tencent.qrom.tms.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qrom.tms.message.ShareBitmapMessage;

/**
 * Sends a page to Weixin: scene 0 a chat, 1 the friends' timeline. A message without a
 * thumbnail takes its icon as the thumbnail.
 */
final class ShareSender {
    /**
     * Created lazily under the class lock. The first caller's context is used only for its
     * application context.
     */
    private static ShareSender instance;

    private final Context context;
    private final IWXAPI api;

    private ShareSender(Context context) {
        this.context = context.getApplicationContext();
        String appId = this.context.getString(R.string.wx_appid);
        api = WXAPIFactory.createWXAPI(this.context, appId, false);
        api.registerApp(appId);
    }

    static synchronized ShareSender getInstance(Context context) {
        if (instance == null) {
            instance = new ShareSender(context);
        }
        return instance;
    }

    final boolean send(ShareBitmapMessage message, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(message.url));
        msg.title = message.title;
        msg.description = message.summary;
        Bitmap thumb = message.thumb;
        if (thumb == null) {
            // Falls back to the icon resource. If decoding that also yields null, the message goes
            // without a thumbnail.
            thumb = android.graphics.BitmapFactory.decodeResource(context.getResources(), message.iconRes);
        }
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current time in milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only 1 picks the timeline. 0 and every other value send to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // When sendReq returns false, the toast is shown and false is returned to the caller.
        boolean sent = api.sendReq(req);
        if (!sent) {
            Toast.makeText(context, R.string.share_weixin_missing, Toast.LENGTH_SHORT).show();
        }
        return sent;
    }
}

// Stand-in for the sign-in/share SDK's entry: a() shares to a QQ chat, b() to QZone. Like the SDK,
// it hands the share's values to the QQ app (an ACTION_SEND to its package carrying the values
// and the app id); without the QQ app, or without a title or link, the listener hears an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String EXTRA_APP_ID = "tencent_app_id";
    public static final String EXTRA_TARGET = "tencent_share_target";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Shares to a QQ chat. */
    public void a(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qq");
    }

    /** Shares to QZone. */
    public void b(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qzone");
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String target) {
        if (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl"))) {
            listener.onError(new UiError(-6, "title and targetUrl are needed", null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.setType("text/plain");
        intent.putExtras(params);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_TARGET, target);
        try {
            activity.startActivity(intent);
            listener.onComplete(params);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", e.toString()));
        }
    }
}

/*
 * Lazily created singleton that sends share content through the tauth SDK client, acting as its
 * own result listener. The client is built only when the app id string resource is non-blank. Each
 * share method turns the content into a Bundle before passing it to the client.
 */
package com.tencent.qrom.tms.shared;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.launcher.R;
import com.tencent.qrom.tms.shared.model.QQShareContent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public final class QQShareManager implements IUiListener {
    private static QQShareManager instance;
    private Context context;
    private Tencent tencent;

    private QQShareManager(Context context) {
        this.context = context;
        String appID = getAppId();
        if (appID != null && !appID.trim().equals("")) {
            this.tencent = Tencent.createInstance(appID, this.context.getApplicationContext());
        }
    }

    public static QQShareManager getInstance(Context context) {
        // The first caller's context is kept for the life of the instance, and later arguments are
        // ignored.
        if (instance == null) {
            instance = new QQShareManager(context);
        }
        return instance;
    }

    private String getAppId() {
        return this.context.getString(R.string.qq_appid);
    }

    public final void shareToQQ(QQShareContent content) {
        if (content != null) {
            Bundle params = content.shareBundle(false);
            // Builds the bundle with false, where shareToQZone passes true, and adds cflag set to
            // 2.
            params.putInt("cflag", 2);
            // The stored context is cast to Activity, so the instance must have been created from
            // an Activity.
            this.tencent.a((Activity) this.context, params, this);
        }
    }

    public final void shareToQZone(QQShareContent content) {
        if (content != null) {
            this.tencent.b((Activity) this.context, content.shareBundle(true), this);
        }
    }

    /**
     * Share results, cancellations and errors are all ignored.
     */
    @Override
    public final void onComplete(Object o) {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(UiError error) {
    }
}

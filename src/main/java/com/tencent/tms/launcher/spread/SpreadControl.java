/*
 * Lifecycle and state hooks that let a host show, hide, resume and query the spread view, pass it
 * new intents, and report dismissed dialogs.
 */
package com.tencent.tms.launcher.spread;

import android.content.DialogInterface;
import android.content.Intent;

public interface SpreadControl
{

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onResume();

    public abstract boolean isReady();

    public abstract boolean isOpen();

    public abstract void handleIntent(Intent intent);

    public abstract boolean isLoading();

    public abstract void dismissDialog(DialogInterface dialoginterface);
}

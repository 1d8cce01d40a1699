/*
 * Listens for the folder-closed broadcast and, only when the action matches, passes the proxy and
 * true to access$2200 on OptMsgJsProxy, then calls the same proxy's onFolderClosed.
 */
package com.tencent.qlauncher.folder.opt.js;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FolderClosedReceiver extends BroadcastReceiver
{
    final OptMsgJsProxy proxy;

    FolderClosedReceiver(OptMsgJsProxy proxy)
    {
        this.proxy = proxy;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("com.tencent.qlauncher.ACTION_FOLDER_CLOSED".equals(intent.getAction()))
        {
            OptMsgJsProxy.access$2200(this.proxy, true);
            this.proxy.onFolderClosed();
        }
    }
}

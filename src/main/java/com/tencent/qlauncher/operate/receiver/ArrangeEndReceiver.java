/*
 * Logs each received broadcast action and, only for the arrange-end action, tells the context's
 * shared ArrangeController that arranging has ended.
 */
package com.tencent.qlauncher.operate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.operate.ArrangeController;

import qrom.component.log.QRomLog;

public class ArrangeEndReceiver extends BroadcastReceiver{
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String actionString = intent.getAction();
        QRomLog.d("test","onReceiver : " + actionString);
        // The literal on the left keeps a null action from throwing; every other action is
        // ignored.
        if("com.tencent.qlauncher.ACTION_ARRANGE_END".equals(actionString)){
            ArrangeController.getInstance(context).onArrangeEnd();
        }
    }

}

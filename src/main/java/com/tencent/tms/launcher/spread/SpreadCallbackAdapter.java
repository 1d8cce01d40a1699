/*
 * Engine callback for one SpreadMainView: messages go to the Handler.Callback given to
 * startEngine, and the package type comes from the view's current entry. handleMessage reports
 * every message as handled, even with no callback set or when that callback throws.
 */
package com.tencent.tms.launcher.spread;

import android.os.Message;

import com.tencent.tms.bridge.EngineCallback;

final class SpreadCallbackAdapter
    implements EngineCallback
{

    SpreadCallbackAdapter(SpreadMainView spreadmainview)
    {
        spreadView = spreadmainview;
    }

    public final boolean handleMessage(Message message)
    {
        try
        {
            if(spreadView.messageCallback != null)
                spreadView.messageCallback.handleMessage(message);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return true;
    }

    public final int getPackageType()
    {
        return spreadView.getPackageType();
    }

    final SpreadMainView spreadView;
}

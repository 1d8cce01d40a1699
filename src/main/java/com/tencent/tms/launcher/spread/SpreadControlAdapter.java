/*
 * Implements SpreadControl for one SpreadMainView by forwarding each call to the view's
 * PluginProxy engine. Calls made before startEngine find no engine and either do nothing or return
 * false.
 */
package com.tencent.tms.launcher.spread;

import android.content.DialogInterface;
import android.content.Intent;

final class SpreadControlAdapter
    implements SpreadControl
{

    SpreadControlAdapter(SpreadMainView spreadmainview)
    {
        spreadView = spreadmainview;
    }

    public final boolean isOpen()
    {
        // The open state is taken from the engine's handleHomePressed result, not from a stored
        // flag.
        return spreadView.engine != null ? spreadView.engine.handleHomePressed() : false;
    }

    public final void handleIntent(Intent intent)
    {
        if(spreadView.engine != null)
            spreadView.engine.newIntent(intent);
    }

    public final void dismissDialog(DialogInterface dialoginterface)
    {
        if(spreadView.engine != null)
            spreadView.engine.onDialogDismiss(dialoginterface);
    }

    public final boolean isLoading()
    {
        return spreadView.engine == null ? false : spreadView.engine.isVisible();
    }

    public final boolean isReady()
    {
        // engine is not null-checked here because contentView is only set from engine.createView,
        // so a visible content view (visibility 0 is View.VISIBLE) implies a started engine.
        if(spreadView.inactive || spreadView.contentView == null || spreadView.contentView.getVisibility() != 0)
            return false;
        else
            return spreadView.engine.handleBackPressed();
    }

    public final void onShow()
    {
        if(spreadView.engine != null)
            spreadView.engine.pausePlugin();
    }

    public final void onResume()
    {
        if(spreadView.engine != null)
            spreadView.engine.releaseMemory();
    }

    public final void onHide()
    {
        if(spreadView.engine != null)
            spreadView.engine.killWebview();
    }

    final SpreadMainView spreadView;
}

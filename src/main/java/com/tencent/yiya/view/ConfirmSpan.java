/*
 * Span that asks for confirmation before opening its text as a link. A click that passes
 * checkSpeakView removes the later bubbles, may echo a voice message, and adds a cancel view with
 * this span as its ConfirmListener. Only onConfirm opens the link; onCancel does nothing.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.YiyaManager;

public final class ConfirmSpan extends YiyaClickableSpan
    implements ConfirmListener
{

    public ConfirmSpan(YiyaManager yiyamanager, String s)
    {
        super(yiyamanager, s);
        suffix = null;
    }

    public ConfirmSpan(YiyaManager yiyamanager, String s, boolean flag, String s1)
    {
        // Whatever flag is passed, useParent is set to true, so the clicked view's parent becomes
        // the removal anchor and the echo message is added.
        super(yiyamanager, s, true);
        suffix = null;
        suffix = s1;
    }

    public final void onCancel(YiyaCancelView yiyacancelview)
    {
    }

    public final void onClick(View view)
    {
        if(checkSpeakView(view))
        {
            removeViewsAfter(view);
            if(useParent)
            {
                // The echoed message is the resource string StringRes.aR followed by suffix.
                StringBuilder stringbuilder = new StringBuilder(manager.context.getResources().getString(StringRes.aR));
                stringbuilder.append(suffix);
                manager.getBubbleManager().addVoiceMessageView(stringbuilder.toString(), 0);
            }
            manager.getBubbleManager().addCancelView(3, this);
        }
    }

    public final void onConfirm(YiyaCancelView yiyacancelview)
    {
        manager.openLink(text);
    }

    protected String suffix;
}

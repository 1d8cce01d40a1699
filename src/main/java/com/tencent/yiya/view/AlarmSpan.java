/*
 * Clickable text span that, once checkSpeakView accepts the click, opens an AlarmFragment in the
 * host using the bubble manager's typeface.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.manager.YiyaManager;

public final class AlarmSpan extends YiyaClickableSpan
{

    public AlarmSpan(YiyaManager yiyamanager)
    {
        super(yiyamanager, null);
    }

    public final void onClick(View view)
    {
        if(checkSpeakView(view))
            manager.showFragmentInHost(new AlarmFragment(manager.getBubbleManager().getTypeface(manager.context)), true);
    }
}

/*
 * Base clickable span for the speech bubbles. A click is first filtered by checkSpeakView, which
 * debounces taps on a YiyaSpeakView for two seconds. The bubbles after the clicked one are then
 * removed, and the span text is sent as a new message request. The debounce works through the
 * pending flag plus a delayed EventBus event; on the main thread, onEvent clears the flag and
 * unlocks the view. Subclasses override onClick and reuse checkSpeakView and removeViewsAfter.
 */
package com.tencent.yiya.view;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tms.util.DownloadEventListener;
import com.tencent.tms.util.EventBus;
import com.tencent.tms.util.ExecutionMode;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.YiyaManager;

import java.lang.ref.WeakReference;

public class YiyaClickableSpan extends ClickableSpan
    implements DownloadEventListener
{

    public YiyaClickableSpan(YiyaManager yiyamanager, String s, boolean flag)
    {
        useParent = false;
        manager = yiyamanager;
        text = s;
        pending = false;
        useParent = flag;
    }

    public YiyaClickableSpan(YiyaManager yiyamanager, String s)
    {
        this(yiyamanager, s, false);
    }

    public void onClick(View view)
    {
        if(checkSpeakView(view))
        {
            // The earlier request is cancelled, and requesting is set, before the new request is
            // sent, so checkSpeakView refuses further clicks while the request runs.
            manager.getWupManager().cancelRequest();
            removeViewsAfter(view);
            manager.setRequesting(true);
            manager.cancelSpeech();
            manager.sendRequestWithTimeout(5, YiyaRequestFactory.buildMsgUpload(text, manager.getCurrentSession(), 11000, 0), 0L);
        }
    }

    public void updateDrawState(TextPaint textpaint)
    {
        textpaint.setColor(manager.context.getResources().getColor(ColorRes.o));
        // setFlags replaces all flags, so the text is bold and not underlined.
        textpaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
    }

    protected final boolean checkSpeakView(View view)
    {
        boolean flag = true;
        // Speech and input are stopped on every click, even one that is then refused.
        manager.stopSpeechAndInput();
        // Views other than YiyaSpeakView always pass, with no debounce.
        if(view instanceof YiyaSpeakView)
        {
            YiyaSpeakView yiyaspeakview = (YiyaSpeakView)view;
            if(!manager.isRequesting() && !pending && !yiyaspeakview.hasLongPressPerformed())
            {
                // Lock the view until the delayed event releases it
                pending = true;
                yiyaspeakview.setLocked(true);
                EventBus.postDelayed(this, ExecutionMode.MAIN, 2000L, new Object[] {
                    new WeakReference(yiyaspeakview)
                });
            } else
            {
                // A click during a request, inside the two-second window or after a long press is
                // refused, and the view is unlocked.
                yiyaspeakview.setLocked(false);
                flag = false;
            }
        }
        return flag;
    }

    protected final void removeViewsAfter(View view)
    {
        View view1;
        ViewGroup viewgroup;
        int i;
        int j;
        if(useParent && view.getParent() != null)
            view1 = (View)view.getParent();
        else
            view1 = view;
        viewgroup = manager.getSpeakContainer();
        // With the anchor at index 2 of 5 children, j is 4 and the 2 views at indices 3 and 4 are
        // removed; an anchor that is not in the container removes nothing.
        i = viewgroup.indexOfChild(view1);
        if(i != -1)
        {
            j = -1 + viewgroup.getChildCount();
            if(i < j)
                viewgroup.removeViews(i + 1, j - i);
        }
    }

    protected final void openSettings()
    {
        manager.showFragmentInHost(new YiyaSettingFragment(manager), true);
    }

    public void onEvent(Object aobj[])
    {
        pending = false;
        // The view is posted inside a weak reference, so the delayed event does not keep a
        // discarded view alive; if the view was collected, only pending is reset.
        YiyaSpeakView yiyaspeakview = (YiyaSpeakView)((WeakReference)aobj[0]).get();
        if(yiyaspeakview != null)
            yiyaspeakview.setLocked(false);
    }

    protected final YiyaManager manager;
    protected boolean pending;
    protected final String text;
    protected boolean useParent;
}

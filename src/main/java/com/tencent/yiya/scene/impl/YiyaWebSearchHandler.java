/*
 * Shows web search answers. handleScene picks out replies with iOpCMD 83, decodes a WebSearchRsp,
 * posts the text at once and posts the result list one second later. handleMessage, which runs on
 * the handler, shows the text through addSpeak and builds the list with handleSearchResult. Each
 * result row and the closing "more" row carry a URL tag, which onClick opens through the manager.
 */
package com.tencent.yiya.scene.impl;

import TIRI.WebSearchResult;
import TIRI.WebSearchRsp;
import TIRI.YiyaRsp;

import android.content.res.Resources;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;

import java.util.ArrayList;

@SceneType(33)
public final class YiyaWebSearchHandler
        extends BaseSceneHandler
        implements OnClickListener
{

    public YiyaWebSearchHandler(YiyaManager yiyamanager)
    {
        super(yiyamanager);
    }

    @Override
    public final void handleScene(int i, int j, YiyaRsp yiyarsp)
    {
        switch (yiyarsp.iOpCMD)
        {
        case 83: // 'S'
            handleSearchResponse(yiyarsp);
            break;

        default:
            break;
        }
    }

    private void handleSearchResponse(YiyaRsp yiyarsp)
    {
        WebSearchRsp websearchrsp = new WebSearchRsp();
        // If decoding fails, nothing is shown, not even the text.
        if (YiyaRequestFactory.decodeResponse(websearchrsp, yiyarsp.vcRes))
        {
            // getPairs supplies the String[] that case 1 of handleMessage expects.
            handler.obtainMessage(1, getPairs(yiyarsp, 0)).sendToTarget();
            // The list is queued only when results exist, which also keeps handleSearchResult from
            // reading a null vResult.
            if (websearchrsp.vResult != null && websearchrsp.vResult.size() > 0)
            {
                handler.sendMessageDelayed(handler.obtainMessage(2, websearchrsp), 1000L);
            }
        }
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        // Code 2 builds the result list, code 1 shows text, and other codes do nothing. Every code
        // counts as handled.
        switch (message.what)
        {
        case 2: // '\002'
            handleSearchResult((WebSearchRsp)message.obj);
            // fall through

        case 3: // '\003'
        default:
            return true;

        case 1: // '\001'
            break;
        }
        String as[] = (String[])message.obj;
        // Anything other than a two-element array is dropped without showing text.
        if (as != null && as.length == 2)
        {
            addSpeak(as[0], as[1]);
        }
        return true;
    }

    public final void handleSearchResult(WebSearchRsp websearchrsp)
    {
        Resources resources = manager.context.getResources();
        LinearLayout linearlayout = new LinearLayout(manager.context);
        // Orientation 1 is VERTICAL, so rows stack top to bottom.
        linearlayout.setOrientation(1);
        linearlayout.setBackgroundDrawable(resources.getDrawable(DrawableRes.webSearchBackground));
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
        int j = resources.getDimensionPixelSize(DimenRes.searchItemPaddingHorizontal);
        int k = resources.getDimensionPixelSize(DimenRes.searchItemPaddingTop);
        ArrayList arraylist = websearchrsp.vResult;
        // At most seven results are shown: ten results give seven rows, and three give three.
        for (int i = 0; i < 7 && i < arraylist.size(); i++)
        {
            WebSearchResult websearchresult = (WebSearchResult)arraylist.get(i);
            View view = View.inflate(manager.context, LayoutRes.webSearchItem, null);
            ((TextView)view.findViewById(IdRes.searchTitle)).setText(Html.fromHtml(websearchresult.sTitle.replaceAll(websearchrsp.sTag, "font").replaceAll("<font>", "<font color=\"#d15040\">")));
            ((TextView)view.findViewById(IdRes.searchContent)).setText(Html.fromHtml(websearchresult.sContent.replaceAll(websearchrsp.sTag, "font").replaceAll("<font>", "<font color=\"#d15040\">")));
            ((TextView)view.findViewById(IdRes.searchSite)).setText(websearchresult.sSite);
            view.setBackgroundDrawable(resources.getDrawable(DrawableRes.webSearchItemBackground));
            // Bottom padding is zero, while the side and top padding come from dimens.
            view.setPadding(j, k, j, 0);
            // The tag is the URL that onClick opens.
            view.setTag(websearchresult.sUrl);
            view.setOnClickListener(this);
            linearlayout.addView(view, layoutparams);
        }

        TextView textview = new TextView(manager.context);
        textview.setId(IdRes.searchMore);
        textview.setText(resources.getString(StringRes.webSearchMore));
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(DimenRes.searchMoreTextSize));
        textview.setTextColor(resources.getColor(ColorRes.webSearchMoreText));
        // Gravity 17 is Gravity.CENTER.
        textview.setGravity(17);
        // Tapping this row opens sMoreUrl.
        textview.setTag(websearchrsp.sMoreUrl);
        textview.setPadding(0, resources.getDimensionPixelSize(DimenRes.searchMorePaddingVertical), 0, resources.getDimensionPixelSize(DimenRes.searchMorePaddingVertical));
        textview.setBackgroundDrawable(resources.getDrawable(DrawableRes.webSearchItemBackground));
        textview.setOnClickListener(this);
        linearlayout.addView(textview, layoutparams);
        manager.getSpeakContainer().addView(linearlayout, layoutParams);
    }

    @Override
    public final void onClick(View view)
    {
        int i = view.getId();
        // Only views whose id is searchItem or searchMore open a link, and their tag must be a
        // String URL.
        if (i == IdRes.searchItem || i == IdRes.searchMore)
        {
            manager.openLink((String)view.getTag());
        }
    }
}

/*
 * Turns weather replies from the assistant service into chat content. handleScene decodes a
 * YiyaWeatherRsp from the raw reply and posts handler messages, and handleMessage then shows the
 * reply text, a weather card or a city picker. The card and picker messages are posted with a 700
 * ms delay so the text appears before them. Picking a city (onClick) or receiving a location
 * result (onLocationEnd) each sends a new weather request through the manager, and its reply comes
 * back through handleScene. The picker is kept in popupView so that back presses, hiding and
 * pausing can remove it.
 */
package com.tencent.yiya.scene.impl;

import TIRI.CityInfo;
import TIRI.YiyaRsp;
import TIRI.YiyaWeatherRsp;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.a.a.WupPacket;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.LocationListener;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.view.WeatherView;
import com.tencent.yiya.view.YiyaTitleTextView;

import java.util.ArrayList;

@SceneType(5)
public final class YiyaWeatherSceneHandler
        extends BaseSceneHandler
        implements OnClickListener, LocationListener
{

    public YiyaWeatherSceneHandler(YiyaManager yiyamanager)
    {
        super(yiyamanager);
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        // handleScene sets the message codes: 5 carries a String[] of printed and spoken text, and
        // 1 and 3 carry the decoded YiyaWeatherRsp. Every code is reported as handled.
        switch (message.what)
        {
        case 2: // '\002'
        case 4: // '\004'
        default:
            return true;

        case 5: // '\005'
            // Index 0 is sPrintStr and index 1 is sReadStr, in the order handleScene packs them.
            String as[] = (String[])message.obj;
            addSpeak(as[0], as[1]);
            return true;

        case 3: // '\003'
            showCityPicker((YiyaWeatherRsp)message.obj);
            return true;

        case 1: // '\001'
            showWeatherCard((YiyaWeatherRsp)message.obj);
            return true;
        }
    }

    @Override
    public final void onClick(View view)
    {
        // The picker is removed before the request is sent. The tag is the CityInfo that
        // showCityPicker attached to the tapped row.
        dismissPopup();
        WupPacket request = YiyaRequestFactory.buildWeatherInfo((CityInfo)view.getTag(), manager.getCurrentSession());
        manager.sendRequest(2, request);
    }

    @Override
    public final void handleScene(int i, int j, YiyaRsp yiyarsp)
    {
        // Replies with any other iOpCMD are ignored entirely.
        if (yiyarsp.iOpCMD == 7)
        {
            String as[] = {
                yiyarsp.sPrintStr, yiyarsp.sReadStr
            };
            YiyaWeatherRsp yiyaweatherrsp = new YiyaWeatherRsp();
            // If decoding fails, only the text is shown. On success, sub-command 3 shows text
            // only, 1 also waits for a location fix, 0 and 2 follow the text with a card or a
            // picker, and any other value shows nothing at all.
            if (YiyaRequestFactory.decodeResponse(yiyaweatherrsp, yiyarsp.vcRes))
            {
                switch (yiyaweatherrsp.iSubCmd)
                {
                default:
                    return;

                case 3: // '\003'
                    handler.obtainMessage(5, as).sendToTarget();
                    return;

                case 1: // '\001'
                    handler.obtainMessage(5, as).sendToTarget();
                    // Registering as a listener makes onLocationEnd run later with the location
                    // bytes, which become a follow-up request.
                    manager.getLbsManager().addListener(this);
                    return;

                case 0: // '\0'
                    // show the reply text first, then the weather card
                    handler.obtainMessage(5, as).sendToTarget();
                    handler.sendMessageDelayed(handler.obtainMessage(1, yiyaweatherrsp), 700L);
                    return;

                case 2: // '\002'
                    // show the reply text first, then the city picker
                    handler.obtainMessage(5, as).sendToTarget();
                    handler.sendMessageDelayed(handler.obtainMessage(3, yiyaweatherrsp), 700L);
                    return;
                }
            } else
            {
                handler.obtainMessage(5, as).sendToTarget();
            }
        }
    }

    @Override
    public final boolean onLocationEnd(boolean flag, byte abyte0[])
    {
        // The flag is not consulted here, so the request is built from abyte0 as passed in.
        WupPacket request = YiyaRequestFactory.buildWeatherLbs(abyte0, manager.getCurrentSession());
        manager.sendRequest(2, request);
        return true;
    }

    @Override
    public final boolean onBackPressed()
    {
        return dismissPopup();
    }

    @Override
    public final void onYiyaHide()
    {
        dismissPopup();
    }

    @Override
    public final void onPause()
    {
        dismissPopup();
    }

    private boolean dismissPopup()
    {
        // Returns what removeViewFromParent reports, which onBackPressed passes on as its result.
        // popupView is cleared in every case.
        boolean flag = removeViewFromParent(popupView);
        popupView = null;
        return flag;
    }

    private void showCityPicker(YiyaWeatherRsp yiyaweatherrsp)
    {
        ArrayList cityinfos;
label0:
        {
            // Returns without showing anything when the reply has no city vector, or its list is
            // null or empty.
            if (yiyaweatherrsp.stCityInfoVec != null)
            {
                cityinfos = yiyaweatherrsp.stCityInfoVec.getVcCityInfo();
                if (cityinfos != null && cityinfos.size() > 0)
                {
                    break label0;
                }
            }
            return;
        }
        View view = View.inflate(manager.context, LayoutRes.weatherCityList, null);
        ViewGroup viewgroup = (ViewGroup)view.findViewById(IdRes.cityListContainer);
        YiyaTitleTextView yiyatitletextview = (YiyaTitleTextView)view.findViewById(IdRes.cityListTitle);
        Typeface typeface = manager.getBubbleManager().getTypeface(manager.context);
        yiyatitletextview.setTitleRes(typeface, "b", StringRes.cityPickerTitle, ColorRes.cityPickerTitle, DrawableRes.cityPickerTitleIcon);
        Resources resources = manager.context.getResources();
        // A width of -1 is MATCH_PARENT. This one params object is shared by every city row added
        // below.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, resources.getDimensionPixelSize(DimenRes.cityItemHeight));
        layoutparams.topMargin = resources.getDimensionPixelSize(DimenRes.cityItemMarginTop);
        int j = cityinfos.size();
        for (int i = 0; i < j; i++)
        {
            CityInfo cityinfo = (CityInfo)cityinfos.get(i);
            View view1 = View.inflate(manager.context, LayoutRes.weatherCityItem, null);
            ((TextView)view1.findViewById(IdRes.cityName)).setText((new StringBuilder(cityinfo.sProvince)).append(cityinfo.sDistrict).append(cityinfo.sCounty));
            ((TextView)view1.findViewById(IdRes.cityIcon)).setTypeface(typeface);
            // The tag carries the CityInfo back to onClick.
            view1.setTag(cityinfo);
            view1.setOnClickListener(this);
            viewgroup.addView(view1, layoutparams);
        }

        // layoutParams comes from the base class. Storing the root in popupView is what lets
        // dismissPopup remove it later.
        manager.getSpeakContainer().addView(view, layoutParams);
        popupView = view;
        manager.getBubbleManager().setRemovable(popupView, null);
        playAnimation(popupView, 1);
    }

    @TargetApi(19)
    private void showWeatherCard(YiyaWeatherRsp yiyaweatherrsp)
    {
        LinearLayout.LayoutParams layoutparams;
        WeatherView weatherview = (WeatherView)View.inflate(manager.context, LayoutRes.weatherCard, null);
        // The base layoutParams is copied so that setting the card's height leaves the shared
        // object unchanged. The MarginLayoutParams copy also keeps the margins, and that branch
        // requires layoutParams to be a MarginLayoutParams.
        if (!com.tencent.tms.remote.config.RemoteConfig.useMarginLayout)
        {
            layoutparams = new LinearLayout.LayoutParams(layoutParams);
        } else
        {
            layoutparams = new LinearLayout.LayoutParams((android.view.ViewGroup.MarginLayoutParams)layoutParams);
        }
        // The height is whatever layoutWeather returns after filling the view from the reply.
        layoutparams.height = weatherview.layoutWeather(yiyaweatherrsp, manager.getBubbleManager().getTypeface(manager.context));
        manager.getSpeakContainer().addView(weatherview, layoutparams);
        playAnimation(weatherview, 1);
    }

    /**
     * Holds the open city picker, or null. Only showCityPicker sets it, and dismissPopup clears
     * it.
     */
    private View popupView;
}

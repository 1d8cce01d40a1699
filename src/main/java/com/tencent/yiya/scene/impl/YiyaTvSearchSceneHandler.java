/*
 * Handles scene 20 replies that carry a list of TV programs or trailers. For sub-command 48 it
 * posts the print and read strings as message 1, then decodes the trailer list from vcRes and
 * posts it as message 0 when it is non-empty. handleMessage adds the text bubble and builds the
 * list card. Here message 0 is the list and 1 the text, the reverse of the train handler's codes.
 */
package com.tencent.yiya.scene.impl;

import TIRI.YiyaRsp;
import TIRI.YiyaTrailerList;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.tencent.yiya.utils.ViewHelper;
import com.tencent.yiya.view.YiyaContentScrollView;
import com.tencent.yiya.view.YiyaSubListView;
import com.tencent.yiya.view.YiyaTitleTextView;
import com.tencent.yiya.view.YiyaTvViewGroup;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

@SceneType(20)
public class YiyaTvSearchSceneHandler extends BaseSceneHandler {

    public YiyaTvSearchSceneHandler(YiyaManager manager) {
        super(manager);
    }

    @Override
    public void handleScene(final int sceneType, int result, final YiyaRsp yiyaRsp) {
        // Text is posted before parsing, so it appears even if the trailer list fails to decode or
        // is empty.
        switch (yiyaRsp.iOpCMD) {
            case 48:
                String[] speechInfo = new String[2];
                speechInfo[0] = yiyaRsp.getSPrintStr();
                speechInfo[1] = yiyaRsp.getSReadStr();
                handler.sendMessage(handler.obtainMessage(1, speechInfo));
                parseTrailers(yiyaRsp);
                break;
            default:
                // Any other sub-command is only logged.
                QRomLog.e("YiyaTvSearchSceneHandler", "unhandled cmd in _TIRI_SCENE_TRAILER");
                break;
        }
    }

    private void parseTrailers(YiyaRsp response) {
        //解析电影节目返回数据
        YiyaTrailerList yiyaTrailerList = new YiyaTrailerList();

        // A failed decode posts and logs nothing; a missing or empty list is logged.
        if (YiyaRequestFactory.decodeResponse(yiyaTrailerList, response.vcRes)) {
            ArrayList vecTrailerInfoList = yiyaTrailerList.getVecTrailerInfo();
            if (vecTrailerInfoList != null && vecTrailerInfoList.size() > 0) {
                //发送消息至handler处理
                handler.sendMessage(handler.obtainMessage(0, vecTrailerInfoList));
            } else {
                QRomLog.e("YiyaTvSearchSceneHandler", "vecTrailerInfoList is null from server");
            }

        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                ArrayList yiyaTrailerInfoList = (ArrayList) message.obj;
                showTVList(yiyaTrailerInfoList);
                break;
            case 1:
                String[] speechInfo = (String[]) message.obj;
                addSpeak(speechInfo[0], speechInfo[1]);
                break;
        }
        // Returns false for every message, including the ones it handled.
        return false;
    }

    public void showTVList(ArrayList yiyaTrailerInfoList) {
        final ViewGroup container = manager.getSpeakContainer();
        final YiyaContentScrollView scrollView = manager.getContentScrollView();
        // 电视节目
        ViewGroup tvListView = (ViewGroup) View.inflate(manager.context, LayoutRes.yiya_tv_list, null);
        YiyaTitleTextView titleTextView = (YiyaTitleTextView) tvListView.findViewById(IdRes.tv_list_title);
        titleTextView.setTitleRes(
                manager.getBubbleManager().getTypeface(manager.context),
                "u",
                StringRes.tv_list_title,
                ColorRes.yiya_title_color_tv,
                DrawableRes.yiya_title_icon_tv);


        //电视节目列表
        YiyaTvViewGroup tvViewGroup = (YiyaTvViewGroup) tvListView.findViewById(IdRes.tv_list_group);
        tvViewGroup.setItems(yiyaTrailerInfoList);


        View titleGroup = tvListView.findViewById(IdRes.tv_list_source);
        ViewHelper.setIconAndTextById(titleGroup, 0, StringRes.yiya_source_name);
        YiyaSubListView subListView = (YiyaSubListView) tvListView.findViewById(IdRes.tv_list_view);
        subListView.setScrollCallback(scrollView);
        int resultCount = yiyaTrailerInfoList.size();

        // Fewer than five results shrink the list to fit. For example, 3 items at 80 px each give
        // a 240 px list, while five or more keep the layout height.
        if (resultCount < 5) { // 更新列表高度，使列表刚好显示所有项目

            final int height = manager.context.getResources().getDimensionPixelSize(DimenRes.tv_list_item_height) * resultCount;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subListView.getLayoutParams();
            if (params != null) {
                params.height = height;
                subListView.setLayoutParams(params);
            }
        }

        container.addView(tvListView, layoutParams);

        playAnimation(tvListView, 1);


    }

}

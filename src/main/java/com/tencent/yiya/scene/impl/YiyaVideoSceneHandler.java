/*
 * Handles scene 26 replies for sub-command 68. It decodes a video reply from vcRes, posts the text
 * and, when video data is present, a video list card. The single YiyaImageCache created here goes
 * to every list card it binds, and onPause and onResume pause and resume it along with the
 * handler.
 */
package com.tencent.yiya.scene.impl;

import TIRI.VideoRsp;
import TIRI.YiyaRsp;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.utils.YiyaImageCache;
import com.tencent.yiya.view.YiyaTitleTextView;
import com.tencent.yiya.view.YiyaVideoListLayout;

/**
 * 视频场景处理类
 */
@SceneType(26)
public final class YiyaVideoSceneHandler extends BaseSceneHandler {

    /**
     * Created once with the default image resource and passed to each video list built by
     * showVideoList.
     */
    private final YiyaImageCache videoPlayer;

    public YiyaVideoSceneHandler(YiyaManager manager) {
        super(manager);
        final Context context = manager.context;
        videoPlayer = new YiyaImageCache(context, DrawableRes.yiya_default_image);
    }

    @Override
    public final void handleScene(int sence, int result, YiyaRsp response) {
        // Other sub-commands are ignored, text included.
        switch (response.iOpCMD) {
            case 68:
                parseVideo(response);
                break;
        }
    }

    private void parseVideo(YiyaRsp response) {
        VideoRsp videoRsp = new VideoRsp();
        if (YiyaRequestFactory.decodeResponse(videoRsp, response.vcRes)) {//解析回复内容区域数据
            // Text is posted whenever decoding succeeds. handleMessage casts the payload to
            // String[] and shows it only when it has exactly two entries.
            handler.obtainMessage(1, getPairs(response, 0)).sendToTarget();//打印文字
            if (videoRsp.vcVideoData != null && videoRsp.vcVideoData.size() > 0) {//显示视频列表
                handler.sendMessage(handler.obtainMessage(2, videoRsp));
            }
        }


    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {// 文字
                String[] strings = (String[]) msg.obj;
                if (strings != null && strings.length == 2) {
                    addSpeak(strings[0], strings[1]);
                }
            }
            break;
            case 2: {
                showVideoList((VideoRsp) msg.obj);
            }
            break;
        }
        return true;
    }

    @Override
    public final void onPause() {
        videoPlayer.setPaused(true);
    }

    @Override
    public final void onResume() {
        videoPlayer.setPaused(false);
    }

    private void showVideoList(VideoRsp videoRsp) {
        View videoView = View.inflate(manager.context, LayoutRes.yiya_video, null);
        // The title is chosen by the reply's group id.
        setTitle((YiyaTitleTextView) videoView.findViewById(IdRes.video_title), videoRsp.stVideoGroup.iGroupId);
        YiyaVideoListLayout videoListView = (YiyaVideoListLayout) videoView.findViewById(IdRes.video_list);
        videoListView.bind(videoRsp, manager, videoPlayer);

        manager.getSpeakContainer().addView(videoView, layoutParams);

        playAnimation(videoView, 1);
    }

    private void setTitle(YiyaTitleTextView view, int groupId) {
        final int titleId;
        // Groups 2 and 3 get their own titles; any other id, such as 0 or 5, falls back to the
        // default title.
        switch (groupId) {
            case 2: {
                titleId = StringRes.video_title_group2;
            }
            break;
            case 3: {
                titleId = StringRes.video_title_group3;
            }
            break;
            default: {
                titleId = StringRes.video_title_default;
            }
        }
        view.setTitleRes(manager.getBubbleManager().getTypeface(manager.context),
                "8",
                titleId,
                ColorRes.yiya_title_color_video,
                DrawableRes.yiya_title_icon_video);
    }
}

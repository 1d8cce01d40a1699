/*
 * Handles novel search replies: the reply text is spoken at once, and after 500 ms either a novel
 * list view is shown or, when the one result is on shelf, its jump URL is opened directly. Work is
 * moved onto the handler as messages 1 to 3. One image cache, made with the default cover, backs
 * every list view and is paused and resumed with the scene.
 */
package com.tencent.yiya.scene.impl;

import TIRI.YiyaNovelInfo;
import TIRI.YiyaNovelRsp;
import TIRI.YiyaRsp;

import android.os.Message;
import android.view.View;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.utils.YiyaImageCache;
import com.tencent.yiya.view.YiyaNovelListLayout;
import com.tencent.yiya.view.YiyaTitleTextView;
import com.tencent.yiya.data.YiyaRequestFactory;

@SceneType(YiyaNovelSceneHandler.SCENE_TYPE)
public final class YiyaNovelSceneHandler extends BaseSceneHandler {

	static final int SCENE_TYPE = 27;

	/**
	 * Shared with every list view bound in message 2; onPause and onResume toggle it.
	 */
	private final YiyaImageCache novelListState;

	public YiyaNovelSceneHandler(YiyaManager manager) {
		super(manager);
		novelListState = new YiyaImageCache(manager.context, DrawableRes.novelCoverDefault);
	}

	@Override
	public final void handleScene(int state, int scene, YiyaRsp rsp) {
		switch (rsp.iOpCMD) {
			case 70:
				handleNovelRsp(rsp);
				break;
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			// Message 1 carries the raw YiyaRsp so its print and read strings can be spoken.
			case 1: {
				YiyaRsp rsp = (YiyaRsp) msg.obj;
				addSpeak(rsp.sPrintStr, rsp.sReadStr);
				break;
			}
			case 2: {
				YiyaNovelRsp novelRsp = (YiyaNovelRsp) msg.obj;
				View view = View.inflate(manager.context, LayoutRes.yiyaNovelList, null);
				YiyaNovelListLayout listLayout = (YiyaNovelListLayout) view.findViewById(IdRes.novelListLayout);
				listLayout.bind(manager, novelRsp, novelListState);
				YiyaTitleTextView titleView = (YiyaTitleTextView) view.findViewById(IdRes.novelTitleView);
				titleView.setTitleRes(manager.getBubbleManager().getTypeface(manager.context), "~", StringRes.novelTitle, ColorRes.novelTitleColor, DrawableRes.novelTitleIcon);
				manager.getSpeakContainer().addView(view, layoutParams);
				playAnimation(view, 1);
				break;
			}
			case 3: {
				String url = (String) msg.obj;
				manager.openExternalUrl(url);
				break;
			}
			default:
				break;
		}
		// Returns false for every message, including the ones it acts on.
		return false;
	}

	@Override
	public final void onPause() {
		novelListState.setPaused(true);
	}

	@Override
	public final void onResume() {
		novelListState.setPaused(false);
	}

	private void handleNovelRsp(YiyaRsp rsp) {
		YiyaNovelRsp reply = new YiyaNovelRsp();

		boolean success = YiyaRequestFactory.decodeResponse(reply, rsp.vcRes);
		if (! success) {
			return;
		}

		// Speech is posted before the delayed message, so the text bubble comes before the list or
		// link.
		handler.obtainMessage(1, rsp).sendToTarget();

		// Only sub-command 0 with at least one novel leads to a list or link; other cases end
		// after the speech.
		if (reply.iSubCmd == 0 && reply.vcYiyaNovelInfo != null && reply.vcYiyaNovelInfo.size() > 0) {
			int message = 2;
			Object payload = reply;

			// 只有一本且已上架时直接打开链接
			if (reply.vcYiyaNovelInfo.size() == 1) {
				YiyaNovelInfo info = (YiyaNovelInfo) reply.vcYiyaNovelInfo.get(0);
				if (info.iOnShelf == 1) {
					message = 3;
					payload = info.sJumpUrl;
				}
			}

			handler.sendMessageDelayed(handler.obtainMessage(message, payload), 500);
		}
	}
}

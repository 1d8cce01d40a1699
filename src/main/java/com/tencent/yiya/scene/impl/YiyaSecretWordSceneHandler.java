/*
 * Handles secret-word replies by decoding them and, for operation 1 or 4, posting speech text
 * followed by a message that opens the secret-word page or the secret-word list page in the host.
 * Op command 66 only logs the dictation text. Both messages go through the same handler in order,
 * so the speech bubble is added before the page is shown.
 */
package com.tencent.yiya.scene.impl;

import TIRI.SecretWordRsp;
import TIRI.YiyaRsp;

import android.os.Message;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.view.SecretWordListFragment;
import com.tencent.yiya.view.YiyaSecretWordFragment;
import com.tencent.yiya.data.YiyaRequestFactory;

import qrom.component.log.QRomLog;

@SceneType(YiyaSecretWordSceneHandler.SCENE_TYPE)
public final class YiyaSecretWordSceneHandler extends BaseSceneHandler {

	static final int SCENE_TYPE = 25;

	public YiyaSecretWordSceneHandler(YiyaManager manager) {
		super(manager);
	}

	@Override
	public final void handleScene(int state, int scene, YiyaRsp rsp) {
		switch (rsp.iOpCMD) {
			case 65:
				handleSecretWordRsp(rsp);
				break;
			case 66:
				// 语音听写模式
				QRomLog.d(getClass().getSimpleName(), "dictate mode : " + rsp.sOStr);
				break;
			default:
				QRomLog.w(getClass().getSimpleName(), "unhandled cmd in _TIRI_SCENE_SECRETWORD");
				break;
		}
	}

	/**
	 * Operation codes other than 1 and 4 are decoded and logged but cause no action.
	 */
	private void handleSecretWordRsp(YiyaRsp rsp) {
		SecretWordRsp reply = new SecretWordRsp();
		boolean success = YiyaRequestFactory.decodeResponse(reply, rsp.vcRes);
		if (!success) {
			return;
		}

		QRomLog.d(getClass().getSimpleName(), String.valueOf(reply));

		switch (reply.iOperCmd) {
			case 1:
				handler.sendMessage(Message.obtain(handler, 1, getPairs(rsp, 0)));
				handler.sendEmptyMessage(0);
				break;

			case 4:
				handler.sendMessage(Message.obtain(handler, 1, getPairs(rsp, 0)));
				handler.sendEmptyMessage(2);
				break;
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				// Input is reset before the secret-word page is shown.
				manager.resetInput();

				YiyaSecretWordFragment secretWordFragment = new YiyaSecretWordFragment();
				manager.showFragmentInHost(secretWordFragment, true);
				break;
			}
			// Message 1 carries a two-element String array of print and read text.
			case 1: {
				String[] object = (String[]) msg.obj;
				addSpeak(object[0], object[1]);
				break;
			}
			case 2: {
				SecretWordListFragment listFragment = new SecretWordListFragment();
				manager.showFragmentInHost(listFragment, true);
				break;
			}
		}
		return true;
	}
}

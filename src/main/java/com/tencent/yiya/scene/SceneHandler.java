/*
 * Callbacks each scene handler gives: handle a scene, hide, back press, destroy.
 */
package com.tencent.yiya.scene;

import TIRI.YiyaRsp;

public interface SceneHandler {
	abstract void handleScene(int scene, int action, YiyaRsp rsp);
	abstract void onYiyaHide();
	abstract boolean onBackPressed();
	abstract void onDestory();
}

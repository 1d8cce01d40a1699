/*
 * Opens a news article for command 73 responses with sub-command 4. The first HW entry is used:
 * its spoken text pair is posted as message 1 and its content as message 0. handleMessage adds the
 * pair as speech and then launches YiyaHotNewsActivity with the content fields as extras, but only
 * while the manager is started. Repeated clicks are dropped before any decoding.
 */
package com.tencent.yiya.scene.impl;

import TIRI.NewsContentHW;
import TIRI.NewsContentRsp;
import TIRI.NewsContentYIYA;
import TIRI.YiyaRsp;

import android.content.Intent;
import android.os.Message;

import com.tencent.yiya.YiyaHotNewsActivity;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;

@SceneType(28)
public class YiyaHotNewsSceneHandler extends BaseSceneHandler {
	
	public YiyaHotNewsSceneHandler(YiyaManager manager) {
		super(manager);
	}

	@Override
	public void handleScene(int reqID, int errorCode, YiyaRsp yiyaRsp) {
		switch(yiyaRsp.iOpCMD){
		case 73:
			if(isRepeatedClick()){
				return;
			}
			handleNewsContent(yiyaRsp);
			break;
		}
	}
	
	private void handleNewsContent(YiyaRsp rsp){
		NewsContentRsp response = new NewsContentRsp();
		boolean success = YiyaRequestFactory.decodeResponse(response, rsp.vcRes);
		if(!success){
			return;
		}
		
		int iSubCmd = response.iSubCmd;
		switch(iSubCmd){
		case 4:
			if(response.vNewsContentHW!=null 
				&& response.vNewsContentHW.size()>0){
				NewsContentHW hw = response.vNewsContentHW.get(0);
				if(hw!=null){
					// Message 1 is ignored unless getPairs returns exactly two entries.
					String[] newsTexts = getPairs(rsp, 0);
					// Message 1 is queued before message 0, so the speech is added before the
					// activity starts.
					handler.sendMessage(Message.obtain(handler, 1, newsTexts));
					sendNewsContent(hw);
				}
			}
			break;
		}
	}
	
	private void sendNewsContent(NewsContentHW hw){
		NewsContentYIYA stNewsContent = hw.stNewsContent;
		Message message = Message.obtain(handler, 0, stNewsContent);
		handler.sendMessage(message);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			NewsContentYIYA stNewsContent = (NewsContentYIYA) msg.obj;
			Intent intent = new Intent(manager.context, YiyaHotNewsActivity.class);
			// NEW_TASK lets the start work from any context the manager holds, and CLEAR_TOP
			// clears any activities above an existing instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("from", stNewsContent.sFrom);
			intent.putExtra("time", stNewsContent.sTime);
			intent.putExtra("title", stNewsContent.sTitle);
			intent.putExtra("txt", stNewsContent.sText);
			if(manager.isStarted()){
				// Any launch exception is printed and otherwise ignored.
				try {
					manager.context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
			String[] newsTexts = (String[]) msg.obj;
			if(newsTexts==null || newsTexts.length!=2){
				return true;
			}
			addSpeak(newsTexts[0], newsTexts[1]);
			break;
		}
		return true;
	}

}

/*
 * Wraps a Tencent SDK object for QQ sharing. One shared instance is built from the app id string
 * resource. Each share call checks the title and target URL, packs the message fields into a
 * Bundle and passes it to the SDK object together with the current Activity and this object as
 * IUiListener. All three listener callbacks have empty bodies, so share results are not passed on.
 */
package com.tencent.qrom.tms.shared;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.launcher.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQSharedManager implements IUiListener {

	private static QQSharedManager instance = null;
	private Tencent tencent;
	private String appId;
	private Context context;
	
	public QQSharedManager(Context context){
		this.context = context;
		this.appId = getAppId();
		// The SDK object is created only when an app id was read; it uses the application context,
		// while the share calls use the stored context.
		if(appId != null){
			this.tencent = Tencent.createInstance(appId, context.getApplicationContext());
		}
	}
	
	/**
	 * The Context passed most recently is kept for later calls. The share methods cast it to
	 * Activity, so it must be one.
	 */
	public static QQSharedManager getInstance(Context context){
		if(instance == null){
			instance = new QQSharedManager(context );
		} else {
			instance.context = context;
		}
		return instance;
	}
	
	private String getAppId(){
		return context.getString(R.string.qq_appid);
	}
	
	/**
	 * 分享消息到QQ
	 * @param sharedFlag 分享标记（当前未使用）
	 * @param sharedMessage 分享消息的内容
	 */
	public void share(int sharedFlag, ShareParams sharedMessage){
		// Only a ShareMessage is accepted: any other ShareParams subtype makes this cast throw
		// ClassCastException.
		shareToQQ((ShareMessage)sharedMessage);
	}
	
	/**
	 * 分享消息到QQ
	 * @param sharedMessage 分享消息的内容
	 */
	private void shareToQQ(ShareMessage sharedMessage){
		// A null or empty title or target URL throws NullPointerException before a Bundle is
		// built; SharedActivity catches this and finishes.
		if(TextUtils.isEmpty(sharedMessage.title)){
			throw new NullPointerException("sharedTitle is null!");
		}
		if(TextUtils.isEmpty(sharedMessage.targetUrl)){
			throw new NullPointerException("targetUrl is null");
		}
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", sharedMessage.title);
		params.putString("summary", sharedMessage.summary);
		params.putString("targetUrl", sharedMessage.targetUrl);
		params.putString("imageUrl", sharedMessage.imageUrl);
		params.putString("appName", sharedMessage.appName);
		// A cflag of -1 means the key is left out of the Bundle altogether.
		if(sharedMessage.cflag != -1){
			params.putInt("cflag", sharedMessage.cflag);	
		}
		tencent.a((Activity)context, params, this);
	}
	
	/**
	 * 分享多张图片
	 * @param message 分享消息的内容
	 */
	public void shareMultiImage(ShareMultiImage message){
		if(TextUtils.isEmpty(message.title)){
			throw new NullPointerException("sharedTitle is null!");
		}
		if(TextUtils.isEmpty(message.targetUrl)){
			throw new NullPointerException("targetUrl is null");
		}
		final Bundle params = new Bundle();
		params.putString("title", message.title);
		params.putString("summary", message.summary);
		params.putString("targetUrl", message.targetUrl);
		// The image URLs go in as a string list under the same imageUrl key that shareToQQ uses
		// for a single URL.
		params.putStringArrayList("imageUrl", message.imageList);
		tencent.b((Activity)context, params, this);
	}
	
	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
	}

	@Override
	public void onError(UiError error) {
	}
	
}

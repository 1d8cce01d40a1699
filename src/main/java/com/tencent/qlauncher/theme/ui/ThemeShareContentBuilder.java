/*
 * Supplies theme share content to the shared share UI, with one builder per target. WX gets a
 * webpage share with the thumbnail bitmap, QQ gets a picture-and-content share, and the common
 * target gets only the URL. Fields are filled through the setters and read on each getter call, so
 * setters must run before content is requested; unset fields are passed on as null.
 */
package com.tencent.qlauncher.theme.ui;

import android.graphics.Bitmap;

import com.tencent.qlauncher.common.LauncherConstants;
import com.tencent.qrom.tms.shared.QQShareActions;
import com.tencent.qrom.tms.shared.WXShareActions;
import com.tencent.qrom.tms.shared.model.CommonShareContent;
import com.tencent.qrom.tms.shared.model.QQShareContent;
import com.tencent.qrom.tms.shared.model.ShareContent;
import com.tencent.qrom.tms.shared.model.WXShareContent;
import com.tencent.qrom.tms.shared.ui.ShareContentProvider;

import java.util.ArrayList;

public final class ThemeShareContentBuilder extends ShareContentProvider {
	private String title;
	private String summary;
	private String url;
	private String imageUrl;
	private Bitmap thumbnailBitmap;

	@Override
	public final ShareContent getWxShareContent() {
		return buildWxShareContent();
	}

	@Override
	public final ShareContent getQqShareContent() {
		return buildQqShareContent();
	}

	private QQShareContent buildQqShareContent() {
		// The QQ content's image list always holds exactly this one image URL, even when it is
		// null.
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(this.imageUrl);
		return new QQShareContent(QQShareActions.ACTION_PIC_AND_CON, LauncherConstants.appName, this.title, this.summary,
				this.url, this.imageUrl, "", localArrayList);
	}

	private WXShareContent buildWxShareContent(){
		return new WXShareContent(WXShareActions.ACTION_SHARE_WEBPAGE,
				this.title, this.summary, this.url,
				this.imageUrl, this.thumbnailBitmap);
	}

	@Override
	public final ShareContent getCommonShareContent() {
		return new CommonShareContent(this.url);
	}

	public final void setTitle(String t){
		this.title = t;
	}

	public final void setSummary(String s){
		this.summary = s;
	}

	public final void setUrl(String u){
		this.url = u;
	}

	public final void setImageUrl(String i){
		this.imageUrl = i;
	}

	public final void setThumbnail(Bitmap t){
		this.thumbnailBitmap = t;
	}
}

/*
 * Loads online themes, or icon packs when the only type is "icons", one page at a time from the
 * theme server. loadPage encodes a getTheme request with buildRequest, posts it, and parsePage
 * turns the reply into a PageResult of OnlineThemeItem views. The types list given at construction
 * picks both the request type and the ThemeManager list that getItems returns.
 */
package com.tencent.launcher.theme;

import MDeskTop.ReqTheme;
import MDeskTop.Theme;
import MDeskTop.ThemeRes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.qq.jce.wup.UniPacket;
import com.tencent.launcher.io.StreamUtils;
import com.tencent.launcher.theme1.ThemeInfo;
import com.tencent.launcher.theme1.ThemeManager;
import com.tencent.launcher.util.Logger;
import com.tencent.launcher.util.ServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 自定义模块在线数据显示界面
 */
public class OnlineThemeListView extends AbsThemeListView {
	private boolean loadStarted = false;
	ArrayList themes;

	public OnlineThemeListView(Context context, AttributeSet set,
			ArrayList types) {
		super(context, set, types);
	}

	public OnlineThemeListView(Context context, ArrayList types) {
		this(context, null, types);
	}

	/**
	 * Builds a JCE getTheme packet whose start and count are the requested page, plus the current
	 * display width and height and the user info from ServerConfig.
	 */
	private byte[] buildRequest(int index, int count) {
		ReqTheme req = new ReqTheme();
		UniPacket pkt = new UniPacket();
		pkt.setServantName("theme");
		pkt.setFuncName("getTheme");

		req.start = index;
		req.count = count;
		req.appId = "YOUR_APP_ID";

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		req.screenWidth = width;
		req.screenHeight = height;
		req.userInfo = ServerConfig.getInstance().getUserInfo();

		// Type 3 is sent only when types holds exactly one entry, "icons"; a null list, an empty
		// list or one with more entries sends 2.
		if (types != null && types.size() == 1
				&& ((String) types.get(0)).equals("icons")) {
			req.type = 3;
		} else {
			req.type = 2;
		}

		pkt.put("req", req);

		return pkt.encode();
	}

	@Override
	public int getFirstPosition() {
		return 15;
	}

	@Override
	public PageResult loadPage(int position, int count) {
		byte[] data = buildRequest(position, count);

		// up to three attempts, two seconds apart
		for (int i = 0; i < 3; i++) {
			HttpClient client = null;
			try {
				client = new DefaultHttpClient();

				String url = ServerConfig.getInstance().getServerUrl(i + 1);
				HttpPost request = new HttpPost(url);
				request.addHeader("Content-Type",
						"application/multipart-formdata");

				request.setEntity(new ByteArrayEntity(data));
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream is = response.getEntity().getContent();
					if (is != null) {
						try {
							byte[] pkt = StreamUtils.readAll(is);
							// Any reply that can be read ends the loop here, even when parsePage
							// returns null. The inner finally closes the stream and the outer one
							// shuts down the client.
							return parsePage(pkt, position);
						} finally {
							try {
								is.close();
							} catch (IOException e) {
							}
						}
					}
				}

			} catch (Exception e) {
				Logger.log(e);
			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}

			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
		}

		return null;
	}

	/**
	 * Wraps each Theme in a ThemeInfo and an OnlineThemeItem. Returns null when the result code is
	 * nonzero or the theme list is null. isLast is set when hasMore is 0.
	 */
	public PageResult parsePage(byte[] pkt, int position) {
		UniPacket pack = new UniPacket();

		pack.decode(pkt);
		int ret = (Integer) pack.get("");
		if (ret == 0) {
			ThemeRes res = (ThemeRes) pack.get("res");
			ArrayList themes = res.themes;
			if (themes != null) {
				ArrayList items = new ArrayList();
				for (int i = 0; i < themes.size(); i++) {
					ThemeInfo theme = new ThemeInfo(
							(Theme) themes.get(i));
					items.add(new OnlineThemeItem(getContext(), theme, types));
				}

				PageResult result = new PageResult();

				result.items = items;
				result.isLast = res.hasMore == 0;
				result.position = position;
				return result;
			}
		}
		return null;
	}

	@Override
	public boolean isPaged() {
		// One-shot: the first call returns true and marks the load as started, and every later
		// call on this view returns false.
		if (loadStarted) {
			return false;
		} else {
			loadStarted = true;
			return true;
		}
	}

	@Override
	public ArrayList getItems() {
		// The list is resolved once and cached in the field, so later calls return the same
		// ThemeManager list.
		if (themes == null) {
			if (types != null && types.size() == 1
					&& ((String) types.get(0)).equals("icons")) {
				themes = ThemeManager.getInstance().onlineIcons;
			} else {
				themes = ThemeManager.getInstance().onlineThemes;
			}
		}
		return themes;
	}

}

/*
 * Loads online wallpapers one page at a time from the theme server for the wallpaper list base
 * class. loadPage encodes a getWallpaper request with buildRequest, posts it, and parsePage turns
 * each Wallpaper in the reply into an OnlineWallpaperItem. The displayed list comes from
 * ThemeManager's online wallpapers, and the view reports itself as the online wallpaper type and
 * as scrollable.
 */
package com.tencent.launcher.theme;

import MDeskTop.ReqWallpaper;
import MDeskTop.Wallpaper;
import MDeskTop.WallpaperRes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.qq.jce.wup.UniPacket;
import com.tencent.launcher.io.StreamUtils;
import com.tencent.launcher.theme1.ThemeInfo;
import com.tencent.launcher.theme1.ThemeManager;
import com.tencent.launcher.util.Logger;
import com.tencent.launcher.util.ServerConfig;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 壁纸在线管理界面
 */
public class OnlineWallpaperListView extends AbsWallperListView {
	ArrayList wallpapers = null;
	private boolean loadStarted = false;

	public OnlineWallpaperListView(Context context) {
		this(context, null);
	}

	public OnlineWallpaperListView(Context context, AttributeSet set) {
		super(context, set);
	}

	/**
	 * Static, so it takes the Context explicitly. It encodes a getWallpaper packet whose start and
	 * count are the requested page, with the display size and the ServerConfig user info. Unlike
	 * the theme request, no type or app id is set.
	 */
	private static byte[] buildRequest(Context ctx, int index, int count) {
		ReqWallpaper req = new ReqWallpaper();
		UniPacket pkt = new UniPacket();
		pkt.setServantName("theme");
		pkt.setFuncName("getWallpaper");

		req.start = index;
		req.count = count;

		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		req.screenWidth = width;
		req.screenHeight = height;
		req.userInfo = ServerConfig.getInstance().getUserInfo();

		pkt.put("req", req);

		return pkt.encode();
	}

	@Override
	public int getFirstPosition() {
		return 15;
	}

	@Override
	public PageResult loadPage(int position, int count) {
		byte[] data = buildRequest(getContext(), position, count);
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
							// A readable reply returns at once, whether or not parsePage could
							// build a page. The finally blocks close the stream and shut down the
							// client's connection manager.
							return parsePage(pkt, position);
						} finally {
							is.close();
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
	 * Returns null on a nonzero result code or a null wallpaper list. Otherwise every wallpaper
	 * becomes an item, and isLast is true when hasMore is 0.
	 */
	public PageResult parsePage(byte[] pkt, int position) {
		UniPacket pack = new UniPacket();

		pack.decode(pkt);
		int ret = (Integer) pack.get("");
		if (ret == 0) {
			WallpaperRes res = (WallpaperRes) pack.get("res");
			ArrayList pagOfWallpapers = res.wallpapers;
			if (pagOfWallpapers != null) {
				ArrayList items = new ArrayList();
				for (int i = 0; i < pagOfWallpapers.size(); i++) {
					ThemeInfo wallpaper = new ThemeInfo(
							(Wallpaper) pagOfWallpapers.get(i));
					items.add(new OnlineWallpaperItem(getContext(), wallpaper));
				}

				PageResult result = new PageResult();
				result.position = position;
				result.items = items;
				result.isLast = res.hasMore == 0;
				return result;
			}
		}
		return null;
	}

	@Override
	public int getWallpaperType() {
		return ThemeManager.WALLPAPER_TYPE_ONLINE;
	}

	@Override
	public boolean isPaged() {
		// Returns true only on the first call for this view and false on every call after it.
		if (loadStarted) {
			return false;
		} else {
			loadStarted = true;
			return true;
		}
	}

	@Override
	public ArrayList getItems() {
		// Fetched from ThemeManager on first use and then cached in the field.
		if (wallpapers == null) {
			wallpapers = ThemeManager.getInstance().getOnlineWallpapers();
		}
		return wallpapers;
	}

	@Override
	public boolean isScrollable() {
		return true;
	}

}

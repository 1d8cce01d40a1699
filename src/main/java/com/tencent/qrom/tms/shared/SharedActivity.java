/*
 * Short-lived Activity that shows a loading layout, reads share details from its launching Intent
 * and sends them along the path chosen by the SHARED_TYPE extra. The QQ and QZONE types go
 * straight to QQSharedManager. The two WEIXIN types first load a square thumbnail through
 * ImageLoader, then send it from the load callback with ShareSender and finish. Any exception
 * thrown while dispatching ends the Activity.
 */
package com.tencent.qrom.tms.shared;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.common.LauncherConstants;
import com.tencent.qrom.tms.message.ShareBitmapMessage;
import com.tencent.qube.memory.ImageLoadListener;
import com.tencent.qube.memory.ImageLoader;
import com.tencent.qube.memory.ImageResult;
import com.tencent.qube.memory.ImageTask;

import java.io.File;
import java.util.ArrayList;

public class SharedActivity extends Activity implements ImageLoadListener {
	
	/**分享给QQ好友*/
	public static final int FLAG_SHARED_TO_QQ = 0;
	/**分享给QQ空间*/
	public static final int FLAG_SHARED_TO_QZONE = 1;
	/**分享给微信好友*/
	public static final int FLAG_SHARED_TO_WEIXIN = 2;
	/**分享到微信朋友圈*/
	public static final int FLAG_SHARED_TO_WEIXIN_FRENDS = 3;
	/**要获取分享类型的标记，可以为上面分享类型的标记之一*/
	public static final String SHARED_TYPE = "tms_shared_type";
	/**图片的缓存目录*/
	public static final String CACHE_DIR = "shared_cache_dir";
	
	
	/**
	 * -1 matches none of the FLAG_SHARED_TO_* values, so dispatchShare takes its default branch
	 * and starts no share.
	 */
	private int sharedType = -1;
	private String cacheDir = "";
	private String openUrl = null;
	private String imageUrl = null;
	private String sharedTitle = null;
	private String sharedSummary = null;
	
	/**主要用来加载图片，得到的图片通过网络等*/
	private ImageLoader imageLoader;
	/**分享图标的高度*/
	private int imageHeight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		// readIntent must run first, because initImageLoader uses the cacheDir it reads and
		// startShare uses the rest.
		readIntent();
		initImageLoader();
		startShare();

	}
	
	/**
	 * Covers exceptions such as the NullPointerException that QQSharedManager throws for a missing
	 * title or URL, and the ClassCastException from casting this Activity.
	 */
	private void startShare(){
		try {
			dispatchShare();
		} catch (Exception e) {
			finish();
		}
	}
	
	/**
	 * 初始化图片加载器
	 */
	private void initImageLoader(){
		//初始化图片加载器
		File cacheFile = ImageLoader.getDiskCacheDir(this, cacheDir, true);
		imageLoader = new ImageLoader(this, cacheFile);
        imageLoader.setMemoryCachePercent(0.2f);
        imageLoader.setDefaultImage(R.drawable.news_default_image);
	}
	
	/**
	 * 读取所需要的参数
	 */
	private void readIntent(){
		// Any exception here is swallowed, and fields not yet read keep their defaults.
		// getStringExtra returns null for an absent key, so cacheDir can become null.
		try {
			cacheDir = getIntent().getStringExtra(CACHE_DIR);
			imageHeight = getResources().getDimensionPixelSize(R.dimen.news_shared_img_height);
			sharedType = getIntent().getIntExtra(SHARED_TYPE, -1);
			openUrl = getIntent().getStringExtra("webview_open_url");
			imageUrl = getIntent().getStringExtra("webview_image_url");
			sharedTitle = getIntent().getStringExtra("webview_shared_title");
		} catch (Exception e) {
		}
	}

	/**
	 * 执行分享的逻辑，根据不同的分享类型分别进行处理，然后分享消息
	 */
	private void dispatchShare(){
		switch(sharedType){
		case FLAG_SHARED_TO_QQ:{
			ShareMessage message = new ShareMessage();
			message.appName = LauncherConstants.appName;
			message.cflag = 2;
			message.imageUrl = imageUrl;
			message.title = sharedTitle;
			message.summary = sharedSummary;
			message.targetUrl = openUrl;
			QQSharedManager.getInstance(this).share(100, message);
			break;
		}
		case FLAG_SHARED_TO_QZONE:{
			// The single image URL is wrapped in a one-element list because shareMultiImage takes
			// a list of URLs.
			ArrayList<String> imageList = new ArrayList<String>();
			imageList.add(imageUrl);
			ShareMultiImage message = new ShareMultiImage();
			message.cflag = 2;
			message.appName = LauncherConstants.appName;
			message.title = sharedTitle;
			message.summary = sharedSummary;
			message.targetUrl = openUrl;
			message.imageList = imageList;
			QQSharedManager.getInstance(this).shareMultiImage(message);
			break;
		} 
		case FLAG_SHARED_TO_WEIXIN:{
			// The Activity stays open while the image loads and is finished from getImageBitmap;
			// without an image URL it finishes at once.
			ImageTask task = buildImageTask();
			if(task != null){
				ImageResult result = new ImageResult(0);
				imageLoader.loadImage(task, result, this);
			} else {
				finish();
			}
			break;
		}
		case FLAG_SHARED_TO_WEIXIN_FRENDS:{
			ImageTask task = buildImageTask();
			if(task != null){
				// Same as the WEIXIN case except for the number passed to ImageResult; the
				// callback hands result.scene to ShareSender.
				ImageResult result = new ImageResult(1);
				imageLoader.loadImage(task, result, this);
			} else {
				finish();
			}
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onExecuteTaskEnd(ImageView loadView) {
	}
	
	/**
	 * 构建下载图片任务的任务
	 */
	private ImageTask buildImageTask(){
		// Both width and height use imageHeight, so a square thumbnail is requested. Returns null
		// when no image URL was supplied.
		ImageTask task = null;
		if(imageUrl != null){
			task = new ImageTask();
			task.url = imageUrl;
			task.width = imageHeight;
			task.height = imageHeight;
		}
		return task;
	}
	
	@Override
	public void getImageBitmap(ImageResult result) {
		// Sends only when a result arrives, but finish runs either way, so the Activity closes
		// after one load attempt.
		if(result != null){
			Bitmap thumbBmp = result.getBitmap();
			ShareBitmapMessage message = new ShareBitmapMessage(sharedTitle, sharedSummary, openUrl,
					R.drawable.search_share_browser, thumbBmp, 1);
			ShareSender.getInstance(this).send(message, result.scene);
		}
		finish();
	}
	

}

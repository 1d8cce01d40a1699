/*
 * Initialises shared singletons when the application is created. initApp records the static
 * instance, gives the context holder its context, and starts statistics, the event dispatcher and
 * the log receiver. It also sets a heap target. initYiya builds a download receiver by reflection
 * from a plugin package and registers it for download task and state actions. yiyaInitialized lets
 * that registration succeed once and tells onTerminate to unregister it. startUpAppliaction sets
 * the request package name and reruns initApp with the given context.
 */
package com.tencent.yiya;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.tencent.tms.engine.statistics.UserStatAction;
import com.tencent.tms.bridge.ReflectUtils;
import com.tencent.tms.remote.config.PackageNameConfig;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.data.WupEventDispatcher;
import com.tencent.yiya.data.YiyaRequestFactory;

import dalvik.system.VMRuntime;

import qrom.component.download.DownloadTaskUtils;
import qrom.component.log.QRomLog;

public class YiyaApp extends Application
{

	private boolean yiyaInitialized;
	
	private static YiyaApp instance;// 维护一个单例
	
	private BroadcastReceiver receiver;
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		initApp(this);
	}

	/**
	 * 初始化 Application
	 * 
	 * @param context
	 */
	public void initApp(Context context)
	{
		instance = this;
		yiyaInitialized = false;
		AppContextHolder.getInstance().init(context);

		// 注册统计的生命周期
		UserStatAction.init(this);

		// 初始化 EventDispatcher
		WupEventDispatcher.getInstance().init(context); 

		QRomLog.registerLogReceiver(context);

		// 修改虚拟机配置
		try
		{
			// VMRuntime is an internal Dalvik class, so any Throwable from this call is logged and
			// start-up goes on.
			VMRuntime.getRuntime().setTargetHeapUtilization(0.8f); // 目标堆利用率设为80%
		}
		catch (Throwable t)
		{
			QRomLog.e("LauncherApp", t);
		}
	}

	public void initYiya(Context context)
	{
		if (!yiyaInitialized)
		{
			try
			{

				// If reflection throws or yields null, nothing is registered and the flag stays
				// false, so a later call tries again.
				receiver = (BroadcastReceiver) ReflectUtils.newInstance2(context, PackageNameConfig.getPluginPackageName(),
						"com.tencent.qlauncher.engine.download", null, null);
	
			}
			catch (Exception e)
			{
				QRomLog.e("YiyaApp", e);
			}

			// 注册下载的receiver
			if (receiver != null)
			{
				IntentFilter filter = new IntentFilter();
				filter.addAction(DownloadTaskUtils.ACTION_DOWNLOAD_TASK);
				filter.addAction(DownloadTaskUtils.ACTION_DOWNLOAD_STATE);
				
				context.registerReceiver(receiver, filter);
				yiyaInitialized = true;
			}

		}
	}

	@Override
	public void onTerminate()
	{
		if (yiyaInitialized)
		{
			// Unregisters through the context holder's context, and only after initYiya has
			// registered the receiver.
			AppContextHolder.getInstance().getContext().unregisterReceiver(receiver);
			yiyaInitialized = false;
		}
	}
	
	public static YiyaApp getInstance() 
	{
		return instance;
	}

	public void startUpAppliaction(Context context){
		YiyaRequestFactory.setPkgName("com.tencent.qlauncher");
		
		initApp(context);
	}

}

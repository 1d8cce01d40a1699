/*
 * Gives an abstract view of the launcher screen whose one instance is fetched by reflection.
 * getInstance calls the launcher class's static getInstance, then its getLauncherUI, and caches
 * the cast result.
 */
package com.tencent.tms.launcher;

import com.tencent.qlauncher.home.StateCachedFragmentActivity;
import com.tencent.tms.util.ReflectionInvoker;

/**
 * Launcher的界面
 */
public abstract class LauncherUi {
	
	private static LauncherUi instance;

	public static LauncherUi getInstance() {
		synchronized (LauncherUi.class) {
			if (instance == null) {
				try {
					Object launcher = ReflectionInvoker.invokeStatic( 
						"com.tencent.qlauncher.home.Launcher", "getInstance", null, null);
				    // If the launcher is absent or reflection throws, instance stays null and the
				    // next call tries again, so callers must handle null.
				    if(null!=launcher){
					  instance = (LauncherUi) ReflectionInvoker.invoke(launcher, 
							  	"com.tencent.qlauncher.home.Launcher", "getLauncherUI", null, null);
				    }
				} catch (Exception e) {
				    // do nothing.
				}
			}
		}
		return instance;
	}
	
    public abstract StateCachedFragmentActivity getActivity();
	
	public abstract boolean isVisible();
	
	public abstract boolean isInForeground();    

}

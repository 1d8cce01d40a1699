/*
 * Builds a YiyaConfigManager through ReflectUtils using its (Context) constructor.
 */
package com.tencent.tms.launcher;

import android.content.Context;

import com.tencent.tms.bridge.ReflectUtils;
import com.tencent.tms.remote.config.PackageNameConfig;
import com.tencent.yiya.manager.YiyaConfigManager;

public final class YiyaConfigFactory {

	public static YiyaConfigManager create(Context context) {
		YiyaConfigManager o = null;
		try {
			// Any failure in the reflective lookup, construction or cast leaves o null, so callers
			// must check for null.
			o = (YiyaConfigManager) ReflectUtils.newInstance2(context,
					PackageNameConfig.getPrefix(),
					"com.tencent.yiya.manager.YiyaConfigManager", 
						new Class[] { Context.class }, new Object[] { context });
		} catch (Exception e) {
			// the instance stays null
		}
		
		return o;
	}
}

/*
 * Runs the theme data manager's handler for one theme id, matching the stored package broadcast
 * action; an action other than added, removed or changed does nothing, and the result is always
 * null.
 */
package com.tencent.qlauncher.theme.controller;

import android.content.Intent;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

//dispatches a theme package change to the matching handler of the data manager
final class PackageChangeTask extends BackgroundTask{
	
	/**
	 * One of the Intent package action strings; the manager has already turned an add that
	 * replaces an existing package into a change.
	 */
	final String action;
	final int themeId;
	final ThemeDataManager themeDataManager;
	
	PackageChangeTask(ThemeDataManager tdm, String action, int themeId){
		super();
		this.themeDataManager = tdm;
		this.action = action;
		this.themeId = themeId;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return handleChange((Void[]) params);
	}
	
	private Void handleChange(Void... params){
		if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
			themeDataManager.onPackageAdded(themeId);
        }
        else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
        	themeDataManager.onPackageRemoved(themeId);
        }
        else if(Intent.ACTION_PACKAGE_CHANGED.equals(action)){
        	themeDataManager.onPackageChanged(themeId);
        }
    return null;
	}
}

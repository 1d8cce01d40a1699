/*
 * Keeps the launcher's theme state: a cache of two numbered theme lists, banner and builtin-column
 * lists, and the observer and tab-listener registries. One broadcast receiver turns package events
 * into theme ids and hands them to PackageChangeTask, which calls back onPackageAdded,
 * onPackageRemoved or onPackageChanged; these write through ThemeApplier to the database and then
 * update the cache. Storage and download broadcasts reload everything through ThemeReloadTask
 * instead. Most changes are announced by posting messages to a main-looper Handler, whose
 * handleMessage passes them to weakly held observers; deleteTheme and loadThemes notify directly
 * on the caller's thread. Several entry points yield in a loop while loadState is 100, the value
 * loadThemes sets when it starts a load task.
 */
package com.tencent.qlauncher.theme.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.model.ThemeBanner;
import com.tencent.qlauncher.theme.core.ThemeColumn;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.qlauncher.theme.db.UpdatedThemeTable;
import com.tencent.qlauncher.theme.network.ThemeNetworkHandler;
import com.tencent.qlauncher.theme.apply.ThemeWallpaperUtil;
import com.tencent.tms.qube.util.NetworkStatus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ThemeDataManager implements Handler.Callback
{
    /**
     * Created on the first getInstance call; the constructor registers broadcast receivers, so
     * LauncherApp must already exist.
     */
    private static ThemeDataManager instance;
	private Context context = null;
	/**
	 * Builtin theme columns, replaced as a whole by setBuiltinThemes and searched by id in
	 * getBuiltinById.
	 */
	private final List builtinThemes;
	/**
	 * -1 until a load is requested; loadThemes sets 100 when it starts a ThemeLoadTask, and at 102
	 * package intents are handled and loadThemes answers observers at once.
	 */
	public int loadState;
    /**
     * Written only by the refresh message: 202 when its flag is true, 201 when false.
     */
    public int resultCode;
	/**
	 * List 0 holds the stored and installed themes and is replaced by reloadAllThemes; list 1
	 * receives new network themes through saveThemes.
	 */
	final ThemeCache cache;
	/**
	 * Weak references keyed by listener hashCode, so two listeners with equal hash codes replace
	 * each other; cleared entries are pruned during each notification pass.
	 */
	private final SparseArrayCompat observers;
	private final List themes;
	public int tabIndex;
    private int state;
    /**
     * Held strongly and called synchronously, in the order added, by the tab-loaded notifiers.
     */
    private List tabListeners;
	/**
	 * Weak reference to the detail callback; null after clearDetailListener.
	 */
	private WeakReference listener;
	
	public final int getState() {return this.state;}
	public final void setState(int paramInt) {this.state = paramInt;}
	
	public final void setTabIndex(int paramInt) {this.tabIndex = paramInt;}
	
	public static ThemeDataManager getInstance() {
		if (instance == null) instance = new ThemeDataManager();
		return instance;
	}
	
    private Handler handler;
    private BroadcastReceiver packageReceiver;
    
    private ThemeDataManager() {
    	this.context = null;
        this.cache = new ThemeCache();
        this.observers = new SparseArrayCompat();
        this.themes = new ArrayList();
        this.tabIndex = 0;
        this.state = -1;
        this.builtinThemes = new ArrayList();
        this.tabListeners = new ArrayList();
        this.loadState = -1;
        this.resultCode = -1;
    	// The application context must be set before registerReceivers, which registers through
    	// it.
    	this.context = LauncherApp.getInstance().getApplicationContext();
        registerReceivers();
    }

    //register package install/uninstall/change and theme download broadcasts
    private void registerReceivers()
    {
        // Keeps the shared receiver from being registered a second time.
        if (packageReceiver != null)
            return;
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //handle package changed; storage and theme downloads reload the themes
                if ("package".equals(intent.getScheme()))
            	    handlePackageIntent(intent);
                else
                    reloadThemes();
            }
        };
        
        // Package broadcasts carry a package: URI, so the filter must declare that data scheme to
        // match them; onReceive tests the same scheme to pick the handler.
        IntentFilter pkgIntentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        pkgIntentFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, pkgIntentFilter);

        // Media mount broadcasts carry a file: URI, hence the "file" scheme on this filter.
        IntentFilter stoIntentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        stoIntentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        stoIntentFilter.addDataScheme("file");
        context.registerReceiver(packageReceiver, stoIntentFilter);
        
        //custom intent, sent after a theme has been downloaded
        IntentFilter qubeIntentFilter = new IntentFilter("com.android.qlauncher.lite.action.THEME_DOWNLOAD_COMPLETE");
        context.registerReceiver(packageReceiver, qubeIntentFilter);
    }
    public final void unregisterReceivers() {
        if (packageReceiver != null) {
            // Because one receiver was registered with all three filters, this single call removes
            // every registration.
            context.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }
    
    /**
     * Maps a package name of the form "com.tencent.qlauncher.theme<id>" to a theme id and starts a
     * PackageChangeTask; it is ignored unless loadState is 102.
     */
    private void handlePackageIntent(Intent intent){
    	//package changes are only handled once the themes are fully loaded
    	if(loadState != 102){
    		return;
    	}
    	Uri data = intent.getData();
    	String packageStr = data.getSchemeSpecificPart();
    	if(packageStr == null || !packageStr.startsWith("com.tencent.qlauncher.theme"))
    		return;
    	int themeId;
    	try{
    		// Example: "com.tencent.qlauncher.theme12" leaves "12", giving 12; a bare prefix or a
    		// non-numeric tail throws, which is logged and dropped.
    		themeId = Integer.valueOf(packageStr.replace("com.tencent.qlauncher.theme", ""));
    	}
    	catch(Exception e){
			e.printStackTrace();
			return;
		}
    	// Zero and negative ids are not theme packages and are ignored.
    	if(themeId <= 0){
    		return;
    	}
    	// During a package update Android sends REMOVED then ADDED, both with EXTRA_REPLACING
    	// true; the removal is skipped and the addition becomes a change, so the stored theme
    	// record survives the upgrade.
    	boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
    	String action = null;
    	if(Intent.ACTION_PACKAGE_CHANGED.equals(intent.getAction())){
    		action = Intent.ACTION_PACKAGE_CHANGED;
    	}
    	else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
    		if(replacing)
    			return;
    		action = Intent.ACTION_PACKAGE_REMOVED;
    	}
    	else if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
    		if(!replacing)
    			action = Intent.ACTION_PACKAGE_ADDED;
    		else
    			action = Intent.ACTION_PACKAGE_CHANGED;
    	}
    	else
    		return;
    	// The database and file work of the handlers runs in the task, not in onReceive.
    	new PackageChangeTask(this, action, themeId).executeOnThreadPool(new Void[0]);
    }
    
    /**
     * Does nothing while loadState is still -1, so storage and download broadcasts trigger a
     * reload only after loadThemes has been called once.
     */
    final void reloadThemes()
    {
        if (loadState!=-1)
        	new ThemeReloadTask(this).executeOnThreadPool();
    }
    
    public final void addObserver(ThemeStatusListener paramThemeStatusListener)
    {
    	// Same key rule as the observers map: a listener whose hashCode matches an existing entry
    	// replaces it.
    	observers.put(paramThemeStatusListener.hashCode(), new WeakReference(paramThemeStatusListener));
    }
    
    public final void removeObserver(ThemeStatusListener paramThemeStatusListener)
    {
    	// Removes by hash code, so whichever entry holds that code is dropped.
    	observers.remove(paramThemeStatusListener.hashCode());
    }
    
    public final void loadThemesWithObserver(ThemeStatusListener paramThemeStatusListener)
    {
    	loadThemes(true, paramThemeStatusListener);
    }
    
    /**
     * While a load is in flight (100) it returns without registering the listener. At 102 the
     * observers get an item update (what 0, true) synchronously on this thread; in any other state
     * a ThemeLoadTask is started and the state becomes 100.
     */
    private void loadThemes(boolean paramBoolean, ThemeStatusListener paramThemeStatusListener) {
    	if (loadState==100) {
            return;
        }
        if (paramThemeStatusListener!=null){
            observers.put(paramThemeStatusListener.hashCode(), new WeakReference(paramThemeStatusListener));
        }
        
        if (loadState==102){
            notifyObserversItem(0, true);
        }
        else{
            new ThemeLoadTask(this, true, paramThemeStatusListener).executeOnThreadPool();
        	loadState = 100;
        }
    }
    
    /**
     * Builds the list that reloadAllThemes puts into cache list 0. Online, installed package
     * themes and theme files are merged into the database rows (source codes 1 and 2), statuses
     * are recomputed for this screen and the database list is returned; offline the installed
     * package list is returned instead.
     */
    public final List queryThemes()
    {
        // themes stored in db
        List localList3 = ThemeApplier.queryThemes(this.context, "theme_status!= 0");
        
        // themes found on the device
        List localList1 = ThemeApplier.getPackageThemes(); 
        List localList2 = ThemeApplier.getFileThemes();
        
        if (NetworkStatus.isConnected())
        { 
            ThemeApplier.mergeThemes(this.context, localList1, localList3, 1);
            ThemeApplier.mergeThemes(this.context, localList2, localList3, 2);
            
            //screen size used to compute each theme's status
            int[] screenSize = ThemeApplier.getScreenSize(LauncherApp.getInstance());
            // Status depends on the screen width and height, so it is recomputed on every online
            // query.
            for (ThemeInfo2 t: (List<ThemeInfo2>) localList3){
                t.status = ThemeApplier.computeStatus(t, screenSize[0], screenSize[1]);
            }
        }
        else
        { 
        	ThemeApplier.mergeInstalledThemes(this.context, localList3, localList1);
            
            //make sure the theme in use is part of the list
            ThemeInfo2 usedTheme = ThemeApplier.queryTheme(this.context, "theme_used = 1");
            if(usedTheme != null){
            	boolean hasUsed = false;
            	for(ThemeInfo2 localTheme : (List<ThemeInfo2>) localList1){
            		if(localTheme.id != usedTheme.id)
            			continue;
            		localTheme.used = true;
            		hasUsed = true;
            		break;
            	}
            	// If no installed package has the used id, the database record is appended; when
            	// "<themeDir>/<id>.apk" exists (id 5 gives ".../5.apk") its paths are pointed at
            	// that APK and the thumbnail and previews bundled in it. The record is appended
            	// even when the file is absent.
            	if(!hasUsed){
	                String targetPath = NetworkStatus.getThemeDir(this.context)+File.separator+usedTheme.id+".apk";
	                if(NetworkStatus.fileExists(targetPath)){
	                    usedTheme.filePath = targetPath;
	                    usedTheme.thumbnailPath = "APK_ASSETS:assets/theme/thumbnail/thumbnail.jpg";
	                    usedTheme.setPreviewPaths("APK_ASSETS:assets/theme/preview/preview_1.jpg;APK_ASSETS:assets/theme/preview/preview_2.jpg");
	                }
	                localList1.add(usedTheme);
            	} 
            }
            // Offline the caller gets the installed package list, not the database rows.
            localList3 = localList1;
            
        }
        return localList3;
    }

    /**
     * Saves the network themes, yields until any load in flight ends, then posts a refresh whose
     * flag becomes resultCode 202 or 201; the wait blocks the calling thread.
     */
    public final void updateThemes(boolean paramBoolean, List paramList)
    {
    	saveThemes(paramList);
    	
    	// wait for reload finish
    	while (loadState==100) 
    		Thread.yield();
    	
    	// post a notify event to update
    	getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_REFRESH, paramBoolean));
    }
    
    /**
     * Null or empty input does nothing. Each non-default theme missing from list 1 is collected as
     * new, and any list 0 record with the same id takes the network's download fields; the new
     * ones then go to list 1 and their ids to UpdatedThemeTable.
     */
    private void saveThemes(List paramList)	{
	    if (paramList != null && paramList.size() > 0) {
            List localList = new ArrayList();
            localList.clear();
            for (ThemeInfo t : (List<ThemeInfo>) paramList) {
      	      if (t instanceof ThemeInfo2){ 
      		        ThemeInfo2 localThemeInfo2 = (ThemeInfo2)t;
      	          //keep themes that are neither the default one nor already in the online cache
    	          if (localThemeInfo2.id != ThemeConstants.DEFAULT_THEME_ID && !this.cache.containsTheme(1, localThemeInfo2.id))
                    localList.add(t);
      	          
                //update origin record if it exists
                ThemeInfo localThemeInfo3 = this.cache.findTheme(0, localThemeInfo2.id);
      	          // Only download URL, size, count and rating are copied, so the record's local
      	          // paths, status and used flag stay as they are.
      	          if (localThemeInfo3 != null && (localThemeInfo3 instanceof ThemeInfo2)){
                    ((ThemeInfo2)localThemeInfo3).downloadUrl = localThemeInfo2.downloadUrl;
                    ((ThemeInfo2)localThemeInfo3).fileSize = localThemeInfo2.fileSize;
                    ((ThemeInfo2)localThemeInfo3).downloadCount = localThemeInfo2.downloadCount;
                    ((ThemeInfo2)localThemeInfo3).rating = localThemeInfo2.rating;
      	          }
      	      }
            }
            
            //add the new themes to the online cache
            if (localList.size() > 0){
                // Receives only non-default themes that were not in list 1 before this call.
                this.cache.addTempThemes(1, localList);
            }

            //save theme ids into db if not in db
            List localList2 = UpdatedThemeTable.getThemeIds(this.context);
            // When the table already has ids, only ids absent from it are inserted; when it
            // returns null or nothing, every new id is inserted.
            if ((localList2 != null) && (localList2.size() > 0))
            {
                List localList3 = localList2;
    	        for (ThemeInfo t : (List<ThemeInfo>) localList) {
    	            if ((t instanceof ThemeInfo2))
    	            {
    	            	ThemeInfo2 localThemeInfo2 = (ThemeInfo2)t;
    	            	if (!localList3.contains(localThemeInfo2.id))
    		              UpdatedThemeTable.addThemeId(this.context, localThemeInfo2.id);
    	            }
                }
            }
            else
            {
            	for (ThemeInfo t : (List<ThemeInfo>) localList) {
    	            if ((t instanceof ThemeInfo2))
    	            {
    	            	ThemeInfo2 localThemeInfo2 = (ThemeInfo2)t;
    	                UpdatedThemeTable.addThemeId(this.context, localThemeInfo2.id);
    	            }
                }
            }
        }
    }
    
    /**
     * Waits out any load in flight, writes the new themes that already have a list 0 record, marks
     * the listed ids with status -3, then posts a tab refresh followed by an item update.
     */
    public final void applyThemeChanges(boolean paramBoolean, List themesNew, List themesDown){
    	while (loadState==100)
            Thread.yield();
    	
    	//store the given themes in db, keeping the cached images
    	if(themesNew!=null && themesNew.size()>0){
    		for(ThemeInfo2 newTheme : (List<ThemeInfo2>) themesNew){
            ThemeInfo dbTheme = this.cache.findTheme(0, newTheme.id);
            if (dbTheme != null && (dbTheme instanceof ThemeInfo2)) {
                if (dbTheme != null)
                {
                  // The database is written first; only when rows changed is the cached record
                  // refreshed, and the new object takes the cached thumbnail and preview paths
                  // beforehand so copyFrom keeps them.
                  if (ThemeApplier.updateTheme(context, newTheme) > 0)
                  {
                    newTheme.thumbnailPath = ((ThemeInfo2)dbTheme).thumbnailPath;
                    newTheme.previewPaths = ((ThemeInfo2)dbTheme).previewPaths;
                    ((ThemeInfo2)dbTheme).copyFrom(newTheme);
                  }
                }
              }
            }
    	}
    	
    	//update the status of the listed themes in db
    	if ((themesDown != null) && (themesDown.size() > 0)) {
            // themesDown holds Integer ids; ids without a ThemeInfo2 record in list 0 are skipped.
            Iterator iter = themesDown.iterator();
            while (iter.hasNext()) {
                int i = ((Integer)iter.next()).intValue();
                ThemeInfo localThemeInfo = this.cache.findTheme(0, i);
                if ((localThemeInfo != null) && ((localThemeInfo instanceof ThemeInfo2))) {
                    ThemeInfo2 localThemeInfo2 = (ThemeInfo2)localThemeInfo;
                    if (localThemeInfo != null) {
                      localThemeInfo2.status = -3;
                      ThemeApplier.updateTheme(this.context, localThemeInfo2);
                    }
                  }
              }
    	}
    	
    	getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_TAB_REFRESH, true));
        getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, true));
    }
    
    /**
     * Moves a downloaded file into the theme directory and records it, preferring the list 0
     * record (update) over the list 1 entry (new install); with neither, it returns and the file
     * is left as it is.
     */
    public final void installTheme(int themeId, String fileLoca, String configLoca){
            ThemeInfo roit = cache.findTheme(0, themeId);
            ThemeInfo iit = cache.findTheme(1, themeId);
            boolean newInstall = true;
            ThemeInfo2 targetInfo = null;
            if(roit != null){
            	newInstall = false;
            	// Example: stored version 2, online version 3; the online entry first takes the
            	// stored mask and used flag, then the stored record copies everything from it, so
            	// it becomes version 3 with its own mask and used flag.
            	if(iit != null && ((ThemeInfo2)iit).version > ((ThemeInfo2)roit).version){
            		((ThemeInfo2)iit).setMask(((ThemeInfo2)roit).mask);
            		((ThemeInfo2)iit).used = ((ThemeInfo2)roit).used;
            		((ThemeInfo2)roit).copyFrom((ThemeInfo2)iit);
            	}
            	targetInfo = (ThemeInfo2)roit;
            	
            }
            else if(iit != null){
            	targetInfo = (ThemeInfo2)iit;
            }
            if(targetInfo == null)
            	return;
        	String oldFileLoca = targetInfo.filePath;
        	String fileDir = ThemeWallpaperUtil.getThemeFileDir(this.context).getAbsolutePath();
        	// The name depends on id and version, so a new version gets a new path and the
        	// previous file is deleted below.
        	String newFileLoca = fileDir + File.separator + ThemeApplier.getThemeFileName(targetInfo.id, targetInfo.version);
        	// If the rename fails the downloaded file is deleted and nothing is recorded.
        	if((new File(fileLoca)).renameTo(new File(newFileLoca))){
            	if(oldFileLoca != null && !oldFileLoca.equals(newFileLoca)){
            		ThemeApplier.deleteThemeFile(oldFileLoca);
            	}
	        	targetInfo.filePath = newFileLoca;
	        	targetInfo.configPath = configLoca;
	        	targetInfo.status = 1;
	        	int[] screenSize = ThemeApplier.getScreenSize(LauncherApp.getInstance());
	        	targetInfo.status = ThemeApplier.computeStatus(targetInfo, screenSize[0], screenSize[1]);
            	// New installs are inserted and added to list 0 with item and refresh messages;
            	// updates are written, and the list 1 entry, if any, is copied from the record so
            	// both lists agree.
            	if(newInstall){
            		ThemeApplier.insertTheme(this.context, targetInfo);
            		cache.putTheme(0, targetInfo);
            		getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, true));
        	        getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_REFRESH, true));
            	}
            	else{
            		ThemeApplier.updateTheme(this.context, targetInfo);
	        		getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, true));
	        		if(iit != null){
	        			((ThemeInfo2)iit).copyFrom(targetInfo);
	        			getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_REFRESH, true));
	        		}
	        	}
            }
            else{
            	NetworkStatus.deleteFile(fileLoca);
            }
    }
    
    /**
     * Looks the id up among the installed packages; a package that does not list this id is
     * ignored.
     */
    final void onPackageAdded(int themeId){
    	//search in the loaded list, to determine whether the
        //version is dated or has been updated.
        List loadedThemes = ThemeApplier.getPackageThemes();
        ThemeInfo2 loadedTheme = null;
        for(ThemeInfo2 lt : (List<ThemeInfo2>) loadedThemes){
        	if(lt.id != themeId)
        		continue;
        	loadedTheme = lt;
        	break;
        }
        if(loadedTheme == null)
        	return;
        ThemeInfo cachedTheme = cache.findTheme(0, themeId);
        // A list 0 record of another ThemeInfo type stops the handler.
        if(cachedTheme != null && !(cachedTheme instanceof ThemeInfo2))
        	return;
        ThemeInfo2 roit = (ThemeInfo2) cachedTheme;
    	if(roit != null)
        {
          // Example: installed version 2, stored version 3; only mask 1 is written and the newer
          // stored data is kept. Otherwise the package is parsed and its data merged into the
          // record.
          if(loadedTheme.version < roit.version)
          {
        	//installed package is older than the stored record
        	  roit.setMask(1);
        	  if(ThemeApplier.updateTheme(this.context, roit) > 0)
        	    getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, true));
          }
          else
          {
        	//parse the installed package and store it in db
            ThemeInfo2 parsedTheme = ThemeApplier.parseTheme(new File(loadedTheme.filePath));
            if(parsedTheme != null){
        	  roit.updateFrom(parsedTheme);
        	  if(ThemeApplier.updateTheme(this.context, roit) > 0){
        		getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, true));
        	  }
            }
          }
        }
        else
        {
          //if new, parse the package and insert it into db
          ThemeInfo2 parsedTheme = ThemeApplier.parseTheme(new File(loadedTheme.filePath));
          // A new theme is stored as unused with status 1 and mask 1; it is cached and announced
          // only if the database insert succeeds.
          if(parsedTheme != null){
            parsedTheme.used = false;
            parsedTheme.status = 1;
            parsedTheme.setMask(1);
            if (ThemeApplier.insertTheme(this.context, parsedTheme))
            {
              cache.putTheme(0, parsedTheme);
              getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, true));
              getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_REFRESH, true));
            }
          }
        }
    }
    
    /**
     * Needs a ThemeInfo2 record in list 0. The default theme is kept and only its mask recomputed;
     * any other theme loses its rows, file and list 0 entry.
     */
    final void onPackageRemoved(int themeId){
    	ThemeInfo cachedTheme = cache.findTheme(0, themeId);
        if(cachedTheme == null || !(cachedTheme instanceof ThemeInfo2))
        	return;
        ThemeInfo2 roit = (ThemeInfo2) cachedTheme;
    	if(themeId == ThemeConstants.DEFAULT_THEME_ID){
    		//builtin theme, refresh state only
    		if(roit != null){
    			roit.setMask(ThemeApplier.getDefaultMask(this.context, roit.used));
    			if(ThemeApplier.updateTheme(this.context, roit) > 0)
    				getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, true));
    		}
    	}
    	else{
	        // Selection built from the int id, for example "theme_id = 12".
	        String sel = "theme_id = " + themeId;
	        ThemeApplier.deleteThemes(this.context, sel);
	        if(roit!=null)
	            ThemeApplier.deleteThemeFile(roit.filePath);
	        cache.removeTheme(0, themeId);
	        getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, true));
	        // The list 1 entry stays but drops back to status 0, and a refresh is posted.
	        ThemeInfo iit = cache.findTheme(1, themeId);
	        if(iit != null && (iit instanceof ThemeInfo2) && iit != null){
	        	((ThemeInfo2)iit).status = 0;
	        	getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_REFRESH, true));
	        }
	        // If the removed theme was in use, the default theme is applied through
	        // uninstallTheme, which also posts an item update.
	        if(roit != null && roit.used){
	        	uninstallTheme(ThemeConstants.DEFAULT_THEME_ID);
	        }
    	}
    }
    
    /**
     * Needs both an installed package with the id and a ThemeInfo2 record in list 0; the package
     * is parsed and merged into that record.
     */
    final void onPackageChanged(int themeId){
    	// search in the loaded list
        List loadedThemes = ThemeApplier.getPackageThemes();
        ThemeInfo2 loadedTheme = null;
        for(ThemeInfo2 lt : (List<ThemeInfo2>) loadedThemes){
        	if(lt.id != themeId)
        		continue;
        	loadedTheme = lt;
        	break;
        }
        if(loadedTheme == null)
        	return;
        ThemeInfo cachedTheme = cache.findTheme(0, themeId);
        if(cachedTheme == null || !(cachedTheme instanceof ThemeInfo2))
        	return;
        ThemeInfo2 roit = (ThemeInfo2) cachedTheme;
        if(roit != null){
        	//store in db
        	ThemeInfo2 parsedTheme = ThemeApplier.parseTheme(new File(loadedTheme.filePath));
            if(parsedTheme != null){
        	  roit.updateFrom(parsedTheme);
        	  if(ThemeApplier.updateTheme(this.context, roit) > 0){
        		getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, true));
        	  }
            }
        }
    }
    
    /**
     * Stores the downloading flag in the cache and posts an item update.
     */
    public final void setThemeFlag(boolean paramBoolean)
    {
        cache.setSelectedDownloading(paramBoolean);
        getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, true));
    }
    
    /**
     * i advances only past live listeners; removeAt shifts the next entry into slot i, so nothing
     * is skipped. Example: [live, cleared, live] calls index 0, removes index 1, then calls the
     * entry that moved into it. Runs on the caller's thread.
     */
    private void notifyObserversItem(int what, boolean paramBoolean)
    {
        int i=0;
        
        while (i<this.observers.size()) {
        	WeakReference localWeakReference = (WeakReference)this.observers.valueAt(i);
            if (localWeakReference == null)
            	this.observers.removeAt(i);
            else {
            	ThemeStatusListener localThemeStatusListener = (ThemeStatusListener)localWeakReference.get();
                if (localThemeStatusListener == null)
                	this.observers.removeAt(i);
                else {
                    i++;
                    localThemeStatusListener.postThemeUpdate(what, paramBoolean);
                }
              }
          }
    }
    
    /**
     * Same walk and pruning as the item notifier, calling resetThemeList on each live listener.
     */
    final void notifyObserversRefresh()
    {
        int i=0;
        
        while (i<this.observers.size()) {
        	WeakReference localWeakReference = (WeakReference)this.observers.valueAt(i);
            if (localWeakReference == null)
            	this.observers.removeAt(i);
            else {
            	ThemeStatusListener localThemeStatusListener = (ThemeStatusListener)localWeakReference.get();
                if (localThemeStatusListener == null)
                	this.observers.removeAt(i);
                else {
                    i++;
                    localThemeStatusListener.resetThemeList();
                }
              }
          }
    }
    
    /**
     * Same walk and pruning, passing the flag to onPreloadStateChanged.
     */
    private void notifyObserversFlag(boolean paramBoolean)
    {
        int i=0;
        
        while (i<this.observers.size()) {
        	WeakReference localWeakReference = (WeakReference)this.observers.valueAt(i);
            if (localWeakReference == null)
            	this.observers.removeAt(i);
            else {
            	ThemeStatusListener localThemeStatusListener = (ThemeStatusListener)localWeakReference.get();
                if (localThemeStatusListener == null)
                	this.observers.removeAt(i);
                else {
                    i++;
                    localThemeStatusListener.onPreloadStateChanged(paramBoolean);
                }
              }
          }
    }
    
    /**
     * NOTIFY_ITEM reaches observers as what 0 and NOTIFY_REFRESH as what 1; NOTIFY_TAB_REFRESH
     * goes to onPreloadStateChanged.
     */
    private static final int NOTIFY_ITEM = 0;
    private static final int NOTIFY_REFRESH = 1;
    private static final int NOTIFY_TAB_REFRESH = 10;

	/**
	 * Runs on the main looper; every message posted here carries a Boolean in obj, which is
	 * unboxed, and every message is reported as handled.
	 */
	@Override
	public final boolean handleMessage(Message msg) {
        switch (msg.what) {
        case NOTIFY_ITEM:
            notifyObserversItem(0, (Boolean)msg.obj);
            break;
            
        case NOTIFY_REFRESH:
            boolean flag = (Boolean) msg.obj;
        	resultCode = flag ? 202 : 201;
        	notifyObserversItem(1, flag);
            break;
            
        case NOTIFY_TAB_REFRESH:
            notifyObserversFlag((Boolean) msg.obj);
        	break;
        }        
		return true;
	}
	
	/**
	 * Built on the main looper with this class as callback, so messages posted from any thread are
	 * handled on the main thread.
	 */
	private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), this);
        }
        return handler;
    }
	
	/**
	 * With list 0 present, returns the first used theme or the default id if none is used; without
	 * it, asks the database.
	 */
	public final int getUsedThemeId(){
        List themes = cache.getThemeList(0);
        if(themes != null){
            for(ThemeInfo2 t : (List<ThemeInfo2>) themes){
                if(t.used){
                    return t.id;
                }
            }
        }
        else{
            return ThemeApplier.getUsedThemeId(context);
        }

        return ThemeConstants.DEFAULT_THEME_ID;
    }
	
	/**
	 * Applies the given theme through ThemeApplier, marks it selected in the cache on success, and
	 * posts an item update carrying the result.
	 */
	private boolean uninstallTheme(int themeId){
        boolean success = ThemeApplier.applyTheme(this.context, themeId);
        if(success){
            cache.markSelected(themeId);
        }
      getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, success));
        return success;
	}
	
	/**
	 * Marks the theme selected in the cache and posts an item update; no entry is removed.
	 */
	public final void removeThemeFromCache(int themeId){
        cache.markSelected(themeId);
	      getHandler().sendMessage(getHandler().obtainMessage(NOTIFY_ITEM, true));
	}
	
	/**
	 * A cached entry of another ThemeInfo type gives null; a miss is read from the database and,
	 * when found, kept in list 0.
	 */
	public final ThemeInfo2 getThemeById(int themeId) {
	    ThemeInfo theme = cache.getCachedTheme(themeId);
	    if (theme == null || theme instanceof ThemeInfo2) {
	      if (theme == null) {
	    	theme = ThemeApplier.queryTheme(context, "theme_id = "+themeId);
	        if (theme != null)
	          cache.putTheme(0, theme);
	      }
	      return (ThemeInfo2)theme;
	    }
	    return null;
	}
	
	/**
	 * Same as getThemeById, but the cache lookup is by id in list 0 only.
	 */
	public final ThemeInfo2 getThemeForTab(int tabIdx, int themeId) {
	    ThemeInfo theme = null;
	    theme = cache.findTheme(0, themeId);
	    if (theme == null || theme instanceof ThemeInfo2) {
	      if (theme == null) {
	        theme = ThemeApplier.queryTheme(context, "theme_id = "+themeId);
	        if (theme != null){
	          cache.putTheme(0, theme);
	        }
	      }
	      return (ThemeInfo2)theme;
	    }
	    return null;
	}
	
	/**
	 * Database first; on success the list 0 entry is removed and the list 1 entry reset to status
	 * 0, with observers told synchronously. Failure reports an item update with false.
	 */
	public final boolean deleteTheme(int themeId) {
	    String sel = "theme_id = " + themeId;
	    if (ThemeApplier.deleteThemes(this.context, sel) > 0) {
	      this.cache.removeTheme(0, themeId);
	      notifyObserversItem(0, true);
	      ThemeInfo2 localThemeInfo2 = (ThemeInfo2)this.cache.findTheme(1, themeId);
	      if (localThemeInfo2 != null) {
	        localThemeInfo2.status = 0;
	        notifyObserversItem(1, true);
	      }
	      return true;
	    }
	    notifyObserversItem(0, false);
	    return false;
	}
	
	/**
	 * Removes the list 1 entry whose id equals the argument.
	 */
	public final void unsetThemeUsed(int statusType) {cache.removeTheme(1, statusType);}
	
	/**
	 * Returns null when list 0 is absent; otherwise sorts the list the cache returns with
	 * ThemeComparator.
	 */
	public final List getSortedThemes()	{
        List localList = this.cache.getThemeList(0);
        if (localList != null) {
            Collections.sort(localList, new ThemeComparator());
          }
        return localList;
    }
    
    //expose the stored themes as a cursor
    public static MatrixCursor buildThemeCursor(Context paramContext){
        // Static, so it may run before getInstance; the database is initialised first. Only rows
        // with status 1 or more are exposed.
        ThemeApplier.initDatabase(paramContext, null);
        List arrayList = ThemeApplier.queryThemes(paramContext, "theme_status>= 1");
        String[] arrayOfString = new String[5];
        arrayOfString[0] = "theme_id";
        arrayOfString[1] = "theme_package_name";
        arrayOfString[2] = "theme_version";
        arrayOfString[3] = "is_default";
        arrayOfString[4] = "theme_used";
        MatrixCursor cursor = new MatrixCursor(arrayOfString);
        Iterator localIterator = arrayList.iterator();
        while (localIterator.hasNext()){
            ThemeInfo2 finfo = (ThemeInfo2) localIterator.next();
            String str = finfo.packageName;
            // Example: id 7 without a package name gets "com.tencent.qlauncher.theme7".
            if (str == null)
            	str = "com.tencent.qlauncher.theme" + finfo.id;
            // is_default is true only for the default theme id.
            if (finfo.id == ThemeConstants.DEFAULT_THEME_ID){
                cursor.addRow(new Object[]{Integer.valueOf(finfo.id), str, Integer.valueOf(finfo.version), Boolean.valueOf(true), Boolean.valueOf(finfo.used)});
            }
            else{
            	cursor.addRow(new Object[]{Integer.valueOf(finfo.id), str, Integer.valueOf(finfo.version), Boolean.valueOf(false), Boolean.valueOf(finfo.used)});
            }
        }
        return cursor;
    }
    
    /**
     * Replaces list 0 with a fresh query; when asked and online it also requests updates for those
     * themes. Always returns true.
     */
    final boolean reloadAllThemes(boolean paramBoolean){
        List localList = queryThemes();
        cache.replaceThemes(0, localList);
        if (paramBoolean && NetworkStatus.isConnected()){
            ThemeNetworkHandler.getInstance().requestUpdateTheme(localList);
        }
        return true;
    }

    /**
     * data must not be null, and every element must be a ThemeBanner.
     */
    public final void setThemeList(List data)
    {
      if (themes != null)
        themes.clear();
      if (data.size() > 0)
      {
        Iterator localIterator = data.iterator();
        while (localIterator.hasNext())
        {
          ThemeBanner localThemeBanner = (ThemeBanner)localIterator.next();
          themes.add(localThemeBanner);
        }
      }
    }
    
    public static void pushThemeList(ArrayList paramArrayList)
    {
      ThemeNetworkHandler localThemeNetworkHandler = ThemeNetworkHandler.getInstance();
      localThemeNetworkHandler.requestThemeDetail(paramArrayList);
    }

	public final void onThemeDetailLoaded(List paramList) {
		// The themes are saved before the callback, so it already sees them in the cache; a
		// cleared weak reference skips the callback.
		saveThemes(paramList);
		if (listener != null && listener.get() != null){
			((ThemeDataCallback)listener.get()).onThemeDetailListLoad(paramList);
		}
	}
	
    public final void setDetailListener(ThemeDataCallback obj) {
    	this.listener = new WeakReference(obj);
    }
	
    public final void clearDetailListener(ThemeDataCallback obj) {
    	// Clears whatever listener is set, whichever object is passed.
    	this.listener = null;
    }
	
	/**
	 * Reads the record from the database, replaces the list 0 entry and applies that theme; null
	 * if the id is not stored.
	 */
	public final ThemeInfo2 reloadTheme(int themeId) {
	    ThemeInfo2 theme = (ThemeInfo2) ThemeApplier.queryTheme(context, "theme_id = "+themeId);
	    if(theme != null){
	        if(cache.containsTheme(0, theme.id)){
	            cache.removeTheme(0, theme.id);
	        }
	        cache.putTheme(0, theme);
	        uninstallTheme(theme.id);
	    }
	    return theme;
	}
	
	public static boolean submitThemeDownload(int paramInt1, int paramInt2, String paramString1, String paramString2)	{
	      ThemeNetworkHandler localThemeNetworkHandler = ThemeNetworkHandler.getInstance();
	      // Passes the two strings to a start page request with the fixed values true, 0 and 30.
	      return localThemeNetworkHandler.requestStartPage(true, 0, 30, paramString1, paramString2);
	}
	
    /**
     * Saves non-null data and waits out any load in flight, then calls every tab listener in the
     * order added, on this thread.
     */
    public final void notifyDefaultTabLoaded(List data11, List data12, int paramInt)
    {
      if (data11 != null)
      {
        saveThemes(data11);
        while (this.loadState == 100)
          Thread.yield();
      }
      int i = 0;
      while (i < this.tabListeners.size())
      {
    	  ((ThemePageCallback)this.tabListeners.get(i)).onDefaultTabLoad(data11, data12);
        i += 1;
      }
    }
    public final void notifyColumnTabLoaded(List paramList1, List paramList2, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
    {
      if (paramList1 != null)
      {
        saveThemes(paramList1);
        while (this.loadState == 100)
          Thread.yield();
      }
      int i = 0;
      while (i < this.tabListeners.size())
      {
    	  ((ThemePageCallback)this.tabListeners.get(i)).onColumnTabLoad(paramList1, paramList2, paramInt1, paramInt2, paramInt3, paramBoolean);
        i += 1;
      }
    }
    public final void setBuiltinThemes(List paramList)
    {
      this.builtinThemes.clear();
      this.builtinThemes.addAll(paramList);
    }
    
    /**
     * Linear search; returns the first column with the id, or null.
     */
    public final ThemeColumn getBuiltinById(int id){
        if(this.builtinThemes != null)
        {
            Iterator iterator = this.builtinThemes.iterator();
            ThemeColumn column;
            do {
                if(!iterator.hasNext())
                    return null;
                column = (ThemeColumn)iterator.next();
            } while(column.id != id);
            return column;
        }else{
            return null;
        }
    }
    
    public final List getBuiltinThemes(){
	    if (this.builtinThemes != null)
	      return this.builtinThemes;
	    return null;
	}
	public final void addTabListener(ThemePageCallback heh)
	{
		// Null is ignored; adding the same callback twice makes it called twice.
		if (heh != null)
	    	this.tabListeners.add(heh);
	}
	public final void removeTabListener(ThemePageCallback heh)
  	{
  		// List.remove drops only the first occurrence of the callback.
  		if (this.tabListeners.size() > 0)
    	this.tabListeners.remove(heh);
  	}
	
	public static boolean submitThemeUpload(boolean paramBoolean, int paramInt1, int paramInt2, String paramString1, String paramString2, int paramInt3, int paramInt4, long paramLong) {
		ThemeNetworkHandler localThemeNetworkHandler = ThemeNetworkHandler.getInstance();
		// Forwards to the network handler with false as the first argument.
		return localThemeNetworkHandler.requestThemeColumn(false, paramInt1, paramInt2, paramString1, paramString2, paramInt3, paramInt4, paramLong);
	}
}

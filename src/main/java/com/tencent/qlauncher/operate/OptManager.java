/*
 * Keeps an in-memory cache of operation messages keyed by folder id and position, filled from the
 * local database and kept in step with server loads and package installs and removals. Callers
 * page through messages with requestOpts. It serves a page from the cache when enough accepted
 * items exist, and otherwise queues a network task whose result comes back through onLoaded. An
 * auto-check result is diffed against the stored rows, while a paged result is appended and the
 * page is dispatched again. autoCheck chains one task for each folder and position the helper
 * reports as stale, and clickMsg tries a message's actions to launch an app, open a URL or web
 * page, or show a display. setOptHelper must run before init, auto-check loads and package events,
 * because those call the helper without a null check.
 */
package com.tencent.qlauncher.operate;

import TRom.CateFolderPos;
import TRom.CmdMsg;
import TRom.FolderMsgVersion;
import TRom.FolderPushMsg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.core.LauncherCore;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.engine.stat.UserActionManager;
import com.tencent.qlauncher.home.ItemSource;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.operate.js.OptWebViewActivity;
import com.tencent.qlauncher.operate.model.FolderData;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.model.OptMsgAction;
import com.tencent.qlauncher.operate.model.OptRecord;
import com.tencent.qlauncher.operate.util.CacheEntryListener;
import com.tencent.qlauncher.operate.util.OptMsgConverter;
import com.tencent.qlauncher.operate.util.OptMsgPrefs;
import com.tencent.qlauncher.operate.util.OptStatUtil;
import com.tencent.qlauncher.operate.util.OptUtil;
import com.tencent.qlauncher.operate.util.PackageChangeCache;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.remote.wup.util.WupUtils;
import com.tencent.tms.remote.wup.net.ApnHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Only one instance exists; the constructor is private and the instance is created lazily under
 * the lock in getInstance.
 */
public final class OptManager implements ItemSource, OpenAnimListener {

    private static OptManager instance;
    private static final Object lock = new Object();

    /**
     * Positions scanned for every folder, in this order: 2, the list returned by getMsgsByFolder,
     * then 1, whose head item getFirstMsg returns. Both autoCheck and loadCache loop over this
     * array.
     */
    private static final int[] msgTypes = {
            2,
            1
    };

    /**
     * Package cache that trackOpen adds tracked packages to and onPkgInstalled removes them from.
     */
    private PackageChangeCache pushCache;

    /** 运营数据加载请求模块类 */
    private DropRunnable requestManager;

    /** push和click交互模块封装类 */
    private OptActionHandler actionHandler;

    /**
     * Callback handed to pushCache together with the tracked message in trackOpen; it keeps a
     * reference back to this manager.
     */
    private CacheEntryListener callback = new TrackListener(this);

    /**
     * Helper that decides refreshes, resolves diff states and updates the displayed items; it
     * stays null until setOptHelper is called.
     */
    private BaseOptManagerHelper optHelper;
    Context context;

    /** stores the whole of operate messages. */
    private Map msgCache;

    /**
     * Holding the application context keeps this long-lived singleton from retaining the caller's
     * activity. The constructor registers itself with the request runner, so load results reach
     * onLoaded and onLoadFailed, and with the launcher manager, so package events reach update().
     */
    private OptManager(Context context) {
        // Maps the key "folderId_position" to the list of OperateItem for that slot. loadCache and
        // auto-check loads replace whole lists, while addMsg and paged loads append to them.
        this.msgCache = new HashMap();
        this.context = context.getApplicationContext();
        this.requestManager = DropRunnable.getInstance(context);
        this.requestManager.setListener(this);
        this.actionHandler = new OptActionHandler(this.context);
        this.pushCache = PackageChangeCache.getInstance(this.context);
        this.pushCache.markUnregistered(false);
        LauncherApp.getInstance().getLauncherManager().addListener(this);
    }

    /**
     * The context is used only by the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static OptManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new OptManager(context);
            }

            return instance;
        }
    }

    /**
     * 绑定运营管理类辅助实现类
     * 
     * @param helper
     */
    public final void setOptHelper(BaseOptManagerHelper helper) {
        this.optHelper = helper;
        // The action handler gets the same helper, so displays started from clickMsg go through it
        // too.
        this.actionHandler.setHelper(helper);
    }

    public final OptActionHandler getActionHandler() {
        return this.actionHandler;
    }

    /**
     * 请求指定文件夹、运营位的消息
     * 
     * @param fid 文件夹id
     * @param pos 运营位置
     * @param offset offset
     * @param num num
     * @param listener 回调
     */
    public final void requestOpts(int fid, int pos, int offset, int num, OptMsgListener listener) {
        // A null listener means nothing is loaded at all. Otherwise onLoadStart fires first. The
        // page comes from the cache when at least num accepted items exist from offset on; if not,
        // requestLoad asks the server for more, starting after the cached items.
        if (listener != null) {
            listener.onLoadStart(fid, pos);
            if (!tryDispatchPage(fid, pos, offset, num, listener)) {
                requestLoad(fid, pos, offset, num, listener);
            }
        }
    }

    public final void refresh() {
        // Merges the bundled asset messages into the database and the cache, then records that the
        // default data has been loaded.
        syncMsgs(context);
        OptMsgPrefs.getInstance(context).setDefDataLoaded(true);
    }

    /** Drops the cached messages and reads them again from the database, e.g. after an upgrade rewrote them. */
    public final void resetState() {
        // The cache has to be cleared first, because loadCache only puts non-empty lists and never
        // removes a key whose rows have since disappeared.
        msgCache.clear();
        loadCache();
    }

    public final void init() {
        // The helper reloads first and the cache is filled before any network work. An automatic
        // check runs only when the refreshed APN state is connected and its type is 4.
        optHelper.reload();
        loadCache();
        ApnHelper.refresh(context);
        if (ApnHelper.isConnected() && ApnHelper.getApnType() == 4) {
            autoCheck();
        }
    }

    /** this method is used to request data from server. */
    public final void autoCheck() {
        // When the request runner refuses new requests, no folder is checked and no record is
        // touched.
        if (!requestManager.canRequest()) {
            return;
        }
        List list = FolderDataDb.queryAll(context);
        if ((list == null) || (list.isEmpty())) {
            return;
        }
        // The stale slots are built into a singly linked chain through next. The first task
        // becomes the head, and curTask tracks the tail. Example: if the helper marks (A,2) and
        // (B,1) stale, the chain is (A,2)→(B,1).
        CloseAnimListener firstTask = null;
        CloseAnimListener curTask = null;
        int size = msgTypes.length;
        Iterator iter = list.iterator();
        do {
            if (!iter.hasNext()) {
                break;
            }
            FolderData folder = (FolderData) iter.next();
            int folderId = folder.getFolderId();
            for (int i = 0; i < size; i++) {
                int position = msgTypes[i];
                if ((optHelper != null) && (optHelper.needsRefresh(folderId, position))) {
                    HoverListener params = new HoverListener();
                    // The auto-check flag makes onLoaded take the diff path and makes onLoadFailed
                    // stay silent. Each slot requests 16 items from offset 0.
                    params.put("extra_IS_AUTO_CHECK", true);
                    CloseAnimListener task = DropRunnable.createTask(folderId, position, 0, 16, params);
                    String md5 = null;
                    // The stored last-request md5 for this slot is cleared before it is requested
                    // again.
                    OptMsgPrefs.getInstance(context).setLastReqMd5(folderId, position, md5);
                    if (firstTask != null) {
                        if (curTask == null) {
                            firstTask.next = task;
                        } else {
                            curTask.next = task;
                        }
                        curTask = task;
                    } else {
    					firstTask = task;
                    }
                }
            }
        } while (true);
        if (firstTask != null) {
            // The whole chain runs behind one head task created by the request runner, in a single
            // execute call.
            CloseAnimListener wrapTask = requestManager.createHeadTask(false, null);
            wrapTask.next = firstTask;
            requestManager.execute(wrapTask);
        }
    }

    /**
     * 从数据库中加载指定文件夹的消息
     */
    private void loadCache() {
        // Loads every folder's stored messages for both positions. Slots with no rows are skipped,
        // so their existing cache entries are neither added nor cleared.
        List list = FolderDataDb.queryAll(context);
        if ((list == null) || (list.isEmpty())) {
            return;
        }
        int size = msgTypes.length;
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            FolderData folder = (FolderData) iter.next();
            int folderId = folder.getFolderId();
            for (int i = 0; i < size; i++) {
                int position = msgTypes[i];
                List subList = OptMsgDb.queryByFolderPosition(context, folderId, position);
                if ((subList != null) && (!subList.isEmpty())) {
                    msgCache.put(buildKey(folderId, position), subList);
                }
            }
        }
    }

	/**
	 * 获取指定文件夹下的所有运营消息
	 *
	 * @param fid 文件夹id
	 * @return 消息数组
	 */
	public final List getMsgsByFolder(int fid) {
        // Returns the cached position-2 list object itself, or null when there is none, so changes
        // made by the caller also change the cache.
        return (List) this.msgCache.get(buildKey(fid, 2));
    }

	/**
	 * 获取指定文件夹下最新的运营消息， 比如首屏上展示的运营消息或小标题
	 *
	 * @param fid 文件夹id
	 * @return 消息
	 */
	public final OperateItem getFirstMsg(int fid) {
        // Returns the first cached position-1 message, or null when that slot is missing or empty.
        List list = (List) msgCache.get(buildKey(fid, 1));
        OperateItem item = null;
        if (list != null && !list.isEmpty()) item = (OperateItem) list.get(0);
        return item;
    }

    /**
     * 过滤已安装应用的消息
     * 
     * @param list
     * @param extraCallback
     */
    public final void filterList(List list, OptActionCallback extraCallback) {
        // The list is filtered in place. The filter may also write status 1 back to the database
        // for apps it finds installed.
        OptActionCallback filter = new OptMsgFilter(context);
        if (list == null || list.isEmpty()) {
            return;
        }

        int size = list.size();
        for (int i = 0; i < size; i++) {
            OperateItem item = (OperateItem) list.get(i);
            if (!filter.accept(item)) {
                // After a removal the next element shifts down into slot i, so i is stepped back
                // to check it. Example: in [a,b,c] with b rejected at i=1, b is removed, i returns
                // to 0 and then 1, and c is checked.
                list.remove(item);
                i--;
                size--;
            }
        }
    }

    /**
     * 处理wup push命令
     * 
     * @param msg
     */
    public final void handleCmdMsg(CmdMsg msg) {
        // 刷某数组的消息
        FolderPushMsg folderSet = new FolderPushMsg();
        // The command parameter is decoded into the folder push message; a null decode result ends
        // handling.
        if (WupUtils.decode(msg.vCmdParam, folderSet) == null) {
            return;
        }
        
        ArrayList<FolderMsgVersion> arr = folderSet.vChangeMsgVer;
        if ((arr == null) || (arr.isEmpty())) {
            return;
        }

        boolean needAutoCheck = false;
        // For each changed folder and position, the pushed version is stored as the new version of
        // its type-2 record, which is created when missing. Any entry triggers a single autoCheck
        // after the loop, and the helper then decides which slots to fetch.
        for (FolderMsgVersion folderVersion : arr) {
            int folderId = folderVersion.iFolderId;
            int opePos = folderVersion.eMsgPos;
            String md5str = folderVersion.sMsgVer;
            OptRecord rec = OptRecordManager.find(context, 2, OptRecordManager.buildKey(folderId, opePos));
            if (rec == null) {
                rec = OptRecordManager.create(folderId, opePos, null, md5str);
            } else {
                rec.setNewVersion(md5str);
            }
            OptRecordManager.save(context, rec);
            needAutoCheck = true;
        }

        if (needAutoCheck) {
            autoCheck();
        }
    }

    /**
     * 保存一条到数据库
     * @param item
     * @return
     */
	public final boolean addMsg(OperateItem item) {
	    // A stored match is merged with the new item's state and updated in place, and the cache
	    // is left as it is. A new item is inserted and appended to its cached list. The method
	    // returns false only when the database write fails.
	    OperateItem oldItem = OptMsgDb.findExisting(context, item);
	    if (oldItem != null) {
	        OperateItem mergedItem = OptMsgConverter.mergeOptMsgState(oldItem, item);
	        if (OptMsgDb.updateOptMsg(context, mergedItem)) {
	            return true;
	        }
	    } else if (OptMsgDb.insertOptMsg(context, item)) {
	        String key = buildKey(item.getFolderId(), item.getPosition());
	        List subList = (List) msgCache.get(key);
	        if (subList == null) {
	            subList = new ArrayList();
	        }

	        // The contains check keeps a duplicate out of the cached list when the same item is
	        // already there.
	        if (!subList.contains(item)) {
	            subList.add(item);
	            msgCache.put(key, subList);
	        }

	        return true;
	    }

	    return false;
	}

	/**
	 * 添加文件夹信息到数据库
	 * @param pos
	 */
    public final void addFolderPos(CateFolderPos pos) {
        Context context = this.context;
        // The folder row is written only when no row with this id exists; an existing row is left
        // unchanged.
        FolderData data = FolderDataDb.queryById(context, pos.iFolderId);
        if (data == null) {
            data = new FolderData(pos);
            FolderDataDb.save(context, data);
        }
    }

    /**
     * 创建文件夹
     * @param fid
     * @param defPkg
     */
    public final void createFolder(int fid, String defPkg) {
        Context context = this.context;
        FolderData data = FolderDataDb.queryById(context, fid);
        // A new folder gets the default package as its only tag; an existing folder id is left
        // untouched.
        if (data == null) {
            data = new FolderData();
            data.setFolderId(fid);
            ArrayList tags = new ArrayList();
            tags.add(defPkg);
            data.setTags(tags);
            FolderDataDb.save(context, data);
        }
    }

    private void onPkgInstalled(String pkgName) {
        // The package is no longer tracked once it is installed. Each stored message for it is
        // then set to status 1, written back and passed to the helper, and the cached copy that
        // matches on package, title and type gets the same status.
        pushCache.remove(pkgName);
        // 查找对应的消息，更新其状态为normal
        List list = OptMsgDb.queryByPackage(context, pkgName);
        if (list != null && !list.isEmpty()) {
            Iterator iter = list.iterator();

            while (iter.hasNext()) {
                OperateItem uploadItem = (OperateItem) iter.next();
                uploadItem.setStatus(1);
                OptMsgDb.updateOptMsg(context, uploadItem);

                optHelper.updateItem(uploadItem.getFolderId(), uploadItem.getPosition(), uploadItem, uploadItem);

                OperateItem oldItem = OptManager.this.findMsg(pkgName, uploadItem.getTitle(),
                        uploadItem.getFolderId(), uploadItem.getPosition(), uploadItem.getType());
                if (oldItem != null) {
                    oldItem.setStatus(1);
                }
            }
        }
    }

    private void onPkgRemoved(String pkgName) {
        // The same steps as on install, with status 3, except that the change goes to
        // PackageChangeCache's static hook instead of being removed from pushCache.
        PackageChangeCache.onPackageChanged(pkgName);

        // 查找对应的消息，更新其状态为disable
        List list = OptMsgDb.queryByPackage(context, pkgName);
        if ((list != null) && (!list.isEmpty())) {
            Iterator iter = list.iterator();

            while (iter.hasNext()) {
                OperateItem uploadItem = (OperateItem) iter.next();
                uploadItem.setStatus(3);
                OptMsgDb.updateOptMsg(context, uploadItem);

                optHelper.updateItem(uploadItem.getFolderId(), uploadItem.getPosition(), uploadItem, uploadItem);

                OperateItem oldItem = OptManager.this.findMsg(pkgName, uploadItem.getTitle(),
                        uploadItem.getFolderId(), uploadItem.getPosition(), uploadItem.getType());
                if (oldItem != null) {
                    oldItem.setStatus(3);
                }
            }
        }
    }

    /**
     * 移除给定文件夹的信息
     * 
     * @param folderId
     */
    public final boolean removeFolder(int folderId) {
        // Only position 2 is cleared: its stored md5, its cache entry and its rows. When the
        // delete fails, loadCache puts back whatever rows remain stored.
        OptMsgPrefs.getInstance(context).setLastReqMd5(folderId, 2, null);
        msgCache.remove(buildKey(folderId, 2));
        boolean ret = OptMsgDb.deleteByFolderPosition(context, folderId, 2);
        if (!ret) {
            loadCache();
        }
        return ret;
    }

    //////////////////////////////////////////////////
    // interface implementation
    //////////////////////////////////////////////////

    // Package events handled by update(): installed (1) and removed (256).
    @Override
    public final int getCount() {
        // 257 is the bitwise OR of the flags 1 and 256.
        return 257;
    }

    @Override
    public final void update(int flags, String packageName) {
        // Flags are compared by equality, so any other value, including the combined 257, is
        // ignored.
        if (flags == 1) {
            onPkgInstalled(packageName);
        } else if (flags == 256) {
            onPkgRemoved(packageName);
        }
    }

    @Override
    public final void saveMsgs(List list, HoverListener params) {
        Context context = this.context;
        // The list goes to the folder table through FolderDataDb, not to the message table.
        FolderDataDb.saveAll(context, list);
    }

    @Override
    public final void saveFolderVersions(Map versionMap, HoverListener params) {
        // For each folder id, the md5 that OptUtil computes over its list becomes the version of
        // the type-3 record keyed by the folder id as a string. The record is created first when
        // it is missing.
        if ((versionMap != null) && !versionMap.isEmpty()) {
            Set entrySet = versionMap.entrySet();
            Iterator iter = entrySet.iterator();

            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                int folderId = ((Integer) entry.getKey()).intValue();
                String md5str = OptUtil.computeReportMd5((ArrayList) entry.getValue());
    
                OptRecord rec = OptRecordManager.find(context, 3, String.valueOf(folderId));
                if (rec == null) {
                    rec = new OptRecord();
                    rec.setKey(String.valueOf(folderId));
                    rec.setType(3);
                }
    
                rec.setVersion(md5str);
                OptRecordManager.save(context, rec);
            }
        }
    }

    /**
     * Synchronized so that concurrent results cannot interleave their database and cache updates.
     * The package list is reported first for every load, auto-check or paged.
     */
    @Override
    public final synchronized void onLoaded(int folderId, int position, int offset, int num, int totalNum, List msgList,
            HoverListener params) {
        OptStatUtil.reportPackageList(context, folderId, msgList);
        // For folder ids of 9988 and above, each type-1 item that does not open H5 gets a download
        // action added through OptUtil.
        if ((folderId >= 9988) && (msgList != null) && (!msgList.isEmpty())) {
            // attach download actions to app messages.
            Iterator iter = msgList.iterator();
            while (iter.hasNext()) {
                OperateItem item = (OperateItem) iter.next();
                if ((item.getType() == 1) && (!item.isOpenH5())) {
                    OptUtil.addYybDownloadAction(item);
                }
            }
        }
        // A diff algorithm starts to be loaded here if this is a auto-check
        if (((Boolean)params.get("extra_IS_AUTO_CHECK", Boolean.valueOf(false))).booleanValue()) {
            // The old rows are used up as they are matched. Whatever remains after the server list
            // is walked is what the server no longer sends.
            List oldItems = OptMsgDb.queryByFolderPosition(context, folderId, position);
            List deleteItems = new ArrayList();
            List insertItems = new ArrayList();
            List updateItems = new ArrayList();
            List combineItems = new ArrayList();

            if (msgList == null || msgList.isEmpty()) {
                // Server returns null or empty.
                if ((oldItems != null) && (!oldItems.isEmpty())) {
                    Iterator iter = oldItems.iterator();
                    while (iter.hasNext()) {
                        OperateItem oldItem = (OperateItem) iter.next();
                        // Helper states: 1 sends the pair to the combine list, 2 deletes the old
                        // row (and inserts the new item on the server path), and any other value
                        // leaves the item alone.
                        int state = optHelper.resolveState(folderId, position, oldItem, null);
                        if (state == 1) {
                            combineItems.add(new ItemPair(oldItem, null));
                        } else {
                            if ((state == 2) && (oldItem != null)) {
                                deleteItems.add(oldItem);
                            }
                        }
                    }
                }
            } else {
                // Server returns not empty.
                Iterator iter = msgList.iterator();
                while (iter.hasNext()) {
                    OperateItem newItem = (OperateItem) iter.next();
                    if (newItem != null) {
                        LauncherApp.getInstance().getOptManagerHelper().loadItemIcon(newItem);
                        // A match is found with OperateItem.equals. Example: old [A,B] and new
                        // [A',C], with A' equal to A. The helper returns 1 for (A,A'), 2 for
                        // (null,C) and 1 for (B,null), which gives the combine pairs (A,A') and
                        // (B,null) and an insert of C.
                        OperateItem oldItem = findEqualMsg(newItem, oldItems);
                        int state = optHelper.resolveState(folderId, position, oldItem, newItem);
                        if (state == 1) {
                            ItemPair ur = new ItemPair(oldItem, newItem);
                            combineItems.add(ur);
                        } else {
                            if (state == 2) {
                                if (oldItem != null) {
                                    deleteItems.add(oldItem);
                                }
                                insertItems.add(newItem);
                            }
                        }

                        if (oldItem != null) {
                            oldItems.remove(oldItem);
                        }
                    }
                }

                if ((oldItems != null) && (!oldItems.isEmpty())) {
                    iter = oldItems.iterator();
                    while (iter.hasNext()) {
                        OperateItem oldItem = (OperateItem) iter.next();
                        int state = optHelper.resolveState(folderId, position, oldItem, null);
                        if (state == 1) {
                            combineItems.add(new ItemPair(oldItem, null));
                        } else {
                            if ((state == 2) && (oldItem != null)) {
                                deleteItems.add(oldItem);
                            }
                        }
                    }
                }
            }

            // sort items after diff.
            if ((combineItems != null) && (!combineItems.isEmpty())) {
                // Combine pairs expand here. A pair with both items becomes an update that reuses
                // the old row id, so the update hits the same row. A pair with only the old item
                // is deleted, and a pair with only the new item is inserted.
                Iterator iter = combineItems.iterator();
                while (iter.hasNext()) {
                    ItemPair ur = (ItemPair) iter.next();
                    if ((ur.oldItem != null) && (ur.newItem != null)) {
                        // Update the old item.
                        ur.newItem.setId(ur.oldItem.getId());
                        updateItems.add(ur.newItem);
                    } else {
                        if ((ur.oldItem != null) && (ur.newItem == null)) {
                            // Delete the old item.
                            deleteItems.add(ur.oldItem);
                        } else {
                            if ((ur.oldItem == null) && (ur.newItem != null)) {
                                // Save the new item.
                                insertItems.add(ur.newItem);
                            }
                        }
                    }
                }
            }
            if ((deleteItems != null) && (!deleteItems.isEmpty())) {
                // Inserts are saved only when the deletes succeed, or when there is nothing to
                // delete. The helper's removeItems gets the inserted list only after a successful
                // save.
                if (OptMsgDb.deleteAll(context, deleteItems)) {
                    BaseOptManagerHelper helper = this.optHelper;
                    if ((insertItems != null) && (!insertItems.isEmpty())) {
                        // Ensure that the delete action is executed successfully.
                        if (OptMsgDb.saveAll(context, insertItems)) {
                            optHelper.removeItems(folderId, position, insertItems);
                        }
                    }
                }
            } else {
                if ((insertItems != null) && (!insertItems.isEmpty())) {
                    if (OptMsgDb.saveAll(context, insertItems)) {
                        optHelper.removeItems(folderId, position, insertItems);
                    }
                }
            }

            // The helper gets every combine pair, delete-only pairs included, but only when the
            // batch update succeeds.
            if ((combineItems != null) && (!combineItems.isEmpty()) && OptMsgDb.updateAll(context, updateItems)) {
                Iterator iter = combineItems.iterator();
                while (iter.hasNext()) {
                    ItemPair ur = (ItemPair) iter.next();
                    optHelper.updateItem(folderId, position, ur.oldItem, ur.newItem);
                }
            }

            String key = buildKey(folderId, position);
            // The cache entry is replaced by a fresh database query, so it matches exactly what
            // was stored, and the check time is stamped.
            msgCache.put(key, OptMsgDb.queryByFolderPosition(context, folderId, position));
            OptMsgPrefs.getInstance(context).setLastCheckTime(folderId, position, System.currentTimeMillis());

            optHelper.resetState(folderId, position);
            // Makes sure a type-2 record exists for this folder and position, adopts its new
            // version, then saves it.
            OptRecord rec = OptRecordManager.find(context, 2, OptRecordManager.buildKey(folderId, position));
            if (rec == null) {
                rec = OptRecordManager.create(folderId, position, null, null);
            } else {
                TextUtils.equals(rec.getNewVersion(), rec.getVersion());
            }
            // Copying the new version into the current one marks the version pushed through
            // handleCmdMsg as fetched.
            rec.setVersion(rec.getNewVersion());
            OptRecordManager.save(context, rec);
        } else {
            // These values come from requestLoad: the caller's own offset, page size and listener,
            // which may differ from the offset and num the server was asked for.
            int loadStart = ((Integer) params.get("extra_load_start", Integer.valueOf(0))).intValue();
            int loadNum = ((Integer) params.get("extra_load_num", Integer.valueOf(0))).intValue();
            OptMsgListener listener = (OptMsgListener) params.get("extra_opt_msg_listener", null);

            if ((msgList != null) && (!msgList.isEmpty())) {
                // Items already stored are dropped. The rest are saved, passed to the helper and
                // appended to the cached list.
                removeInvalid(msgList);
                if ((msgList != null) && (!msgList.isEmpty())) {
                    OptMsgDb.saveAll(context, msgList);
                    if (this.optHelper != null) {
                        optHelper.removeItems(folderId, position, msgList);
                    }
                    String key = buildKey(folderId, position);
                    List subList = (List) msgCache.get(key);
                    if (subList != null) {
                    } else {
                        subList = new ArrayList();
                    }
                    subList.addAll(msgList);
                    msgCache.put(key, subList);
                }

                // When offset+num reaches totalNum the server has nothing more, so whatever is
                // cached is sent even if the page is short. Example: offset 16, num 16, total 30
                // gives 32≥30. Otherwise another cache attempt runs, which may request the next
                // batch.
                if (offset + num >= totalNum) {
                    dispatchPage(folderId, position, loadStart, loadNum, listener);
                } else {
                    if (!tryDispatchPage(folderId, position, loadStart, loadNum, listener)) {
                        requestLoad(folderId, position, loadStart, loadNum, listener);
                    }
                }
            } else {
                // An empty server result still sends the page, so the listener always hears back.
                dispatchPage(folderId, position, loadStart, loadNum, listener);
            }
        }
    }

    @Override
    public final void onLoadFailed(int folderId, int position, int offset, int num, HoverListener stateMap) {
        // Auto-check failures are not reported; paged failures reach the stored listener when
        // there is one.
        boolean isAutoChk = ((Boolean) stateMap.get("extra_IS_AUTO_CHECK", Boolean.valueOf(false))).booleanValue();
        if (!isAutoChk) {
            OptMsgListener listener = (OptMsgListener) stateMap.get("extra_opt_msg_listener", null);
            if (listener != null) {
                listener.onLoadFailed(folderId, position);
            }
        }
    }

    // Drops messages that already exist in the database.
    private void removeInvalid(List msgList) {
    	if ((msgList == null) || (msgList.isEmpty())) {
            return;
        }
    
        // Removing by index shifts later items down, so i and size are stepped back to check the
        // next element in the same slot.
        int size = msgList.size();
        for (int i = 0; i < size; i++) {
            OperateItem item = (OperateItem) msgList.get(i);
            if (OptMsgDb.existsOptMsg(context, item)) {
                msgList.remove(i);
                i--;
                size--;
            }
        }
    }

    private static String buildKey(int folderId, int position) {
        // Example: folder 12 at position 2 gives the key "12_2".
        return folderId + "_" + position;
    }

    // Get a existing message based on related fields of goven parameters.
    private OperateItem findMsg(String pkgName, String title, int folderId, int position, int type) {
        // Looks only in the cached list for the given folder and position. It matches the package
        // with equals on pkgName, which must not be null, the title null-safely, and the type
        // exactly.
        List msgList = (List) msgCache.get(buildKey(folderId, position));
        if (msgList != null) {
            Iterator iterator = msgList.iterator();
            while (iterator.hasNext()) {
                OperateItem msg = (OperateItem) iterator.next();
                if ((pkgName.equals(msg.getPkgName())) && (TextUtils.equals(title, msg.getTitle())) && (msg.getType() == type)) {
                    return msg;
                }
            }
        }
        return null;
    }

	/**
     * 从本地分页获取相应位置的消息
     *
     * @param fid 文件夹id
     * @param pos 运营位置
     * @param offset offset
     * @param num 每页数量
     * @param listener 回调
     */
    private void dispatchPage(int fid, int pos, int offset, int num, OptMsgListener listener) {
        // The listener is always called, even with a short or null page. newOffset is the index of
        // the last accepted item, or offset-1 when none was accepted. Example: 10 cached items,
        // offset 8, num 5, all accepted gives items 8 and 9 with newOffset 9.
        if (listener == null) {
            return;
        }
    
        List msgList = (List) msgCache.get(buildKey(fid, pos));
        List pageMsgList = null;
        int newOffset = offset - 1;
        if (msgList != null && msgList.size() > offset) {
            pageMsgList = new ArrayList();
            int i = offset;
            int count = 0;
            int size = msgList.size();
    
            for (; i < size; i++) {
                OperateItem msg = (OperateItem) msgList.get(i);
    
                if (listener.accept(msg)) {
                    count++;
                    pageMsgList.add(msg);
                    newOffset = i;
                }
    
                if (count >= num) {
                    break;
                }
            }
        }
    
        listener.onPageLoaded(fid, pos, pageMsgList, newOffset);
    }

	/**
	 * 根据给定的参数，从缓存中获取消息， 如果数量达到要求，返回true，否则返回false
	 *
	 * @param fid 文件夹id
	 * @param pos 运营位置
	 * @param offset offset
	 * @param num 每页数量
	 * @param listener 回调
	 * @return 是否成功
	 */
	private boolean tryDispatchPage(int fid, int pos, int offset, int num, OptMsgListener listener) {
        // Runs the same scan as dispatchPage, but the listener is told only when a full page of
        // num accepted items was found; otherwise nothing is sent and false is returned.
        List msgList = (List) msgCache.get(buildKey(fid, pos));
        List pageMsgList = null;
        boolean result = false;
        int newOffset = offset - 1;
    
        if (msgList != null && msgList.size() > offset) {
            pageMsgList = new ArrayList();
            int i = offset;
            int count = 0;
            int size = msgList.size();
    
            for (; i < size; i++) {
                OperateItem msg = (OperateItem) msgList.get(i);
    
                if (listener.accept(msg)) {
                    count++;
                    pageMsgList.add(msg);
                    newOffset = i;
                }
    
                if (count >= num) {
                    break;
                }
            }
        }
    
        if (pageMsgList != null && pageMsgList.size() >= num) {
            listener.onPageLoaded(fid, pos, pageMsgList, newOffset);
            result = true;
        }
    
        return result;
    }

	/**
     * 执行Task，加载指定page的数据
     *
     * @param fid 文件夹id
     * @param pos 运营位置
     * @param offset offset
     * @param num 每页数量
     * @param listener 回调
     */
    private void requestLoad(int fid, int pos, int offset, int num, OptMsgListener listener) {
        // The params carry the caller's page for onLoaded. The server is asked for items starting
        // at the current cache size, so new items land right after the cached ones. Example: 20
        // cached, caller offset 16 and num 16, so 16 items are requested from 20.
        HoverListener params = new HoverListener();
        params.put("extra_IS_AUTO_CHECK", false);
        params.put("extra_opt_msg_listener", listener);
        params.put("extra_load_start", offset);
        params.put("extra_load_num", num);

        List msgList = (List) msgCache.get(buildKey(fid, pos));
        int from = msgList == null ? 0 : msgList.size();
        CloseAnimListener task = DropRunnable.createTask(fid, pos, from, num, params);
        requestManager.execute(task);
    }

    // Tries the message's actions in sorted order until one of them succeeds.

    public final boolean clickMsg(OperateItem item) {
        // With no item or no actions, nothing is marked and false is returned.
        if (item == null) {
            return false;
        }

        List actions = item.getOptMsgActions();
        if ((actions == null) || (actions.isEmpty())) {
            return false;
        }

        if (!item.isClicked()) {
            // The first click is marked on the item and saved on a background thread pool.
            item.setClicked(true);
            new UpdateOptMsgTask(this, item).executeOnThreadPool(new Void[0]);
        }

        int size = actions.size();
        if (size > 1) {
            // Sorting changes the item's own action list in place.
            Collections.sort(actions, new ActionComparator(this));
        }

        int i = 0;
        while (i < size) {
            OptMsgAction action = (OptMsgAction) actions.get(i);
            if (executeAction(item, action)) {
                // A download action also starts tracking the package through trackOpen, so a later
                // install event can be matched to this message.
                if (OptUtil.isYybDownloadAction(action)) {
                    OptStatUtil.statStartYybDetail(context);
                    trackOpen(item);
                } else if (item.getPosition() == 1) {
                    if (action.getAction() == 2) {
                        StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_1044", String.valueOf(item.getFolderId()));
                    } else if (action.getAction() == 3) {
                        StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_1045", String.valueOf(item.getFolderId()));
                    }
                }
                return true;
            } else {
                i++;
            }
        }
        return false;
    }

    public final void trackOpen(final OperateItem item) {
        // The message is stored under a key in the params, and its package is put into pushCache
        // with the shared callback.
        Map params = new HashMap();
        params.put("track_key_opt_msg", item);
        pushCache.put(item.getPkgName(), callback, params);
    }

    /**
     * Returns true only when an action was carried out. Exceptions are printed and the action
     * counts as failed unless the flag was already set. Types other than 1, 2, 3, 4 and 8 return
     * false.
     */
    private boolean executeAction(OperateItem item, OptMsgAction action) {
        boolean resResult = false;

        if ((item != null) && (action != null)) {
            int type = action.getAction();
            if (type == 1) {
                try {
                    String pkgName = action.getParam1();
                    int minVer = action.getMinVersion();
                    int maxVer = action.getMaxVersion();
                    PackageInfo pi = PackageUtil.getPackageInfo(context, pkgName, 0);
                    if (pi != null) {
                        // A version bound of 0 or less means no limit. Example: min 100 and max 0
                        // accept an installed version 120 but reject 90.
                        if (((minVer <= 0) || (pi.versionCode >= minVer))
                                && ((maxVer <= 0) || (pi.versionCode <= maxVer))) {
                            Intent it = PackageUtil.getLaunchIntent(context, pkgName);
                            if (it != null) {
                                context.startActivity(it);
                                resResult = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 2) {
                try {
                    String pkgName = action.getParam1();
                    int minVer = action.getMinVersion();
                    int maxVer = action.getMaxVersion();
                    PackageInfo pi = PackageUtil.getPackageInfo(context,
                            pkgName, 0);

                    if (pi != null) {
                        if (((minVer <= 0) || (pi.versionCode >= minVer))
                                && ((maxVer <= 0) || (pi.versionCode <= maxVer))) {
                            Intent it = buildIntent(action);
                            if (it != null) {
                                // Position-1 messages start from the launcher activity with
                                // CLEAR_TOP; others start from the application context.
                                if (item.getPosition() == 1) {
                                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    Launcher.getInstance().startActivity(it);
                                } else {
                                    context.startActivity(it);
                                }

                                OptStatUtil.reportItemRecord(item, "QLAUNCHER_WIFI_RECORD_1032");
                                if (OptStatUtil.isGarbageCleanGuide(item)) {
                                    StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_946");
                                } else if (OptStatUtil.isGarbageCleanToast(item)) {
                                    StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_948");
                                } else {
                                    OptStatUtil.reportPkgTitleFolder(context, item);
                                }
                                resResult = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 3) {
                String url = action.getParam1();
                String pkgName = action.getParam2();
    
                try {
                    // With a package, the URL opens only when that package is installed and can
                    // handle the view intent. Without one, the in-app web view opens: for type-1
                    // items it gets the message, the action and identifiers, and otherwise only
                    // the URL.
                    if (!TextUtils.isEmpty(pkgName)) {
                        if (OptUtil.isPackageInstalled(context, pkgName)) {
                            Intent it = new Intent();
                            it.setPackage(pkgName);
                            it.setAction(Intent.ACTION_VIEW);
                            it.setData(Uri.parse(url));
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (it.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(it);
                                resResult = true;
                            }
                        }
                    } else {
                        LauncherCore core = LauncherCore.getInstance();
                        Intent it = new Intent(context, OptWebViewActivity.class);
                        if (item.getType() == 1) {
                            it.putExtra("load_type", 1);
                            it.putExtra("extra_opt_msg", item);
                            it.putExtra("extra_opt_msg_action", action);
                            it.putExtra("extra_guid",	core.getGuid());
                            it.putExtra("extra_qua", core.getQua(context));
                            it.putExtra("extra_qimei",	UserActionManager.getGuid());
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            it.putExtra("load_type", 0);
                            it.putExtra("extra_url", action.getParam1());
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
    
                        context.startActivity(it);
                        resResult = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
    
                if (resResult) {
                    OptStatUtil.reportItemRecord(item, "QLAUNCHER_WIFI_RECORD_1033");
                }
            } else if (type == 4) {
                String keyInfo = action.getParam1();
                // Types 4 and 8 both hand the key info to the action handler, differ only in the
                // last flag, and always count as done.
                actionHandler.handleDisplay(item, keyInfo, false);
                resResult = true;
            } else if (type == 8) {
                String keyInfo = action.getParam1();
                actionHandler.handleDisplay(item, keyInfo, true);
                resResult = true;
            }
        }
        return resResult;
    }

    /**
     * With an empty action name the package's launch intent is used; otherwise an intent with that
     * action, limited to the package.
     */
    private Intent buildIntent(OptMsgAction action) {
        Intent res = null;
        String pkgName = action.getParam1();
        String actionName = action.getParam2();
        int paramType = action.getParamType();
        String paramValue = action.getParam3();
    
        if(TextUtils.isEmpty(actionName)) {
            res = PackageUtil.getLaunchIntent(context, pkgName);
        } else {
            res = new Intent(actionName);
            res.setPackage(pkgName);
        }
        if (res != null) {
    		// Parameter type 1 sets param3 as the data URI, and type 2 adds the parsed pairs of
    		// param3 as string extras. The intent becomes null when no activity resolves it.
    		if (paramType == 1) {
    			if (!TextUtils.isEmpty(paramValue)) {
                    res.setData(Uri.parse(paramValue));
                }
            } else if (paramType == 2) {
    			Map params = parseParams(paramValue);
    			if (params != null) {
	                Set keys = params.keySet();
	                Iterator iter = keys.iterator();
	                while (iter.hasNext()) {
	                    String key = (String) iter.next();
	                    String value = (String) params.get(key);
	                    res.putExtra(key, value);
	                }
	            }
			}
            List apps = PackageUtil.queryIntentActivities(LauncherApp.getInstance(), res, 0);
            if (apps == null || apps.size() <= 0) {
                res = null;
            } else {
                res.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        return res;
    }

	/** there's a hard code here to split by '&''='. */
	private static Map parseParams(String paramValue) {
		// Returns null for empty input. Only entries with exactly one '=' are kept. Example:
		// "a=1&b=2=3&c" gives {a=1}, because "b=2=3" splits into three parts and "c" into one.
		Map map = null;
		if (TextUtils.isEmpty(paramValue)) {
			return map;
		} else if (TextUtils.isEmpty(paramValue)) {
			return map;
		}

		String[] entries = paramValue.split("&");
		if (entries != null) {
			map = new HashMap();
			for (String entry : entries) {
				String[] keyValue = entry.split("=");
				if (keyValue != null && keyValue.length == 2) {
					map.put(keyValue[0], keyValue[1]);
				}
			}
		}

		return map;
	}

    /**
     * 在给定的列表中，查找与给定Item相同的Item返回，如果没有返回null
     * 
     * @param item
     * @param msgList
     * @return
     */
    private static OperateItem findEqualMsg(OperateItem item, List msgList) {
        // Returns the first element equal to the item under OperateItem.equals, or null for a null
        // item or an empty list.
        if ((item == null) || (msgList == null) || (msgList.isEmpty())) {
            return null;
        }
        Iterator iter = msgList.iterator();

        while (iter.hasNext()) {
            OperateItem curItem = (OperateItem) iter.next();
            if (curItem.equals(item)) {
                return curItem;
            }
        }
        return null;
    }

    /**
     * Each bundled message is merged into its stored row, keeping the stored state and telling the
     * helper, or inserted when it is new. The cache is reloaded only when the asset list is not
     * empty.
     */
    private void syncMsgs(Context context) {
        // load the default operate data
        OperateDataManager manager = OperateDataManager.getInstance(this.context);
        List list = manager.loadMsgsFromAssets();
        if (!list.isEmpty()) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                OperateItem original = (OperateItem) iter.next();
                OperateItem oldItem = OptMsgDb.findExisting(this.context, original);
                if (oldItem != null) {
                    OperateItem newItem = OptMsgConverter.mergeOptMsgState(oldItem, original);
                    OptMsgDb.updateOptMsg(this.context, newItem);
                    if (optHelper != null) {
                        optHelper.updateItem(newItem.getFolderId(), newItem.getPosition(), oldItem, newItem);
                    }

                } else {
                    OptMsgDb.insertOptMsg(this.context, original);
                }
            }
            loadCache();
        }
    }
}

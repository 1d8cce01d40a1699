/*
 * Keeps per-folder recommendation messages for the launcher in a cache keyed by folder id and
 * message type, backed by a message database. The cache is filled at startup from the store, by
 * auto-check and paged loads queued on a task queue, and indirectly by push notices that update
 * stored versions. Queued results come back to onMessagesLoaded. That method either rebuilds the
 * cache from the database or appends a page and answers a waiting MsgListener. Flags and a
 * rotating index kept in FolderStateStore decide what nextMessage returns. Package events mark
 * stored and cached copies read or unread.
 */
package com.tencent.qlauncher.folder.opt;

import TRom.CateFolderPos;
import TRom.CmdMsg;
import TRom.FolderMsgVersion;
import TRom.FolderPushMsg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.launcher.R;
import com.tencent.qlauncher.AppItemCache;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatHelper;
import com.tencent.qlauncher.folder.opt.model.FolderOptInfo;
import com.tencent.qlauncher.folder.opt.model.FolderOptMsg;
import com.tencent.qlauncher.folder.opt.model.MsgVersionInfo;
import com.tencent.qlauncher.folder.opt.util.DownloadTracker;
import com.tencent.qlauncher.folder.opt.util.FolderOpCallback;
import com.tencent.qlauncher.folder.opt.util.FolderStateStore;
import com.tencent.qlauncher.folder.opt.util.IconLoader;
import com.tencent.qlauncher.folder.opt.util.MsgChecks;
import com.tencent.qlauncher.folder.opt.util.MsgFlagUtils;
import com.tencent.qlauncher.folder.opt.util.WifiRecordHelper;
import com.tencent.qlauncher.folder.opt.view.PimsecureRecommDialog;
import com.tencent.qlauncher.home.ItemUpdate;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherEventListener;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.opt.ItemOptMsg;
import com.tencent.qlauncher.opt.OptEventRegistry;
import com.tencent.qlauncher.opt.OptListener;
import com.tencent.qlauncher.opt.OptUtils;
import com.tencent.qlauncher.preference.classify.ClassifyPrefs;
import com.tencent.qlauncher.theme.core.ThemeCore;
import com.tencent.tms.qube.memory.MemoryCacheListener;
import com.tencent.tms.remote.wup.net.NetworkState;
import com.tencent.tms.remote.wup.util.WupUtils;
import com.tencent.wehome.component.opt.OptIdGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FolderOptManager implements OptEventListener, LauncherEventListener
{
    /**
     * Guards lazy creation of the single instance in getInstance.
     */
    private static final Object lock = new Object();
    private static FolderOptManager instance;
    /**
     * Folder ids that isAllowedFolder refuses; excludedTypes holds the same values and is used by
     * shouldAutoCheck instead.
     */
    private static final int autoCheckExcludedTypes[] = { 1, 2, 2998 };
    private static final int excludedTypes[] = { 1, 2, 2998 };
    /**
     * Message types checked per folder, in this order: scheduleAutoCheck queues type 2 before type
     * 1 for each folder, and restoreFromStore loads both.
     */
    private static final int messageTypes[] = { 2, 1 };
    Context context;
    private TaskQueue taskQueue;
    private Handler mainHandler;
    private DownloadTracker optDataManager;
    private AppItemCache itemsSource;
    private FolderOptMsgDb msgStore;
    /**
     * Message lists keyed by makeKey(folderId, msgType). putMessages sorts a list with
     * messageComparator before storing it. saveMessage and the paged branch of onMessagesLoaded
     * append to a list without sorting it again.
     */
    private Map messageCache = new HashMap();
    SparseArray folderItemIds = new SparseArray();// [folderId, itemId]
    /**
     * Helper objects created with this manager so their callbacks can reach it.
     */
    private FolderOpCallback opCallback = new FolderOpCallbackImpl(this);
    private Comparator messageComparator = new MessageComparator(this);
    private OptListener optListener = new OptListenerImpl(this);
    private FolderOptManagerCallback callback;
    private OptEventRegistry eventRegistry;

    private FolderOptManager(Context c) 
    {
        // Keeps the application context so the singleton does not hold on to the passed activity
        // or component.
        context = c.getApplicationContext();
        taskQueue = TaskQueue.getInstance(context);
        // Registers this manager as a listener on the queue that scheduleAutoCheck and requestLoad
        // feed.
        taskQueue.addListener(this);
        // Handler on the main looper; showMessageIcon posts item updates through it.
        mainHandler = new Handler(c.getMainLooper());
        optDataManager = DownloadTracker.getInstance(context);
        // Tracking runs without silent mode and without automatic retries.
        optDataManager.setSilent(false);
        optDataManager.setAutoRetry(false);
        itemsSource = new AppItemCache();
        msgStore = FolderOptMsgDb.getInstance(context);
        LauncherApp.getInstance().getLauncherManager().addListener(this);
        OptIdGenerator gen = OptIdGenerator.getInstance();
        gen.init(LauncherApp.getInstance());
        callback = new FolderOptManagerCallback(context);
        // Id 100 is also what showGarbageToast passes to show, so that message reaches this
        // callback.
        gen.register(100, FolderOptMsg.class, callback);
        eventRegistry = OptEventRegistry.getInstance();
        eventRegistry.register(0, optListener);
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static FolderOptManager getInstance(Context c)
    {
        synchronized (lock)
        {
            if (instance == null)
                instance = new FolderOptManager(c);
            return instance;
        }
    }

    /**
     * Reads the type-2 cache list, using msgType as the load type. onStart fires first. If the
     * cache cannot answer, a load is queued and the listener is answered later from
     * onMessagesLoaded. A null listener makes this a no-op.
     */
    public final void loadMessages(int folderId, int itemId, int msgType, int start, int count, MsgListener msgListener)
    {
        if (msgListener != null)
        {
            msgListener.onStart(folderId, 2, msgType);
            if (!notifyListenerWithCount(folderId, 2, msgType, start, count, msgListener))
                requestLoad(folderId, 2, msgType, start, count, msgListener);
        }
    }

    public final void refresh()
    {
        // Merges database messages and rebuilds the cache, then marks the folder state dirty.
        syncFromServer(context);
        FolderStateStore.getInstance(context).setDirty(true);
    }

    public final void initialize()
    {
        // Order matters: folder ids and cached messages are restored from local stores before any
        // network check, so the cache is usable without a connection. The auto check and classify
        // refresh run only when connected on network type 4.
        FolderItemStore.reload(context);
        restoreFolderIds();
        restoreFromStore();
        NetworkState.update(context);
        if (NetworkState.isConnected())
            if (NetworkState.getType() == 4)
            {
                scheduleAutoCheck();
                ClassifyPrefs classifyPrefs2 = ClassifyPrefs.get(context);
                classifyPrefs2.refresh();
            }
    }

    /**
     * Queues one batch of auto-check loads for every stored folder plus one extra info built from
     * 3. Each message type that passes shouldAutoCheck gets a task, and that folder state is
     * cleared first. Tasks are chained through next behind a batch task, so the queue gets a
     * single enqueue. Nothing is queued if the queue is not ready, no folders are stored, or no
     * type needs a check.
     */
    public final void scheduleAutoCheck()
    {
        if (!taskQueue.isReady())
            return;
        List arraylist = FolderOptUtils.getFolderInfos(context);
        if (arraylist == null || arraylist.isEmpty())
            return;
        FolderOptInfo close = new FolderOptInfo(3, null);
        arraylist.add(close);
        int count = messageTypes.length;
        QueueTask taskHead = null;
        QueueTask taskTail = null;
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext();)
        {
            FolderOptInfo folderOptInfo = (FolderOptInfo)iterator.next();
            int folderId = folderOptInfo.getFolderId();
            int index = 0;
            while (index < count) 
            {
                int msgType = messageTypes[index];
                if (shouldAutoCheck(folderId, msgType))
                {
                    ParamMap params = new ParamMap();
                    // This flag sends the results through the branch of onMessagesLoaded that
                    // writes to the database, and keeps onMessageListenerEnd silent.
                    params.put("extra_IS_AUTO_CHECK", true);
                    QueueTask task = TaskQueue.newTask(folderId, msgType, 0, 16, params);
                    FolderStateStore store = FolderStateStore.getInstance(context);
                    store.clear(folderId, msgType, null);
                    // The first task becomes head. The second is linked from head because tail is
                    // still null, and later ones are linked from tail. Tasks A, B, C give A -> B
                    // -> C with tail C.
                    if (taskHead != null)
                    {
                        if (taskTail == null)
                            taskHead.next = task;
                        else
                            taskTail.next = task;
                        taskTail = task;
                    }
                    else 
                    {
                        taskHead = task;
                    }
                }
                index++;
          }
       }

        if (taskHead != null)
        {
            // The batch task heads the chain, so all folders' checks go into the queue as one
            // unit.
            QueueTask taskBatch = this.taskQueue.createBatchTask(false, null);
            taskBatch.next = taskHead;
            this.taskQueue.enqueue(taskBatch);
        }
    }

    /**
     * Fills the cache from the database for every stored folder and both message types. Pairs with
     * no stored messages keep whatever cache entry they already had.
     */
    private void restoreFromStore()
    {
        List arrayList = FolderOptUtils.getFolderInfos(context);
        if (arrayList == null || arrayList.isEmpty())
            return;

        int length = messageTypes.length;
        Iterator iterator = arrayList.iterator();
        
        FolderOptInfo folderOptInfo = null;
        int folderId = 0;
        do
        {
            if (!iterator.hasNext())
                return;
            
            folderOptInfo = (FolderOptInfo)iterator.next();
            folderId = folderOptInfo.getFolderId();
            for (int index = 0; index < length; index++)
            {
                int msgType = messageTypes[index];
                List list = msgStore.findByFolder(folderId, msgType);
                if (list != null && !list.isEmpty())
                    putMessages(folderId, msgType, list);
            }
        } while (true);
        
    }

    public final void reloadMessages(int folderId, int msgType)
    {
        // Sorts the cached type-2 list in place and stores it back under the same key; a missing
        // list stays stored as null.
        putMessages(folderId, 2, getMessageList(folderId, 2));
    }

    private List getMessages(int folderId)
    {
        return getMessageList(folderId, 2);
    }

    /**
     * First entry of the sorted type-1 list, or null when none is cached.
     */
    public final FolderOptMsg getTopMessage(int folderId)
    {
        List arrayList = getMessageList(folderId, 1);
        if (arrayList != null && !arrayList.isEmpty())
            return (FolderOptMsg)arrayList.get(0);
        return null;
    }

    private void putMessages(int folderId, int msgType, List msgList)
    {
        // Sorting is in place on the given list, which itself becomes the cached value; null or
        // empty lists are stored as they are.
        if (msgList != null && !msgList.isEmpty())
            Collections.sort(msgList, messageComparator);
        String key = makeKey(folderId, msgType);
        messageCache.put(key, msgList);
    }

    private List getMessageList(int folderId, int msgType)
    {
        String key = makeKey(folderId, msgType);
        return (List)messageCache.get(key);
    }

    /**
     * Acts on type 2 only: clears its state, drops the cached list and reloads it from the
     * database. Returns whether the database holds any type-2 messages for the folder.
     */
    public final boolean clearFolderMessages(int folderId, int msgType)
    {
        FolderStateStore store = FolderStateStore.getInstance(context);
        store.clear(folderId, 2, null);
        String key = makeKey(folderId, 2);
        messageCache.remove(key);
        boolean hasMessages = msgStore.countByFolder(folderId, 2) > 0;
        List msgList = msgStore.findByFolder(folderId, 2);
        putMessages(folderId, 2, msgList);
        return hasMessages;
    }

    /**
     * True when either message-type flag is set in the state store.
     */
    public final boolean hasMessages(int folderId)
    {
        FolderStateStore store = FolderStateStore.getInstance(context);
        boolean flag = store.hasFlag(folderId, 2);
        boolean flag1 = store.hasFlag(folderId, 1);
        return flag || flag1;
    }

    /**
     * Rotates through a candidate list to pick the next message for a folder. Type-2 messages that
     * are unclicked and at status 1 form one list. Other messages not at status 1 form a second,
     * with show flag 1 entries moved to the front. The first list is used when flag 2 is set, a
     * specific downloader package is installed and the list is not empty. Otherwise the second
     * list is used when flag 1 is set.
     */
    public final FolderOptMsg nextMessage(int folderId)
    {
        FolderOptMsg msg = null;
        FolderStateStore store = FolderStateStore.getInstance(context);
        boolean flag = store.hasFlag(folderId, 2);
        boolean flag1 = store.hasFlag(folderId, 1);
        if (!flag && !flag1)
        {
            msg = null;
        }
        else
        {
            List msgList = getMessages(folderId);
            msg = null;
            if (msgList != null)
            {
                boolean isEmpty = msgList.isEmpty();
                msg = null;
                if (!isEmpty)
                {
                    List arrayList = new ArrayList();
                    List arrayList2 = new ArrayList();
                    // count marks the last front slot, so front entries keep their order: show
                    // flags 1, 0, 1 on A, B, C give [A, C, B].
                    int count = -1;
                    for (Iterator iterator = msgList.iterator(); iterator.hasNext();)
                    {
                        FolderOptMsg folderOptMsg = (FolderOptMsg)iterator.next();
                        if (folderOptMsg.getType() == 2)
                        {
                            if (!folderOptMsg.isClicked() && folderOptMsg.getStatus() == 1)
                                arrayList2.add(folderOptMsg);
                        }
                        else if (folderOptMsg.getStatus() != 1)
                        {
                            if (folderOptMsg.getShowFlag() == 1)
                            {
                                count++;
                                arrayList.add(count, folderOptMsg);
                            }
                            else
                            {
                                arrayList.add(folderOptMsg);
                            }
                        }
                        // Collection stops once eight normal candidates are gathered, which also
                        // ends the search for later type-2 messages.
                        if (arrayList.size() >= 8)
                            break;
                    }

                    int index = store.getIndex(folderId);
                    List list = null;
                    if (flag)
                    {
                        boolean isInstalled = MsgChecks.isInstalled(context, "com.tencent.android.qqdownloader");
                        list = null;
                        if (isInstalled)
                        {
                            boolean pendingEmpty = arrayList2.isEmpty();
                            list = null;
                            if (!pendingEmpty)
                                list = arrayList2;
                        }
                    }
                    if (list == null)
                    {
                        boolean z = flag1;
                        list = null;
                        if (z)
                        {
                            boolean normalEmpty = arrayList.isEmpty();
                            list = null;
                            if (!normalEmpty)
                                list = arrayList;
                        }
                    }
                    if (list == null)
                    {
                        msg = null;
                    }
                    else
                    {
                        // The stored index wraps to 0 past the end: with 3 candidates and a stored
                        // 3, element 0 is returned and 1 is saved.
                        if (index >= list.size())
                            index = 0;
                        msg = (FolderOptMsg)list.get(index);
                    }
                    // Saved even when msg is null, so the rotation still advances.
                    store.setIndex(folderId, index + 1);
                }
            }
        }
        return msg;
    }

    /**
     * Turns the given flag off; onMessagesLoaded turns flags 1 and 2 back on after a type-2 auto
     * check.
     */
    public final void setFolderFlag(int folderId, int flag)
    {
        FolderStateStore store = FolderStateStore.getInstance(context);
        store.setFlag(folderId, flag, false);
    }

    public final void filterMessages(List msgList, MsgFilter filter)
    {
        // Removes rejected messages from msgList in place, with FolderOptMsgFilter as the default.
        if (filter == null)
            filter = new FolderOptMsgFilter(context);
        if (msgList != null && !msgList.isEmpty())
        {
            int size = msgList.size();
            for (int index = 0; index < size; index++)
            {
                FolderOptMsg folderOptMsg = (FolderOptMsg)msgList.get(index);
                if (!filter.accept(folderOptMsg))
                {
                    msgList.remove(folderOptMsg);
                    // Stepping index and size back keeps the loop on the element that slid into
                    // the removed slot. Removing index 2 of 5 rechecks index 2 with size 4.
                    index--;
                    size--;
                }
            }
        }
    }

    /**
     * Decodes a push payload and stores each pushed version in a kind-2 version record for its
     * folder and type. It then starts an auto check when connected on network type 4. Returns
     * early when decoding fails or no versions are listed.
     */
    public final void onPushMessage(CmdMsg msg)
    {
        FolderPushMsg pushMsg = new FolderPushMsg();
        if (WupUtils.decode(msg.vCmdParam, pushMsg) == null)
            return;
        ArrayList infoList = pushMsg.vChangeMsgVer;
        if (infoList == null || infoList.isEmpty())
            return;

        final Iterator iterator = infoList.iterator();
        while (iterator.hasNext())
        {
            FolderMsgVersion pushVersionInfo = (FolderMsgVersion) iterator.next();
            int folderId = pushVersionInfo.iFolderId;
            int msgType = pushVersionInfo.eMsgPos;
            String versionKey = MsgVersionHelper.makeKey(folderId, msgType);
            MsgVersionInfo localVersionInfo = MsgVersionHelper.load(context, 2, versionKey);
            if (localVersionInfo == null)
                localVersionInfo = MsgVersionHelper.create(folderId, msgType, null, pushVersionInfo.sMsgVer);
            else
                localVersionInfo.setVersion(pushVersionInfo.sMsgVer);
            MsgVersionHelper.save(context, localVersionInfo);
        }

        NetworkState.update(context);
        if (NetworkState.isConnected() && NetworkState.getType() == 4)
            scheduleAutoCheck();
    }

    /**
     * Inserts or updates a message matched by its flag. An existing row keeps its id and its
     * deleted and clicked state, and the cache is left alone. A new row is appended unsorted to
     * the cached list if not already there. Returns false only when the insert yields an id of 0
     * or less.
     */
    public final boolean saveMessage(FolderOptMsg msg)
    {
        FolderOptMsg localMsg = msgStore.findByFlag(msg.getFlag());
        if (localMsg != null)
        {
            msg.setId(localMsg.getId());
            msg.setDeleted(localMsg.isDeleted());
            msg.setClicked(localMsg.isClicked());
            msgStore.update(msg);
            return true;
        }
        if (msgStore.insert(msg) > 0L)
        {
            int folderId = msg.getFolderId();
            int msgType = msg.getFolderPos();
            String key = makeKey(folderId, msgType);
            List msgList = (List)messageCache.get(key);
            if (msgList == null)
                msgList = new ArrayList();
            if (!msgList.contains(msg))
            {
                msgList.add(msg);
                messageCache.put(key, msgList);
            }
            return true;
        }
        return false;
    }

    /**
     * Finds the launcher item linked to localMsg, refreshes its themed icon and attaches msg. The
     * update, with the parent folder when containerId is above -1, is posted to the main thread.
     * Nothing happens when no item id or item is found.
     */
    final void showMessageIcon(int folderId, int msgType, FolderOptMsg localMsg, FolderOptMsg msg)
    {
        long itemId = OptUtils.findItemId(context, localMsg);
        if (itemId <= -1)
            return;
        ItemInfo itemInfo = LauncherApp.getInstance().getLauncherManager().getItem(itemId);
        if (itemInfo != null)
        {
            itemInfo.setIcon(LauncherApp.getInstance().getThemeIconManager().getIcon(itemInfo));
            itemInfo.setOptMsg(msg);
            FolderInfo pFolder = null;
            if (itemInfo.containerId > -1L)
                pFolder = LauncherApp.getInstance().getLauncherManager().getFolder(itemInfo.containerId);
            
            ItemUpdate update = new ItemUpdate(itemInfo, null, pFolder);
            List arrayList = new ArrayList();
            arrayList.add(update);
            mainHandler.post(new ItemUpdateRunnable(this, pFolder, arrayList));
        }
    }

    /**
     * Saves folder info from pos only when none is stored for that id; existing info is never
     * overwritten.
     */
    public final void addFolderPos(CateFolderPos pos)
    {
        FolderOptInfo info = FolderOptUtils.getFolderInfo(context, pos.iFolderId);
        if (info == null)
        {
            info = new FolderOptInfo(pos);
            FolderOptUtils.saveFolderInfo(context, info);
        }
    }

    /**
     * Same rule: creates an info with name as its single key only when the folder has none.
     */
    public final void addFolderWithName(int folderId, String name)
    {
        FolderOptInfo info = FolderOptUtils.getFolderInfo(context, folderId);
        if (info == null)
        {
            info = new FolderOptInfo();
            info.setFolderId(folderId);
            ArrayList names = new ArrayList();
            names.add(name);
            info.setKeys(names);
            FolderOptUtils.saveFolderInfo(context, info);
        }
    }

    /**
     * Tracks the package with opCallback, passing the message in the extras under
     * track_key_opt_msg.
     */
    public final void trackMessage(FolderOptMsg msg, String packageName)
    {
        Map extras = new HashMap();
        extras.put("track_key_opt_msg", msg);
        optDataManager.track(packageName, opCallback, extras);
    }

    /**
     * Reached from onEvent with event 1. Stops tracking the package and sets status 1 on every
     * stored message for it. The same status goes on the cached message with matching folder, type
     * and flag, since the cache may hold a different object.
     */
    private void onMessageRead(String packageName)
    {
        optDataManager.cancel(packageName);
        List msgList = msgStore.findByPackage(packageName);
        if (msgList == null || msgList.isEmpty())
            return;

        Iterator iterator = msgList.iterator();
        do
        {
            FolderOptMsg localMsg;
            FolderOptMsg cachedMsg;

            if (!iterator.hasNext())
                break;

            localMsg = (FolderOptMsg) iterator.next();
            localMsg.setStatus(1);
            msgStore.update(localMsg);
            cachedMsg = findMessageByFlag(localMsg.getFolderId(), localMsg.getFolderPos(), localMsg.getFlag());
            if (cachedMsg != null)
                cachedMsg.setStatus(1);
        } while (true);
    }

    /**
     * Counterpart for event 256: resumes tracking and sets status 0 on stored and cached copies.
     */
    private void onMessageUnread(String str)
    {
        DownloadTracker.resume(str);
        List msgList = msgStore.findByPackage(str);
        if (msgList == null || msgList.isEmpty())
            return;

        Iterator iterator = msgList.iterator();
        do
        {
            FolderOptMsg localMsg;
            FolderOptMsg cachedMsg;

            if (!iterator.hasNext())
                break;
            
            localMsg = (FolderOptMsg) iterator.next();
            localMsg.setStatus(0);
            msgStore.update(localMsg);
            cachedMsg = findMessageByFlag(localMsg.getFolderId(), localMsg.getFolderPos(), localMsg.getFlag());
            if (cachedMsg != null)
                cachedMsg.setStatus(0);
        } while (true);
    }

    public final void loadFolderInfo(FolderInfo info)
    {
        // Runs on a thread pool, off the calling thread; saveFolderInfo does the same.
        final LoadFolderInfoTask localTask = new LoadFolderInfoTask(this, info);
        localTask.executeOnThreadPool(new Void[0]);
    }

    public final void saveFolderInfo(FolderInfo info)
    {
        final SaveFolderInfoTask localTask = new SaveFolderInfoTask(this, info);
        localTask.executeOnThreadPool(new Void[0]);
    }

    /**
     * Clears and rebuilds the folder-to-item map from a freshly reloaded store; the message cache
     * is untouched.
     */
    public final void reset()
    {
        FolderItemStore.clear(this.context);
        this.folderItemIds.clear();
        FolderItemStore.reload(this.context);
        restoreFolderIds();
    }

    public final FolderInfo getFolderItem(int folderId)
    {
        // The key check avoids unboxing a missing entry; unknown folder ids give null.
        if (folderItemIds.indexOfKey(folderId) >= 0)
        {
            Long itemId = (Long) this.folderItemIds.get(folderId);
            return LauncherApp.getInstance().getLauncherManager().getFolder(itemId.longValue());
        }
        return null;
    }

    /**
     * Allows only non-private folders whose id is not 1, 2 or 2998.
     */
    public static boolean isAllowedFolder(int folderId, FolderInfo folderInfo)
    {
        if (!folderInfo.isPrivate())
        {
            for (int id : autoCheckExcludedTypes)
            {
                if (folderId == id)
                    return false;
            }
            return true;
        }
            
        return false;
    }

    /**
     * Collects the FolderOptMsg instances attached to cached items and records them in one call;
     * other message kinds are skipped.
     */
    public final void flushItemMessages()
    {
        List localList = itemsSource.getItems();
        if (localList == null || localList.isEmpty())
            return;

        ArrayList arrayList = new ArrayList();
        Iterator iterator = localList.iterator();
        do
        {
            ItemOptMsg localObject;

            if (!iterator.hasNext())
                break;

            ItemInfo localObject1 = (ItemInfo) iterator.next();
            localObject = ((ItemInfo) localObject1).getOptMsg();
            if (localObject != null && (localObject instanceof FolderOptMsg))
                arrayList.add((FolderOptMsg) localObject);
        } while (true);

        WifiRecordHelper.recordMessages(arrayList);
    }

    /**
     * Requests a square icon at the theme icon size; onMessagesLoaded calls this with a null
     * listener for each fetched message.
     */
    public final void loadIcon(String iconUrl, MemoryCacheListener aListener)
    {
        int iconSize = ThemeCore.getIconSize(context);
        IconLoader loader = IconLoader.getInstance(context);
        String fullUrl = MsgChecks.buildIconUrl(context, iconUrl, iconSize, iconSize);
        loader.load(fullUrl, null, aListener);
    }

    /**
     * The dialog is shown only when the launcher activity exists and is not finishing. Exceptions
     * from showing are swallowed, so the caller carries on.
     */
    public final void showPimsecureDialog()
    {
        final Activity activity = Launcher.getInstance();

        PimsecureRecommDialog localDialog = new PimsecureRecommDialog(activity);
        localDialog.setOnActionListener(new PimsecureDialogListener(this, activity, localDialog));
        try
        {

            if (activity != null && !activity.isFinishing())
            {
                if (!localDialog.isShowing())
                    localDialog.show();
            }
        }
        catch (Exception localException)
        {
        }
    }

    /**
     * The stat is reported whether or not a launcher activity exists. Width comes from a dimension
     * resource, and height -2 is WRAP_CONTENT.
     */
    public final void showSlimRecommDialog()
    {
        final Activity activity = Launcher.getInstance();
        if (activity == null)
        {
            StatHelper.report("QLAUNCHER_WIFI_COUNT_1088");
            return;
        }

        final Dialog slimRecommDialog = new Dialog(activity, R.style.QubeAlertDlgV2Style);
        LayoutInflater localLayoutInflater = LayoutInflater.from(activity);
        View testView = localLayoutInflater.inflate(R.layout.slim_recomm_dialog, null);
        int width = activity.getResources().getDimensionPixelSize(R.dimen.pimsecure_dialog_width);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, -2);
        slimRecommDialog.setContentView(testView, params);
        final Button viewBtn = (Button)testView.findViewById(R.id.slim_btn);
        viewBtn.setOnClickListener(new SlimRecommClickListener(this, activity, slimRecommDialog));
        try
        {

            if (activity != null && !activity.isFinishing())
            {
                if (!slimRecommDialog.isShowing())
                    slimRecommDialog.show();
            }
        }
        catch (Exception e)
        {
        }

        StatHelper.report("QLAUNCHER_WIFI_COUNT_1088");
    }

    public final void showGarbageToast()
    {
        // The built message goes out through id 100, handled by the callback registered in the
        // constructor.
        FolderOptMsg localMsg = MsgFlagUtils.buildMessage(context, true, "com.tencent.qqpimsecure_3_garbage_clean_toast");
        OptIdGenerator.getInstance().show(100, localMsg);
    }

    @Override
    public final void onMessagesUpdated(List msgs, ParamMap params)
    {
        // Stores the received folder infos; params are not used.
        FolderOptUtils.saveFolderInfos(context, msgs);
    }

    /**
     * For each folder id, joins its icon names and stores them in a kind-3 version record keyed by
     * the id as a string. The record is created when missing.
     */
    @Override
    public final void onIconNamesUpdated(Map updateIconNameMap, ParamMap params)
    {
        if (updateIconNameMap == null || updateIconNameMap.isEmpty())
            return;

        Iterator iterator = updateIconNameMap.entrySet().iterator();
        do
        {
            if (!iterator.hasNext())
                break;

            Map.Entry entry = (Map.Entry) iterator.next();
            int folderId = ((Integer) ((Integer) entry.getKey())).intValue();
            String iconNames = MsgChecks.joinIconNames((ArrayList) entry.getValue());
            MsgVersionInfo localVersionInfo = MsgVersionHelper.load(context, 3, String.valueOf(folderId));
            if (localVersionInfo == null)
            {
                localVersionInfo = new MsgVersionInfo();
                localVersionInfo.setKey(String.valueOf(folderId));
                localVersionInfo.setType(3);
            }
            localVersionInfo.setData(iconNames);
            MsgVersionHelper.save(context, localVersionInfo);
        } while (true);
    }

    /**
     * Synchronized, so two results never run through this method at once. Auto-check results
     * replace the cache from the database. User loads append a page and answer the listener stored
     * in params.
     */
    @Override
    public final synchronized void onMessagesLoaded(int folderId, int msgType, int start, int page, int pageSize, List msgList, ParamMap params)
    {
        if (msgType == 2 && msgList != null && !msgList.isEmpty())
            WifiRecordHelper.recordFolderMessages(context, folderId, msgList);

        // Set to true by scheduleAutoCheck and to false by requestLoad.
        boolean isAuto = ((Boolean) params.get("extra_IS_AUTO_CHECK", false)).booleanValue();
        if (isAuto)
        {
            msgStore.countByFolder(folderId, msgType);
            msgStore.insertAll(msgList);
            if (msgList != null)
            {
                Iterator localIterator = msgList.iterator();
                while (localIterator.hasNext())
                {
                    FolderOptMsg localFolderOptMsg = (FolderOptMsg)localIterator.next();
                    loadIcon(localFolderOptMsg.getIconUrl(), null);
                }
            }

            String key = makeKey(folderId, msgType);
            // Results are reloaded from the database so the cached list is sorted and matches the
            // stored state.
            List dbMsgList = msgStore.findByFolder(folderId, msgType);
            putMessages(folderId, msgType, dbMsgList);

            FolderStateStore store = FolderStateStore.getInstance(context);
            // This timestamp drives the one-day rule in shouldAutoCheck.
            store.setTime(folderId, msgType, System.currentTimeMillis());
            // A type-2 check turns both folder flags on and restarts nextMessage's rotation at 0.
            if (msgType == 2)
            {
                store.setFlag(folderId, 2, true);
                store.setFlag(folderId, 1, true);
                store.setIndex(folderId, 0);
            }
            
            String versionKey = MsgVersionHelper.makeKey(folderId, msgType);
            MsgVersionInfo localVersionInfo = MsgVersionHelper.load(context, 2, versionKey);
            if (localVersionInfo == null)
                localVersionInfo = MsgVersionHelper.create(folderId, msgType, null, null);
            else
            {
                TextUtils.equals(localVersionInfo.getVersion(), localVersionInfo.getData());
            }
            // Copies the current version into the data field before saving.
            localVersionInfo.setData(localVersionInfo.getVersion());
            MsgVersionHelper.save(context, localVersionInfo);
        }
        else
        {
            // Extras packed by requestLoad; the defaults apply if a key is absent.
            int loadstart = ((Integer) params.get("extra_load_start", Integer.valueOf(0))).intValue();
            int num = ((Integer) params.get("extra_load_num", Integer.valueOf(0))).intValue();
            int loadMsgType = ((Integer) params.get("extra_load_msg_type", Integer.valueOf(1))).intValue();
            MsgListener msgListener = (MsgListener)params.get("extra_opt_msg_listener", null);
            // With nothing fetched, the listener gets whatever the cache holds from loadstart.
            if (msgList == null || msgList.isEmpty())
            {
                notifyListenerRange(folderId, msgType, loadMsgType, loadstart, num, msgListener);
                return;
            }
            
            // Drops fetched messages the store says to remove, then saves the rest and appends
            // them unsorted to the cache.
            removeReadMessages(msgList);
            
            if (msgList != null && !msgList.isEmpty()) 
            {
                msgStore.insertAll(msgList);
                String key = makeKey(folderId, msgType);
                List totalMsgList = (List)messageCache.get(key);
                if (totalMsgList == null)
                    totalMsgList = new ArrayList();
                totalMsgList.addAll(msgList);
                messageCache.put(key, totalMsgList);
            }
            
            // When start + page reaches pageSize, the current cache is delivered: start 16, page
            // 16 and pageSize 20 finish here. Otherwise the cache answers if it can, or another
            // load is queued.
            if ((start + page) >= pageSize)
                notifyListenerRange(folderId, msgType, loadMsgType, loadstart, num, msgListener);
            else if (!notifyListenerWithCount(folderId, msgType, loadMsgType, loadstart, num, msgListener)) 
                requestLoad(folderId, msgType, loadMsgType, loadstart, num, msgListener);
        }
    }

    @Override
    public final void onMessageListenerEnd(int folderId, int msgType, int start, int count, ParamMap params)
    {
        // Only user loads hear about the end, with the requested load type or 1 by default.
        boolean isAuto = ((Boolean) params.get("extra_IS_AUTO_CHECK", false)).booleanValue();
        if (!isAuto) 
        {
            MsgListener msgListener = (MsgListener)params.get("extra_opt_msg_listener", null);
            if (msgListener != null) 
                msgListener.onEnd(folderId, msgType, params != null ? ((Integer) params.get("extra_load_msg_type", Integer.valueOf(1))).intValue() : 1);
        }
    }

    @Override
    public final int getMsgFlag()
    {
        return 257;
    }

    @Override
    public final void onEvent(int event, String packageName)
    {
        // Event 1 marks a package's messages read and 256 marks them unread; other events are
        // ignored.
        if (event == 1)
            onMessageRead(packageName);
        else if (event == 256)
            onMessageUnread(packageName);
    }

    /**
     * Maps each folder id to the first entry of its stored list, skipping null or empty lists.
     */
    private void restoreFolderIds()
    {
        SparseArray items = FolderItemStore.getAll(context);
        if (items == null)
            return;

        int size = items.size();
        for (int i = 0; i < size; i++)
        {
            int key = items.keyAt(i);
            List value = (List)items.get(key);
            if (value != null && !value.isEmpty()) 
                folderItemIds.put(key, value.get(0));
        }
    }

    /**
     * Removes by index, stepping idx and size back as filterMessages does, so no element is
     * skipped.
     */
    private void removeReadMessages(List msgList)
    {
        if (msgList == null || msgList.isEmpty())
            return;

        int size = msgList.size();
        for (int idx = 0; idx < size; idx++)
        {
            FolderOptMsg msg = (FolderOptMsg)msgList.get(idx);
            if (msgStore.shouldRemove(msg))
            {
                msgList.remove(idx);
                idx--;
                size--;
            }
        }
    }

    
    
    private static String makeKey(int folderId, int msgType)
    {
        // Folder 12 with type 2 gives the key 12_2.
        return folderId + "_" + msgType;
    }

    /**
     * Linear search of the cached list. TextUtils.equals treats two nulls as equal, so a null flag
     * matches a message whose flag is null.
     */
    private FolderOptMsg findMessageByFlag(int folderId, int msgType, String msgFlag)
    {
        List msgList = getMessageList(folderId, msgType);
        if (msgList != null)
        {
            Iterator iterator = msgList.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                FolderOptMsg msg = (FolderOptMsg) iterator.next();
                if (TextUtils.equals(msgFlag, msg.getFlag()))
                    return msg;
                
            } while (true);
        }
        return null;
    }

    // Delivers cached messages of the requested type from start on; the index passed is the last one examined.
    private void notifyListenerRange(int folderId, int msgType, int loadMsgType, int start, int num, MsgListener msgListener)
    {
        // A null listener receives nothing.
        if (msgListener == null)
            return;

        ArrayList optMsgList = null;
        List msgList = getMessageList(folderId, msgType);
        int totalCount = 0;
        // index starts at start - 1. With start 5 and only 5 cached messages, the listener
        // receives a null list and index 4.
        int index = start - 1;
        if (msgList != null && msgList.size() > start) 
        {
            optMsgList = new ArrayList();
            totalCount = 0;
            int size = msgList.size();
            for (int i = start; i < size; i++) 
            {
                FolderOptMsg msg = (FolderOptMsg) msgList.get(i);
                // Stops at the first message of another load type; non-matching messages are
                // skipped but still advance index.
                if (msg.getType() != loadMsgType)
                    break;

                if (msgListener.matches(msg))
                {
                    optMsgList.add(msg);
                    totalCount++;
                }
                index = i;

                if (totalCount >= num)
                    break;
            }
        }

        msgListener.onResult(folderId, msgType, loadMsgType, optMsgList, index);
    }

    // Answers from the cache when it holds enough messages or a message of another type follows; otherwise returns false.
    private boolean notifyListenerWithCount(int folderId, int msgType, int loadMsgType, int start, int num, MsgListener msgListener)
    {
        ArrayList optMsgList = null;
        List msgList = getMessageList(folderId, msgType);

        int totalCount = 0;
        int start_t = start - 1;
        boolean hasMore = false;
        boolean canFullFill = false;
        // Take num 3. If two matching messages are followed by the end of the list, the result is
        // false and the caller queues a load. If a message of another type follows them, the two
        // are delivered at once.
        if (msgList != null && msgList.size() > start) 
        {
            optMsgList = new ArrayList();
            totalCount = 0;
            int size = msgList.size();
            for (int i = start; i < size; i++)
            {
                FolderOptMsg msg = (FolderOptMsg)msgList.get(i);
                if (msg.getType() != loadMsgType) 
                {
                    hasMore = true;
                    break;
                }
                if (msgListener.matches(msg)) 
                {
                    optMsgList.add(msg);
                    totalCount++;
                }
                start_t = i;

                if (totalCount >= num) 
                {
                    canFullFill = true;
                    break;
                }
            }
        }

        if (hasMore || canFullFill || (optMsgList != null && optMsgList.size() >= num))
        {
            msgListener.onResult(folderId, msgType, loadMsgType, optMsgList, start_t);
            return true;
        }
        return false;
    }

    private void requestLoad(int folderId, int msgType, int loadMsgType, int start, int num, MsgListener msgListener)
    {
        // Packs the request into params that onMessagesLoaded and onMessageListenerEnd read back.
        // Queues one task carrying the cached count, or 0 when nothing is cached.
        ParamMap paramMap = new ParamMap();
        paramMap.put("extra_IS_AUTO_CHECK", false);
        paramMap.put("extra_opt_msg_listener", msgListener);
        paramMap.put("extra_load_msg_type", loadMsgType);
        paramMap.put("extra_load_start", start);
        paramMap.put("extra_load_num", num);
        List msgList = getMessageList(folderId, msgType);
        if (msgList != null && !msgList.isEmpty()) 
        {
            int size = msgList.size();
            for (int i = 0; i < size; i++)
            {
                FolderOptMsg optMsg = (FolderOptMsg)msgList.get(i);
                if (optMsg.getType() == 1) 
                {
                    break;
                }
            }
        }
        int count = msgList == null ? 0 : msgList.size();
        QueueTask task = TaskQueue.newTask(folderId, msgType, count, 16, paramMap);
        taskQueue.enqueue(task);
    }

    
    /**
     * Folder ids 1, 2 and 2998 never qualify. Otherwise a check is due when the last stamp is over
     * 86400000 ms (one day) old. It is also due when the kind-2 version record is missing or
     * MsgVersionHelper.needsUpdate returns true.
     */
    private boolean shouldAutoCheck(int folderId, int msgType)
    {
        for (int element : excludedTypes)
            if (folderId == element)
                return false;

        long modifyTime = FolderStateStore.getInstance(context).getTime(folderId, msgType);
        if (System.currentTimeMillis() - modifyTime > 86400000L)
            return true;

        String versionKey = MsgVersionHelper.makeKey(folderId, msgType);
        MsgVersionInfo msgVersionInfo = MsgVersionHelper.load(context, 2, versionKey);
        if (msgVersionInfo == null || MsgVersionHelper.needsUpdate(msgVersionInfo))
        {
            return true;
        }
        return false;
    }

    /**
     * Loads every message from the database and merges each with the row found by its flag,
     * keeping id, deleted, clicked and service message id. Messages with no matching row are
     * inserted. The cache is then rebuilt through restoreFromStore, and an empty load returns
     * early.
     */
    private void syncFromServer(Context context)
    {
        List list = FolderOptMsgDb.getInstance(this.context).loadAll();
        if (list.isEmpty())
            return;

        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            FolderOptMsg msg = (FolderOptMsg)iterator.next();
            FolderOptMsg localMsg = msgStore.findByFlag(msg.getFlag());
            if (localMsg != null)
            {
                msg.setId(localMsg.getId());
                msg.setDeleted(localMsg.isDeleted());
                msg.setClicked(localMsg.isClicked());
                msg.setServiceMsgId(localMsg.getServiceMsgId());
                msgStore.update(msg);
            }
            else
            {
                msgStore.insert(msg);
            }
        }

        restoreFromStore();
    }
}

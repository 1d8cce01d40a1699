/*
 * Manages the news page's channels and news. Channels come from news.db's news_channel on a
 * background task, and which ones are chosen is written back the same way. News is fetched page by
 * page with a getNewsList WUP request. Each answer is matched to the single pending request,
 * written to news_info, then merged into the in-memory list on the main thread. loadCachedNews
 * seeds that list from news_info only while it is still empty. Methods that need the database skip
 * their work until a call taking a Context has opened it through db().
 */
package com.tencent.qlauncher.news.controller;

import OPT.NewsInfo;
import OPT.NewsListRes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.qq.a.a.WupPacket;
import com.tencent.qlauncher.core.LauncherCore;
import com.tencent.qlauncher.news.config.NewsPreferences;
import com.tencent.qlauncher.news.db.NewsDBHelper;
import com.tencent.qlauncher.news.model.NewsChannel;
import com.tencent.qlauncher.news.model.NewsItem;
import com.tencent.qlauncher.news.util.DateFormatter;
import com.tencent.qlauncher.news.view.ChannelSetCallback;
import com.tencent.qlauncher.news.view.ListLoadCallback;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;
import com.tencent.tms.remote.wup.base.BaseWupHandler;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

/**
 * The news page's channels and news: the channels of news.db (NewsDBHelper) and which are chosen,
 * and the news of the chosen channels, a page at a time from the server (qlauncher/getNewsList,
 * OPT.NewsListRes under "stRsp"), kept in news.db's news_info so that the page shows them again
 * after a restart. Callbacks come on the main thread.
 */
public final class ChannelController extends BaseWupHandler {
    private static final String TAG = "ChannelController";
    /**
     * Passed to sendRequest as the operation type of every news list request.
     */
    public static final int CMD_NEWS_LIST = 130;
    /**
     * Sent as iPageSize, and also used to work out the last loaded page from the number of cached
     * rows.
     */
    public static final int PAGE_SIZE = 10;
    /** No network: no request goes out. */
    public static final int ERR_NO_NETWORK = -2;
    /** No channel chosen. */
    public static final int ERR_NO_CHANNEL = -3;

    private static ChannelController instance;

    /**
     * Every listener and callback result is posted here, so callers hear about it on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by the first db(context) call. updateChannels, markRead and clearNews do no database
     * work while it is still null.
     */
    private NewsDBHelper dbHelper;
    private Context appContext;
    /**
     * Stays null until a loadChannels result is posted. loadNews and tags() read it, and it holds
     * chosen and unchosen channels alike.
     */
    private ArrayList channels;
    /**
     * Guarded by this object's lock. It is changed only in runnables posted to the main thread,
     * and in clearNews.
     */
    private final ArrayList news = new ArrayList();
    private boolean hasNext;
    /**
     * -1 means no page is held. Otherwise it is the index of the last page merged.
     */
    private int loadedPage = -1;
    /**
     * The id returned by sendRequest for the request in flight, or -1. An answer with any other id
     * is dropped, so a newer loadNews call makes an older answer stale.
     */
    private int pendingRequest = -1;
    private int pendingPage;
    private ListLoadCallback pendingCallback;
    private NewsStateListener stateListener;
    private ChannelSetCallback channelSetCallback;

    private ChannelController() {
        super(0);
    }

    public static synchronized ChannelController getInstance() {
        if (instance == null) {
            instance = new ChannelController();
        }
        return instance;
    }

    /** The news page that the pulled list drives. */
    public void registerListener(NewsStateListener listener) {
        stateListener = listener;
    }

    public NewsStateListener getStateListener() {
        return stateListener;
    }

    public void setChannelSetCallback(ChannelSetCallback callback) {
        channelSetCallback = callback;
    }

    /**
     * The first call also keeps the application context and runs init with it. Because it is
     * synchronized, concurrent first calls create only one helper.
     */
    private synchronized NewsDBHelper db(Context context) {
        if (dbHelper == null) {
            appContext = context.getApplicationContext();
            dbHelper = new NewsDBHelper(appContext);
            init(appContext);
        }
        return dbHelper;
    }

    /** All channels as last loaded, chosen or not; null before the first load. */
    public ArrayList getChannels() {
        return channels;
    }

    /** Reads the channels of news.db; the listener gets them. */
    public void loadChannels(final Context context, final ChannelDataListener listener) {
        BackgroundTask.execute(new Runnable() {
            public void run() {
                final ArrayList list = new ArrayList();
                // Rows come in id order, and a channel_checked value of 1 marks a chosen channel.
                Cursor cursor = db(context).getReadableDatabase().query("news_channel",
                        new String[] {"channel_id", "channel_name", "channel_checked"}, null, null, null, null, "id");
                try {
                    while (cursor.moveToNext()) {
                        list.add(new NewsChannel(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) == 1));
                    }
                } finally {
                    cursor.close();
                }
                mainHandler.post(new Runnable() {
                    public void run() {
                        // The list is replaced even when no listener is given.
                        channels = list;
                        if (listener != null) {
                            listener.onDataLoaded(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores which channels are chosen; the page hears 0 once they are kept, ERR_NO_CHANNEL when
     * none is chosen.
     */
    public void updateChannels(final ArrayList list) {
        // The call returns without any callback when there is no list or the database was never
        // opened.
        if (list == null || dbHelper == null) {
            return;
        }
        // The list is copied so that changes the caller makes afterwards don't reach the
        // background write.
        final ArrayList chosen = new ArrayList(list);
        BackgroundTask.execute(new Runnable() {
            public void run() {
                String ids = DateFormatter.joinChannelIds(chosen);
                // An empty joined id string counts as no channel chosen. In that case nothing is
                // written and has_set_channel is left unset.
                int result = ids.length() == 0 ? ERR_NO_CHANNEL : 0;
                if (result == 0) {
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    // Each listed channel's row gets its own checked flag. Rows of channels that
                    // aren't in the list keep their stored value.
                    for (Object o : chosen) {
                        NewsChannel channel = (NewsChannel) o;
                        ContentValues values = new ContentValues();
                        values.put("channel_checked", channel.checked ? 1 : 0);
                        database.update("news_channel", values, "channel_id = ?", new String[] {String.valueOf(channel.id)});
                    }
                    NewsPreferences.getInstance(appContext).putBoolean("has_set_channel", true);
                }
                final int errCode = result;
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (channelSetCallback != null) {
                            channelSetCallback.onChannelSetResult(errCode == 0, errCode);
                        }
                    }
                });
            }
        });
    }

    /** The news the page holds, newest page last. */
    public synchronized List getNews() {
        // A copy is returned, so callers can't change the held list.
        return new ArrayList(news);
    }

    public synchronized boolean hasNextPage() {
        return hasNext;
    }

    public synchronized int getLoadedPage() {
        return loadedPage;
    }

    /**
     * True from the moment loadNews sends a request until its matching answer or failure is
     * handled.
     */
    public synchronized boolean isLoading() {
        return pendingRequest != -1;
    }

    /** The news kept in news.db from the last load; the callback hears them as page 0. */
    public void loadCachedNews(final Context context, final ListLoadCallback callback) {
        BackgroundTask.execute(new Runnable() {
            public void run() {
                final ArrayList cached = new ArrayList();
                Cursor cursor = db(context).getReadableDatabase().query("news_info",
                        new String[] {"news_id", "title", "time", "author", "btn_txt", "pic_show_type", "pic_url",
                            "news_url", "news_type", "has_read", "has_next"}, null, null, null, null, "rowid");
                boolean next = false;
                try {
                    while (cursor.moveToNext()) {
                        NewsItem item = new NewsItem();
                        item.id = cursor.getLong(0);
                        item.title = cursor.getString(1);
                        item.time = cursor.getString(2);
                        item.source = cursor.getString(3);
                        item.buttonText = cursor.getString(4);
                        item.viewType = cursor.getInt(5);
                        item.imageUrls = pictures(cursor.getString(6));
                        item.url = cursor.getString(7);
                        item.channelId = cursor.getInt(8);
                        // The tags stay empty when channels haven't been loaded yet.
                        item.tags = tags(item.channelId);
                        item.hasRead = cursor.getInt(9) == 1;
                        // Each row overwrites this value, so the has_next of the last row decides
                        // the result. store writes the same value on every row of a page.
                        next = cursor.getInt(10) == 1;
                        cached.add(item);
                    }
                } finally {
                    cursor.close();
                }
                final boolean more = next;
                mainHandler.post(new Runnable() {
                    public void run() {
                        synchronized (ChannelController.this) {
                            // The cache is ignored when it is empty or when a server page has
                            // already filled the list. In either case the callback is not called.
                            if (cached.isEmpty() || !news.isEmpty()) {
                                return;
                            }
                            news.addAll(cached);
                            hasNext = more;
                            // For example, 25 cached rows give (25 - 1) / 10 = 2, meaning pages 0
                            // to 2 are held.
                            loadedPage = (cached.size() - 1) / PAGE_SIZE;
                        }
                        if (callback != null) {
                            callback.onListLoadedPage(true, 0, 0, cached.size());
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the server for a page of the chosen channels' news (page 0 replaces what the page
     * holds). The callback hears onListLoadedPage, or onListLoaded with the failure.
     */
    public void loadNews(Context context, int page, ListLoadCallback callback) {
        // Opens the database now, so that store can write when the answer arrives.
        db(context);
        String ids = DateFormatter.joinChannelIds(channels);
        // Only when channels have never been loaded does it fall back to the chosen rows of
        // news_channel. That fallback query runs on the calling thread.
        if (ids.length() == 0 && channels == null) {
            ids = checkedIdsOfDb();
        }
        if (ids.length() == 0) {
            fail(callback, ERR_NO_CHANNEL, page, "no channel chosen");
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            fail(callback, ERR_NO_NETWORK, page, "no network");
            return;
        }
        WupPacket request = new WupPacket();
        request.setServantName("qlauncher");
        request.setFuncName("getNewsList");
        request.put("stUserInfo", LauncherCore.getInstance().getUserInfo(context));
        request.put("sChannelIds", ids);
        request.put("iPage", page);
        request.put("iPageSize", PAGE_SIZE);
        synchronized (this) {
            pendingPage = page;
            pendingCallback = callback;
            // Page, callback and request id are set under one lock, and the answer handlers take
            // the same lock. An early answer therefore waits until pendingRequest holds the new
            // id. The request times out after 20000 ms.
            pendingRequest = sendRequest(CMD_NEWS_LIST, request, 20000L);
        }
    }

    /**
     * Joins the ids of chosen channels with commas in id order. For example, chosen ids 1 and 4
     * give "1,4", and no chosen row gives "".
     */
    private String checkedIdsOfDb() {
        StringBuilder ids = new StringBuilder();
        Cursor cursor = dbHelper.getReadableDatabase().query("news_channel", new String[] {"channel_id"},
                "channel_checked = ?", new String[] {"1"}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                ids.append(ids.length() > 0 ? "," : "").append(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return ids.toString();
    }

    /**
     * Logs the failure and reports it as onListLoaded(false, errCode, page, err) on the main
     * thread.
     */
    private void fail(final ListLoadCallback callback, final int errCode, final int page, final String err) {
        QRomLog.d(TAG, "news page " + page + " failed: " + err);
        mainHandler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onListLoaded(false, errCode, page, err);
                }
            }
        });
    }

    @Override
    public boolean onWupSuccess(int requestId, byte[] response, int operType, QRomWupReqExtraData extra) {
        NewsListRes res = (NewsListRes) WupUtils.parseResponse(response, "stRsp");
        ListLoadCallback callback;
        int page;
        synchronized (this) {
            // An answer to a superseded or already handled request is dropped without calling any
            // callback.
            if (requestId != pendingRequest) {
                return true;
            }
            // Clearing the pending id here makes isLoading false and stops a second answer with
            // the same id from being handled.
            pendingRequest = -1;
            callback = pendingCallback;
            page = pendingPage;
        }
        // A missing response is reported with code -1. Otherwise the server's nonzero iRet is
        // passed through as the code.
        if (res == null || res.iRet != 0) {
            fail(callback, res == null ? -1 : res.iRet, page, "bad answer");
            return true;
        }
        final ArrayList items = new ArrayList();
        // A null vNews gives an empty page, which is still stored and reported as a success.
        for (int i = 0; res.vNews != null && i < res.vNews.size(); i++) {
            NewsInfo info = (NewsInfo) res.vNews.get(i);
            NewsItem item = new NewsItem();
            item.id = info.lNewsId;
            item.title = info.sTitle;
            item.source = info.sSource;
            item.time = info.sTime;
            item.url = info.sNewsUrl;
            item.imageUrls = pictures(info.sPicUrl);
            item.viewType = info.iShowType;
            item.buttonText = info.sBtnTxt;
            item.channelId = info.iChannelId;
            item.tags = tags(info.iChannelId);
            items.add(item);
        }
        // The page is written to news_info on this thread before the in-memory merge is posted.
        store(items, page, res.iHasNext == 1);
        final ListLoadCallback target = callback;
        final int loaded = page;
        final boolean more = res.iHasNext == 1;
        mainHandler.post(new Runnable() {
            public void run() {
                int total;
                synchronized (ChannelController.this) {
                    // Page 0 replaces the held list, and later pages are appended to it.
                    if (loaded == 0) {
                        news.clear();
                    }
                    news.addAll(items);
                    hasNext = more;
                    loadedPage = loaded;
                    total = news.size();
                }
                if (target != null) {
                    // The last argument is the size of the whole held list, not of this page. For
                    // example, a second page of 10 after a first page of 10 reports 20.
                    target.onListLoadedPage(true, 0, loaded, total);
                }
            }
        });
        return true;
    }

    /**
     * Handled like a bad answer: stale ids are ignored, and otherwise the error code and reason go
     * to the pending callback.
     */
    @Override
    public boolean onWupFailed(int requestId, int operType, int errorCode, String reason, QRomWupReqExtraData extra) {
        ListLoadCallback callback;
        int page;
        synchronized (this) {
            if (requestId != pendingRequest) {
                return true;
            }
            pendingRequest = -1;
            callback = pendingCallback;
            page = pendingPage;
        }
        fail(callback, errorCode, page, reason);
        return true;
    }

    /** Keeps a loaded page in news_info (page 0 replaces what was kept). */
    private void store(List items, int page, boolean more) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Runs in one transaction, so clearing for page 0 and inserting the rows are kept together
        // or not at all.
        database.beginTransaction();
        try {
            if (page == 0) {
                database.delete("news_info", null, null);
            }
            for (Object o : items) {
                NewsItem item = (NewsItem) o;
                ContentValues values = new ContentValues();
                values.put("news_id", item.id);
                values.put("title", item.title);
                values.put("time", item.time);
                values.put("author", item.source);
                values.put("btn_txt", item.buttonText);
                values.put("pic_show_type", item.viewType);
                // Only the first image URL is kept, and "" stands for none. pictures() turns ""
                // back into an empty list when the cache is read.
                values.put("pic_url", item.imageUrls.isEmpty() ? "" : (String) item.imageUrls.get(0));
                values.put("news_url", item.url);
                values.put("news_type", item.channelId);
                // Stored rows always start unread. A row that replaces a conflicting one loses its
                // read mark.
                values.put("has_read", 0);
                values.put("has_next", more ? 1 : 0);
                // A row that conflicts with an existing one replaces it instead of failing the
                // transaction.
                database.insertWithOnConflict("news_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Marks a news read, in the list and in news_info. */
    public void markRead(final NewsItem item) {
        // The in-memory item is marked even when the database was never opened. Only the news_info
        // update is skipped then.
        item.hasRead = true;
        if (dbHelper == null) {
            return;
        }
        BackgroundTask.execute(new Runnable() {
            public void run() {
                ContentValues values = new ContentValues();
                values.put("has_read", 1);
                dbHelper.getWritableDatabase().update("news_info", values, "news_id = ?", new String[] {String.valueOf(item.id)});
            }
        });
    }

    /** Forgets the news held and kept (the page loads them anew). */
    public void clearNews() {
        // The in-memory state is reset at once, under the lock. The news_info delete follows later
        // on a background task.
        synchronized (this) {
            news.clear();
            hasNext = false;
            loadedPage = -1;
        }
        if (dbHelper != null) {
            BackgroundTask.execute(new Runnable() {
                public void run() {
                    dbHelper.getWritableDatabase().delete("news_info", null, null);
                }
            });
        }
    }

    /**
     * Turns null or "" into an empty list, and any other URL into a one-element list.
     */
    private static List pictures(String url) {
        return url == null || url.length() == 0 ? new ArrayList() : new ArrayList(Collections.singletonList(url));
    }

    /**
     * Collects the name of every loaded channel whose id matches. The result is empty when
     * channels is null or no channel has that id.
     */
    private List tags(int channelId) {
        ArrayList tags = new ArrayList();
        for (int i = 0; channels != null && i < channels.size(); i++) {
            NewsChannel channel = (NewsChannel) channels.get(i);
            if (channel.id == channelId) {
                tags.add(channel.name);
            }
        }
        return tags;
    }
}

/*
 * Stores news items and news channels in one SQLite file and manages its lifecycle through the
 * platform's open-helper callbacks. On first open, onCreate builds both tables, an index on the
 * next-item column and a fixed set of default channels. On any version change, up or down, both
 * tables are dropped, the news preferences are cleared and the same creation path runs again, so
 * cached news and channel choices are discarded rather than migrated. The Context kept at
 * construction is needed only for that preference clear, which is why the table helpers can be
 * static.
 */
package com.tencent.qlauncher.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qlauncher.news.config.NewsPreferences;

import qrom.component.log.QRomLog;

public class NewsDBHelper extends SQLiteOpenHelper {

    // 数据库版本
    private static final int DATABASE_VERSION = 2;
    
    // 数据库名
    private static final String DATABASE_NAME = "news.db";

    // 上下文
    private final Context context;

    public NewsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        QRomLog.d("NewsDBHelper", "Create NewsDBHelper..");
        createTables(database);
    }

    /**
     * IF NOT EXISTS keeps these statements from throwing if the tables are already present; both
     * callers of this method start from a database without the tables, so the default channel
     * inserts always go into an empty channel table.
     */
    private static void createTables(SQLiteDatabase dbx) {
        // 创建新闻表
        dbx.execSQL("CREATE TABLE IF NOT EXISTS news_info (news_id LONG PRIMARY KEY,title TEXT,time TEXT,author TEXT,btn_txt TEXT,pic_show_type INTEGER,pic_url TEXT,news_url TEXT,news_type INTEGER,has_read INTEGER,has_next INTEGER,next_news_id LONG);");
        // Indexes next_news_id so lookups by that column need not scan the whole news table.
        dbx.execSQL("CREATE INDEX IF NOT EXISTS news_next_id ON news_info (next_news_id);");

        // 创建分类表
        dbx.execSQL("CREATE TABLE IF NOT EXISTS news_channel (id INTEGER PRIMARY KEY AUTOINCREMENT,channel_id INTEGER,channel_name TEXT,channel_checked INTEGER,icon_type INTEGER,icon_url TEXT,icon_content BLOB);");
        
        // 插入默认分类
        insertDefaultChannels(dbx);
    }

    @Override
    public void onUpgrade(SQLiteDatabase dbx, int oldVersion, int newVersion) {
        QRomLog.d("NewsDBHelper", "Update NewsDBHelper, oldVersion is " 
                + oldVersion + ", newVersion is " + newVersion);
        // 删除分类表和新闻表
        dbx.execSQL("DROP TABLE IF EXISTS news_info");
        dbx.execSQL("DROP TABLE IF EXISTS news_channel");
        //清空配置项
        clearPreferences();
        // 重建分类表和新闻表
        createTables(dbx);
    }

    @Override
    public void onDowngrade(SQLiteDatabase dbx, int oldVersion, int newVersion) {
        QRomLog.d("NewsDBHelper", "Downgrade NewsDBHelper, oldVersion is " 
                + oldVersion + ", newVersion is " + newVersion);
        // 删除分类表和新闻表
        dbx.execSQL("DROP TABLE IF EXISTS news_info");
        dbx.execSQL("DROP TABLE IF EXISTS news_channel");

        //清空配置项
        clearPreferences();
        // 重建分类表和新闻表
        createTables(dbx);
    }
    
    /**
     * 清空配置
     */
    private void clearPreferences() {
        NewsPreferences.getInstance(context).clear();
    }

    /**
     * Seeds twelve channels: channel_checked is 1 for seven of them and 0 for five, every row has
     * icon_type 1 and no icon bytes, and the autoincrement id records this insertion order.
     */
    private static void insertDefaultChannels(SQLiteDatabase dbx) {
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(25, '热点', 1, 1, '', null)");
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(30, '娱乐', 1, 1, '', null)");
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(31, '科技', 1, 1, '', null)");
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(27, '财经', 0, 1, '', null)");
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(36, '搞笑', 1, 1, '', null)");
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(29, '体育', 0, 1, '', null)");
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(26, '军事', 0, 1, '', null)");
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(28, '汽车', 1, 1, '', null)");
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(35, '两性', 1, 1, '', null)");
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(33, '时尚', 1, 1, '', null)");
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(34, '旅行', 0, 1, '', null)");
        dbx.execSQL("INSERT INTO news_channel(channel_id,channel_name,channel_checked,icon_type,icon_url,icon_content)  VALUES(32, '教育', 0, 1, '', null)");
    }
}

/*
 * Single entry point for operation messages and folder configs. Message reads and writes go to
 * OptMsgDb, message positions and row ids to OptMsgPositionDb, and folder configs to FolderDataDb,
 * with OptConfigLoader as the fallback source. One shared instance holds the application context
 * used for every call. loadMsgsFromAssets builds OperateItem objects and their actions from a
 * bundled XML file. clearLegacyMsgs rewrites older stored messages in place through saveMsg.
 */
package com.tencent.qlauncher.operate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.model.FolderData;
import com.tencent.qlauncher.operate.model.OptMsgAction;
import com.tencent.qlauncher.operate.util.OptUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OperateDataManager {
	// 单例
	private static OperateDataManager instance = null;
	/**
	 * Application context taken from the first getInstance call; later calls ignore their context
	 * argument.
	 */
	private Context appContext;
	private LauncherDataStore loader;

	private OperateDataManager(Context context) {
		appContext = context.getApplicationContext();
		loader = new LauncherDataStore();
	}

	/**
	 * Creation runs under the class lock, so concurrent first calls share one instance.
	 */
	public static OperateDataManager getInstance(Context context) {
		synchronized (OperateDataManager.class) {
			if (instance == null) {
				instance = new OperateDataManager(context);
			}
			return instance;
		}
	}

	/**
	 * 通过ID获得运营消息
	 */
	public final OperateItem getMsgById(long id) {
		return OptMsgDb.queryOptMsg(appContext, id);
	}

	/**
	 * Passes all four filters straight to OptMsgDb, which decides the list's element type.
	 */
	public final List searchMsgs(int folderId, int pos, int type, String pkgName) {
        return OptMsgDb.queryByFolderTypePackage(appContext, folderId, pos, type, pkgName);
	}

    /**
     * 获取消息列表
     */
	public final List getMsgsByFolder(int folderId, int pos) {
		return OptMsgDb.queryByFolderPosition(appContext, folderId, pos);
	}

	/**
	 * 按包名和类名获取
	 *
	 * @param pkg 包名
	 * @param cls 类名
	 */
	public final OperateItem getMsgByPkgAndClass(String pkg, String cls) {
		// Only the first matching row is returned, or null when none match.
		List infoList = OptMsgDb.queryByColumns(appContext, new String[] { "package_name", "class_name" }, new String[] {
				pkg, cls });
		if (infoList != null && !infoList.isEmpty()) {
			return (OperateItem) infoList.get(0);
		}
		return null;
	}

	/**
	 * 获取所有删除消息列表
	 */
	public final List getDeletedMsgs() {
		// Matches rows where both del_to_tools and is_deleted equal "1".
		return OptMsgDb.queryByColumns(appContext, new String[] { "del_to_tools", "is_deleted" }, new String[] { "1",
				"1" });
	}

	/**
	 * 获取所有文件夹列表
	 */
	public final List getFolderList() {
		return FolderDataDb.queryAll(appContext);
	}

	/**
	 * 根据文件夹ID获取配置文件内容
	 * @param folderId
	 */
	public final FolderData getConfigById(int folderId) {
		// Checks the store first. On a miss the loader is asked, and any config it returns is
		// saved, so the next call for this id is answered from the store.
		FolderData config = FolderDataDb.queryById(appContext, folderId);
		if (config == null) {
			config = OptConfigLoader.getInstance(appContext).loadConfig(folderId);
			if (config != null) {
				FolderDataDb.save(appContext, config);
			}
		}

		return config;
	}

	/**
	 * 获取Config文件类型
	 * @param mainPackage 主程序的包名
	 */
	public final int getConfigType(String mainPackage) {
		FolderData config = FolderDataDb.queryByTag(appContext, mainPackage);
		if (config == null) {
			config = OptConfigLoader.getInstance(appContext).loadConfigByPackage(mainPackage);
			if (config != null) {
				FolderDataDb.save(appContext, config);
			}
		}

		// With no config from either source the result is 3, the same fallback parseIntOrDefault
		// uses; otherwise it is the config's folder id.
		return config == null ? 3 : config.getFolderId();
	}

	/**
	 * 获取Config文件的首个配置包名
	 * @param folderId
	 */
	public final String getConfigFirstItem(int folderId) {
		FolderData config = FolderDataDb.queryById(appContext, folderId);
		if (config == null) {
			config = OptConfigLoader.getInstance(appContext).loadConfig(folderId);
			if (config != null) {
				FolderDataDb.save(appContext, config);
			}
		}

		// Returns the config's first tag, or null when there is no config or its tag list is null
		// or empty.
		return config != null && config.getTags() != null && !config.getTags().isEmpty() ? (String)config.getTags().get(0) : null;
	}

	/**
	 * 获取文件夹内的桌面项
	 */
	public static List getNativeItemsByFolder(int folderId) {
		// Static, so it skips the shared instance; the folder id is passed on as its decimal
		// string.
		return new LauncherDataStore().queryItemsByFolder(String.valueOf(folderId));
	}

	/**
	 * 保存消息
	 */
	public final boolean saveMsg(OperateItem info) {
        return OptMsgDb.updateOptMsg(appContext, info);
	}

	/**
	 * 判断消息是否已在运营列表
	 */
	public final boolean existsMsg(OperateItem info) {
		return OptMsgDb.findExisting(appContext, info) != null;
	}

	/**
	 * @param intStr
	 * @return 默认为3
	 */
	public static int parseIntOrDefault(String intStr) {
		// Empty input and unparsable text both give 3, e.g. "12" gives 12, while "abc" and null
		// give 3.
		int result = 3;
		if (!TextUtils.isEmpty(intStr)) {
			try {
				result = Integer.parseInt(intStr);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Walks the XML once, keeping the folderId and position of the latest folder and msgs start
	 * tags and stamping them on each msg read inside them. Action tags attach to the current msg,
	 * and a msg joins the result at its end tag. Parse or I/O errors end the walk and return the
	 * messages finished so far. type, isShowFlag, pri and action go through Integer.parseInt,
	 * which throws for missing or non-numeric values.
	 */
	public final List loadMsgsFromAssets() {
		List msgList = new ArrayList();
		InputStream in = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			in = appContext.getAssets().open("operate/folder_opt_msgs.xml");
			parser.setInput(in, "UTF-8");

			// 文件夹ID
			int folderId = -1;
			// 消息显示顺序
			int pos = -1;

			OperateItem item = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("folder".equals(tag)) {
						folderId = Integer.parseInt(parser.getAttributeValue(null, "folderId"));
					} else if ("msgs".equals(tag)) {
						pos = Integer.parseInt(parser.getAttributeValue(null, "position"));
					} else if ("msg".equals(tag)) {
						item = new OperateItem();
						item.setFlag(parser.getAttributeValue(null, "flag"));
						item.setPkgName(parser.getAttributeValue(null, "packageName"));
						item.setClassName(parser.getAttributeValue(null, "className"));
						item.setTitle(parser.getAttributeValue(null, "title"));
						item.setType(Integer.parseInt(parser.getAttributeValue(null, "type")));
						item.setContent(parser.getAttributeValue(null, "content"));
						item.setIconText(parser.getAttributeValue(null, "iconText"));
						item.setIconUrl(parser.getAttributeValue(null, "iconUrl"));
						item.setIntroImgUrl(parser.getAttributeValue(null, "introImgUrl"));
						item.setIsShowFlag(Integer.parseInt(parser.getAttributeValue(null, "isShowFlag")));
						item.setDelToTools(Boolean.parseBoolean(parser.getAttributeValue(null, "delToTools")));
						item.setDelHide(Boolean.parseBoolean(parser.getAttributeValue(null, "isDelHide")));
						item.setFolderId(folderId);
						item.setPosition(pos);
						// 检查包名是否已安装
						if (OptUtil.isPackageInstalled(appContext, item.getPkgName())) {
							item.setStatus(1);
						} else {
							item.setStatus(0);
						}
					} else if ("action".equals(tag) && item != null) {
						OptMsgAction action = new OptMsgAction();
						action.setPri(Integer.parseInt(parser.getAttributeValue(null, "pri")));
						action.setAction(Integer.parseInt(parser.getAttributeValue(null, "action")));
						String paramType = parser.getAttributeValue(null, "paramType");
						// paramType is optional; when it is absent setParamType is not called.
						if (!TextUtils.isEmpty(paramType)) {
							action.setParamType(Integer.parseInt(paramType));
						}
						action.setParam1(parser.getAttributeValue(null, "param1"));
						action.setParam2(parser.getAttributeValue(null, "param2"));
						action.setParam3(parser.getAttributeValue(null, "param3"));
						action.setParam4(parser.getAttributeValue(null, "param4"));
						item.addOptMsgAction(action);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("msg".equals(tag)) {
						if (item != null)
							msgList.add(item);
						// Clearing the item sends any later stray action tag to the item != null
						// check, so it is dropped.
						item = null;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not parsing failed; a failure while closing is
			// ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return msgList;
	}

    /**
     * 修正旧版运营消息的类名和文件夹
     */
    public final void clearLegacyMsgs() {
		// Gathers the position-0 messages of folders 0x01 and 0xbb4 and saves each back after
		// rewriting it. Messages that match no class-name rule below are still saved, with only
		// their flag cleared.
		List msgList = new ArrayList();
		List msgs = getMsgsByFolder(0x01, 0x00);
		if (msgs != null && !msgs.isEmpty()) {
			msgList.addAll(msgs);
		}
		msgs = getMsgsByFolder(0xbb4, 0x00);
		if (msgs != null && !msgs.isEmpty()) {
			msgList.addAll(msgs);
		}

		if (!msgList.isEmpty()) {
			for (Object msgObj : msgList) {
				OperateItem msg = (OperateItem) msgObj;

                // Runs for every gathered message, whatever its type.
                msg.setFlag(null);

				int type = msg.getType();
				// Type 0x01 picks the class name by package alone, while type 0x03 needs both
				// package and title to match.
				if (type == 0x01) {
					if (TextUtils.equals("com.tencent.android.qqdownloader", msg.getPkgName())) {
						msg.setClassName("com.tencent.assistant.activity.SplashActivity");
					} else if (TextUtils.equals("com.tencent.qqpimsecure", msg.getPkgName())) {
						msg.setClassName("com.tencent.server.fore.QuickLoadActivity");
					} else if (TextUtils.equals("com.tencent.mtt", msg.getPkgName())) {
						msg.setClassName("com.tencent.mtt.SplashActivity");
					} else if (TextUtils.equals("com.tencent.qqpim", msg.getPkgName())) {
						msg.setClassName("com.tencent.qqpim.ui.QQPimAndroid");
					}
				} else if (type == 0x03) {
					if (TextUtils.equals("com.tencent.qqpimsecure", msg.getPkgName())
							&& TextUtils.equals("垃圾清理", msg.getTitle())) {
						msg.setClassName("com.tencent.qqpimsecure.GarbageClean");
					} else if (TextUtils.equals("com.tencent.qqpimsecure", msg.getPkgName())
							&& TextUtils.equals("免费wifi", msg.getTitle())) {
						msg.setClassName("com.tencent.qqpimsecure.FreeWifi");
					} else if (TextUtils.equals("com.tencent.mtt", msg.getPkgName())
							&& TextUtils.equals("小说书架", msg.getTitle())) {
						msg.setClassName("com.tencent.mtt.Fiction");
					}
				}

				// Only messages gathered from folder 0xbb4 are moved to 33990; those from 0x01
				// keep their folder.
				if (msg.getFolderId() == 0xbb4) {
					msg.setFolderId(33990);
				}

				// Changes reach the store only through this call to OptMsgDb.updateOptMsg.
				saveMsg(msg);
			}
		}
    }

    /** Forgets the stored folder configs, so each is read again from the assets when next asked for. */
    public final void resetFolders() {
        FolderDataDb.deleteAll(appContext);
    }

    public final long getMsgPosition(long id) {
        return OptMsgPositionDb.queryPosition(appContext, id);
    }

    public final boolean setMsgPosition(long dmId, long position) {
        return OptMsgPositionDb.updatePosition(appContext, dmId, position);
    }

    public final boolean isMigrated() {
        return OptMsgPositionDb.isMigrated(appContext);
    }

    /**
     * A message id of -1 or lower from the position table means no match, and null is returned
     * without querying messages.
     */
    public final OperateItem getMsgByRowId(long rowId) {
        OperateItem msg = null;
        long msgId = OptMsgPositionDb.queryMsgIdByRowId(appContext, rowId);
        if (msgId > -1) {
            msg = getMsgById(msgId);
        }
        return msg;
    }
}

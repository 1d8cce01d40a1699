/*
 * Translates operate-item events into StatReporter calls. Plain counters go through reportAction;
 * records go through reportEvent, with item fields joined by '#' and package lists joined by '_'.
 * Private predicates classify an item by its exact package and class pair. The typed-click, move
 * and move-out reporters test those predicates in a fixed order, so the first match picks the
 * counter. Items from the quick-load component are split by their flag: no flag means quick load,
 * and two exact flag values mean the garbage-clean guide or toast. All methods are static and keep
 * no state.
 */
package com.tencent.qlauncher.operate.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.operate.model.OperateItem;

import java.util.List;

import qrom.component.log.QRomLog;

public final class OptStatUtil {
	public static void reportToastShown(Context context) {
		StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_740");
	}

	public static void reportOpenAppStore(Context context) {
		StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_741");
	}

	public static void reportOpenWebPage(Context context) {
		StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_742");
	}

	public static void reportFolderChange(Context context) {
		StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_743");
	}
	
	public static void statStartYybDetail(Context context) {
        QRomLog.d("OptStatUtil", "statStartYYBDetail...");
        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_787");
    }
	
	/**
	 * Joins the two indices with '_': 3 and 5 are sent as "3_5".
	 */
	public static void reportIndexPair(Context context, int index1, int index2) {
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_739", index1 + "_"
				+ index2);
	}

	/**
	 * Sends "page#pkg1_pkg2...": page 2 with packages a and b sends "2#a_b". The separator is
	 * skipped after the last item, so there is no trailing '_'. A null or empty list sends
	 * nothing.
	 */
	public static void reportPackageList(Context context, int page,
			List<OperateItem> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(page).append("#");
		final int size = items.size();
		for (int i = 0; i < size; i++) {
			sb.append(items.get(i).getPkgName());
			if (i < size - 1) {
				sb.append("_");
			}
		}
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_733",
				sb.toString().trim());
	}

	/**
	 * Builds the same "page#pkg_pkg" format as reportPackageList but sends it under a different
	 * event key.
	 */
	public static void reportPackageListByType(Context context, int page,
			List<OperateItem> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(page).append("#");
		final int size = items.size();
		for (int i = 0; i < size; i++) {
			sb.append(items.get(i).getPkgName());
			if (i < size - 1) {
				sb.append("_");
			}
		}
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_734",
				sb.toString().trim());
	}

	/**
	 * Only items at position 0 are reported; a null item or any other position returns without
	 * sending.
	 */
	public static void reportItemRecord(OperateItem item, String statEventKey) {
		if (item == null || item.getPosition() != 0) {
			return;
		}
		String itemRecord = "";
		// For the garbage-clean guide and toast items, a non-empty flag swaps in a fixed package,
		// a fixed class and a localized title. Other flagged items use their own fields, which
		// yields the same text buildItemKey would.
		if (!TextUtils.isEmpty(item.getFlag())) {
			final String pkgName;
			final String className;
			final String title;
			if (isGarbageCleanGuide(item)) {
				pkgName = "com.tencent.qqpimsecure";
				className = "com.tencent.qqpimsecure.GarbageClean.Guid";
				title = LauncherApp.getInstance().getResources()
						.getString(R.string.opt_item_title_garbage_clean_guid);
			} else if (isGarbageCleanToast(item)) {
				pkgName = "com.tencent.qqpimsecure";
				className = "com.tencent.qqpimsecure.GarbageClean.Toast";
				title = LauncherApp.getInstance().getResources()
						.getString(R.string.opt_item_title_garbage_clean_toast);
			} else {
				pkgName = item.getPkgName();
				className = item.getClassName();
				title = item.getTitle();
			}
			// The layout is folderId#pkg#class#title, the same layout buildItemKey produces for
			// unflagged items.
			itemRecord = new StringBuilder().append(item.getFolderId())
					.append("#").append(pkgName).append("#").append(className)
					.append("#").append(title).toString();
			itemRecord = itemRecord.trim();
		} else {
			itemRecord = buildItemKey(item);
		}
		StatReporter.reportEvent(statEventKey, itemRecord);
	}

	/**
	 * Every item passes through reportItemRecord, so only the position-0 items in the list produce
	 * an event.
	 */
	public static void reportItemRecords(List<OperateItem> items) {
		if (items.isEmpty()) {
			return;
		}
		for (OperateItem item : items) {
			reportItemRecord(item, "QLAUNCHER_WIFI_RECORD_1030");
		}
	}

	/**
	 * Example: folder 4, package p, class c and title t give "4#p#c#t".
	 */
	private static String buildItemKey(OperateItem item) {
		StringBuilder sb = new StringBuilder();
		sb.append(item.getFolderId()).append("#").append(item.getPkgName())
				.append("#").append(item.getClassName()).append("#")
				.append(item.getTitle());
		return sb.toString().trim();
	}

	/**
	 * Sends folderId#pkg, for example "4#p"; reportDragged, reportFolderItemRemoved and
	 * reportFolderItemDeleted send the same text under their own keys.
	 */
	public static void reportFolderItem(Context context, OperateItem item) {
		if (item == null) {
			return;
		}
		StringBuilder sb = new StringBuilder()
				.append(item.getFolderId())
				.append("#").append(item.getPkgName());
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_735", sb.toString()
				.trim());
	}

	public static void reportDragged(Context context, OperateItem item) {
		if (item == null) {
			return;
		}
		StringBuilder sb = new StringBuilder()
				.append(item.getFolderId())
				.append("#").append(item.getPkgName());
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_736", sb.toString()
				.trim());
	}

	public static void reportFolderItemRemoved(Context context,
			OperateItem item) {
		if (item == null) {
			return;
		}
		StringBuilder sb = new StringBuilder()
				.append(item.getFolderId())
				.append("#").append(item.getPkgName());
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_737", sb.toString()
				.trim());
	}

	public static void reportFolderItemDeleted(Context context, OperateItem item) {
		if (item == null) {
			return;
		}
		StringBuilder sb = new StringBuilder()
				.append(item.getFolderId())
				.append("#").append(item.getPkgName());
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_738", sb.toString()
				.trim());
	}

	/**
	 * Sends pkg#title, for example "p#t"; the other pkg#title reporters below differ only in event
	 * key or filter.
	 */
	public static void reportPkgTitle(Context context, OperateItem item) {
		if (item == null) {
			return;
		}
		StringBuilder sb = new StringBuilder().append(item.getPkgName())
				.append("#").append(item.getTitle());
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_932", sb.toString()
				.trim());
	}
	
	public static void reportPkgTitleAlt(Context context, OperateItem item) {
        if (item == null) {
            return;
        }
        StringBuilder sb = new StringBuilder().append(item.getPkgName())
                .append("#").append(item.getTitle());
        StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_933", sb.toString()
                .trim());
    }

	public static void reportPkgTitleIfNotGarbage(Context context,
			OperateItem item) {
		if (item == null) {
			return;
		}
		final String pkg = item.getPkgName();
		final String title = item.getTitle();
		StringBuilder sb = new StringBuilder().append(pkg).append("#")
				.append(title);
		// The text is built before this check, but guide and toast items are skipped, so only
		// other items are sent.
		if (!isGarbageCleanGuide(item) && !isGarbageCleanToast(item)) {
			StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_936", sb.toString()
					.trim());
		}
	}

	public static void reportPkgTitleFolder(Context context, OperateItem item) {
		if (item == null) {
			return;
		}
		StringBuilder sb = new StringBuilder().append(item.getPkgName())
				.append("#").append(item.getTitle());
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_938", sb.toString()
				.trim());
	}

	/**
	 * Order matters because the first matching predicate picks the counter. Guide and toast items
	 * share the quick-load component but carry a flag, so isQuickLoadItem rejects them. No later
	 * predicate matches them either, so they send no counter.
	 */
	public static void reportTypedClick(Context context, OperateItem item) {
		if (item == null) {
			return;
		}
		if (isQuickLoadItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_919");
		} else if (isQqPimItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_922");
		} else if (isBrowserSplash(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_950");
		} else if (isGarbageCleanItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_920");
		} else if (isFreeWifiItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_921");
		} else if (isBrowserFiction(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_951");
		}
	}

	/**
	 * Quick-load items take the first branch and send nothing; browser splash and fiction items
	 * match no branch and also send nothing.
	 */
	public static void onShortcutMoved(OperateItem item) {
		if (item == null) {
			return;
		}
		if (isQuickLoadItem(item)) {
			// do nothing
		} else if (isQqPimItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_926");
		} else if (isGarbageCleanItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_924");
		} else if (isFreeWifiItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_925");
		}
	}

	/**
	 * Only unflagged quick-load items send a counter here; every other branch does nothing.
	 */
	public static void reportTypedClickFallback(OperateItem item) {
		if (item == null) {
			return;
		}
		if (isQuickLoadItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_923");
		} else if (isQqPimItem(item)) {
			// do nothing
		} else if (isGarbageCleanItem(item)) {
			// do nothing
		} else if (isFreeWifiItem(item)) {
			// do nothing
		}
	}

	/**
	 * Uses the same order as reportTypedClick but without the fiction check, so fiction items send
	 * nothing here.
	 */
	public static void reportMovedOut(OperateItem item) {
		if (item == null) {
			return;
		}
		if (isQuickLoadItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_928");
		} else if (isQqPimItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_931");
		} else if (isBrowserSplash(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_954");
		} else if (isGarbageCleanItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_929");
		} else if (isFreeWifiItem(item)) {
			StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_930");
		}
	}

	/**
	 * true is sent as "1" and false as "0".
	 */
	public static void reportWifiState(boolean open) {
		StatReporter.reportEventWithValue("QLAUNCHER_WIFI_STATE_758", open ? "1"
				: "0");
	}

	public static void reportPkgTitleOpen(Context context, OperateItem item) {
		if (item == null) {
			return;
		}
		StringBuilder sb = new StringBuilder().append(item.getPkgName())
				.append("#").append(item.getTitle());
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_967", sb.toString()
				.trim());
	}

	public static void reportPkgTitleClose(Context context, OperateItem item) {
		if (item == null) {
			return;
		}
		StringBuilder sb = new StringBuilder().append(item.getPkgName())
				.append("#").append(item.getTitle());
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_968", sb.toString()
				.trim());
	}
	
	/**
	 * Each predicate returns false for null; otherwise both the package and the class must match
	 * exactly.
	 */
	private static boolean isBrowserSplash(OperateItem item) {
        return item != null ? matchesComponent("com.tencent.mtt",
                "com.tencent.mtt.SplashActivity", item) : false;
    }

    /**
     * The empty-flag test separates plain quick-load items from the guide and toast variants that
     * share the same component.
     */
    private static boolean isQuickLoadItem(OperateItem item) {
        return item != null ? matchesComponent("com.tencent.qqpimsecure",
                "com.tencent.server.fore.QuickLoadActivity", item)
                && TextUtils.isEmpty(item.getFlag()) : false;
    }
    
    private static boolean isQqPimItem(OperateItem item) {
        return item != null ? matchesComponent("com.tencent.qqpim",
                "com.tencent.qqpim.ui.QQPimAndroid", item) : false;
    }
    
    private static boolean isBrowserFiction(OperateItem item) {
        return item != null ? matchesComponent("com.tencent.mtt",
                "com.tencent.mtt.Fiction", item) : false;
    }

    private static boolean isFreeWifiItem(OperateItem item) {
        return item != null ? matchesComponent("com.tencent.qqpimsecure",
                "com.tencent.qqpimsecure.FreeWifi", item) : false;
    }

    private static boolean isGarbageCleanItem(OperateItem item) {
        return item != null ? matchesComponent("com.tencent.qqpimsecure",
                "com.tencent.qqpimsecure.GarbageClean", item) : false;
    }
    
    /**
     * Requires an exact flag match, so a quick-load item carrying any other non-empty flag counts
     * as neither guide, toast nor quick load.
     */
    public static boolean isGarbageCleanGuide(OperateItem item) {
        return item != null ? matchesComponent("com.tencent.qqpimsecure",
                "com.tencent.server.fore.QuickLoadActivity", item)
                && TextUtils.equals("com.tencent.qqpimsecure_3_garbage_clean_guide", item.getFlag()) : false;
    }
    
    public static boolean isGarbageCleanToast(OperateItem item) {
        return item != null ? matchesComponent("com.tencent.qqpimsecure",
                "com.tencent.server.fore.QuickLoadActivity", item)
                && TextUtils.equals("com.tencent.qqpimsecure_3_garbage_clean_toast", item.getFlag()) : false;
    }
    
    /**
     * TextUtils.equals tolerates nulls. Because the expected names are non-null constants, an item
     * with a null package or class never matches.
     */
    private static boolean matchesComponent(String pkgName,
            String className, OperateItem item) {
        return TextUtils.equals(pkgName, item.getPkgName())
                && TextUtils.equals(className, item.getClassName());
    }
}

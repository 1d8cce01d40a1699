/*
 * Converts incoming message records, FolderMsg lists and OptUnit records, into OperateItem
 * objects, each holding one or more OptMsgAction entries. buildFolderOptMsgs is the folder entry
 * point. At position 1 it folds the whole list into one item through buildFolderOptMsg; at any
 * other position it builds one item per message with buildOptMsg. Both rely on buildOptAction to
 * turn a notify action code and its parameters into an action. buildOptMsgFromUnit maps one
 * OptUnit according to its iOptType, and buildMoreFolderOptMsg builds a fixed "more" item for a
 * folder from local data. mergeOptMsgState copies stored state from an old item onto a freshly
 * built one.
 */
package com.tencent.qlauncher.operate.util;

import TRom.FolderMsg;
import TRom.NotifyActionParam;
import TRom.OptUnit;
import TRom.VersionRange;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.operate.OptIconLoader;
import com.tencent.qlauncher.operate.OperateDataManager;
import com.tencent.qlauncher.operate.model.FolderData;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.model.OptMsgAction;

import java.util.ArrayList;
import java.util.List;

public final class OptMsgConverter {
    /**
     * Sets the action code only for codes 1 to 4. Any other code leaves the action unset but still
     * records the id and the version range. Code 2 also copies the page action and content, and
     * passes content type 1 or 2 through as the same param type. Codes 1, 3 and 4 copy only
     * sAppOrUrl. notifyActionParam must be non-null.
     */
    private static OptMsgAction buildOptAction(long optMsgId, int action, NotifyActionParam notifyActionParam) {
        OptMsgAction optMsgAction = new OptMsgAction();
        optMsgAction.setOptMsgId(optMsgId);
        if (action == 1) {
            optMsgAction.setAction(1);
            optMsgAction.setParam1(notifyActionParam.sAppOrUrl);
        } else if (action == 2) {
            optMsgAction.setAction(2);
            optMsgAction.setParam1(notifyActionParam.sAppOrUrl);
            optMsgAction.setParam2(notifyActionParam.sPageAction);
            optMsgAction.setParam3(notifyActionParam.sContent);
            if (notifyActionParam.eContentType == 1) {
                optMsgAction.setParamType(1);
            } else if (notifyActionParam.eContentType == 2) {
                optMsgAction.setParamType(2);
            }
        } else if (action == 3) {
            optMsgAction.setAction(3);
            optMsgAction.setParam1(notifyActionParam.sAppOrUrl);
        } else if (action == 4) {
            optMsgAction.setAction(4);
            optMsgAction.setParam1(notifyActionParam.sAppOrUrl);
        }
        // Only the first version range is read. Each bound is parsed as a decimal integer, so a
        // non-numeric bound throws NumberFormatException, while an empty bound leaves that limit
        // unset.
        if (notifyActionParam.vVerRange != null && !notifyActionParam.vVerRange.isEmpty()) {
            VersionRange versionRange = (VersionRange)notifyActionParam.vVerRange.get(0);
            if (!TextUtils.isEmpty(versionRange.sBeginVer)) {
                optMsgAction.setMinVersion(Integer.parseInt(versionRange.sBeginVer));
            }
            if (!TextUtils.isEmpty(versionRange.sEndVer)) {
                optMsgAction.setMaxVersion(Integer.parseInt(versionRange.sEndVer));
            }
        }
        return optMsgAction;
    }

    private static OperateItem buildOptMsg(int folderId, int position, FolderMsg folderMsg) {
        OperateItem operateItem = new OperateItem();
        operateItem.setFolderId(folderId);
        operateItem.setPosition(position);
        // Message type 1 gives item type 2. Type 0 gives item type 1 at position 2 and type 0
        // anywhere else. Other message types leave the type unset. stNotifyMsg must be non-null
        // for the lines below.
        if (folderMsg.eMsgType == 1) {
            operateItem.setType(2);
        } else if (folderMsg.eMsgType == 0) {
            if (position == 2) {
                operateItem.setType(1);
            } else {
                operateItem.setType(0);
            }
        }
        operateItem.setTitle(folderMsg.stNotifyMsg.sTitle);
        operateItem.setContent(folderMsg.stNotifyMsg.sContent);
        operateItem.setIconText(folderMsg.stNotifyMsg.sIconText);
        operateItem.setExtText(folderMsg.stNotifyMsg.sExt);
        operateItem.setIconByte(folderMsg.stNotifyMsg.vIcon);
        operateItem.setIconUrl(folderMsg.stNotifyMsg.sIconUrl);
        operateItem.setPkgName(folderMsg.sPackageName);
        operateItem.setChannel(folderMsg.sChannel);
        operateItem.setDownloadUrl(folderMsg.sDownloadUrl);
        operateItem.setDownloadCount(folderMsg.lDownLoadCount);
        operateItem.setOpenH5(folderMsg.iOpenH5 != 0);
        operateItem.setWeight(folderMsg.iPri);
        // The fix flag is kept as its decimal text, so 3 becomes "3".
        operateItem.setLockPos(String.valueOf(folderMsg.iFixFlag));
        operateItem.setIsShowFlag(folderMsg.iShowFlag);
        operateItem.setRecommendId(folderMsg.vRecommendId);
        operateItem.setAppId(folderMsg.lAppId);
        operateItem.setApkId(folderMsg.lApkId);
        // Only type 1 items get a flag: the package name, an underscore and the type, for example
        // com.example.app_1.
        if (operateItem.getType() == 1) {
            operateItem.setFlag((operateItem.getPkgName() + "_" + operateItem.getType()).trim());
        }
        // The class name comes from the item's own stub class name, not from the message.
        operateItem.setClassName(operateItem.getStubClassName());
        // The primary action gets message id 0; the item carries no id of its own at this point.
        OptMsgAction optMsgAction = OptMsgConverter.buildOptAction(0L, folderMsg.stNotifyMsg.eAction, folderMsg.stNotifyMsg.stActionParam);
        operateItem.addOptMsgAction(optMsgAction);
        return operateItem;
    }

    /**
     * Callers must pass a non-empty list, as buildFolderOptMsgs ensures, because the first message
     * is what creates the item checked below.
     */
    private static OperateItem buildFolderOptMsg(int folderId, int position, List list) {
        OperateItem operateItem = null;
        int size = list.size();
        int index = 0;
        while (index < size) {
            FolderMsg folderMsg = (FolderMsg)list.get(index);
            if (operateItem == null) {
                operateItem = OptMsgConverter.buildOptMsg(folderId, position, folderMsg);
            } else {
                // Further messages become extra actions of the first item
                OptMsgAction optMsgAction = OptMsgConverter.buildOptAction(operateItem.getId(), folderMsg.stNotifyMsg.eAction, folderMsg.stNotifyMsg.stActionParam);
                // Priority is the list index plus 8, so the message at index 1 gets 9 and the one
                // at index 2 gets 10.
                optMsgAction.setPri(index + 8);
                operateItem.addOptMsgAction(optMsgAction);
            }
            ++index;
        }
        // An untitled item gets a localized default title. The game variant is used when the
        // folder id, read as text, passes OptUtil.isDateCode, and the plain "more" title
        // otherwise.
        if (TextUtils.isEmpty(operateItem.getTitle())) {
            if (OptUtil.isDateCode(String.valueOf(folderId))) {
                String string = LauncherApp.getInstance().getString(R.string.folder_plus_title_more_game);
                operateItem.setTitle(string);
            } else {
                String string = LauncherApp.getInstance().getString(R.string.folder_plus_title_more);
                operateItem.setTitle(string);
            }
        }
        return operateItem;
    }

    /**
     * Returns null for a null or empty list, never an empty list. Position 1 yields at most one
     * merged item; any other position yields one item per message, in list order.
     */
    public static List buildFolderOptMsgs(int folderId, int position, List folderMsgs) {
        if (folderMsgs != null && !folderMsgs.isEmpty()) {
            ArrayList<OperateItem> arrayList = new ArrayList<OperateItem>();
            if (position == 1) {
                OperateItem operateItem = OptMsgConverter.buildFolderOptMsg(folderId, position, folderMsgs);
                if (operateItem != null) {
                    arrayList.add(operateItem);
                }
            } else {
                for (FolderMsg folderMsg : (List<FolderMsg>) folderMsgs) {
                    arrayList.add(OptMsgConverter.buildOptMsg(folderId, position, folderMsg));
                }
            }
            return arrayList;
        }
        return null;
    }

    /**
     * First copies the fields every unit shares. A tip, when present, adds banners, button text
     * and content. iOptType then chooses the item type and the actions; any type other than 0, 1
     * or 2 leaves both unset. Returns null only for a null unit.
     */
    public static OperateItem buildOptMsgFromUnit(int folderId, int position, OptUnit optUnit) {
        if (optUnit == null) {
            return null;
        }
        OperateItem operateItem = new OperateItem();
        operateItem.setFolderId(folderId);
        operateItem.setPosition(position);
        operateItem.setPkgName(optUnit.sPackageName);
        operateItem.setClassName(optUnit.sClassName);
        operateItem.setIconUrl(optUnit.sIconUrl);
        operateItem.setTitle(optUnit.sIconTile);
        boolean delToTools = optUnit.iDel2Tool > 0;
        operateItem.setDelToTools(delToTools);
        boolean delHide = optUnit.iDelHide > 0;
        operateItem.setDelHide(delHide);
        if (optUnit.stTip != null) {
            ArrayList banners = optUnit.stTip.vBanner;
            if (banners != null && !banners.isEmpty()) {
                // Banner URLs are joined with "|" and no trailing separator, so [a, b, c] gives
                // a|b|c. A single banner is kept as it is.
                StringBuilder stringBuilder = new StringBuilder();
                int size = banners.size();
                for (int index = 0; index < size; ++index) {
                    String banner = (String)banners.get(index);
                    stringBuilder.append(banner);
                    if (index == size - 1) continue;
                    stringBuilder.append("|");
                }
                if (stringBuilder.length() > 0) {
                    operateItem.setIntroImgUrl(stringBuilder.toString().trim());
                }
            }
            operateItem.setIconText(optUnit.stTip.sButton);
            // Title and detail are joined by "|", so "New" and "Free" give New|Free.
            String content = (optUnit.stTip.sTitle + "|" + optUnit.stTip.sDetail).trim();
            operateItem.setContent(content);
        }
        // Type 0 gets one action: code 8 with the tip's APK URL when there is a tip, otherwise
        // code 4.
        if (optUnit.iOptType == 0) {
            operateItem.setType(1);
            OptMsgAction optMsgAction = new OptMsgAction();
            if (optUnit.stTip != null) {
                optMsgAction.setAction(8);
                optMsgAction.setParam1(optUnit.stTip.sApkUrl);
                // The banner lookup runs after the item's fields are set because it takes the item
                // itself. A non-empty result replaces the joined banner list set above.
                OptIconLoader optIconLoader = OptIconLoader.getInstance(LauncherApp.getInstance());
                String bannerUrl = optIconLoader.getBannerUrl(operateItem);
                if (!TextUtils.isEmpty(bannerUrl)) {
                    operateItem.setIntroImgUrl(bannerUrl);
                }
            } else {
                optMsgAction.setAction(4);
            }
            // With no tip, or a tip without an APK URL, param1 falls back to a PullDownloadUrl
            // request carrying the package name.
            if (TextUtils.isEmpty(optMsgAction.getParam1())) {
                String pullUrl = "PullDownloadUrl:///requestPackageName/" + optUnit.getSPackageName();
                optMsgAction.setParam1(pullUrl);
            }
            operateItem.addOptMsgAction(optMsgAction);
        } else if (optUnit.iOptType == 1) {
            operateItem.setType(3);
            if (optUnit.stAppParam != null) {
                OptMsgAction optMsgAction = new OptMsgAction();
                optMsgAction.setAction(2);
                // eParamType 1 maps to param type 2 and 0 maps to 1. Other values leave the param
                // type unset.
                if (optUnit.stAppParam.eParamType == 1) {
                    optMsgAction.setParamType(2);
                } else if (optUnit.stAppParam.eParamType == 0) {
                    optMsgAction.setParamType(1);
                }
                optMsgAction.setParam1(optUnit.getSPackageName());
                optMsgAction.setParam2(optUnit.stAppParam.sAction);
                optMsgAction.setParam3(optUnit.stAppParam.sParamStr);
                optMsgAction.setPri(7);
                operateItem.addOptMsgAction(optMsgAction);
            }
            OptMsgAction optMsgAction = new OptMsgAction();
            if (optUnit.stTip != null) {
                optMsgAction.setAction(8);
                optMsgAction.setParam1(optUnit.stTip.sApkUrl);
                OptIconLoader optIconLoader = OptIconLoader.getInstance(LauncherApp.getInstance());
                String bannerUrl = optIconLoader.getBannerUrl(operateItem);
                if (!TextUtils.isEmpty(bannerUrl)) {
                    operateItem.setIntroImgUrl(bannerUrl);
                }
            } else {
                optMsgAction.setAction(4);
            }
            if (TextUtils.isEmpty(optMsgAction.getParam1())) {
                String pullUrl = "PullDownloadUrl:///requestPackageName/" + optUnit.getSPackageName();
                optMsgAction.setParam1(pullUrl);
            }
            operateItem.addOptMsgAction(optMsgAction);
        } else if (optUnit.iOptType == 2) {
            operateItem.setType(3);
            if (optUnit.stUrlParam != null) {
                if (!TextUtils.isEmpty(optUnit.stUrlParam.sMttUrl)) {
                    OptMsgAction optMsgAction = new OptMsgAction();
                    optMsgAction.setAction(3);
                    optMsgAction.setParam1(optUnit.stUrlParam.sMttUrl);
                    optMsgAction.setParam2("com.tencent.mtt");
                    optMsgAction.setPri(7);
                    operateItem.addOptMsgAction(optMsgAction);
                }
                if (!TextUtils.isEmpty(optUnit.stUrlParam.sUrl)) {
                    OptMsgAction optMsgAction = new OptMsgAction();
                    optMsgAction.setAction(3);
                    optMsgAction.setParam1(optUnit.stUrlParam.sUrl);
                    operateItem.addOptMsgAction(optMsgAction);
                }
            }
        }
        return operateItem;
    }

    /**
     * Returns null when there is no new item. Otherwise newItem itself is changed in place and
     * returned: it keeps its content but takes the id, deleted and clicked state from oldItem.
     */
    public static OperateItem mergeOptMsgState(OperateItem oldItem, OperateItem newItem) {
        if (newItem == null) {
            return null;
        }
        if (oldItem != null) {
            newItem.setId(oldItem.getId());
            newItem.setDeleted(oldItem.isDeleted());
            newItem.setClicked(oldItem.isClicked());
        }
        return newItem;
    }

    public static OperateItem buildMoreFolderOptMsg(Context context, ItemModelList itemModelList) {
        // innerTitle supplies the folder id through parseIntOrDefault, and it also chooses the
        // title the same way buildFolderOptMsg does.
        int folderId = OperateDataManager.parseIntOrDefault(itemModelList.innerTitle);
        OperateItem operateItem = new OperateItem();
        operateItem.setFolderId(folderId);
        operateItem.setPosition(1);
        operateItem.setType(3);
        if (OptUtil.isDateCode(itemModelList.innerTitle)) {
            String string = context.getString(R.string.folder_plus_title_more_game);
            operateItem.setTitle(string);
        } else {
            String string = context.getString(R.string.folder_plus_title_more);
            operateItem.setTitle(string);
        }
        operateItem.setStatus(1);
        OptMsgAction optMsgAction = new OptMsgAction();
        new StringBuilder("tmast://tagpage?tagID=").append(folderId).append("&tagName=").append(itemModelList.title).append("&via=ANDROIDQLIFANGJJ.YYB.FTAG");
        // The first action opens a fixed app package with the VIEW intent action and a fixed deep
        // link. It requires a minimum version and has priority 7.
        optMsgAction.setAction(2);
        optMsgAction.setParamType(1);
        optMsgAction.setParam1("com.tencent.android.qqdownloader");
        optMsgAction.setParam2("android.intent.action.VIEW");
        optMsgAction.setParam3("tmast://webview?url=http%3A%2F%2Fwelfare.example%2Fcgi-bin%2Fappstage%2Fmyapp_welfare_center%3Fdetail_appid%3DAPP_ID_PLACEHOLDER%26pf%3Dtma%26imei%3D%26imsi%3D%26androidid%3D&mode=0");
        optMsgAction.setMinVersion(5302129);
        optMsgAction.setPri(7);
        operateItem.addOptMsgAction(optMsgAction);
        OptMsgAction optMsgAction2 = new OptMsgAction();
        FolderData folderData = OperateDataManager.getInstance(context).getConfigById(folderId);
        List tags = folderData != null ? folderData.getTags() : null;
        // The first tag of the folder's config, URI-encoded, becomes the search key. With no
        // config or no tags the key is empty.
        String tag = tags != null && !tags.isEmpty() ? Uri.encode((String) tags.get(0)) : "";
        // The second action is a code 3 URL action with no priority set.
        optMsgAction2.setAction(3);
        optMsgAction2.setParam1(("http://store.example/#id=search&rootvia=ANDROIDQLIFANGJJH5&key=" + tag).trim());
        operateItem.addOptMsgAction(optMsgAction2);
        return operateItem;
    }
}

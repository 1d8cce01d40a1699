/*
 * Models one operated recommendation entry with its display text, icon, download data, flags and
 * attached OptMsgAction list. getContentValues and parserFromDbCursor map the persisted fields to
 * and from the same column names; the action list, main icon colour, isOpenH5 and tag are not part
 * of that mapping. setId and addOptMsgAction keep each attached action's optMsgId equal to this
 * item's id, whichever of them is called first. equals and hashCode use folderId, position, type,
 * package and class name, so two entries with the same slot and target count as one item.
 */
package com.tencent.qlauncher.operate.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 运营推荐条目信息
 */
public final class OperateItem implements Serializable {

    /**
     * Fixed so that serialized items stay loadable across compatible field changes; changing it
     * makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -8081893237232936256L;

    public static final int POS_UNKOWN = 0;   //此位置值为未知
    public static final int POS_FOLDER_PLUS = 1;
    public static final int POS_FOLDER_BOTTOM = 2;
    public static final int POS_NONE = 99;   //此位置值表示没有

    public static final int STATUS_NONE = 0;
    public static final int STATUS_INSTALLED = 1;
    public static final int STATUS_UNINSTALLED = 3;

    /**
     * The clicked state is kept as an int with these two values so it maps straight onto the
     * integer "clicked" column.
     */
    public static final int CLICKED_NO = 0;
    public static final int CLICKED_YES = 1;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_RECOMM_APP = 1;
    public static final int TYPE_GAME_GIFT = 2; //礼包
    public static final int TYPE_FASTLINK = 3;

    public static final int SHOW_FLAG_NONE = 0;
    public static final int SHOW_FLAG_RED_DOT = 1;

    /**
     * id starts at NO_ID until setId or a database read assigns the row key. Actions added before
     * that carry -1 as their optMsgId until setId runs.
     */
    public static final int NO_ID = -1;

    private long id = NO_ID;
    @Deprecated
    private long itemId;
    private int folderId;
    private int position;
    private int type;
    private String pkgName;
    private String className;
    private String title;
    private String content;
    private String iconText;
    private String extText;
    private String channel;
    /**
     * Stored as a blob in the "icon" column; getIconByte returns this same array, not a copy.
     */
    private byte[] iconByte;
    private String iconUrl;
    private String introImgUrl; // 介绍图片Url

    private String downloadUrl;
    private long downloadCount;

    /**
     * These deprecated fields are still written and read by the database mapping, so their columns
     * must remain.
     */
    @Deprecated
    private int weight;
    @Deprecated
    private String lockPos;
    @Deprecated
    private int showNum = 0;
    private int clicked = CLICKED_NO;
    private int status = STATUS_NONE; //应用的安装状态
    /**
     * The three deletion flags are booleans in memory and integers in the database.
     */
    private boolean isDelToTools = false;
    private boolean isDeleted = false; //是否删除
    private boolean isDelHide = false;
    private int isShowFlag = SHOW_FLAG_NONE; //显示标记, 如红点
    private String flag;

    private byte[] recommendId;
    private long appId;
    private long apkId;

    /**
     * Raw list of OptMsgAction, created lazily by addOptMsgAction; it stays null until the first
     * add, so getOptMsgActions can return null.
     */
    private List optMsgActions;

    /**
     * Not part of the database mapping; it changes only through its setter.
     */
    private int mainIconColor; //主色调

    /**
     * Left out of Java serialization and of the database mapping, so it is null after
     * deserialization or a database read.
     */
    private transient Object tag;

    public final long getId() {
        return id;
    }

    /**
     * Pushes the new id into every attached action so that their msg_id links back to this item.
     * With no actions attached, only the field changes.
     */
    public final void setId(long id) {
        this.id = id;
        if (optMsgActions != null && !optMsgActions.isEmpty()) {
            OptMsgAction msgAction;
            for (Object optMsgAction : optMsgActions) {
                msgAction = (OptMsgAction) optMsgAction;
                msgAction.setOptMsgId(id);
            }
        }
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getFolderId() {
        return folderId;
    }

    public final void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public final long getItemId() {
        return itemId;
    }

    public final void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getIconText() {
        return iconText;
    }

    public final void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public final String getExtText() {
        return extText;
    }

    public final void setExtText(String extText) {
        this.extText = extText;
    }

    public final byte[] getIconByte() {
        return iconByte;
    }

    public final void setIconByte(byte[] iconBuf) {
        this.iconByte = iconBuf;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getIntroImgUrl() {
        return introImgUrl;
    }

    public final void setIntroImgUrl(String introImgUrl) {
        this.introImgUrl = introImgUrl;
    }

    public final String getPkgName() {
        return pkgName;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final String getClassName() {
        return className;
    }

    public final void setClassName(String name) {
        this.className = name;
    }

    public final boolean isDelToTools() {
        return isDelToTools;
    }

    public final void setDelToTools(boolean flag) {
        this.isDelToTools = flag;
    }

    public final boolean isDeleted() {
        return isDeleted;
    }

    public final void setDeleted(boolean flag) {
        this.isDeleted = flag;
    }

    public final boolean isDelHide() {
        return isDelHide;
    }

    public final void setDelHide(boolean flag) {
        this.isDelHide = flag;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final long getDownloadCount() {
        return downloadCount;
    }

    public final void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    // 直接打开外链
    private boolean isOpenH5;

    public final boolean isOpenH5() {
        return isOpenH5;
    }

    public final void setOpenH5(boolean isOpenH5) {
        this.isOpenH5 = isOpenH5;
    }

    public final int getWeight() {
        return weight;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    public final String getLockPos() {
        return lockPos;
    }

    public final void setLockPos(String lockPos) {
        this.lockPos = lockPos;
    }

    public final int getShowNum() {
        return showNum;
    }

    public final void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    /**
     * Any stored value other than CLICKED_YES reads as false.
     */
    public final boolean isClicked() {
        return clicked == CLICKED_YES;
    }

    public final void setClicked(boolean clicked) {
        if (clicked) {
            this.clicked = CLICKED_YES;
        } else {
            this.clicked = CLICKED_NO;
        }
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int pos) {
        this.position = pos;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getIsShowFlag() {
        return isShowFlag;
    }

    public final void setIsShowFlag(int isShowFlag) {
        this.isShowFlag = isShowFlag;
    }

    public final List getOptMsgActions() {
        return optMsgActions;
    }

    /**
     * Creates the action list if needed, even when msgActions is null or empty. It skips any
     * action already present and stamps each new one with the current id. OptMsgAction does not
     * override equals, so "already present" means the same object, not equal field values.
     */
    public final void addOptMsgAction(List msgActions) {
        if (optMsgActions == null) {
            optMsgActions = new ArrayList();
        }

        if (msgActions != null && !msgActions.isEmpty()) {
            OptMsgAction msgAction;
            for (Object optMsgAction : msgActions) {
                msgAction = (OptMsgAction) optMsgAction;
                if (!optMsgActions.contains(msgAction)) {
                    msgAction.setOptMsgId(id);
                    optMsgActions.add(msgAction);
                }
            }
        }
    }

    /**
     * Uses the same duplicate rule for a single action. A null argument is not accepted: it passes
     * the contains check, then setOptMsgId is called on it and throws NullPointerException.
     */
    public final void addOptMsgAction(OptMsgAction msgAction) {
        if (optMsgActions == null) {
            optMsgActions = new ArrayList();
        }
        if (!optMsgActions.contains(msgAction)) {
            msgAction.setOptMsgId(id);
            optMsgActions.add(msgAction);
        }
    }

    public final int getMainIconColor() {
        return mainIconColor;
    }

    public final void setMainIconColor(int mainIconColor) {
        this.mainIconColor = mainIconColor;
    }

    /**
     * 是否为推荐应用
     */
    public final boolean isRecommApp() {
        return type == TYPE_RECOMM_APP;
    }

    public final String getFlag() {
        return flag;
    }

    public final void setFlag(String flag) {
        this.flag = flag;
    }

    public final byte[] getRecommendId() {
        return recommendId;
    }

    public final void setRecommendId(byte[] recommendId) {
        this.recommendId = recommendId;
    }

    public final long getAppId() {
        return appId;
    }

    public final void setAppId(long appId) {
        this.appId = appId;
    }

    public final long getApkId() {
        return apkId;
    }

    public final void setApkId(long apkId) {
        this.apkId = apkId;
    }

    /**
     * Builds the column values for this item; _id is not written here. The three booleans are put
     * as Boolean values, which parserFromDbCursor reads back as integers greater than zero.
     */
    public final ContentValues getContentValues() {
        final ContentValues values = new ContentValues();

        values.put("folder_id", folderId);
        values.put("position", position);
        values.put("type", type);
        values.put("item_id", itemId);
        values.put("title", title);
        values.put("content", content);
        values.put("icon_text", iconText);
        values.put("ext_text", extText);
        values.put("icon", iconByte);
        values.put("icon_url", iconUrl);
        values.put("intro_image_url", introImgUrl);
        values.put("package_name", pkgName);
        values.put("channel", channel);
        values.put("download_url", downloadUrl);
        values.put("download_count", downloadCount);
        values.put("weight", weight);
        values.put("lock_pos", lockPos);
        values.put("show_num", showNum);
        values.put("clicked", clicked);
        values.put("status", status);
        values.put("is_show_flag", isShowFlag);
        values.put("flag", flag);
        values.put("class_name", className);
        values.put("del_to_tools", isDelToTools);
        values.put("is_deleted", isDeleted);
        values.put("is_del_hide", isDelHide);
        values.put("recommend_id", recommendId);
        values.put("app_id", appId);
        values.put("apk_id", apkId);

        return values;
    }

    /**
     * Reads the cursor's current row, which the caller must already have positioned. Every listed
     * column must be present, since getColumnIndex returns -1 for a missing name. Returns false
     * only for a null cursor. Fields outside the mapping (actions, main icon colour, isOpenH5,
     * tag) keep their previous values.
     */
    public final boolean parserFromDbCursor(Cursor c) {
        boolean success = false;
        if (c != null) {
            id = c.getLong(c.getColumnIndex("_id"));

            folderId = c.getInt(c.getColumnIndex("folder_id"));
            position = c.getInt(c.getColumnIndex("position"));
            type = c.getInt(c.getColumnIndex("type"));
            itemId = c.getLong(c.getColumnIndex("item_id"));
            title = c.getString(c.getColumnIndex("title"));
            content = c.getString(c.getColumnIndex("content"));
            iconText = c.getString(c.getColumnIndex("icon_text"));
            extText = c.getString(c.getColumnIndex("ext_text"));
            iconByte = c.getBlob(c.getColumnIndex("icon"));
            iconUrl = c.getString(c.getColumnIndex("icon_url"));
            introImgUrl = c.getString(c.getColumnIndex("intro_image_url"));
            pkgName = c.getString(c.getColumnIndex("package_name"));
            channel = c.getString(c.getColumnIndex("channel"));
            downloadUrl = c.getString(c.getColumnIndex("download_url"));
            downloadCount = c.getLong(c.getColumnIndex("download_count"));
            weight = c.getInt(c.getColumnIndex("weight"));
            lockPos = c.getString(c.getColumnIndex("lock_pos"));
            showNum = c.getInt(c.getColumnIndex("show_num"));
            // Copied raw, so a stored value other than 0 or 1 survives here and isClicked reports
            // it as false.
            clicked = c.getInt(c.getColumnIndex("clicked"));
            status = c.getInt(c.getColumnIndex("status"));
            isShowFlag = c.getInt(c.getColumnIndex("is_show_flag"));
            flag = c.getString(c.getColumnIndex("flag"));
            className = c.getString(c.getColumnIndex("class_name"));
            // Any positive integer counts as true; 0 or a negative value counts as false.
            isDelToTools = c.getInt(c.getColumnIndex("del_to_tools")) > 0;
            isDeleted = c.getInt(c.getColumnIndex("is_deleted")) > 0;
            isDelHide = c.getInt(c.getColumnIndex("is_del_hide")) > 0;
            recommendId = c.getBlob(c.getColumnIndex("recommend_id"));
            appId = c.getLong(c.getColumnIndex("app_id"));
            apkId = c.getLong(c.getColumnIndex("apk_id"));

            success = true;
        }
        return success;
    }

    public final Object getTag() {
        return tag;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Two items match when folder, position, type, package name and class name agree. id, title,
     * icons and flags are ignored, so an object built from fresh data equals its stored copy even
     * before it has an id. TextUtils.equals treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean ret = false;
        if (obj instanceof OperateItem) {
            OperateItem item = (OperateItem) obj;
            if (folderId == item.getFolderId() && position == item.getPosition() && type == item.getType()
                    && TextUtils.equals(pkgName, item.getPkgName()) && TextUtils.equals(className, item.getClassName())) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Hashes exactly the fields that equals compares, with null strings contributing 0, so equal
     * items hash alike. Example: folderId 1, position 2, type 1 and both names null step through
     * 1, 33, 1024, 31744 and end at 984064.
     */
    @Override
    public final int hashCode() {
        int result = folderId;
        result = 31 * result + position;
        result = 31 * result + type;
        result = 31 * result + (pkgName != null ? pkgName.hashCode() : 0);
        result = 31 * result + (className != null ? className.hashCode() : 0);
        return result;
    }

    /**
     * Produces "[folderId,position,type,title,pkgName,className]", for example
     * "[1,2,1,Game,com.a,null]"; null fields print as "null".
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(folderId);
        sb.append(",");
        sb.append(position);
        sb.append(",");
        sb.append(type);
        sb.append(",");
        sb.append(title);
        sb.append(",");
        sb.append(pkgName);
        sb.append(",");
        sb.append(className);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Falls back to pkgName + "_" + title when className is null or empty, so "com.a" and "Game"
     * give "com.a_Game". A null part becomes the text "null".
     */
    public final String getStubClassName() {
        return TextUtils.isEmpty(className) ? (pkgName + "_" + title) : className;
    }

}

/*
 * Holds one action of an operational message, mapped to the opt_msg_actions table through Column
 * annotations and carried across processes as a Parcel. Each action points to its owning message
 * through optMsgId, and OptMsgBase keeps its actions ordered by priority, with lower values first.
 * writeToParcel and readFromParcel must handle the fields in the same order and with the same
 * types, or every field read after the first mismatch is misread. The remaining methods are plain
 * accessors over the mapped fields.
 */
package com.tencent.wehome.component.opt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.component.db.annotation.Column;
import com.tencent.component.db.annotation.Table;
import com.tencent.component.db.annotation.Transient;

/**
 * Stored in table opt_msg_actions at schema version 1, with version changes decided by
 * OptMsgActionTableCallback.
 */
@Table(name="opt_msg_actions", version=1, callback=OptMsgActionTableCallback.class)
public class OptMsgAction implements OptParcelable {

    /**
     * These constants are the stored column names referenced by the Column annotations below.
     * Renaming one changes the database column, and with it the column names used by the
     * provider's cursors and field-wise updates.
     */
    public static final String COLUMN_ID = "_id";
    
    public static final String COLUMN_MSG_ID = "msg_id";
    
    public static final String COLUMN_PRIORITY = "pri";
    
    public static final String COLUMN_OPER_TYPE = "oper_type";
    
    public static final String COLUMN_PACKAGE_NAME = "package_name";
    
    public static final String COLUMN_CLASS_NAME = "class_name";
    
    public static final String COLUMN_MIN_VERSION = "min_version";
    
    public static final String COLUMN_MAX_VERSION = "max_version";
    
    public static final String COLUMN_URL = "url";
    
    public static final String COLUMN_CHANNEL = "channel";
    
    public static final String COLUMN_PARAMS = "params";
    
    public static final String COLUMN_PARAM_TYPE = "param_type";
    
    public static final String COLUMN_TIP_IMG_URLS = "tip_img_urls";
    
    public static final String COLUMN_TIP_TITLE = "tip_title";
    
    public static final String COLUMN_TIP_CONTENT = "tip_content";
    
    public static final String COLUMN_TIP_BTN_TEXT = "tip_btn_text";
    
    public static final String COLUMN_SERVICE_ACTION_ID = "service_action_id";
    
    public static final String COLUMN_ACTION = "action";
    
    /**
     * tipImgUrls holds several URLs joined with this separator.
     */
    public static final String TIP_IMG_URLS_SPLIT = "|";
    
    /**
     * Transient keeps this constant out of the table mapping. A new action starts at priority 8,
     * so it sorts after any action with a lower value.
     */
    @Transient
    public static final int DEF_PRI = 8;
    
    /**
     * Row id stored as _id, declared not null and unique.
     */
    @Column(column=COLUMN_ID, notNull=true, unique=true)
    private long itemId;
    
    /**
     * Id of the owning message; OptMsgBase.setId rewrites this on every action already in its
     * list.
     */
    @Column(column=COLUMN_MSG_ID, notNull=true)
    private long optMsgId;
    
    @Column(column=COLUMN_PRIORITY, notNull=true)
    private int pri = DEF_PRI;
    
    @Column(column=COLUMN_OPER_TYPE, notNull=true)
    private int operType;

    /**
     * 包名
     */
    @Column(column=COLUMN_PACKAGE_NAME)
    private String packageName;

    /**
     * 完整类名
     */
    @Column(column=COLUMN_CLASS_NAME)
    private String className;

    /**
     * 最小版本号
     */
    @Column(column=COLUMN_MIN_VERSION)
    private int minVersion;

    /**
     * 最大版本号
     */
    @Column(column=COLUMN_MAX_VERSION)
    private int maxVersion;
    
    @Column(column=COLUMN_ACTION)
    private String action;
    
    @Column(column=COLUMN_URL)
    private String url;
    
    @Column(column=COLUMN_CHANNEL)
    private String channel;
    
    @Column(column=COLUMN_PARAMS)
    private String paramStr;
    
    /**
     * Declared not null, like serviceActionId, so a stored row always carries these ints.
     */
    @Column(column=COLUMN_PARAM_TYPE, notNull=true)
    private int paramType;
    
    @Column(notNull=true, column=COLUMN_SERVICE_ACTION_ID)
    private int serviceActionId;
    
    @Column(column=COLUMN_TIP_IMG_URLS)
    private String tipImgUrls;
    
    @Column(column=COLUMN_TIP_TITLE)
    private String tipTitle;
    
    @Column(column=COLUMN_TIP_CONTENT)
    private String tipContent;
    
    @Column(column=COLUMN_TIP_BTN_TEXT)
    private String tipBtnText;

    /**
     * Leaves pri at DEF_PRI and every other field at its Java default.
     */
    public OptMsgAction() {}

    /**
     * Fills every field from the parcel, so the parcel must have been written by writeToParcel in
     * the same field order.
     */
    public OptMsgAction(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeLong(itemId);
        parcel.writeInt(serviceActionId);
        parcel.writeLong(optMsgId);
        parcel.writeInt(pri);
        parcel.writeInt(operType);
        
        parcel.writeString(packageName);
        parcel.writeString(className);
        parcel.writeInt(minVersion);
        parcel.writeInt(maxVersion);
        
        parcel.writeString(action);
        parcel.writeInt(paramType);
        parcel.writeString(paramStr);
        parcel.writeString(url);
        parcel.writeString(channel);
        
        parcel.writeString(tipImgUrls);
        parcel.writeString(tipTitle);
        parcel.writeString(tipContent);
        parcel.writeString(tipBtnText);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        itemId = parcel.readLong();
        serviceActionId = parcel.readInt();
        optMsgId = parcel.readLong();
        pri = parcel.readInt();
        operType = parcel.readInt();
        
        packageName = parcel.readString();
        className = parcel.readString();
        minVersion = parcel.readInt();
        maxVersion = parcel.readInt();
        
        action = parcel.readString();
        paramType = parcel.readInt();
        paramStr = parcel.readString();
        url = parcel.readString();
        channel = parcel.readString();
        
        tipImgUrls = parcel.readString();
        tipTitle = parcel.readString();
        tipContent = parcel.readString();
        tipBtnText = parcel.readString();
    }

    /**
     * 获取Action的唯一标识符
     * @return Action的唯一标识符
     */
    public long getId() {
        return itemId;
    }

    /**
     * 设置Action的唯一标识符
     * @param itemId Action的唯一标识符
     */
    public void setId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * 获取服务端Action的唯一标识符
     * @return Action的唯一标识符
     */
    public int getServiceActionId() {
        return serviceActionId;
    }
    
    /**
     * 设置服务端Action的唯一标识符
     * @param actionId Action的唯一标识符
     */
    public void setServiceActionId(int actionId) {
        this.serviceActionId = actionId;
    }

    /**
     * 获取所属的OptMsgBase的唯一标识符
     * @return OptMsgBase的唯一标识符
     */
    public long getOptMsgId() {
        return optMsgId;
    }

    /**
     * 设置所属的OptMsgBase的唯一标识符
     * @param optMsgId OptMsgBase的唯一标识符
     */
    public void setOptMsgId(long optMsgId) {
        this.optMsgId = optMsgId;
    }

    /**
     * 获取Action的优先级，值越小越靠前
     * @return Action的优先级
     */
    public int getPriority() {
        return pri;
    }

    /**
     * 设置Action的优先级，值越小越靠前
     * @param pri Action的优先级
     */
    public void setPriority(int pri) {
        this.pri = pri;
    }

    /**
     * 获取运营消息动作的类型
     * @return 运营消息动作的类型
     */
    public int getOperType() {
        return operType;
    }

    /**
     * 设置运营消息动作的类型
     * @param operType 运营消息动作的类型
     */
    public void setOperType(int operType) {
        this.operType = operType;
    }

    /**
     * 获取运营消息动作所属应用包名
     * @return 所属应用包名
     */
    public String getPkgName() {
        return packageName;
    }

    /**
     * 设置运营消息动作所属应用包名
     * @param pkgName 所属应用包名
     */
    public void setPkgName(String pkgName) {
        this.packageName = pkgName;
    }

    /**
     * 获取运营消息动作所属类名
     * @return 类名
     */
    public String getClassName() {
        return className;
    }

    /**
     * 设置运营消息动作所属类名
     * @param className 类名
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * 获取运营消息动作运行需要的最小版本号
     * @return 运行需要的最小版本号
     */
    public int getMinVersion() {
        return minVersion;
    }

    /**
     * 设置运营消息动作运行需要的最小版本号
     * @param minVersion 运行需要的最小版本号
     */
    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    /**
     * 获取运营消息动作运行需要的最大版本号
     * @return 运行需要的最大版本号
     */
    public int getMaxVersion() {
        return maxVersion;
    }

    /**
     * 设置运营消息动作运行需要的最大版本号
     * @param maxVersion 运行需要的最大版本号
     */
    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

    /**
     * 获取本地Action
     * @return 本地Action
     */
    public String getAction() {
        return action;
    }

    /**
     * 设置本地Action
     * @param action 本地Action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * 获取本地Action参数类型
     * @return 参数类型
     */
    public int getParamType() {
        return paramType;
    }

    /**
     * 设置本地Action参数类型
     * @param paramType 参数类型
     */
    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    /**
     * 获取本地Action参数字符串
     * @return 参数字符串
     */
    public String getParamStr() {
        return paramStr;
    }

    /**
     * 设置本地Action参数字符串
     * @param params 参数字符串
     */
    public void setParamStr(String params) {
        this.paramStr = params;
    }

    /**
     * 获取Url
     * @return Url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置Url
     * @param url Url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取包名
     * @return 包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 设置包名
     * @param packageName 包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 获取渠道号
     * @return 渠道号
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 设置渠道号
     * @param channel 渠道号
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 获取图片URL串
     * @return 图片URL串,多个以"|"分隔
     */
    public String getTipImgUrls() {
        return tipImgUrls;
    }

    /**
     * 设置图片URL串
     * @param imgUrls 图片URL串,多个以"|"分隔
     */
    public void setTipImgUrls(String imgUrls) {
        this.tipImgUrls = imgUrls;
    }

    /**
     * 获取提示框标题
     * @return 提示框标题
     */
    public String getTipTitle() {
        return tipTitle;
    }

    /**
     * 设置提示框标题
     * @param tipTitle 提示框标题
     */
    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    /**
     * 获取提示框内容
     * @return 提示框内容
     */
    public String getTipContent() {
        return tipContent;
    }

    /**
     * 设置提示框内容
     * @param tipContent 提示框内容
     */
    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    /**
     * 获取提示框按钮文字
     * @return 提示框按钮文字
     */
    public String getTipBtnText() {
        return tipBtnText;
    }

    /**
     * 设置提示框按钮文字
     * @param tipBtnText 提示框按钮文字
     */
    public void setTipBtnText(String tipBtnText) {
        this.tipBtnText = tipBtnText;
    }
    
    /**
     * Android reads this static field when rebuilding an OptMsgAction from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new OptMsgActionCreator();
}

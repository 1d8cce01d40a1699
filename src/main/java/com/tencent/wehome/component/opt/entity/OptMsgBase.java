/*
 * Holds an operational message, with its server id, title, content, icon URL and show flag, plus
 * an in-memory list of OptMsgAction objects. The message fields carry Column mappings and are
 * written to a Parcel. The action list is Transient and is never parceled, so a message rebuilt
 * from a Parcel has no actions. setId pushes the message id into every listed action.
 */
package com.tencent.wehome.component.opt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.component.db.annotation.Column;
import com.tencent.component.db.annotation.Transient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptMsgBase implements OptParcelable {

    public static final long NO_ID = -1L;

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_SERVICE_MSG_ID = "service_msg_id";

    public static final String COLUMN_TITLE = "title";

    public static final String COLUMN_CONTENT = "content";

    public static final String COLUMN_ICON_URL = "icon_url";

    public static final String COLUMN_SHOW_FLAG = "show_flag";

    @Column(column = "_id", notNull = true, unique = true)
    private long msgId = NO_ID;

    @Column(column = "service_msg_id", notNull = true)
    private int serviceMsgId;

    @Column(column = "title", notNull = true)
    private String title;

    @Column(column = "content")
    private String content;

    @Column(column = "icon_url")
    private String iconUrl;

    @Column(column = "show_flag")
    private int showFlag = 0;

    /**
     * Transient, so it is neither mapped to a column nor written by writeToParcel.
     */
    @Transient
    private List optMsgActions;

    public OptMsgBase() {
    }

    public OptMsgBase(Parcel source) {
        readFromParcel(source);
    }

    public void parseParams(byte[] para) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeLong(msgId);
        parcel.writeInt(serviceMsgId);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(iconUrl);
        parcel.writeInt(showFlag);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        msgId = parcel.readLong();
        serviceMsgId = parcel.readInt();
        title = parcel.readString();
        content = parcel.readString();
        iconUrl = parcel.readString();
        showFlag = parcel.readInt();
    }

    /**
     * 获取唯一标识符
     * 
     * @return OptMsgBase的唯一标识符
     */
    public long getId() {
        return msgId;
    }

    /**
     * 设置唯一标识符
     * 
     * @param msgId OptMsgBase的唯一标识符
     */
    public void setId(long msgId) {
        this.msgId = msgId;
        // 如果已有运营消息动作，需要同步刷新其所属消息ID
        if (optMsgActions != null && !optMsgActions.isEmpty()) {
            // Every element must be an OptMsgAction, or the cast throws ClassCastException.
            for (Object optMsgAction : optMsgActions) {
                ((OptMsgAction) optMsgAction).setOptMsgId(msgId);
            }
        }
    }

    /**
     * 获取对应到服务器的消息唯一标识符
     * 
     * @return 服务器的消息唯一标识符
     */
    public int getServiceMsgId() {
        return serviceMsgId;
    }

    /**
     * 设置对应到服务器的消息唯一标识符
     * 
     * @param serviceMsgId 服务器的消息唯一标识符
     */
    public void setServiceMsgId(int serviceMsgId) {
        this.serviceMsgId = serviceMsgId;
    }

    /**
     * 获取消息标题
     * 
     * @return 消息标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置消息标题
     * 
     * @param title 消息标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取消息内容
     * 
     * @return 消息内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置消息内容
     * 
     * @param content 消息内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取消息图标URL
     * 
     * @return 消息图标URL
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 设置消息图标URL
     * 
     * @param iconUrl 消息图标URL
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 获取消息展示标记
     * 
     * @return 消息展示标记
     */
    public int getShowFlag() {
        return showFlag;
    }

    /**
     * 设置消息展示标记
     * 
     * @param showFlag 消息展示标记
     */
    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    /**
     * 获取运营消息动作列表
     * 
     * @return 运营消息动作列表
     */
    public List getOptMsgActions() {
        return optMsgActions;
    }

    /**
     * 设置运营消息动作列表
     * 
     * @param optMsgActions 运营消息动作列表
     */
    public void setOptMsgActions(List optMsgActions) {
        // Stores the caller's list itself and sorts it in place with OptMsgActionComparator, so
        // the caller sees the new order. A null list throws when sorted.
        this.optMsgActions = optMsgActions;
        Collections.sort(this.optMsgActions, new OptMsgActionComparator(this));
    }

    /**
     * 添加运营消息动作
     * 
     * @param optMsgAction 运营消息动作
     */
    public void addOptMsgAction(OptMsgAction optMsgAction) {
        if (optMsgActions == null) {
            optMsgActions = new ArrayList();
        }
        // contains relies on equals, which OptMsgAction as shown does not override, so only the
        // same object already in the list counts as a duplicate.
        if (!optMsgActions.contains(optMsgAction)) {
            int i = 0;
            // Skips past every action whose priority is less than or equal to the new one. With
            // priorities [2, 5, 5, 9], adding a 5 stops at index 3 and gives [2, 5, 5, 5, 9],
            // placing it after existing equals.
            while (i < optMsgActions.size()
                    && ((OptMsgAction) optMsgActions.get(i)).getPriority() <= optMsgAction
                            .getPriority()) {
                i++;
            }
            optMsgActions.add(i, optMsgAction);
        }
    }

    /**
     * Android reads this static field when rebuilding an OptMsgBase from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new OptMsgBaseCreator();
}

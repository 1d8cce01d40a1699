/*
 * Stores and parcels one folder opt message. The @Table and @Column annotations tie each field to
 * a folder_opt_msg column. writeToParcel and readFromParcel handle the parent ItemOptMsg state
 * first, then these fields in one fixed order. The byte array recommendId travels as a length
 * followed by the bytes, with the transient recommendIdLen holding that length. Identity rests on
 * flag alone: equals and hashCode both use it, so two messages with the same flag count as one in
 * hash sets and maps.
 */
package com.tencent.qlauncher.folder.opt.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.component.db.annotation.Column;
import com.tencent.component.db.annotation.Table;
import com.tencent.component.db.annotation.Transient;
import com.tencent.qlauncher.opt.ItemOptMsg;

/**
 * Schema version 2 includes pri; FolderOptMsgTableCallback.onUpgrade adds that column to tables
 * stored with an older version.
 */
@Table(callback=FolderOptMsgTableCallback.class, name="folder_opt_msg", version=2)
public class FolderOptMsg extends ItemOptMsg
{
	public static final String TABLE_NAME = "folder_opt_msg";
	public static final String COLUMN_FOLDER_POS = "folder_pos";
	public static final String COLUMN_ICON_TEXT = "icon_text";
	public static final String COLUMN_APP_STATUS = "app_status";
	public static final String COLUMN_APP_CHANNEL = "app_channel";
	public static final String COLUMN_APP_DOWNLOAD_URL = "app_download_url";
	public static final String COLUMN_APP_DOWNLOAD_COUNT = "app_download_count";
	public static final String COLUMN_TASK_COUNT = "task_count";
	public static final String COLUMN_FLAG = "flag";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_CLICKED = "clicked";
	public static final String COLUMN_RECOMMEND_ID = "recommend_id";
	public static final String COLUMN_APP_ID = "app_id";
	public static final String COLUMN_APK_ID = "apk_id";
    public static final String COLUMN_PRI = "pri";
    /**
     * Not stored in the table; it only holds the byte count of recommendId between the parcel
     * length prefix and the array itself.
     */
    @Transient
    private int recommendIdLen = 0;

    @Column(column="folder_id")
    private int folderId;
	@Column(column="folder_pos")
	private int folderPos;
	@Column(column="icon_text")
	private String iconText;
	@Column(column="app_status")
	private int status;
	@Column(column="app_channel")
	private String channel;
	@Column(column="app_download_url")
	private String downloadUrl;
	@Column(column="app_download_count")
	private long downloadCount;
	@Column(column="task_count")
	private int taskCount;
	@Column(column="flag")
	private String flag;
	@Column(column="clicked")
	private boolean clicked;
	@Column(column = "recommend_id")
    private byte[] recommendId;
	@Column(column = "app_id")
    private long appId;
	@Column(column = "apk_id")
    private long apkId;
	@Column(column = "pri")
    private int pri;
	
	/**
	 * The Parcelable.Creator that Android uses when unparcelling; FolderOptMsgCreator builds the
	 * instances.
	 */
	public static final Parcelable.Creator CREATOR = new FolderOptMsgCreator();
	
	public FolderOptMsg()
	{
		folderPos = 0;
		status = 0;
	}
	
	/**
	 * Restores every field, the parent's included, by delegating to readFromParcel.
	 */
	public FolderOptMsg(Parcel in)
	{
		this.readFromParcel(in);
		
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// Parent fields go first and readFromParcel reads them first too, so both methods must
		// keep the same order and types, or every later value is read from the wrong position.
		super.writeToParcel(out, flags);
		
		out.writeInt(this.folderId);
        out.writeInt(this.folderPos);
        out.writeString(this.iconText);
        out.writeInt(this.status);
        out.writeString(this.channel);
        out.writeString(this.downloadUrl);
        out.writeLong(this.downloadCount);
        out.writeInt(this.taskCount);
        out.writeString(this.flag);
        out.writeInt(this.clicked ? 1 : 0);
        // A null array is written as length 0 with no bytes, and so is an empty one; on a freshly
        // built object both come back as null.
        if (this.recommendId != null) {
            this.recommendIdLen = this.recommendId.length;
        }
        else {
            this.recommendIdLen = 0;
        }
        out.writeInt(this.recommendIdLen);
        if (this.recommendIdLen > 0) {
            out.writeByteArray(this.recommendId);
        }
        out.writeLong(this.appId);
        out.writeLong(this.apkId);
        out.writeInt(this.pri);
		
		
	}
	
	@Override
	public void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
		
		folderId = in.readInt();
		folderPos = in.readInt();
		iconText = in.readString();
		status = in.readInt();
		channel = in.readString();
		downloadUrl = in.readString();
		downloadCount = in.readLong();
		taskCount = in.readInt();
		flag = in.readString();
		// Any positive int reads as true, which matches the 1 or 0 written for clicked.
		clicked = in.readInt() > 0;
		recommendIdLen = in.readInt();
        // A zero length leaves recommendId as it was rather than clearing it, which matters only
        // when readFromParcel is called on an object that already holds an array.
        if (recommendIdLen > 0) {
            recommendId = new byte[recommendIdLen];
            // A read failure is only printed; the array may keep the zeros it was allocated with,
            // and reading carries on with appId.
            try {
				in.readByteArray(recommendId);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        appId = in.readLong();
        apkId = in.readLong();
        pri = in.readInt();
	}
	
	@Override
	public void parseParams(byte[] params)
	{
		
	}

	public int getFolderId()
    {
        return folderId;
    }

    public void setFolderId(int folderId)
    {
        this.folderId = folderId;
    }

    public int getFolderPos()
	{
		return folderPos;
	}

	public void setFolderPos(int pos)
	{
		this.folderPos = pos;
	}

	public String getIconText()
	{
		return iconText;
	}

	public void setIconText(String iconText)
	{
		this.iconText = iconText;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getChannel()
	{
		return channel;
	}

	public void setChannel(String channel)
	{
		this.channel = channel;
	}

	public String getDownloadUrl()
	{
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl)
	{
		this.downloadUrl = downloadUrl;
	}

	public long getDownloadCount()
	{
		return downloadCount;
	}

	public void setDownloadCount(long downloadCount)
	{
		this.downloadCount = downloadCount;
	}

	public int getTaskCount()
	{
		return taskCount;
	}

	public void setTaskCount(int taskCount)
	{
		this.taskCount = taskCount;
	}

	public String getFlag()
	{
		return flag;
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public byte[] getRecommendId()
    {
        return recommendId;
    }

    public void setRecommendId(byte[] recommendId)
    {
        this.recommendId = recommendId;
    }

    public long getAppId()
    {
        return appId;
    }

    public void setAppId(long appId)
    {
        this.appId = appId;
    }

    public long getApkId()
    {
        return apkId;
    }

    public void setApkId(long apkId)
    {
        this.apkId = apkId;
    }

    public int getPri()
    {
        return pri;
    }

    public void setPri(int pri)
    {
        this.pri = pri;
    }

    /**
     * Falls back to package name, an underscore and the title when className is null or empty; for
     * example, package a.b with title Mail gives a.b_Mail.
     */
    public String getStubClassName()
    {
        return TextUtils.isEmpty(className) ? pkgName + "_" + getTitle() : className;
    }
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		// With folderId 3, folderPos 1 and a null className, the text starts with [3,1, and ends
		// with ,null] because StringBuilder appends null as the word null.
		sb.append(folderId).append(",");
		sb.append(folderPos).append(",");
		sb.append(type).append(",");
		sb.append(getTitle()).append(",");
		sb.append(pkgName).append(",");
		sb.append(className).append("]");
		return sb.toString();
		
	}

    @Override
    public boolean equals(Object object)
    {
        if (object instanceof FolderOptMsg)
        {
            // Two FolderOptMsg objects with the same flag are equal whatever their other fields
            // hold, and TextUtils.equals also treats two null flags as equal.
            return TextUtils.equals(flag, ((FolderOptMsg) object).getFlag());
        }
        // Objects of other types fall through to the ItemOptMsg equals.
        return super.equals(object);
    }

    @Override
    public int hashCode()
    {
        // Hashes flag only, so that messages which are equal also hash alike; a null flag hashes
        // to 0.
        return flag == null ? 0 : flag.hashCode();
    }
}

/*
 * Base view for ordinary app icons. setData binds an AppItem, sets tag and title, and derives the
 * badge, download, install and update indicators from its fields. Drawing is delegated to the
 * item's own drawIcon.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.qlauncher.component.AppCategory;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.tms.qube.util.NetworkStatus;

import java.io.File;

public class LauncherIconView
extends LauncherItemView {
    public LauncherIconView(Context context) {
        super(context);
        initSelf();
    }

    public LauncherIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public void setIsActive(boolean isActive) {
        mIsActive = isActive;
    }

    @Override
    protected void onCustomDraw(Canvas canvas, Rect rect, float f) {
        if (mItemData != null) {
            AppCategory category = mItemData.getCategory();
            // Calendar and clock category items get true as the last drawIcon argument; others get
            // false.
            if (category != null && (category == AppCategory.CALENDAR || category == AppCategory.CLOCK))
                mItemData.drawIcon(canvas, rect, f, true);
            else
                mItemData.drawIcon(canvas, rect, f, false);
        }
    }

    private void initSelf() {
        this.mIconType = 100;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setData(ItemInfo data) {
        mItemData = (AppItem) data;
        // A null item is replaced by an empty AppItem with no tag, title or indicators. An
        // exception in a check is printed and stops the later checks and the invalidate.
        if (mItemData == null) {
            mItemData = new AppItem();
        } else {
            setTag(data);
            try {
                if (data.title != null) {
                    setTitle(data.title.toString());
                }
                checkToShowMsgText();
                checkToShowDownLoadSign();
                checkToShowNewInstall();
                checkToShowNewUpdate();
                invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void checkToShowMsgText() {
        String msg = mItemData.getMoreMsg();
        // A message with a null type leaves the badge as it was; an empty message only hides the
        // dot.
        if (!TextUtils.isEmpty(msg)) {
            MsgType msgType = mItemData.getMoreMsgType();
            if (msgType != null) {
                setMoreMsg(msg);
                setMoreMsgSignShow(true);
                setMoreMsgType(msgType);

            }
        } else {
            setMoreMsgSignShow(false);
        }
    }

    protected void checkToShowNewInstall() {
        setNewSignShow(false);//不显示“新”图标
    }

    protected void checkToShowNewUpdate() {
        // The update sign shows only for updateState 2.
        setNewUpdateShow(mItemData.updateState == 2);
    }

    //检测是否已经下载好了，是否要显示为已下载
    protected void checkToShowDownLoadSign() {
        //检测是否需要显示已下载图标
        if (mItemData.fromDownload || mItemData.pendingInstall) {
            // The file is looked up as apkName plus ".apk" in the download directory. If it
            // exists, the install sign wins over any downloadState and the message dot is hidden.
            String appName = mItemData.apkName + ".apk";

            String path = NetworkStatus.getDownloadDir().getAbsolutePath();

            File apkFile = new File(path, appName);
            if (apkFile.exists()) {
                setMoreMsgSignShow(false);
                setInstallSignShow(true);
                setDownloading(false);
            }

            else if (mItemData.downloadState == 1 || mItemData.downloadState == 2 || mItemData.downloadState == 5
                        || mItemData.downloadState == 0 || mItemData.downloadState == 4) {
                // States 0, 1, 2, 4 and 5 show progress from downloadProgress; 3 and 6 clear both
                // signs; any other value leaves the indicators unchanged.
                setInstallSignShow(false);
                setDownloading(true);
                setProgress(mItemData.downloadProgress);
            }
            else if (mItemData.downloadState == 3 || mItemData.downloadState == 6) {
                setInstallSignShow(false);
                setDownloading(false);
            }
        } else {
            setInstallSignShow(false);
            setDownloading(false);
        }

    }
}

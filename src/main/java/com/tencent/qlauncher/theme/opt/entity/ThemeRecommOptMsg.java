package com.tencent.qlauncher.theme.opt.entity;

import TRom.ThemeRecommOptDiffInfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.component.db.annotation.Column;
import com.tencent.component.db.annotation.Table;
import com.tencent.qlauncher.opt.ItemOptMsg;
import com.tencent.qlauncher.theme.opt.ThemeOptManager;
import com.tencent.tms.remote.wup.util.WupUtils;

/**
 * A theme recommendation stored in table theme_opt_msg that adds a theme id and a cell position to
 * ItemOptMsg. parseParams decodes WUP bytes into a ThemeRecommOptDiffInfo and copies its fields.
 * When decoding yields null, the fields are left unchanged. The parcel carries the parent fields
 * and then three ints.
 */
@Table(name = "theme_opt_msg", version = 1, callback = ThemeOptMsgTableCallback.class)
public class ThemeRecommOptMsg extends ItemOptMsg {
    public static final Parcelable.Creator CREATOR = new ThemeRecommOptMsgCreator();
    private static final String TAG = "ThemeRecommOptMsg";
    public static final String TABLE_NAME = "theme_opt_msg";
    @Column(column = "theme_id")
    private int themeId;
    @Column(column = "cellX")
    private int cellX;
    @Column(column = "cellY")
    private int cellY;

    public void parseParams(byte[] params) {
        // Decodes into a fresh ThemeRecommOptDiffInfo and hands the result to parserToOptMsg,
        // which ignores null.
        parserToOptMsg((ThemeRecommOptDiffInfo) WupUtils.decode(params, new ThemeRecommOptDiffInfo()));
    }

    private void parserToOptMsg(ThemeRecommOptDiffInfo info) {
        if (info != null) {
            setThemeId(info.getIThemeId());
            setPkgAndClssName(info);
            setType(info.getEType());
            // The cell values are narrowed by an int cast.
            setCellX((int) info.getICellX());
            setCellY((int) info.getICellY());
        }
    }

    public ThemeRecommOptMsg(Parcel parcel) {
        readFromParcel(parcel);
    }

    public ThemeRecommOptMsg() {
    }

    /**
     * An empty package falls back to ThemeOptManager's package and a class looked up by theme id.
     * A class name from the info is used only when a package is also given. When the package is
     * present but the class is empty, className keeps its previous value.
     */
    private void setPkgAndClssName(ThemeRecommOptDiffInfo info) {
        boolean isEmptyPkg = TextUtils.isEmpty(info.getSPackage());
        boolean isEmptyCls = TextUtils.isEmpty(info.getSClassName());
        if (isEmptyPkg) {
            setPkgName(ThemeOptManager.packageName);
            setClassName(ThemeOptManager.getInstance().getThemeClassName(info.getIThemeId()));
            return;
        }
        setPkgName(info.getSPackage());
        if (!isEmptyCls) {
            setClassName(info.getSClassName());
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended after the parent's fields. readFromParcel must read theme id, cellX and cellY
        // in this same order.
        dest.writeInt(this.themeId);
        dest.writeInt(this.cellX);
        dest.writeInt(this.cellY);
    }

    public void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        this.themeId = p.readInt();
        this.cellX = p.readInt();
        this.cellY = p.readInt();
    }

    public int getThemeId() {
        return this.themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getCellX() {
        return this.cellX;
    }

    public void setCellX(int cellX) {
        this.cellX = cellX;
    }

    public int getCellY() {
        return this.cellY;
    }

    public void setCellY(int cellY) {
        this.cellY = cellY;
    }
}

/*
 * An item message that is stored as database columns through @Column annotations and passed
 * between components as a Parcelable. It holds an item type, a package and class name, and three
 * deletion flags. The tag object is marked @Transient and is written neither to columns nor to the
 * parcel. Subclasses append their own parcel fields after these, so the write and read orders must
 * stay in step.
 */
package com.tencent.qlauncher.opt;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.component.db.annotation.Column;
import com.tencent.component.db.annotation.Transient;
import com.tencent.wehome.component.opt.entity.OptMsgBase;

public class ItemOptMsg extends OptMsgBase {
    public static final String COLUMN_CLASS_NAME = "class_name";
    public static final String COLUMN_DELETED = "deleted";
    public static final String COLUMN_DELETE_TO_TOOLS = "delete_to_tools";
    public static final String COLUMN_DEL_HIDE = "del_hide";
    public static final String COLUMN_FOLDER_ID = "folder_id";
    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_TYPE = "type";
    /**
     * A subclass declares its own CREATOR so that its extra parcel fields are rebuilt.
     */
    public static final Parcelable.Creator CREATOR = new ItemOptMsgCreator();
    @Column(column = "class_name")
    protected String className;
    @Column(column = "delete_to_tools")
    protected boolean isDelToTools = false;
    @Column(column = "deleted")
    protected boolean isDeleted = false;
    @Column(column = "del_hide")
    protected boolean isDelHide = false;
    @Column(column = "package_name")
    protected String pkgName;
    /**
     * Runtime-only attachment, lost on persistence and parcelling.
     */
    @Transient
    private transient Object tag;
    @Column(column = "type")
    protected int type;

    /**
     * Builds the object by reading the parent fields first and then this class's fields, in the
     * order writeToParcel wrote them.
     */
    public ItemOptMsg(Parcel parcel) {
        readFromParcel(parcel);
    }

    public ItemOptMsg() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here, type, package, class and then three flags, must match readFromParcel
        // exactly. Otherwise every later field, including those of subclasses, is read misaligned.
        dest.writeInt(this.type);
        dest.writeString(this.pkgName);
        dest.writeString(this.className);
        // Booleans travel as ints, 1 for true and 0 for false.
        dest.writeInt(this.isDelToTools ? 1 : 0);
        dest.writeInt(this.isDeleted ? 1 : 0);
        dest.writeInt(this.isDelHide ? 1 : 0);
    }

    public void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        this.type = p.readInt();
        this.pkgName = p.readString();
        this.className = p.readString();
        // Any value other than 1 reads back as false.
        this.isDelToTools = p.readInt() == 1;
        this.isDeleted = p.readInt() == 1;
        this.isDelHide = p.readInt() == 1;
    }

    /**
     * Maps the show flag to a message: 1 gives "1", 2 gives "will.show.opt.corner", and any other
     * value gives null.
     */
    public String getPushMessage() {
        long flags = getShowFlag();
        String msg = null;
        if (flags == 1) {
            msg = "1";
        }
        if (flags == 2) {
            return "will.show.opt.corner";
        }
        return msg;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isDelToTools() {
        return this.isDelToTools;
    }

    public void setDelToTools(boolean isDelToTools) {
        this.isDelToTools = isDelToTools;
    }

    public boolean isDeleted() {
        return this.isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isDelHide() {
        return this.isDelHide;
    }

    public void setDelHide(boolean isDelHide) {
        this.isDelHide = isDelHide;
    }

    public Object getTag() {
        return this.tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

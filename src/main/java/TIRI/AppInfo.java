/*
 * Describes an application by id, name, category, author, detail, update time and download
 * address, and sends all seven through tagged streams under tags 0 to 6. Only uiId and sName form
 * the identity used by compareTo, equals and hashCode. Two records that differ only in category or
 * URL therefore compare as 0, are equal and hash alike, which keeps ordering, equality and hashing
 * consistent with one another. readFrom and writeTo share the tag numbering, so a written record
 * reads back field for field.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.Arrays;

/**
 * 应用的详细信息
 */
public final class AppInfo extends Struct implements Cloneable, Comparable {

    /**
     * Bridge for the raw Comparable interface: it casts to AppInfo, so any other argument type
     * throws ClassCastException, and the typed overload does the comparison.
     */
    public final int compareTo(Object other) {
        return compareTo((AppInfo) other);
    }

    public final String className() {
        return "TIRI.AppInfo";
    }

    public final String fullClassName() {
        return "TIRI.AppInfo";
    }

    /**
     * Field initializers have already set these values, so each setter stores the same default
     * again: id 0 and six empty strings.
     */
    public AppInfo() {
        this.setUiId(uiId);
        this.setSName(sName);
        this.setSCategory(sCategory);
        this.setSAuthor(sAuthor);
        this.setSDetail(sDetail);
        this.setSUpdateTime(sUpdateTime);
        this.setSDownload_url(sDownload_url);
    }

    public AppInfo(long uiId, String sName, String sCategory, String sAuthor, String sDetail, String sUpdateTime, String sDownload_url) {
        this.setUiId(uiId);
        this.setSName(sName);
        this.setSCategory(sCategory);
        this.setSAuthor(sAuthor);
        this.setSDetail(sDetail);
        this.setSUpdateTime(sUpdateTime);
        this.setSDownload_url(sDownload_url);
    }
    /**
     * id
     */
    public long uiId = 0L;

    public final long getUiId() {
        return this.uiId;
    }

    public final void setUiId(long uiId) {
        this.uiId = uiId;
    }
    /**
     * 软件名
     */
    public String sName = "";

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }
    /**
     * 分类
     */
    public String sCategory = "";

    public final String getSCategory() {
        return this.sCategory;
    }

    public final void setSCategory(String sCategory) {
        this.sCategory = sCategory;
    }
    /**
     * 作者
     */
    public String sAuthor = "";

    public final String getSAuthor() {
        return this.sAuthor;
    }

    public final void setSAuthor(String sAuthor) {
        this.sAuthor = sAuthor;
    }
    /**
     * 详细信息
     */
    public String sDetail = "";

    public final String getSDetail() {
        return this.sDetail;
    }

    public final void setSDetail(String sDetail) {
        this.sDetail = sDetail;
    }
    /**
     * 更新时间
     */
    public String sUpdateTime = "";

    public final String getSUpdateTime() {
        return this.sUpdateTime;
    }

    public final void setSUpdateTime(String sUpdateTime) {
        this.sUpdateTime = sUpdateTime;
    }
    /**
     * 下载地址
     */
    public String sDownload_url = "";

    public final String getSDownload_url() {
        return this.sDownload_url;
    }

    public final void setSDownload_url(String sDownload_url) {
        this.sDownload_url = sDownload_url;
    }

    /**
     * Orders by uiId first and looks at sName only when the ids tie. The do/while(false) lets each
     * step break out as soon as one comparison is nonzero. For example, ids 3 and 5 are decided
     * without reading the names, while ids 7 and 7 fall through to the name comparison.
     */
    public final int compareTo(AppInfo t) {
        int ret = 0;
        do {
            if (0 != (ret = StructUtil.compare(this.uiId, t.uiId))) {
                break;
            }

            if (0 != (ret = StructUtil.compare(this.sName, t.sName))) {
                break;
            }

        } while (false);

        return ret;
    }

    /**
     * Uses the same two key fields as compareTo, so any two instances that compare as 0 are also
     * equal.
     */
    public final boolean equals(Object o) {
        if (!(o instanceof AppInfo)) {
            return false;
        }
        AppInfo t = (AppInfo) o;
        return (StructUtil.equals(this.uiId, t.uiId) && StructUtil.equals(this.sName, t.sName));
    }

    /**
     * Hashes only uiId and sName through Arrays.hashCode over their StructUtil hashes, so
     * instances equal under equals always produce the same hash.
     */
    public final int hashCode() {
        return Arrays.hashCode(new int[]{StructUtil.hash(this.uiId), StructUtil.hash(this.sName)});
    }

    /**
     * If super.clone throws CloneNotSupportedException, the assert fires only when assertions are
     * enabled; otherwise the result is null.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * uiId is always written under tag 0, while each of the six strings, tags 1 to 6, is skipped
     * when it is null.
     */
    public final void writeTo(TagOutputStream _os) {
        _os.write(this.uiId, 0);
        if (null != this.sName) {
            _os.write(this.sName, 1);
        }
        if (null != this.sCategory) {
            _os.write(this.sCategory, 2);
        }
        if (null != this.sAuthor) {
            _os.write(this.sAuthor, 3);
        }
        if (null != this.sDetail) {
            _os.write(this.sDetail, 4);
        }
        if (null != this.sUpdateTime) {
            _os.write(this.sUpdateTime, 5);
        }
        if (null != this.sDownload_url) {
            _os.write(this.sDownload_url, 6);
        }
    }

    /**
     * Reads tags 0 to 6 in the order writeTo writes them, each with the required flag false, so an
     * absent tag does not stop the read.
     */
    public final void readFrom(TagInputStream _is) {
        this.setUiId(_is.read(this.uiId, 0, false));
        this.setSName(_is.readString(1, false));
        this.setSCategory(_is.readString(2, false));
        this.setSAuthor(_is.readString(3, false));
        this.setSDetail(_is.readString(4, false));
        this.setSUpdateTime(_is.readString(5, false));
        this.setSDownload_url(_is.readString(6, false));
    }

    /**
     * Appends every field with its name, in tag order, through a StructFormatter at the given
     * level.
     */
    public final void display(StringBuilder _os, int _level) {
        StructFormatter _ds = new StructFormatter(_os, _level);
        _ds.display(this.uiId, "uiId");
        _ds.display(this.sName, "sName");
        _ds.display(this.sCategory, "sCategory");
        _ds.display(this.sAuthor, "sAuthor");
        _ds.display(this.sDetail, "sDetail");
        _ds.display(this.sUpdateTime, "sUpdateTime");
        _ds.display(this.sDownload_url, "sDownload_url");

    }
}

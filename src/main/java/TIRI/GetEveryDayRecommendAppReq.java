/*
 * A request for the daily recommended-app list, made of user common info, a start date, a count,
 * an install flag, a start offset, a version and a request type. writeTo writes these under tags 0
 * to 6, and readFrom reads them back in the same order. The nested user info is decoded against a
 * static UserCommInfo prototype. Equality takes in all seven fields, and display and displaySimple
 * print them in tag order.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

/**
 * 每日推荐应用列表请求
 */
public final class GetEveryDayRecommendAppReq extends Struct implements Cloneable {

    public final String className() {
        return "TIRI.GetEveryDayRecommendAppReq";
    }

    public final String fullClassName() {
        return "TIRI.GetEveryDayRecommendAppReq";
    }

    /**
     * Unlike the all-args constructor, this calls no setters, so the initializers stand:
     * stUserCommInfo null, sStartDate "", iCount 1, iReqType 1 and the other ints 0.
     */
    public GetEveryDayRecommendAppReq() {
    }

    /**
     * Stores each argument as given through its setter; null is accepted for both object fields,
     * and writeTo later skips them.
     */
    public GetEveryDayRecommendAppReq(UserCommInfo stUserCommInfo, String sStartDate, int iCount, int iInstallFlag, int iReqStart, int iVersion, int iReqType) {
        this.setStUserCommInfo(stUserCommInfo);
        this.setSStartDate(sStartDate);
        this.setICount(iCount);
        this.setIInstallFlag(iInstallFlag);
        this.setIReqStart(iReqStart);
        this.setIVersion(iVersion);
        this.setIReqType(iReqType);
    }
    /**
     * 用户公共信息
     */
    public UserCommInfo stUserCommInfo = null;

    public final UserCommInfo getStUserCommInfo() {
        return this.stUserCommInfo;
    }

    public final void setStUserCommInfo(UserCommInfo stUserCommInfo) {
        this.stUserCommInfo = stUserCommInfo;
    }
    /**
     * 请求的起始日期
     */
    public String sStartDate = "";

    public final String getSStartDate() {
        return this.sStartDate;
    }

    public final void setSStartDate(String sStartDate) {
        this.sStartDate = sStartDate;
    }
    /**
     * 请求的App数量 默认请求一个
     */
    public int iCount = 1;

    public final int getICount() {
        return this.iCount;
    }

    public final void setICount(int iCount) {
        this.iCount = iCount;
    }
    /**
     * 安装标志
     */
    public int iInstallFlag = 0;

    public final int getIInstallFlag() {
        return this.iInstallFlag;
    }

    public final void setIInstallFlag(int iInstallFlag) {
        this.iInstallFlag = iInstallFlag;
    }
    /**
     * 请求的App从哪一个开始
     */
    public int iReqStart = 0;

    public final int getIReqStart() {
        return this.iReqStart;
    }

    public final void setIReqStart(int iReqStart) {
        this.iReqStart = iReqStart;
    }
    /**
     * version 版本值
     */
    public int iVersion = 0;

    public final int getIVersion() {
        return this.iVersion;
    }

    public final void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }
    /**
     * 请求的业务类型，默认为1
     */
    public int iReqType = 1;

    public final int getIReqType() {
        return this.iReqType;
    }

    public final void setIReqType(int iReqType) {
        this.iReqType = iReqType;
    }

    /**
     * Requires all seven fields to match through StructUtil.equals, nested user info included; a
     * null or foreign argument gives false.
     */
    public final boolean equals(Object o) {
        if (!(o instanceof GetEveryDayRecommendAppReq)) {
            return false;
        }
        GetEveryDayRecommendAppReq t = (GetEveryDayRecommendAppReq) o;
        return (StructUtil.equals(this.stUserCommInfo, t.stUserCommInfo) && StructUtil.equals(this.sStartDate, t.sStartDate) && StructUtil.equals(this.iCount, t.iCount) && StructUtil.equals(this.iInstallFlag, t.iInstallFlag) && StructUtil.equals(this.iReqStart, t.iReqStart) && StructUtil.equals(this.iVersion, t.iVersion) && StructUtil.equals(this.iReqType, t.iReqType));
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * A CloneNotSupportedException from super.clone trips the assert only when assertions are
     * enabled; otherwise the method returns null.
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
     * The object fields, tags 0 and 1, are written only when non-null; the five ints, tags 2 to 6,
     * are always written, so iCount and iReqType go out even at their default of 1.
     */
    public final void writeTo(TagOutputStream _os) {
        if (null != this.stUserCommInfo) {
            _os.write(this.stUserCommInfo, 0);
        }
        if (null != this.sStartDate) {
            _os.write(this.sStartDate, 1);
        }
        _os.write(this.iCount, 2);
        _os.write(this.iInstallFlag, 3);
        _os.write(this.iReqStart, 4);
        _os.write(this.iVersion, 5);
        _os.write(this.iReqType, 6);
    }
    /**
     * This single static instance is shared by every readFrom call. It is passed to the tag-0
     * read, and the result is cast back to UserCommInfo.
     */
    static UserCommInfo cache_stUserCommInfo = new UserCommInfo();

    /**
     * Reads tags 0 to 6 in writeTo order, each with the required flag false. The int reads pass
     * the current field value along with the tag.
     */
    public final void readFrom(TagInputStream _is) {
        this.setStUserCommInfo((UserCommInfo) _is.read(cache_stUserCommInfo, 0, false));
        this.setSStartDate(_is.readString(1, false));
        this.setICount(_is.read(this.iCount, 2, false));
        this.setIInstallFlag(_is.read(this.iInstallFlag, 3, false));
        this.setIReqStart(_is.read(this.iReqStart, 4, false));
        this.setIVersion(_is.read(this.iVersion, 5, false));
        this.setIReqType(_is.read(this.iReqType, 6, false));
    }

    /**
     * Appends each field with its name, in tag order, through a StructFormatter.
     */
    public final void display(StringBuilder _os, int _level) {
        StructFormatter _ds = new StructFormatter(_os, _level);
        _ds.display(this.stUserCommInfo, "stUserCommInfo");
        _ds.display(this.sStartDate, "sStartDate");
        _ds.display(this.iCount, "iCount");
        _ds.display(this.iInstallFlag, "iInstallFlag");
        _ds.display(this.iReqStart, "iReqStart");
        _ds.display(this.iVersion, "iVersion");
        _ds.display(this.iReqType, "iReqType");

    }

    /**
     * Prints the values in the same order as display, without names. The second argument is true
     * for the first six values and false only for iReqType, the last one written.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        StructFormatter _ds = new StructFormatter(_os, _level);
        _ds.displaySimple(this.stUserCommInfo, true);
        _ds.displaySimple(this.sStartDate, true);
        _ds.displaySimple(this.iCount, true);
        _ds.displaySimple(this.iInstallFlag, true);
        _ds.displaySimple(this.iReqStart, true);
        _ds.displaySimple(this.iVersion, true);
        _ds.displaySimple(this.iReqType, false);

    }
}

/*
 * A response to the daily recommended-app request, holding a result code, a raw list of
 * recommended apps and a title block, sent under tags 0 to 2. readFrom decodes the list and the
 * title against static prototypes that are built when the class loads. Equality takes in all three
 * fields.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

/**
 * 每日推荐应用列表响应
 */
public final class GetEveryDayRecommendAppRsp extends Struct implements Cloneable {

    public final String className() {
        return "TIRI.GetEveryDayRecommendAppRsp";
    }

    public final String fullClassName() {
        return "TIRI.GetEveryDayRecommendAppRsp";
    }

    /**
     * Leaves iResult 0 and both object fields null, and writeTo then emits only tag 0.
     */
    public GetEveryDayRecommendAppRsp() {
    }

    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it show up in
     * this response.
     */
    public GetEveryDayRecommendAppRsp(int iResult, ArrayList vcRecommendAppInfo, RecommendAppTitleInfo stRecommendAppTitleInfo) {
        this.setIResult(iResult);
        this.setVcRecommendAppInfo(vcRecommendAppInfo);
        this.setStRecommendAppTitleInfo(stRecommendAppTitleInfo);
    }
    /**
     * 结果码
     */
    public int iResult = 0;

    public final int getIResult() {
        return this.iResult;
    }

    public final void setIResult(int iResult) {
        this.iResult = iResult;
    }
    /**
     * 推荐应用列表
     */
    public ArrayList vcRecommendAppInfo = null;

    public final ArrayList getVcRecommendAppInfo() {
        return this.vcRecommendAppInfo;
    }

    public final void setVcRecommendAppInfo(ArrayList vcRecommendAppInfo) {
        this.vcRecommendAppInfo = vcRecommendAppInfo;
    }
    /**
     * the title info of the recommended applications
     */
    public RecommendAppTitleInfo stRecommendAppTitleInfo = null;

    public final RecommendAppTitleInfo getStRecommendAppTitleInfo() {
        return this.stRecommendAppTitleInfo;
    }

    public final void setStRecommendAppTitleInfo(RecommendAppTitleInfo stRecommendAppTitleInfo) {
        this.stRecommendAppTitleInfo = stRecommendAppTitleInfo;
    }

    /**
     * Requires the result code, the list and the title info all to match through
     * StructUtil.equals; a null or foreign argument gives false.
     */
    public final boolean equals(Object o) {
        if (!(o instanceof GetEveryDayRecommendAppRsp)) {
            return false;
        }
        GetEveryDayRecommendAppRsp t = (GetEveryDayRecommendAppRsp) o;
        return (StructUtil.equals(this.iResult, t.iResult) && StructUtil.equals(this.vcRecommendAppInfo, t.vcRecommendAppInfo) && StructUtil.equals(this.stRecommendAppTitleInfo, t.stRecommendAppTitleInfo));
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
     * enabled; otherwise null is returned.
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
     * iResult is always written under tag 0, while a null list or null title info leaves out tag 1
     * or tag 2.
     */
    public final void writeTo(TagOutputStream _os) {
        _os.write(this.iResult, 0);
        if (null != this.vcRecommendAppInfo) {
            _os.write(this.vcRecommendAppInfo, 1);
        }
        if (null != this.stRecommendAppTitleInfo) {
            _os.write(this.stRecommendAppTitleInfo, 2);
        }
    }
    /**
     * The sample list handed to readList for tag 1. The static block below fills it with one
     * RecommendAppNode before any readFrom can run, because static initializers execute in textual
     * order when the class loads.
     */
    static ArrayList cache_vcRecommendAppInfo = new ArrayList();

    static {
        RecommendAppNode temp = new RecommendAppNode();
        cache_vcRecommendAppInfo.add(temp);
    }
    static RecommendAppTitleInfo cache_stRecommendAppTitleInfo = new RecommendAppTitleInfo();

    /**
     * iResult and the list are assigned directly rather than through setters, which has the same
     * effect because those setters only assign. Reads follow the writeTo tag order, with each tag
     * optional.
     */
    public final void readFrom(TagInputStream _is) {
        this.iResult = _is.read(this.iResult, 0, false);
        this.vcRecommendAppInfo = (ArrayList) _is.readList(cache_vcRecommendAppInfo, 1, false);
        this.setStRecommendAppTitleInfo((RecommendAppTitleInfo) _is.read(cache_stRecommendAppTitleInfo, 2, false));
    }

    /**
     * Appends the three fields with their names in tag order through a StructFormatter.
     */
    public final void display(StringBuilder _os, int _level) {
        StructFormatter _ds = new StructFormatter(_os, _level);
        _ds.display(this.iResult, "iResult");
        _ds.display(this.vcRecommendAppInfo, "vcRecommendAppInfo");
        _ds.display(this.stRecommendAppTitleInfo, "stRecommendAppTitleInfo");

    }

    /**
     * Uses the same order without names, passing true for the first two values and false only for
     * the last, stRecommendAppTitleInfo.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        StructFormatter _ds = new StructFormatter(_os, _level);
        _ds.displaySimple(this.iResult, true);
        _ds.displaySimple(this.vcRecommendAppInfo, true);
        _ds.displaySimple(this.stRecommendAppTitleInfo, false);

    }
}

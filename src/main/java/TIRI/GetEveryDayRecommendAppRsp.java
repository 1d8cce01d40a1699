package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

import java.util.ArrayList;

/**
 * 每日推荐应用列表响应
 */
public final class GetEveryDayRecommendAppRsp extends h implements Cloneable {

    public final String className() {
        return "TIRI.GetEveryDayRecommendAppRsp";
    }

    public final String fullClassName() {
        return "TIRI.GetEveryDayRecommendAppRsp";
    }

    /**
     * Leaves iResult at 0 and both references null.
     */
    public GetEveryDayRecommendAppRsp() {
    }

    /**
     * Stores the raw list as given, without copying it.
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

    public final boolean equals(Object o) {
        if (!(o instanceof GetEveryDayRecommendAppRsp)) {
            return false;
        }
        GetEveryDayRecommendAppRsp t = (GetEveryDayRecommendAppRsp) o;
        return (i.a(this.iResult, t.iResult) && i.a(this.vcRecommendAppInfo, t.vcRecommendAppInfo) && i.a(this.stRecommendAppTitleInfo, t.stRecommendAppTitleInfo));
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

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
     * iResult is always written. The list and the title info are written only when non-null.
     * Indices 0 to 2 must match readFrom.
     */
    public final void writeTo(g _os) {
        _os.a(this.iResult, 0);
        if (null != this.vcRecommendAppInfo) {
            _os.a(this.vcRecommendAppInfo, 1);
        }
        if (null != this.stRecommendAppTitleInfo) {
            _os.a(this.stRecommendAppTitleInfo, 2);
        }
    }
    /**
     * Must stay declared above the static block that fills it. Static initializers run in textual
     * order, so swapping them would reach a null list.
     */
    static ArrayList cache_vcRecommendAppInfo = new ArrayList();

    static {
        // Leaves exactly one RecommendAppNode in the shared list, which readFrom passes for index
        // 1.
        RecommendAppNode temp = new RecommendAppNode();
        cache_vcRecommendAppInfo.add(temp);
    }
    static RecommendAppTitleInfo cache_stRecommendAppTitleInfo = new RecommendAppTitleInfo();

    public final void readFrom(e _is) {
        // Assigns the first two fields directly instead of through the setters. The setters only
        // assign, so the effect is the same.
        this.iResult = _is.a(this.iResult, 0, false);
        this.vcRecommendAppInfo = (ArrayList) _is.a_5(cache_vcRecommendAppInfo, 1, false);
        this.setStRecommendAppTitleInfo((RecommendAppTitleInfo) _is.a(cache_stRecommendAppTitleInfo, 2, false));
    }

    public final void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(this.iResult, "iResult");
        _ds.a(this.vcRecommendAppInfo, "vcRecommendAppInfo");
        _ds.a(this.stRecommendAppTitleInfo, "stRecommendAppTitleInfo");

    }

    public final void displaySimple(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(this.iResult, true);
        _ds.a(this.vcRecommendAppInfo, true);
        _ds.a(this.stRecommendAppTitleInfo, false);

    }
}

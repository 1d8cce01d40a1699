package TRom;

import com.qq.a.a.c;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;
import com.qq.taf.a.e;

/**
 * One cell of a cloud layout. iScreenNo -1 is the dock; x and y are the cell.
 */
public final class LayoutUnit extends h implements Cloneable
{
    public int eElementType;
    public String sKey;
    public String sClassName;
    public int iScreenNo;
    public int x;
    public int y;

    public final String className(){
        return "TRom.LayoutUnit";
    }
    public final String fullClassName(){
        return "TRom.LayoutUnit";
    }
    public LayoutUnit(){
        eElementType = 0;
        sKey = "";
        sClassName = "";
        iScreenNo = 0;
        x = 0;
        y = 0;
    }
    public LayoutUnit(int eElementType,String sKey,String sClassName,int iScreenNo,int x,int y){
        this.eElementType = eElementType;
        this.sKey = sKey;
        this.sClassName = sClassName;
        this.iScreenNo = iScreenNo;
        this.x = x;
        this.y = y;
    }
    public final int getEElementType(){
        return eElementType;
    }
    public final void setEElementType(int eElementType){
        this.eElementType = eElementType;
    }
    public final String getSKey(){
        return sKey;
    }
    public final void setSKey(String sKey){
        this.sKey = sKey;
    }
    public final String getSClassName(){
        return sClassName;
    }
    public final void setSClassName(String sClassName){
        this.sClassName = sClassName;
    }
    public final int getIScreenNo(){
        return iScreenNo;
    }
    public final void setIScreenNo(int iScreenNo){
        this.iScreenNo = iScreenNo;
    }
    public final int getX(){
        return x;
    }
    public final void setX(int x){
        this.x = x;
    }
    public final int getY(){
        return y;
    }
    public final void setY(int y){
        this.y = y;
    }
    public final boolean equals(Object o){
        if(!(o instanceof LayoutUnit))
            return false;
        LayoutUnit t = (LayoutUnit) o;
        return i.a(eElementType, t.eElementType) && i.a((Object) sKey, (Object) t.sKey) && i.a((Object) sClassName, (Object) t.sClassName) && i.a(iScreenNo, t.iScreenNo) && i.a(x, t.x) && i.a(y, t.y);
    }
    public final int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }
    public final Object clone(){
        Object o = null;
        try{
            o = super.clone();
        }catch(CloneNotSupportedException ex){
            assert false;
        }
        return o;
    }
    public final void writeTo(g _os){
        _os.a(eElementType, 0);
        if(sKey != null)
            _os.a(sKey, 1);
        if(sClassName != null)
            _os.a(sClassName, 2);
        _os.a(iScreenNo, 3);
        _os.a(x, 4);
        _os.a(y, 5);
    }
    public final void readFrom(e _is){
        eElementType = _is.a(eElementType, 0, false);
        sKey = _is.a(1, false);
        sClassName = _is.a(2, false);
        iScreenNo = _is.a(iScreenNo, 3, false);
        x = _is.a(x, 4, false);
        y = _is.a(y, 5, false);
    }
    public final void display(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(eElementType, "eElementType");
        _ds.a(sKey, "sKey");
        _ds.a(sClassName, "sClassName");
        _ds.a(iScreenNo, "iScreenNo");
        _ds.a(x, "x");
        _ds.a(y, "y");
    }
    public final void displaySimple(StringBuilder sb, int l){
        c _ds = new c(sb, l);
        _ds.a(eElementType, true);
        _ds.a(sKey, true);
        _ds.a(sClassName, true);
        _ds.a(iScreenNo, true);
        _ds.a(x, true);
        _ds.a(y, false);
    }
}

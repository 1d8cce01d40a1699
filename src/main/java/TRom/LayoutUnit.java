/*
 * Places one element on the layout: an element type, key and class name as in InFolderUnit, plus a
 * screen number and an x/y cell. writeTo and readFrom move the six fields through tags 0 to 5 in
 * declaration order. equals, display and displaySimple walk the same order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;
import com.qq.taf.a.TagInputStream;

/**
 * One cell of a cloud layout. iScreenNo -1 is the dock; x and y are the cell.
 */
public final class LayoutUnit extends Struct implements Cloneable
{
    public int eElementType;
    public String sKey;
    public String sClassName;
    /**
     * Written at tag 3 with no range check, so -1 and any other int pass through unchanged.
     */
    public int iScreenNo;
    /**
     * Both x and y default to 0, so an unset position cannot be told apart from cell (0, 0).
     */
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
    /**
     * The argument order follows the tag order: type, key, class, screen, x, y.
     */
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
        // Two units are equal only when all six fields match. The same key at (1, 2) and at (2, 1)
        // on one screen counts as two different units.
        return StructUtil.equals(eElementType, t.eElementType) && StructUtil.equals(sKey, t.sKey) && StructUtil.equals(sClassName, t.sClassName) && StructUtil.equals(iScreenNo, t.iScreenNo) && StructUtil.equals(x, t.x) && StructUtil.equals(y, t.y);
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
    /**
     * The ints at tags 0, 3, 4 and 5 are always written, and null strings at tags 1 and 2 are
     * skipped. For a dock item, iScreenNo -1 is written at tag 3 like any other value.
     */
    public final void writeTo(TagOutputStream _os){
        _os.write(eElementType, 0);
        if(sKey != null)
            _os.write(sKey, 1);
        if(sClassName != null)
            _os.write(sClassName, 2);
        _os.write(iScreenNo, 3);
        _os.write(x, 4);
        _os.write(y, 5);
    }
    /**
     * Tags must stay mirrored with writeTo. A new field should take tag 6; renumbering the
     * existing tags would make data already encoded land in different fields.
     */
    public final void readFrom(TagInputStream _is){
        eElementType = _is.read(eElementType, 0, false);
        sKey = _is.readString(1, false);
        sClassName = _is.readString(2, false);
        iScreenNo = _is.read(iScreenNo, 3, false);
        x = _is.read(x, 4, false);
        y = _is.read(y, 5, false);
    }
    public final void display(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.display(eElementType, "eElementType");
        _ds.display(sKey, "sKey");
        _ds.display(sClassName, "sClassName");
        _ds.display(iScreenNo, "iScreenNo");
        _ds.display(x, "x");
        _ds.display(y, "y");
    }
    /**
     * Five fields take true, and y, the last field, takes false.
     */
    public final void displaySimple(StringBuilder sb, int l){
        StructFormatter _ds = new StructFormatter(sb, l);
        _ds.displaySimple(eElementType, true);
        _ds.displaySimple(sKey, true);
        _ds.displaySimple(sClassName, true);
        _ds.displaySimple(iScreenNo, true);
        _ds.displaySimple(x, true);
        _ds.displaySimple(y, false);
    }
}

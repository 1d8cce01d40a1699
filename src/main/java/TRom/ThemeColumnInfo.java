/*
 * Holds one theme column (a numeric id, a name, an icon and a list of theme classes) and converts
 * it to and from the tagged stream format. writeTo emits the fields under tags 0 to 3, and
 * readFrom reads the same tags back, so the two tag numberings must stay in step. The static cache
 * list gives readFrom a ThemeClass template for the list elements. display and displaySimple
 * render the same four fields, in declaration order, into a StringBuilder.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

public final class ThemeColumnInfo extends Struct implements Cloneable
{
    public int iColumnId = 0;
    public String sColumnName = "";
    public String sColumnIcon = "";
    public ArrayList vThemeClassList = null;

    public ThemeColumnInfo() {
    }

    public ThemeColumnInfo(int iColumnId, String sColumnName, String sColumnIcon, ArrayList vThemeClassList) {
        this.iColumnId = iColumnId;
        this.sColumnName = sColumnName;
        this.sColumnIcon = sColumnIcon;
        this.vThemeClassList = vThemeClassList;
    }

    public int getIColumnId() {
        return iColumnId;
    }

    public void setIColumnId(int iColumnId) {
        this.iColumnId = iColumnId;
    }

    public String getSColumnName() {
        return sColumnName;
    }

    public void setSColumnName(String sColumnName) {
        this.sColumnName = sColumnName;
    }

    public String getSColumnIcon() {
        return sColumnIcon;
    }

    public void setSColumnIcon(String sColumnIcon) {
        this.sColumnIcon = sColumnIcon;
    }

    public ArrayList getVThemeClassList() {
        return vThemeClassList;
    }

    public void setVThemeClassList(ArrayList vThemeClassList) {
        this.vThemeClassList = vThemeClassList;
    }

    /**
     * The id is compared with == and the list with a null-safe equals, but the name and icon go
     * through compareTo, so both objects need non-null strings in those fields.
     */
    public boolean equals(Object o) {
        if (!(o instanceof ThemeColumnInfo)) {
            return false;
        } else {
            ThemeColumnInfo t = (ThemeColumnInfo) o;
            return (StructUtil.equals(this.iColumnId, t.iColumnId) && StructUtil.compare(this.sColumnName, t.sColumnName) == 0 && StructUtil.compare(this.sColumnIcon, t.sColumnIcon) == 0 && StructUtil.equals(this.vThemeClassList, t.vThemeClassList));
        }
    }

    /**
     * Always returns 0 after printing a stack trace, so every instance hashes alike even though
     * equals compares fields.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns whatever super.clone gives; if that throws CloneNotSupportedException the method
     * returns null, and the assert only fires when assertions are enabled.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * The id under tag 0 is always written, while a null name, icon or list is skipped rather than
     * written.
     */
    public void writeTo(TagOutputStream _os) {
        _os.write(iColumnId, 0);
        if (null != sColumnName) {
            _os.write(sColumnName, 1);
        }
        if (null != sColumnIcon) {
            _os.write(sColumnIcon, 2);
        }
        if (null != vThemeClassList) {
            _os.write(vThemeClassList, 3);
        }
    }

    /**
     * Shared by every readFrom call; its single ThemeClass element is handed to readList as the
     * template for decoding the tag 3 elements.
     */
    static ArrayList cache_vThemeClassList;

	static {
		cache_vThemeClassList = new ArrayList();
		ThemeClass themeClass = new ThemeClass();
		cache_vThemeClassList.add(themeClass);
	}
    /**
     * Every tag is read as optional (false), and the tag numbers match those used in writeTo.
     */
    public void readFrom(TagInputStream _is) {
        iColumnId = _is.read(iColumnId, 0, false);
        sColumnName = _is.readString(1, false);
        sColumnIcon = _is.readString(2, false);
        vThemeClassList = (ArrayList) _is.readList(cache_vThemeClassList, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        StructFormatter _ds = new StructFormatter(_os, _level);
        _ds.display(iColumnId, "iColumnId");
        _ds.display(sColumnName, "sColumnName");
        _ds.display(sColumnIcon, "sColumnIcon");
        _ds.display(vThemeClassList, "vThemeClassList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        StructFormatter _ds = new StructFormatter(_os, _level);
        _ds.displaySimple(iColumnId, true);
        _ds.displaySimple(sColumnName, true);
        _ds.displaySimple(sColumnIcon, true);
        _ds.displaySimple(vThemeClassList, false);
    }

    public String className() {
        return "TRom.ThemeColumnInfo";
    }

    public String fullClassName() {
        return "TRom.ThemeColumnInfo";
    }
}

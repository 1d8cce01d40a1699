/*
 * Wraps a single list of Theme entries as a tagged-stream struct. writeTo puts the list under tag
 * 0 only when it is non-null, and readFrom reads tag 0 back using cache_vTheme, whose one Theme
 * element serves as the element template. Equality compares the lists with a null-safe equals, and
 * hashCode always yields 0.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

public final class ThemeTopic extends Struct
    implements Cloneable
{

    public ThemeTopic()
    {
        vTheme = null;
    }

    /**
     * The null assignment is overwritten at once, and the given list is stored by reference rather
     * than copied.
     */
    public ThemeTopic(ArrayList arraylist)
    {
        vTheme = null;
        vTheme = arraylist;
    }

    public ArrayList getVTheme()
    {
        return vTheme;
    }

    public void setVTheme(ArrayList arraylist)
    {
        vTheme = arraylist;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof ThemeTopic))
            return false;
        ThemeTopic themetopic = (ThemeTopic)obj;
        return StructUtil.equals(vTheme, themetopic.vTheme);
    }

    /**
     * Prints a stack trace on every call and then returns 0.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    public void writeTo(TagOutputStream out)
    {
        if(null != vTheme)
            out.write(vTheme, 0);
    }

    /**
     * Filled once by the static block below, at class load, so it already holds its Theme template
     * before any readFrom can run.
     */
    static ArrayList cache_vTheme = new ArrayList();

    static 
    {
        Theme theme = new Theme();
        cache_vTheme.add(theme);
    }

    /**
     * Tag 0 is optional here, which matches writeTo omitting it when the list is null.
     */
    public void readFrom(TagInputStream in)
    {
        vTheme = (ArrayList)in.readList(cache_vTheme, 0, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        StructFormatter displayer = new StructFormatter(stringbuilder, i);
        displayer.display(vTheme, "vTheme");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        StructFormatter displayer = new StructFormatter(stringbuilder, i);
        displayer.displaySimple(vTheme, false);
    }

    public String className()
    {
        return "TRom.ThemeTopic";
    }

    public String fullClassName()
    {
        return "TRom.ThemeTopic";
    }

    public ArrayList vTheme;
}

package TRom;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

import java.util.ArrayList;

public final class ThemeTopic extends h
    implements Cloneable
{

    /**
     * The list starts null, so writeTo emits nothing until a list is set.
     */
    public ThemeTopic()
    {
        vTheme = null;
    }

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

    /**
     * Equal when both lists are null or when the lists are equal.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof ThemeTopic))
            return false;
        ThemeTopic themetopic = (ThemeTopic)obj;
        return i.a(vTheme, themetopic.vTheme);
    }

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

    /**
     * A null list writes nothing at all, so the encoded object is then empty.
     */
    public void writeTo(g out)
    {
        if(null != vTheme)
            out.a(vTheme, 0);
    }

    /**
     * One Theme sample is shared by every readFrom call and is built once when the class loads.
     */
    static ArrayList cache_vTheme = new ArrayList();

    static 
    {
        Theme theme = new Theme();
        cache_vTheme.add(theme);
    }

    /**
     * Reads back the list from index 0, the same index writeTo uses.
     */
    public void readFrom(e in)
    {
        vTheme = (ArrayList)in.a_5(cache_vTheme, 0, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        c displayer = new c(stringbuilder, i);
        displayer.a(vTheme, "vTheme");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        c displayer = new c(stringbuilder, i);
        displayer.a(vTheme, false);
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

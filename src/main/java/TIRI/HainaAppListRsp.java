/*
 * Holds a count and a list read with an SBHainaAppInfo sample, and moves both to and from a
 * numbered-field stream. writeTo puts iTotal at number 0 and vInfos at number 1, and readFrom
 * reads the same two numbers back. The static one-element list serves as the element sample for
 * the list read, and equals compares both fields.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

public final class HainaAppListRsp extends Struct
  implements Cloneable
{
  /**
   * Shared by all instances and only read by readFrom; the static block below fills it once, and
   * nothing in this class writes to it afterward.
   */
  static ArrayList cache_vInfos = new ArrayList();
  public int iTotal = 0;
  /**
   * Null until set or read, and writeTo then omits number 1, while iTotal is always written.
   */
  public ArrayList vInfos = null;

  // Sample element that tells the reader which type the list holds
  static
  {
    SBHainaAppInfo info = new SBHainaAppInfo();
    cache_vInfos.add(info);
  }

  public final String className()
  {
    return "TIRI.HainaAppListRsp";
  }

  public final Object clone()
  {
    Object object = null;
    try
    {
      object = super.clone();
    }
    catch (CloneNotSupportedException exception)
    {
      // If super.clone throws, this assert stops execution only when assertions are enabled;
      // otherwise the method returns null.
      assert (false);
    }
    return object;
  }

  public final void display(StringBuilder builder, int level)
  {
    StructFormatter formatter = new StructFormatter(builder, level);
    formatter.display(this.iTotal, "iTotal");
    formatter.display(this.vInfos, "vInfos");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    StructFormatter formatter = new StructFormatter(builder, level);
    formatter.displaySimple(this.iTotal, true);
    formatter.displaySimple(this.vInfos, false);
  }

  public final boolean equals(Object other)
  {
    boolean bool = false;
    if (other instanceof HainaAppListRsp)
    {
      HainaAppListRsp rsp = (HainaAppListRsp)other;
      if ((StructUtil.equals(this.iTotal, rsp.iTotal)) && (StructUtil.equals(this.vInfos, rsp.vInfos)))
        bool = true;
    }
    return bool;
  }

  public final String fullClassName()
  {
    return "TIRI.HainaAppListRsp";
  }

  public final int getITotal()
  {
    return this.iTotal;
  }

  public final ArrayList getVInfos()
  {
    return this.vInfos;
  }

  /**
   * Every call builds and throws an exception, catches it, prints its stack trace and returns 0,
   * so all instances hash alike.
   */
  public final int hashCode()
  {
    try
    {
      Exception exception = new Exception("Need define key first!");
      throw exception;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }

  public final void readFrom(TagInputStream in)
  {
    // The current iTotal is passed in with number 0, and the numbers here must match those used in
    // writeTo.
    this.iTotal = in.read(this.iTotal, 0, false);
    this.vInfos = ((ArrayList)in.readList(cache_vInfos, 1, false));
  }

  public final void setITotal(int iTotal)
  {
    this.iTotal = iTotal;
  }

  public final void setVInfos(ArrayList vInfos)
  {
    this.vInfos = vInfos;
  }

  public final void writeTo(TagOutputStream out)
  {
    out.write(this.iTotal, 0);
    if (this.vInfos != null)
      out.write(this.vInfos, 1);
  }
}

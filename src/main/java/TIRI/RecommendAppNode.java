/*
 * Describes one recommended app with eight strings, an int flag and an optional nested NotifyMsg,
 * and transfers them over a numbered-field stream at numbers 0 through 9. readFrom and writeTo use
 * the same numbering, and readFrom decodes number 9 against a static NotifyMsg sample that all
 * instances share. equals compares all ten fields, while hashCode returns a constant. Both display
 * methods print the fields in the same order as their numbers.
 */
package TIRI;

import TRom.NotifyMsg;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

public final class RecommendAppNode extends Struct
  implements Cloneable
{
  /**
   * Shared sample handed to the read at number 9; it is created once when the class loads, and
   * nothing in this class modifies it.
   */
  static NotifyMsg cache_stRecommMsg = new NotifyMsg();
  public int iNeedYYBFlag = 0;
  public String sAppIcon = "";
  public String sAppName = "";
  public String sBriefDesc = "";
  public String sChannelID = "";
  public String sDate = "";
  public String sPkgName = "";
  public String sRecommIcon = "";
  public String sRecommUrl = "";
  /**
   * Null by default, unlike the string fields, so a default instance writes nothing at number 9.
   */
  public NotifyMsg stRecommMsg = null;

  /**
   * Leaves every string empty, the flag at 0 and stRecommMsg null.
   */
  public RecommendAppNode()
  {
  }

  /**
   * Parameters are stored as given, in field-number order; nothing checks for null, and writeTo
   * later skips any null argument's field.
   */
  public RecommendAppNode(String sPkgName, String sAppName, String sAppIcon, String sRecommIcon, String sRecommUrl, String sBriefDesc, String sDate, String sChannelID, int iNeedYYBFlag, NotifyMsg stRecommMsg)
  {
    this.sPkgName = sPkgName;
    this.sAppName = sAppName;
    this.sAppIcon = sAppIcon;
    this.sRecommIcon = sRecommIcon;
    this.sRecommUrl = sRecommUrl;
    this.sBriefDesc = sBriefDesc;
    this.sDate = sDate;
    this.sChannelID = sChannelID;
    this.iNeedYYBFlag = iNeedYYBFlag;
    this.stRecommMsg = stRecommMsg;
  }

  public final String className()
  {
    return "TIRI.RecommendAppNode";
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
    formatter.display(this.sPkgName, "sPkgName");
    formatter.display(this.sAppName, "sAppName");
    formatter.display(this.sAppIcon, "sAppIcon");
    formatter.display(this.sRecommIcon, "sRecommIcon");
    formatter.display(this.sRecommUrl, "sRecommUrl");
    formatter.display(this.sBriefDesc, "sBriefDesc");
    formatter.display(this.sDate, "sDate");
    formatter.display(this.sChannelID, "sChannelID");
    formatter.display(this.iNeedYYBFlag, "iNeedYYBFlag");
    formatter.display(this.stRecommMsg, "stRecommMsg");
  }

  /**
   * Every field before stRecommMsg passes true as the second argument, and the last one passes
   * false.
   */
  public final void displaySimple(StringBuilder builder, int level)
  {
    StructFormatter formatter = new StructFormatter(builder, level);
    formatter.displaySimple(this.sPkgName, true);
    formatter.displaySimple(this.sAppName, true);
    formatter.displaySimple(this.sAppIcon, true);
    formatter.displaySimple(this.sRecommIcon, true);
    formatter.displaySimple(this.sRecommUrl, true);
    formatter.displaySimple(this.sBriefDesc, true);
    formatter.displaySimple(this.sDate, true);
    formatter.displaySimple(this.sChannelID, true);
    formatter.displaySimple(this.iNeedYYBFlag, true);
    formatter.displaySimple(this.stRecommMsg, false);
  }

  public final boolean equals(Object other)
  {
    boolean bool = false;
    if (other instanceof RecommendAppNode)
    {
      RecommendAppNode node = (RecommendAppNode)other;
      // The && chain stops at the first field that differs, so later fields are not compared once
      // one mismatches.
      if ((StructUtil.equals(this.sPkgName, node.sPkgName)) && (StructUtil.equals(this.sAppName, node.sAppName)) && (StructUtil.equals(this.sAppIcon, node.sAppIcon)) && (StructUtil.equals(this.sRecommIcon, node.sRecommIcon)) && (StructUtil.equals(this.sRecommUrl, node.sRecommUrl)) && (StructUtil.equals(this.sBriefDesc, node.sBriefDesc)) && (StructUtil.equals(this.sDate, node.sDate)) && (StructUtil.equals(this.sChannelID, node.sChannelID)) && (StructUtil.equals(this.iNeedYYBFlag, node.iNeedYYBFlag)) && (StructUtil.equals(this.stRecommMsg, node.stRecommMsg)))
        bool = true;
    }
    return bool;
  }

  public final String fullClassName()
  {
    return "TIRI.RecommendAppNode";
  }

  public final int getINeedYYBFlag()
  {
    return this.iNeedYYBFlag;
  }

  public final String getSAppIcon()
  {
    return this.sAppIcon;
  }

  public final String getSAppName()
  {
    return this.sAppName;
  }

  public final String getSBriefDesc()
  {
    return this.sBriefDesc;
  }

  public final String getSChannelID()
  {
    return this.sChannelID;
  }

  public final String getSDate()
  {
    return this.sDate;
  }

  public final String getSPkgName()
  {
    return this.sPkgName;
  }

  public final String getSRecommIcon()
  {
    return this.sRecommIcon;
  }

  public final String getSRecommUrl()
  {
    return this.sRecommUrl;
  }

  public final NotifyMsg getStRecommMsg()
  {
    return this.stRecommMsg;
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

  /**
   * Strings are read at numbers 0 to 7 and the int at 8, with its current value supplied. The
   * nested message is read at 9 using the static sample, and the cast requires the stream to
   * return a NotifyMsg there.
   */
  public final void readFrom(TagInputStream in)
  {
    this.sPkgName = in.readString(0, false);
    this.sAppName = in.readString(1, false);
    this.sAppIcon = in.readString(2, false);
    this.sRecommIcon = in.readString(3, false);
    this.sRecommUrl = in.readString(4, false);
    this.sBriefDesc = in.readString(5, false);
    this.sDate = in.readString(6, false);
    this.sChannelID = in.readString(7, false);
    this.iNeedYYBFlag = in.read(this.iNeedYYBFlag, 8, false);
    this.stRecommMsg = ((NotifyMsg)in.read(cache_stRecommMsg, 9, false));
  }

  public final void setINeedYYBFlag(int iNeedYYBFlag)
  {
    this.iNeedYYBFlag = iNeedYYBFlag;
  }

  public final void setSAppIcon(String sAppIcon)
  {
    this.sAppIcon = sAppIcon;
  }

  public final void setSAppName(String sAppName)
  {
    this.sAppName = sAppName;
  }

  public final void setSBriefDesc(String sBriefDesc)
  {
    this.sBriefDesc = sBriefDesc;
  }

  public final void setSChannelID(String sChannelID)
  {
    this.sChannelID = sChannelID;
  }

  public final void setSDate(String sDate)
  {
    this.sDate = sDate;
  }

  public final void setSPkgName(String sPkgName)
  {
    this.sPkgName = sPkgName;
  }

  public final void setSRecommIcon(String sRecommIcon)
  {
    this.sRecommIcon = sRecommIcon;
  }

  public final void setSRecommUrl(String sRecommUrl)
  {
    this.sRecommUrl = sRecommUrl;
  }

  public final void setStRecommMsg(NotifyMsg stRecommMsg)
  {
    this.stRecommMsg = stRecommMsg;
  }

  /**
   * Null strings and a null stRecommMsg are left out, while iNeedYYBFlag is always written. For
   * example, a default instance writes eight empty strings at 0 to 7 and 0 at number 8, and
   * nothing at 9.
   */
  public final void writeTo(TagOutputStream out)
  {
    if (this.sPkgName != null)
      out.write(this.sPkgName, 0);
    if (this.sAppName != null)
      out.write(this.sAppName, 1);
    if (this.sAppIcon != null)
      out.write(this.sAppIcon, 2);
    if (this.sRecommIcon != null)
      out.write(this.sRecommIcon, 3);
    if (this.sRecommUrl != null)
      out.write(this.sRecommUrl, 4);
    if (this.sBriefDesc != null)
      out.write(this.sBriefDesc, 5);
    if (this.sDate != null)
      out.write(this.sDate, 6);
    if (this.sChannelID != null)
      out.write(this.sChannelID, 7);
    out.write(this.iNeedYYBFlag, 8);
    if (this.stRecommMsg != null)
      out.write(this.stRecommMsg, 9);
  }
}

package TIRI;

import TRom.NotifyMsg;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

/**
 * Ten fields are numbered 0 to 9 in the order of the full constructor. readFrom and writeTo must
 * use the same number for each field.
 */
public final class RecommendAppNode extends h
  implements Cloneable
{
  /**
   * This one shared NotifyMsg instance is passed to every readFrom call at number 9.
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
  public NotifyMsg stRecommMsg = null;

  public RecommendAppNode()
  {
  }

  /**
   * Arguments are stored as given, without checks. A null string passed here is later left out by
   * writeTo.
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
      assert (false);
    }
    return object;
  }

  public final void display(StringBuilder builder, int level)
  {
    c formatter = new c(builder, level);
    formatter.a(this.sPkgName, "sPkgName");
    formatter.a(this.sAppName, "sAppName");
    formatter.a(this.sAppIcon, "sAppIcon");
    formatter.a(this.sRecommIcon, "sRecommIcon");
    formatter.a(this.sRecommUrl, "sRecommUrl");
    formatter.a(this.sBriefDesc, "sBriefDesc");
    formatter.a(this.sDate, "sDate");
    formatter.a(this.sChannelID, "sChannelID");
    formatter.a(this.iNeedYYBFlag, "iNeedYYBFlag");
    formatter.a(this.stRecommMsg, "stRecommMsg");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    c formatter = new c(builder, level);
    // Every field but the last passes true. In each displaySimple shown, only the final call, here
    // stRecommMsg, passes false.
    formatter.a(this.sPkgName, true);
    formatter.a(this.sAppName, true);
    formatter.a(this.sAppIcon, true);
    formatter.a(this.sRecommIcon, true);
    formatter.a(this.sRecommUrl, true);
    formatter.a(this.sBriefDesc, true);
    formatter.a(this.sDate, true);
    formatter.a(this.sChannelID, true);
    formatter.a(this.iNeedYYBFlag, true);
    formatter.a(this.stRecommMsg, false);
  }

  public final boolean equals(Object other)
  {
    boolean bool = false;
    if (other instanceof RecommendAppNode)
    {
      // Other must be a RecommendAppNode, or this cast throws ClassCastException. A null argument
      // gives false. All ten fields take part, stRecommMsg included.
      RecommendAppNode node = (RecommendAppNode)other;
      if ((i.a((Object)this.sPkgName, (Object)node.sPkgName)) && (i.a((Object)this.sAppName, (Object)node.sAppName)) && (i.a((Object)this.sAppIcon, (Object)node.sAppIcon)) && (i.a((Object)this.sRecommIcon, (Object)node.sRecommIcon)) && (i.a((Object)this.sRecommUrl, (Object)node.sRecommUrl)) && (i.a((Object)this.sBriefDesc, (Object)node.sBriefDesc)) && (i.a((Object)this.sDate, (Object)node.sDate)) && (i.a((Object)this.sChannelID, (Object)node.sChannelID)) && (i.a(this.iNeedYYBFlag, node.iNeedYYBFlag)) && (i.a(this.stRecommMsg, node.stRecommMsg)))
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

  public final int hashCode()
  {
    // Every instance hashes to 0 and each call prints a stack trace. Hashed collections still
    // work, but all entries land together.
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

  public final void readFrom(e in)
  {
    this.sPkgName = in.a(0, false);
    this.sAppName = in.a(1, false);
    this.sAppIcon = in.a(2, false);
    this.sRecommIcon = in.a(3, false);
    this.sRecommUrl = in.a(4, false);
    this.sBriefDesc = in.a(5, false);
    this.sDate = in.a(6, false);
    this.sChannelID = in.a(7, false);
    this.iNeedYYBFlag = in.a(this.iNeedYYBFlag, 8, false);
    this.stRecommMsg = ((NotifyMsg)in.a(cache_stRecommMsg, 9, false));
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

  public final void writeTo(g out)
  {
    // The strings default to "" and are written unless set to null. iNeedYYBFlag at number 8 is
    // always written. stRecommMsg defaults to null, so it is left out until it is set.
    if (this.sPkgName != null)
      out.a(this.sPkgName, 0);
    if (this.sAppName != null)
      out.a(this.sAppName, 1);
    if (this.sAppIcon != null)
      out.a(this.sAppIcon, 2);
    if (this.sRecommIcon != null)
      out.a(this.sRecommIcon, 3);
    if (this.sRecommUrl != null)
      out.a(this.sRecommUrl, 4);
    if (this.sBriefDesc != null)
      out.a(this.sBriefDesc, 5);
    if (this.sDate != null)
      out.a(this.sDate, 6);
    if (this.sChannelID != null)
      out.a(this.sChannelID, 7);
    out.a(this.iNeedYYBFlag, 8);
    if (this.stRecommMsg != null)
      out.a(this.stRecommMsg, 9);
  }
}

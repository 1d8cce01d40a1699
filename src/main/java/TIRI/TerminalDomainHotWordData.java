package TIRI;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

import java.util.ArrayList;

/**
 * Seven fields are numbered 0 to 6: eResult, iType, sTitle, sReportKey, vcHotWords, sVer,
 * iReflectDomainType. readFrom and writeTo must keep these numbers paired.
 */
public final class TerminalDomainHotWordData extends h
  implements Cloneable
{
  static int cache_eResult;
  static ArrayList cache_vcHotWords;
  public int eResult = 0;
  public int iReflectDomainType = 0;
  public int iType = 0;
  public String sReportKey = "";
  public String sTitle = "";
  public String sVer = "";
  public ArrayList vcHotWords = null;

  // Sample element that tells the reader which type the list holds
  static
  {
    // Built once when the class loads, then shared by every readFrom call at number 4.
    // HistoryTodayRsp instead builds its sample lists on the first read.
    cache_vcHotWords = new ArrayList();
    HotWordsItem item = new HotWordsItem();
    cache_vcHotWords.add(item);
  }

  public TerminalDomainHotWordData()
  {
  }

  /**
   * Arguments are stored as given. A null list or a null string passed here is left out by
   * writeTo.
   */
  public TerminalDomainHotWordData(int eResult, int iType, String sTitle, String sReportKey, ArrayList vcHotWords, String sVer, int iReflectDomainType)
  {
    this.eResult = eResult;
    this.iType = iType;
    this.sTitle = sTitle;
    this.sReportKey = sReportKey;
    this.vcHotWords = vcHotWords;
    this.sVer = sVer;
    this.iReflectDomainType = iReflectDomainType;
  }

  public final String className()
  {
    return "TIRI.TerminalDomainHotWordData";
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
    formatter.a(this.eResult, "eResult");
    formatter.a(this.iType, "iType");
    formatter.a(this.sTitle, "sTitle");
    formatter.a(this.sReportKey, "sReportKey");
    formatter.a(this.vcHotWords, "vcHotWords");
    formatter.a(this.sVer, "sVer");
    formatter.a(this.iReflectDomainType, "iReflectDomainType");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    // Every field but the last passes true. Only iReflectDomainType, the final call, passes false.
    c formatter = new c(builder, level);
    formatter.a(this.eResult, true);
    formatter.a(this.iType, true);
    formatter.a(this.sTitle, true);
    formatter.a(this.sReportKey, true);
    formatter.a(this.vcHotWords, true);
    formatter.a(this.sVer, true);
    formatter.a(this.iReflectDomainType, false);
  }

  public final boolean equals(Object other)
  {
    boolean bool = false;
    if (other instanceof TerminalDomainHotWordData)
    {
      // Other must be a TerminalDomainHotWordData, or this cast throws ClassCastException. A null
      // argument gives false.
      TerminalDomainHotWordData data = (TerminalDomainHotWordData)other;
      if ((i.a(this.eResult, data.eResult)) && (i.a(this.iType, data.iType)) && (i.a((Object)this.sTitle, (Object)data.sTitle)) && (i.a((Object)this.sReportKey, (Object)data.sReportKey)) && (i.a(this.vcHotWords, data.vcHotWords)) && (i.a((Object)this.sVer, (Object)data.sVer)) && (i.a(this.iReflectDomainType, data.iReflectDomainType)))
        bool = true;
    }
    return bool;
  }

  public final String fullClassName()
  {
    return "TIRI.TerminalDomainHotWordData";
  }

  public final int getEResult()
  {
    return this.eResult;
  }

  public final int getIReflectDomainType()
  {
    return this.iReflectDomainType;
  }

  public final int getIType()
  {
    return this.iType;
  }

  public final String getSReportKey()
  {
    return this.sReportKey;
  }

  public final String getSTitle()
  {
    return this.sTitle;
  }

  public final String getSVer()
  {
    return this.sVer;
  }

  public final ArrayList getVcHotWords()
  {
    return this.vcHotWords;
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
    this.eResult = in.a(this.eResult, 0, false);
    this.iType = in.a(this.iType, 1, false);
    this.sTitle = in.a(2, false);
    this.sReportKey = in.a(3, false);
    this.vcHotWords = ((ArrayList)in.a_5(cache_vcHotWords, 4, false));
    this.sVer = in.a(5, false);
    this.iReflectDomainType = in.a(this.iReflectDomainType, 6, false);
  }

  public final void setEResult(int eResult)
  {
    this.eResult = eResult;
  }

  public final void setIReflectDomainType(int iReflectDomainType)
  {
    this.iReflectDomainType = iReflectDomainType;
  }

  public final void setIType(int iType)
  {
    this.iType = iType;
  }

  public final void setSReportKey(String sReportKey)
  {
    this.sReportKey = sReportKey;
  }

  public final void setSTitle(String sTitle)
  {
    this.sTitle = sTitle;
  }

  public final void setSVer(String sVer)
  {
    this.sVer = sVer;
  }

  public final void setVcHotWords(ArrayList vcHotWords)
  {
    this.vcHotWords = vcHotWords;
  }

  public final void writeTo(g out)
  {
    // The three ints are always written, even when 0. The strings and the list are skipped when
    // null.
    out.a(this.eResult, 0);
    out.a(this.iType, 1);
    if (this.sTitle != null)
      out.a(this.sTitle, 2);
    if (this.sReportKey != null)
      out.a(this.sReportKey, 3);
    if (this.vcHotWords != null)
      out.a(this.vcHotWords, 4);
    if (this.sVer != null)
      out.a(this.sVer, 5);
    out.a(this.iReflectDomainType, 6);
  }
}

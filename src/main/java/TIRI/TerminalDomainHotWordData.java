/*
 * Packs a result code, a type, a title, a report key, a list read with a HotWordsItem sample, a
 * version string and a second int into a numbered-field stream at numbers 0 through 6, and reads
 * them back at the same numbers. The element sample is built once in a static block and shared by
 * all instances. writeTo always writes the int fields but skips null strings and a null list.
 * equals compares all seven fields, while hashCode returns a constant.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

public final class TerminalDomainHotWordData extends Struct
  implements Cloneable
{
  static int cache_eResult;
  /**
   * The static block fills it with one HotWordsItem, and readFrom passes it to readList at number
   * 4.
   */
  static ArrayList cache_vcHotWords;
  public int eResult = 0;
  public int iReflectDomainType = 0;
  public int iType = 0;
  public String sReportKey = "";
  public String sTitle = "";
  public String sVer = "";
  /**
   * Null by default, so a default instance writes nothing at number 4 until a list is set or read.
   */
  public ArrayList vcHotWords = null;

  // Sample element that tells the reader which type the list holds
  static
  {
    cache_vcHotWords = new ArrayList();
    HotWordsItem item = new HotWordsItem();
    cache_vcHotWords.add(item);
  }

  public TerminalDomainHotWordData()
  {
  }

  /**
   * Arguments are stored in field-number order; vcHotWords keeps the caller's own list reference
   * rather than a copy.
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
      // If super.clone throws, this assert stops execution only when assertions are enabled;
      // otherwise the method returns null.
      assert (false);
    }
    return object;
  }

  public final void display(StringBuilder builder, int level)
  {
    StructFormatter formatter = new StructFormatter(builder, level);
    formatter.display(this.eResult, "eResult");
    formatter.display(this.iType, "iType");
    formatter.display(this.sTitle, "sTitle");
    formatter.display(this.sReportKey, "sReportKey");
    formatter.display(this.vcHotWords, "vcHotWords");
    formatter.display(this.sVer, "sVer");
    formatter.display(this.iReflectDomainType, "iReflectDomainType");
  }

  /**
   * Only iReflectDomainType, the last field, passes false; every earlier field passes true.
   */
  public final void displaySimple(StringBuilder builder, int level)
  {
    StructFormatter formatter = new StructFormatter(builder, level);
    formatter.displaySimple(this.eResult, true);
    formatter.displaySimple(this.iType, true);
    formatter.displaySimple(this.sTitle, true);
    formatter.displaySimple(this.sReportKey, true);
    formatter.displaySimple(this.vcHotWords, true);
    formatter.displaySimple(this.sVer, true);
    formatter.displaySimple(this.iReflectDomainType, false);
  }

  public final boolean equals(Object other)
  {
    boolean bool = false;
    if (other instanceof TerminalDomainHotWordData)
    {
      TerminalDomainHotWordData data = (TerminalDomainHotWordData)other;
      // All seven fields must match through StructUtil.equals; a null argument or one of another
      // type gives false.
      if ((StructUtil.equals(this.eResult, data.eResult)) && (StructUtil.equals(this.iType, data.iType)) && (StructUtil.equals(this.sTitle, data.sTitle)) && (StructUtil.equals(this.sReportKey, data.sReportKey)) && (StructUtil.equals(this.vcHotWords, data.vcHotWords)) && (StructUtil.equals(this.sVer, data.sVer)) && (StructUtil.equals(this.iReflectDomainType, data.iReflectDomainType)))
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
    // Order and numbers mirror writeTo, and each int read receives its field's current value along
    // with its number.
    this.eResult = in.read(this.eResult, 0, false);
    this.iType = in.read(this.iType, 1, false);
    this.sTitle = in.readString(2, false);
    this.sReportKey = in.readString(3, false);
    // cache_vcHotWords supplies the element sample, and the cast requires readList to return an
    // ArrayList.
    this.vcHotWords = ((ArrayList)in.readList(cache_vcHotWords, 4, false));
    this.sVer = in.readString(5, false);
    this.iReflectDomainType = in.read(this.iReflectDomainType, 6, false);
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

  public final void writeTo(TagOutputStream out)
  {
    // For example, a default instance writes 0 at numbers 0, 1 and 6 and empty strings at 2, 3 and
    // 5, but skips number 4 because vcHotWords is null.
    out.write(this.eResult, 0);
    out.write(this.iType, 1);
    if (this.sTitle != null)
      out.write(this.sTitle, 2);
    if (this.sReportKey != null)
      out.write(this.sReportKey, 3);
    if (this.vcHotWords != null)
      out.write(this.vcHotWords, 4);
    if (this.sVer != null)
      out.write(this.sVer, 5);
    out.write(this.iReflectDomainType, 6);
  }
}

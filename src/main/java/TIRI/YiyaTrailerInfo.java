/*
 * Holds a date, a week label, a channel, a time and a name as strings, and transfers them over a
 * numbered-field stream at numbers 0 to 4. Instances are ordered, compared and hashed by the same
 * five fields. Both constructors and readFrom store values through the setters, which only assign.
 * compareTo checks the fields in an order that differs from their numbers, putting sTime before
 * sChannel. Because equals and hashCode use the same five fields, equal instances get equal
 * hashes.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.Arrays;

public final class YiyaTrailerInfo extends Struct
  implements Cloneable, Comparable
{
  public String sChannel = "";
  public String sDate = "";
  public String sTVName = "";
  public String sTime = "";
  public String sWeekPrint = "";

  /**
   * Field initializers run first, so each setter only reassigns an empty string.
   */
  public YiyaTrailerInfo()
  {
    setSDate(this.sDate);
    setSWeekPrint(this.sWeekPrint);
    setSChannel(this.sChannel);
    setSTime(this.sTime);
    setSTVName(this.sTVName);
  }

  public YiyaTrailerInfo(String sDate, String sWeekPrint, String sChannel, String sTime, String sTVName)
  {
    setSDate(sDate);
    setSWeekPrint(sWeekPrint);
    setSChannel(sChannel);
    setSTime(sTime);
    setSTVName(sTVName);
  }

  public final String className()
  {
    return "TIRI.YiyaTrailerInfo";
  }

  /**
   * The cast throws ClassCastException for an argument of any other type, and a null argument
   * leads to a NullPointerException once the other object's fields are read.
   */
  public final int compareTo(Object other)
  {
    return compareTo((YiyaTrailerInfo)other);
  }

  // The first field that differs decides the order
  public final int compareTo(YiyaTrailerInfo other)
  {
    // All five comparisons run before the loop, even when the first one already decides. For
    // example, two instances with the same sDate and sWeekPrint but different sTime return the
    // sTime result, whatever sChannel and sTVName hold.
    int[] results = new int[5];
    results[0] = StructUtil.compare(this.sDate, other.sDate);
    results[1] = StructUtil.compare(this.sWeekPrint, other.sWeekPrint);
    results[2] = StructUtil.compare(this.sTime, other.sTime);
    results[3] = StructUtil.compare(this.sChannel, other.sChannel);
    results[4] = StructUtil.compare(this.sTVName, other.sTVName);
    // Stays 0, and is returned as 0, only when all five comparisons are zero.
    int result = 0;
    for (int index = 0; index < 5; index++)
    {
      if (results[index] != 0)
      {
        result = results[index];
        break;
      }
    }
    return result;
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
    StructFormatter formatter = new StructFormatter(builder, level);
    formatter.display(this.sDate, "sDate");
    formatter.display(this.sWeekPrint, "sWeekPrint");
    formatter.display(this.sChannel, "sChannel");
    formatter.display(this.sTime, "sTime");
    formatter.display(this.sTVName, "sTVName");
  }

  public final boolean equals(Object other)
  {
    boolean bool = false;
    if (other instanceof YiyaTrailerInfo)
    {
      YiyaTrailerInfo info = (YiyaTrailerInfo)other;
      if ((StructUtil.equals(this.sDate, info.sDate)) && (StructUtil.equals(this.sWeekPrint, info.sWeekPrint)) && (StructUtil.equals(this.sTime, info.sTime)) && (StructUtil.equals(this.sChannel, info.sChannel)) && (StructUtil.equals(this.sTVName, info.sTVName)))
        bool = true;
    }
    return bool;
  }

  public final String fullClassName()
  {
    return "TIRI.YiyaTrailerInfo";
  }

  public final String getSChannel()
  {
    return this.sChannel;
  }

  public final String getSDate()
  {
    return this.sDate;
  }

  public final String getSTVName()
  {
    return this.sTVName;
  }

  public final String getSTime()
  {
    return this.sTime;
  }

  public final String getSWeekPrint()
  {
    return this.sWeekPrint;
  }

  public final int hashCode()
  {
    // Per-field hashes are taken in the same order as in compareTo, and Arrays.hashCode combines
    // them, giving earlier entries higher powers of 31.
    int[] hashes = new int[5];
    hashes[0] = StructUtil.hash(this.sDate);
    hashes[1] = StructUtil.hash(this.sWeekPrint);
    hashes[2] = StructUtil.hash(this.sTime);
    hashes[3] = StructUtil.hash(this.sChannel);
    hashes[4] = StructUtil.hash(this.sTVName);
    return Arrays.hashCode(hashes);
  }

  public final void readFrom(TagInputStream in)
  {
    // Numbers follow the constructor's parameter order, so sChannel is 2 and sTime is 3, unlike
    // compareTo's order.
    setSDate(in.readString(0, false));
    setSWeekPrint(in.readString(1, false));
    setSChannel(in.readString(2, false));
    setSTime(in.readString(3, false));
    setSTVName(in.readString(4, false));
  }

  public final void setSChannel(String sChannel)
  {
    this.sChannel = sChannel;
  }

  public final void setSDate(String sDate)
  {
    this.sDate = sDate;
  }

  public final void setSTVName(String sTVName)
  {
    this.sTVName = sTVName;
  }

  public final void setSTime(String sTime)
  {
    this.sTime = sTime;
  }

  public final void setSWeekPrint(String sWeekPrint)
  {
    this.sWeekPrint = sWeekPrint;
  }

  public final void writeTo(TagOutputStream out)
  {
    // Each null string is skipped, so a default instance writes empty strings at all five numbers.
    if (this.sDate != null)
      out.write(this.sDate, 0);
    if (this.sWeekPrint != null)
      out.write(this.sWeekPrint, 1);
    if (this.sChannel != null)
      out.write(this.sChannel, 2);
    if (this.sTime != null)
      out.write(this.sTime, 3);
    if (this.sTVName != null)
      out.write(this.sTVName, 4);
  }
}

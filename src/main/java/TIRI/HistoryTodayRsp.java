/*
 * Carries a sub-command, a list title, two typed lists and a request type, and copies them to and
 * from a numbered-field stream at numbers 0 through 4, in the order eSubCmd, sListTitle,
 * vHistoryNode, vHistoryDetail, eRequestType. Both constructors and readFrom store values through
 * the setters, which only assign. The element samples for the two lists are built on demand inside
 * readFrom and kept in static volatile fields that every instance shares. writeTo skips reference
 * fields left null but always writes both int fields.
 */
package TIRI;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

public final class HistoryTodayRsp extends Struct
  implements Cloneable
{
  static int cache_eRequestType;
  static int cache_eSubCmd;
  /**
   * Null until a readFrom finds it null and stores a one-element list holding a HistoryTodayDetail
   * sample; later reads reuse that list.
   */
  static volatile ArrayList cache_vHistoryDetail;
  /**
   * Null until a readFrom finds it null and stores a one-element list holding a HistoryNode
   * sample; later reads reuse that list.
   */
  static volatile ArrayList cache_vHistoryNode;
  /**
   * The default comes from RequestType.iRichFaqClickFlag, not 0, so a fresh instance writes that value at
   * number 4.
   */
  public int eRequestType = RequestType.iRichFaqClickFlag.value();
  public int eSubCmd = 0;
  public String sListTitle = "";
  public ArrayList vHistoryDetail = null;
  public ArrayList vHistoryNode = null;

  /**
   * Field initializers have already run, so each setter receives the default it already holds, and
   * eRequestType keeps its RequestType-derived value.
   */
  public HistoryTodayRsp()
  {
    setESubCmd(this.eSubCmd);
    setSListTitle(this.sListTitle);
    setVHistoryNode(this.vHistoryNode);
    setVHistoryDetail(this.vHistoryDetail);
    setERequestType(this.eRequestType);
  }

  /**
   * Arguments are stored as given, with no null checks; a null title or list is later left out by
   * writeTo.
   */
  public HistoryTodayRsp(int eSubCmd, String sListTitle, ArrayList vHistoryNode, ArrayList vHistoryDetail, int eRequestType)
  {
    setESubCmd(eSubCmd);
    setSListTitle(sListTitle);
    setVHistoryNode(vHistoryNode);
    setVHistoryDetail(vHistoryDetail);
    setERequestType(eRequestType);
  }

  public final String className()
  {
    return "TIRI.HistoryTodayRsp";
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

  /**
   * Fields print in field-number order, ending with eRequestType.
   */
  public final void display(StringBuilder builder, int level)
  {
    StructFormatter formatter = new StructFormatter(builder, level);
    formatter.display(this.eSubCmd, "eSubCmd");
    formatter.display(this.sListTitle, "sListTitle");
    formatter.display(this.vHistoryNode, "vHistoryNode");
    formatter.display(this.vHistoryDetail, "vHistoryDetail");
    formatter.display(this.eRequestType, "eRequestType");
  }

  /**
   * Equal only when all five fields match through StructUtil.equals; a null argument or one of
   * another type yields false.
   */
  public final boolean equals(Object other)
  {
    boolean bool = false;
    if (other instanceof HistoryTodayRsp)
    {
      HistoryTodayRsp rsp = (HistoryTodayRsp)other;
      if ((StructUtil.equals(this.eSubCmd, rsp.eSubCmd)) && (StructUtil.equals(this.sListTitle, rsp.sListTitle)) && (StructUtil.equals(this.vHistoryNode, rsp.vHistoryNode)) && (StructUtil.equals(this.vHistoryDetail, rsp.vHistoryDetail)) && (StructUtil.equals(this.eRequestType, rsp.eRequestType)))
        bool = true;
    }
    return bool;
  }

  public final String fullClassName()
  {
    return "TIRI.HistoryTodayRsp";
  }

  public final int getERequestType()
  {
    return this.eRequestType;
  }

  public final int getESubCmd()
  {
    return this.eSubCmd;
  }

  public final String getSListTitle()
  {
    return this.sListTitle;
  }

  public final ArrayList getVHistoryDetail()
  {
    return this.vHistoryDetail;
  }

  public final ArrayList getVHistoryNode()
  {
    return this.vHistoryNode;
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
    // Reads go through numbers 0 to 4 in the same order as writeTo, and each int read is handed
    // its field's current value along with its number.
    setESubCmd(in.read(this.eSubCmd, 0, false));
    setSListTitle(in.readString(1, false));
    // Sample elements tell the reader which type each list holds
    if (cache_vHistoryNode == null)
    {
      ArrayList nodes = new ArrayList();
      HistoryNode node = new HistoryNode();
      nodes.add(node);
      cache_vHistoryNode = nodes;
    }
    setVHistoryNode((ArrayList)in.readList(cache_vHistoryNode, 2, false));
    if (cache_vHistoryDetail == null)
    {
      ArrayList details = new ArrayList();
      HistoryTodayDetail detail = new HistoryTodayDetail();
      details.add(detail);
      cache_vHistoryDetail = details;
    }
    setVHistoryDetail((ArrayList)in.readList(cache_vHistoryDetail, 3, false));
    setERequestType(in.read(this.eRequestType, 4, false));
  }

  public final void setERequestType(int eRequestType)
  {
    this.eRequestType = eRequestType;
  }

  public final void setESubCmd(int eSubCmd)
  {
    this.eSubCmd = eSubCmd;
  }

  public final void setSListTitle(String sListTitle)
  {
    this.sListTitle = sListTitle;
  }

  public final void setVHistoryDetail(ArrayList vHistoryDetail)
  {
    this.vHistoryDetail = vHistoryDetail;
  }

  public final void setVHistoryNode(ArrayList vHistoryNode)
  {
    this.vHistoryNode = vHistoryNode;
  }

  public final void writeTo(TagOutputStream out)
  {
    // A fresh instance writes numbers 0, 1 (its empty title) and 4, but neither list, because both
    // lists start null.
    out.write(this.eSubCmd, 0);
    if (this.sListTitle != null)
      out.write(this.sListTitle, 1);
    if (this.vHistoryNode != null)
      out.write(this.vHistoryNode, 2);
    if (this.vHistoryDetail != null)
      out.write(this.vHistoryDetail, 3);
    out.write(this.eRequestType, 4);
  }
}

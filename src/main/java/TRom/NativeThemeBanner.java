/*
 * Holds one banner entry made of ints, strings and a list of integer ids, encoded under tags 0 to
 * 9. writeTo always writes the ints and skips null strings and a null list. readFrom treats every
 * tag as optional and decodes the list through a static template whose single Integer element sets
 * the element type. equals compares all ten fields, and the display methods print them in tag
 * order.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

import java.util.ArrayList;

public final class NativeThemeBanner extends Struct implements Cloneable {
   static int eBannerTagTemplate = 0;
   /**
    * Element-type prototype for readList at tag 8. The static block below fills it during class
    * initialisation, before any instance can decode.
    */
   static ArrayList vIdListTemplate = new ArrayList();
   public int iBannerId = 0;
   public String sPicUrl = "";
   public String sTitle = "";
   public String sBrief = "";
   public String sCornerMark = "";
   public int iPri = 0;
   public int eBannerTag = 0;
   public String sActionUrl = "";
   /**
    * Starts null, unlike the strings, which start empty, so a fresh banner writes no tag 8 until a
    * list is set.
    */
   public ArrayList vIdList = null;
   public int iClassId = 0;

   static {
      // sample element so the decoder knows the list holds integers
      Integer sample = 0;
      // Runs once at class initialisation, so the template holds exactly one element.
      vIdListTemplate.add(sample);
   }

   public NativeThemeBanner() {
   }

   public NativeThemeBanner(int iBannerId, String sPicUrl, String sTitle, String sBrief, String sCornerMark, int iPri, int eBannerTag, String sActionUrl, ArrayList vIdList, int iClassId) {
      this.iBannerId = iBannerId;
      this.sPicUrl = sPicUrl;
      this.sTitle = sTitle;
      this.sBrief = sBrief;
      this.sCornerMark = sCornerMark;
      this.iPri = iPri;
      this.eBannerTag = eBannerTag;
      this.sActionUrl = sActionUrl;
      // The list reference is stored as given, so later changes the caller makes to that list show
      // through this object.
      this.vIdList = vIdList;
      this.iClassId = iClassId;
   }

   public final String className() {
      return "TRom.NativeThemeBanner";
   }

   public final String fullClassName() {
      return "TRom.NativeThemeBanner";
   }

   public final int getIBannerId() {
      return this.iBannerId;
   }

   public final void setIBannerId(int iBannerId) {
      this.iBannerId = iBannerId;
   }

   public final String getSPicUrl() {
      return this.sPicUrl;
   }

   public final void setSPicUrl(String sPicUrl) {
      this.sPicUrl = sPicUrl;
   }

   public final String getSTitle() {
      return this.sTitle;
   }

   public final void setSTitle(String sTitle) {
      this.sTitle = sTitle;
   }

   public final String getSBrief() {
      return this.sBrief;
   }

   public final void setSBrief(String sBrief) {
      this.sBrief = sBrief;
   }

   public final String getSCornerMark() {
      return this.sCornerMark;
   }

   public final void setSCornerMark(String sCornerMark) {
      this.sCornerMark = sCornerMark;
   }

   public final int getIPri() {
      return this.iPri;
   }

   public final void setIPri(int iPri) {
      this.iPri = iPri;
   }

   public final int getEBannerTag() {
      return this.eBannerTag;
   }

   public final void setEBannerTag(int eBannerTag) {
      this.eBannerTag = eBannerTag;
   }

   public final String getSActionUrl() {
      return this.sActionUrl;
   }

   public final void setSActionUrl(String sActionUrl) {
      this.sActionUrl = sActionUrl;
   }

   public final ArrayList getVIdList() {
      return this.vIdList;
   }

   public final void setVIdList(ArrayList vIdList) {
      // Keeps the caller's list, not a copy.
      this.vIdList = vIdList;
   }

   public final int getIClassId() {
      return this.iClassId;
   }

   public final void setIClassId(int iClassId) {
      this.iClassId = iClassId;
   }

   public final boolean equals(Object obj) {
      boolean result;
      if(!(obj instanceof NativeThemeBanner)) {
         result = false;
      } else {
         NativeThemeBanner other = (NativeThemeBanner)obj;
         // All ten fields must match; the list is compared through StructUtil.equals like the
         // scalars.
         if(StructUtil.equals(this.iBannerId, other.iBannerId) && StructUtil.equals(this.sPicUrl, other.sPicUrl) && StructUtil.equals(this.sTitle, other.sTitle) && StructUtil.equals(this.sBrief, other.sBrief) && StructUtil.equals(this.sCornerMark, other.sCornerMark) && StructUtil.equals(this.iPri, other.iPri) && StructUtil.equals(this.eBannerTag, other.eBannerTag) && StructUtil.equals(this.sActionUrl, other.sActionUrl) && StructUtil.equals(this.vIdList, other.vIdList) && StructUtil.equals(this.iClassId, other.iClassId)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   public final int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception ex) {
         ex.printStackTrace();
         return 0;
      }
   }

   public final Object clone() {
      Object copy = null;

      try {
         // If this throws, copy stays null and null is returned.
         copy = super.clone();
      } catch (CloneNotSupportedException ex) {
         assert false;
      }

      return copy;
   }

   /**
    * The ints at tags 0, 5, 6 and 9 are always written, even when 0. Strings and the list are
    * written only when non-null, which leaves gaps that readFrom accepts because none of its tags
    * is required.
    */
   public final void writeTo(TagOutputStream out) {
      out.write(this.iBannerId, 0);
      if(this.sPicUrl != null) {
         out.write(this.sPicUrl, 1);
      }

      if(this.sTitle != null) {
         out.write(this.sTitle, 2);
      }

      if(this.sBrief != null) {
         out.write(this.sBrief, 3);
      }

      if(this.sCornerMark != null) {
         out.write(this.sCornerMark, 4);
      }

      out.write(this.iPri, 5);
      out.write(this.eBannerTag, 6);
      if(this.sActionUrl != null) {
         out.write(this.sActionUrl, 7);
      }

      // A null list leaves out tag 8. An empty list is still written, because only null is
      // checked.
      if(this.vIdList != null) {
         out.write(this.vIdList, 8);
      }

      out.write(this.iClassId, 9);
   }

   public final void readFrom(TagInputStream in) {
      // Unlike the request structs, even tag 0 is optional here. Each absent int keeps the value
      // the object already held, which is 0 on a fresh instance.
      this.iBannerId = in.read(this.iBannerId, 0, false);
      this.sPicUrl = in.readString(1, false);
      this.sTitle = in.readString(2, false);
      this.sBrief = in.readString(3, false);
      this.sCornerMark = in.readString(4, false);
      this.iPri = in.read(this.iPri, 5, false);
      this.eBannerTag = in.read(this.eBannerTag, 6, false);
      this.sActionUrl = in.readString(7, false);
      // readList takes the template's Integer element as the element type, and the result is cast
      // to the raw ArrayList that the field holds.
      this.vIdList = (ArrayList)in.readList(vIdListTemplate, 8, false);
      this.iClassId = in.read(this.iClassId, 9, false);
   }

   public final void display(StringBuilder builder, int level) {
      StructFormatter formatter = new StructFormatter(builder, level);
      formatter.display(this.iBannerId, "iBannerId");
      formatter.display(this.sPicUrl, "sPicUrl");
      formatter.display(this.sTitle, "sTitle");
      formatter.display(this.sBrief, "sBrief");
      formatter.display(this.sCornerMark, "sCornerMark");
      formatter.display(this.iPri, "iPri");
      formatter.display(this.eBannerTag, "eBannerTag");
      formatter.display(this.sActionUrl, "sActionUrl");
      formatter.display(this.vIdList, "vIdList");
      formatter.display(this.iClassId, "iClassId");
   }

   public final void displaySimple(StringBuilder builder, int level) {
      StructFormatter formatter = new StructFormatter(builder, level);
      formatter.displaySimple(this.iBannerId, true);
      formatter.displaySimple(this.sPicUrl, true);
      formatter.displaySimple(this.sTitle, true);
      formatter.displaySimple(this.sBrief, true);
      formatter.displaySimple(this.sCornerMark, true);
      formatter.displaySimple(this.iPri, true);
      formatter.displaySimple(this.eBannerTag, true);
      formatter.displaySimple(this.sActionUrl, true);
      formatter.displaySimple(this.vIdList, true);
      // Only iClassId, the final field, passes false, and the other nine pass true. A field
      // appended after it would take over the false.
      formatter.displaySimple(this.iClassId, false);
   }

}

package TRom;

import com.qq.a.a.c;
import com.qq.taf.a.e;
import com.qq.a.a.g;
import com.qq.a.a.h;
import com.qq.a.a.i;

import java.util.ArrayList;

/**
 * Banner entry with ten tagged fields, 0 to 9. Unlike the request types, no field here is read
 * with the flag true.
 */
public final class NativeThemeBanner extends h implements Cloneable {
   static int eBannerTagTemplate = 0;
   /**
    * Shared by all instances. readFrom hands it over for tag 8, and it holds the single Integer
    * added in the static block below.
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
    * Null by default, unlike the strings, so a banner built with the no-argument constructor
    * writes no tag 8.
    */
   public ArrayList vIdList = null;
   public int iClassId = 0;

   static {
      // sample element so the decoder knows the list holds integers
      Integer sample = 0;
      vIdListTemplate.add(sample);
   }

   public NativeThemeBanner() {
   }

   /**
    * The list is stored by reference, so later changes to the caller's list show up in this
    * banner.
    */
   public NativeThemeBanner(int iBannerId, String sPicUrl, String sTitle, String sBrief, String sCornerMark, int iPri, int eBannerTag, String sActionUrl, ArrayList vIdList, int iClassId) {
      this.iBannerId = iBannerId;
      this.sPicUrl = sPicUrl;
      this.sTitle = sTitle;
      this.sBrief = sBrief;
      this.sCornerMark = sCornerMark;
      this.iPri = iPri;
      this.eBannerTag = eBannerTag;
      this.sActionUrl = sActionUrl;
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
         if(i.a(this.iBannerId, other.iBannerId) && i.a((Object)this.sPicUrl, (Object)other.sPicUrl) && i.a((Object)this.sTitle, (Object)other.sTitle) && i.a((Object)this.sBrief, (Object)other.sBrief) && i.a((Object)this.sCornerMark, (Object)other.sCornerMark) && i.a(this.iPri, other.iPri) && i.a(this.eBannerTag, other.eBannerTag) && i.a((Object)this.sActionUrl, (Object)other.sActionUrl) && i.a(this.vIdList, other.vIdList) && i.a(this.iClassId, other.iClassId)) {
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
         copy = super.clone();
      } catch (CloneNotSupportedException ex) {
         assert false;
      }

      return copy;
   }

   /**
    * Ints at tags 0, 5, 6 and 9 are always written; strings and the list only when non-null. A
    * default banner therefore writes tags 0 to 7 and 9.
    */
   public final void writeTo(g out) {
      out.a(this.iBannerId, 0);
      if(this.sPicUrl != null) {
         out.a(this.sPicUrl, 1);
      }

      if(this.sTitle != null) {
         out.a(this.sTitle, 2);
      }

      if(this.sBrief != null) {
         out.a(this.sBrief, 3);
      }

      if(this.sCornerMark != null) {
         out.a(this.sCornerMark, 4);
      }

      out.a(this.iPri, 5);
      out.a(this.eBannerTag, 6);
      if(this.sActionUrl != null) {
         out.a(this.sActionUrl, 7);
      }

      if(this.vIdList != null) {
         out.a(this.vIdList, 8);
      }

      out.a(this.iClassId, 9);
   }

   public final void readFrom(e in) {
      this.iBannerId = in.a(this.iBannerId, 0, false);
      this.sPicUrl = in.a(1, false);
      this.sTitle = in.a(2, false);
      this.sBrief = in.a(3, false);
      this.sCornerMark = in.a(4, false);
      this.iPri = in.a(this.iPri, 5, false);
      this.eBannerTag = in.a(this.eBannerTag, 6, false);
      this.sActionUrl = in.a(7, false);
      // Tag 8 goes through a_5 with the shared template, unlike the a overloads used for every
      // other tag.
      this.vIdList = (ArrayList)in.a_5(vIdListTemplate, 8, false);
      this.iClassId = in.a(this.iClassId, 9, false);
   }

   public final void display(StringBuilder builder, int level) {
      c formatter = new c(builder, level);
      formatter.a(this.iBannerId, "iBannerId");
      formatter.a(this.sPicUrl, "sPicUrl");
      formatter.a(this.sTitle, "sTitle");
      formatter.a(this.sBrief, "sBrief");
      formatter.a(this.sCornerMark, "sCornerMark");
      formatter.a(this.iPri, "iPri");
      formatter.a(this.eBannerTag, "eBannerTag");
      formatter.a(this.sActionUrl, "sActionUrl");
      formatter.a(this.vIdList, "vIdList");
      formatter.a(this.iClassId, "iClassId");
   }

   /**
    * iClassId is last and alone passes false. A field appended after it must take over that false,
    * and iClassId should switch to true.
    */
   public final void displaySimple(StringBuilder builder, int level) {
      c formatter = new c(builder, level);
      formatter.a(this.iBannerId, true);
      formatter.a(this.sPicUrl, true);
      formatter.a(this.sTitle, true);
      formatter.a(this.sBrief, true);
      formatter.a(this.sCornerMark, true);
      formatter.a(this.iPri, true);
      formatter.a(this.eBannerTag, true);
      formatter.a(this.sActionUrl, true);
      formatter.a(this.vIdList, true);
      formatter.a(this.iClassId, false);
   }

}

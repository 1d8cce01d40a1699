/*
 * Wraps a column response of one nested ThemeColumnInfo at tag 0 and an MD5 string at tag 1.
 * writeTo skips whichever field is null. readFrom reads both fields as optional and uses the
 * static template to build the nested struct. equals requires both fields to match.
 */
package TRom;

import com.qq.a.a.StructFormatter;
import com.qq.taf.a.TagInputStream;
import com.qq.a.a.TagOutputStream;
import com.qq.a.a.Struct;
import com.qq.a.a.StructUtil;

public final class GetThemeColumnRsp extends Struct implements Cloneable {
   /**
    * Prototype for in.read at tag 0; it is static, so every instance shares it.
    */
   static ThemeColumnInfo stThemeColumnInfoTemplate = new ThemeColumnInfo();
   public ThemeColumnInfo stThemeColumnInfo = null;
   public String sMd5 = "";

   public GetThemeColumnRsp() {
   }

   public GetThemeColumnRsp(ThemeColumnInfo stThemeColumnInfo, String sMd5) {
      this.stThemeColumnInfo = stThemeColumnInfo;
      this.sMd5 = sMd5;
   }

   public final String className() {
      return "TRom.GetThemeColumnRsp";
   }

   public final String fullClassName() {
      return "TRom.GetThemeColumnRsp";
   }

   public final ThemeColumnInfo getStThemeColumnInfo() {
      return this.stThemeColumnInfo;
   }

   public final void setStThemeColumnInfo(ThemeColumnInfo stThemeColumnInfo) {
      this.stThemeColumnInfo = stThemeColumnInfo;
   }

   public final String getSMd5() {
      return this.sMd5;
   }

   public final void setSMd5(String sMd5) {
      this.sMd5 = sMd5;
   }

   public final boolean equals(Object obj) {
      boolean result;
      if(!(obj instanceof GetThemeColumnRsp)) {
         result = false;
      } else {
         GetThemeColumnRsp other = (GetThemeColumnRsp)obj;
         // Compares the column info first and then the MD5, and stops at the first mismatch.
         if(StructUtil.equals(this.stThemeColumnInfo, other.stThemeColumnInfo) && StructUtil.equals(this.sMd5, other.sMd5)) {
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
    * When both fields are null, nothing is written, and readFrom requires neither tag.
    */
   public final void writeTo(TagOutputStream out) {
      if(this.stThemeColumnInfo != null) {
         out.write(this.stThemeColumnInfo, 0);
      }

      if(this.sMd5 != null) {
         out.write(this.sMd5, 1);
      }

   }

   public final void readFrom(TagInputStream in) {
      // Tag 0 is optional here, unlike the RomBaseInfo that the request structs require at their
      // tag 0.
      this.stThemeColumnInfo = (ThemeColumnInfo)in.read(stThemeColumnInfoTemplate, 0, false);
      this.sMd5 = in.readString(1, false);
   }

   public final void display(StringBuilder builder, int level) {
      StructFormatter formatter = new StructFormatter(builder, level);
      formatter.display(this.stThemeColumnInfo, "stThemeColumnInfo");
      formatter.display(this.sMd5, "sMd5");
   }

   public final void displaySimple(StringBuilder builder, int level) {
      StructFormatter formatter = new StructFormatter(builder, level);
      formatter.displaySimple(this.stThemeColumnInfo, true);
      // The last call alone passes false; keep that pattern if a field is added.
      formatter.displaySimple(this.sMd5, false);
   }
}

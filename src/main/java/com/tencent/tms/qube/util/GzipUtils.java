/*
 * Inflates a complete gzip byte array in memory, copying the decompressed stream through a
 * 1024-byte buffer into a growing output array. A null input returns null. Any exception, such as
 * input without a valid gzip header, is printed and also yields null.
 */
package com.tencent.tms.qube.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class GzipUtils {
  public static byte[] gunzip(byte[] data) {
    byte[] bytes = null;
    if (data != null) {
      ByteArrayOutputStream byteArrayOutputStream = null;
      GZIPInputStream gzipInputStream = null;
      ByteArrayInputStream arrayInputStream = null;
      try {
        arrayInputStream = new ByteArrayInputStream(data);
        gzipInputStream = new GZIPInputStream(arrayInputStream);
        byte buf[] = new byte[1024];
        int num = -1;
        byteArrayOutputStream = new ByteArrayOutputStream();
        // Each read fills 0 to 1024 bytes, and only that count is written; -1 marks the end of the
        // decompressed data.
        while ((num = gzipInputStream.read(buf, 0, buf.length)) != -1) {
          byteArrayOutputStream.write(buf, 0, num);
        }
        bytes = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.flush();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        try {
          if (byteArrayOutputStream != null) {
            byteArrayOutputStream.close();
          }
          if (gzipInputStream != null) {
            gzipInputStream.close();
          }
          if (arrayInputStream != null) {
            arrayInputStream.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return bytes;
  }
}

// Stand-in for the map SDK's raw HTTP answer: the body and the charset it names.
package com.tencent.tencentmap.mapsdk.util;

public class EncodedResponse {
    public byte[] data;
    public String charset = "UTF-8";
}

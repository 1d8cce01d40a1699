/*
 * Turns a PoiQuery into a search URL, performs the authorized HTTP fetch and parses the JSONP
 * reply into PoiResults. GeocoderEngine also uses its static helpers. In searchPoi the order is
 * buildSearchUrl, requestJson, then parseResponse. parseResponse decodes the bytes, applies the
 * charset, strips the callback wrapper, checks info.error and hands detail to the city or bounds
 * parser. Every POI then goes through parsePoiItem and parseRichInfo. An instance holds only
 * constant type codes, so it carries no per-request state.
 */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.util.CoordTransform;
import com.tencent.tencentmap.mapsdk.util.EncodedResponse;
import com.tencent.tencentmap.mapsdk.util.HttpFetcher;
import com.tencent.tencentmap.mapsdk.util.ResponseDecoder;
import com.tencent.tencentmap.mapsdk.map.AuthListener;
import com.tencent.tencentmap.mapsdk.map.AuthStatus;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapAuthorizer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiRequestHelper
{
  /**
   * These three are the only info.type values that parseCityResults accepts.
   */
  private final int poiTypeSix = 6;
  private final int poiTypeEleven = 11;
  private final int poiTypeFortyNine = 49;

  /**
   * Returns null for a null query or the NONE type. Otherwise the keyword, page number and page
   * capacity go into wd, pn and rn.
   */
  public String buildSearchUrl(PoiQuery query) {
    String url = null;

    if (query == null || query.type == PoiQuery.SearchType.NONE) {
      return url;
    }
    String key = encodeUtf8(query.keyword);
    // CITY asks for output=json while the other types ask for jsonp. A null city becomes an empty
    // "c=" because encodeUtf8 returns "".
    if (query.type == PoiQuery.SearchType.CITY) {
      String city = encodeUtf8(query.city);

      url =
        "http://api.map.qq.com/?qt=mpoi&output=json&fr=Android_SDK&fm=1&wd=" + key + "&pn=" + query.pageNumber + "&rn="
            + query.pageCapacity + "&c=" + city + "&cb=Android_SDK";
    }
    else if (query.type == PoiQuery.SearchType.CIRCLE) {
      // Requires a non-null center. Degrees are built as double text from E6 integers, so
      // 116404000 gives about 116.404, possibly with floating-point digits after it.
      String pointX = "" + query.center.getLongitudeE6() * 1.0e-6;
      String pointY = "" + query.center.getLatitudeE6() * 1.0e-6;
      int r = query.radius;

      url =
        "http://api.map.qq.com/?qt=rn&wd=" + key + "&pn=" + query.pageNumber + "&rn="
            + query.pageCapacity + "&px=" + pointX + "&py=" + pointY + "&r=" + r
            + "&c=1&fm=1&output=jsonp&fr=Android_SDK&cb=Android_SDK";
    }
    else {
      // Every type other than NONE, CITY and CIRCLE lands here, so leftBottom and rightTop must be
      // set. b lists rightTop, then leftBottom, each as lng%2Clat and separated by an encoded ",
      // ". For example, rightTop (39.95, 116.45) and leftBottom (39.85, 116.35) give
      // b=116.45%2C39.95%2C%20116.35%2C39.85, up to floating-point digits.
      String pointX1 = "" + query.leftBottom.getLongitudeE6() * 1.0e-6;
      String pointY1 = "" + query.leftBottom.getLatitudeE6() * 1.0e-6;
      String pointX2 = "" + query.rightTop.getLongitudeE6() * 1.0e-6;
      String pointY2 = "" + query.rightTop.getLatitudeE6() * 1.0e-6;

      url =
          "http://api.map.qq.com/?qt=syn&wd=" + key+ "&pn=" + query.pageNumber + "&rn="
              + query.pageCapacity + "&b=" + pointX2 + "%2C" + pointY2 + "%2C%20" + pointX1 + "%2C"
              + pointY1 + "&l=11&c=1&fm=1&output=jsonp&fr=Android_SDK&cb=Android_SDK";
    }
    return url;
  }

  // 去掉JSONP回调的包装
  public static String stripCallback(String rawData) {
    // Whichever head form is found, its length is cut from the start and one character from the
    // end. The wrapper must therefore begin the text and end with ")": "Android_SDK &&
    // Android_SDK({...})" gives "{...}". Text with neither head is returned unchanged.
    if (rawData == null)
      return null;
    String head = "Android_SDK && Android_SDK(";
    String tail = ")";
    if (rawData.contains(head)) {
      int len = rawData.length();
      int headLen = head.length();
      rawData = rawData.substring(headLen, len - tail.length());
    }
    else if(rawData.contains("Android_SDK&&Android_SDK(")) {
      head = "Android_SDK&&Android_SDK(";
      int len = rawData.length();
      int headLen = head.length();
      rawData = rawData.substring(headLen, len - tail.length());
    }
    return rawData;
  }

  /**
   * Null input or a failed encoding gives "" and never null. Spaces become "+" and non-ASCII
   * characters become %XX UTF-8 bytes.
   */
  public static String encodeUtf8(String text) {
    String result = "";
    if (text != null) {
      try {
        result = URLEncoder.encode(text, "utf-8");
      }
      catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  public static EncodedResponse requestJson(String url) {
    // Any status other than SUCCESS triggers authorize with no listener. After that, only FAIL
    // stops the request, and any other status still fetches.
    if (MapAuthorizer.authStatus != (AuthStatus.SUCCESS)) {
      MapAuthorizer.authorize((AuthListener) null);
    }

    if (MapAuthorizer.authStatus == AuthStatus.FAIL) {
      // Throwing through sneakyThrow lets this checked Exception leave requestJson without a
      // throws clause, so callers receive it undeclared.
      throw sneakyThrow(new Exception("\u9274\u6743\u5931\u8d25\uff0c\u8bf7\u5230\u817e\u8baf\u5730\u56fe\u5b98\u7f51\u7533\u8bf7\u5f00\u53d1key"));
    }

    // Whatever HttpFetcher returns is passed on, and a null here makes the parsers return null.
    EncodedResponse rawResponse = HttpFetcher.fetch(url, "Android_SDK");
    return rawResponse;
  }

  PoiResults searchPoi(PoiQuery query) throws JSONException {
    String url = buildSearchUrl(query);
    // A null query or the NONE type gives no URL, so no request is sent.
    if (url == null)
      return null;

    EncodedResponse response = requestJson(url);
    return parseResponse(query, response);
  }

  private PoiResults parseResponse(PoiQuery query,EncodedResponse response) throws JSONException {
    PoiResults result = null;

    if (response == null || response.data == null)
      return result;

    if( query==null )
      return result;

    byte[] rawData = ResponseDecoder.decode(response.data);
    if (rawData == null) {
      return result;
    }

    String encodeType = response.charset;
    String jsonStr = null;
    try {
      jsonStr = new String(rawData, encodeType);
    }
    catch (UnsupportedEncodingException e) {
      return null;
    }

    jsonStr = stripCallback(jsonStr);
    if (jsonStr == null)
      return result;

    JSONObject root = new JSONObject(jsonStr);
    JSONObject jsonItem = null;

    jsonItem = root.getJSONObject("info");
    if (jsonItem == null) {
      return result;
    }

    // Both keys are read before the error check, so a missing "type" throws even for an error
    // reply.
    int type = jsonItem.getInt("type");
    int error = jsonItem.getInt("error");
    if (error != 0)
      return result;

    JSONObject jsonDetail = root.getJSONObject("detail");

    // CITY and CIRCLE share parseCityResults; only BOUNDS uses parseBoundsResults.
    if (query.type != PoiQuery.SearchType.BOUNDS) {
      result = parseCityResults(jsonItem, jsonDetail, type);
    }
    else {
      result = parseBoundsResults(jsonItem, jsonDetail, type);
    }
    return result;
  }

  /**
   * Returns null unless type is one of the three accepted codes, and also when detail is null. A
   * missing "pois" throws. Each entry is parsed without a catch, so one bad POI aborts the whole
   * result.
   */
  private PoiResults parseCityResults(JSONObject jsonInfo, JSONObject jsonItem, int type) throws JSONException {
    PoiResults result = null;

    if (type != poiTypeSix && type != poiTypeEleven && type != poiTypeFortyNine)
      return result;

    int total = 0;
    total = jsonInfo.getInt("total");

    result = new PoiResults();
    result.poiList = new ArrayList();
    result.total = total;

    if (jsonItem == null)
      return null;

    JSONArray routeArray = null;

    routeArray = jsonItem.optJSONArray("lines");
    if (routeArray != null) {
      int size = routeArray.length();
    }

    JSONObject jsonPoi = null;
    PoiItem item = null;
    JSONArray poiArray = null;

    poiArray = jsonItem.getJSONArray("pois");
    if (poiArray != null && poiArray.length() > 0) {
      int size = poiArray.length();
      for (int i = 0; i < size; i++) {
        jsonPoi = poiArray.getJSONObject(i);
        if (jsonPoi == null)
          continue;
        item = parsePoiItem(jsonPoi);
        if (item != null) {
          result.poiList.add(item);
        }
      }
    }

    return result;
  }

  /**
   * Has no type check. An empty "pois" array returns a result with an empty list and total still
   * set.
   */
  private PoiResults parseBoundsResults(JSONObject jsonInfo, JSONObject jsonItem, int type) throws JSONException {
    int total = 0;
    total = jsonInfo.getInt("total");

    PoiResults result = null;

    result = new PoiResults();
    result.poiList = new ArrayList();
    result.total = total;

    if (jsonItem == null)
      return null;

    JSONObject jsonPoi = null;
    PoiItem item = null;
    JSONArray poiArray = null;

    poiArray = jsonItem.getJSONArray("pois");
    if (poiArray != null) {
      int size = poiArray.length();
      if (size <= 0)
        return result;

      for (int i = 0; i < size; i++) {
        jsonPoi = poiArray.getJSONObject(i);
        if (jsonPoi == null)
          continue;

        item = parsePoiItem(jsonPoi);
        if (item != null) {
          result.poiList.add(item);
        }
      }
    }
    return result;
  }

  /**
   * poitype, uid, name, addr, phone, pinfo and classes are all required. A missing one throws
   * JSONException up through the result parsers. Non-numeric coordinate text throws
   * NumberFormatException, which is unchecked.
   */
  private PoiItem parsePoiItem(JSONObject jsonItem) throws JSONException {
    PoiItem result = null;
    if (jsonItem == null)
      return result;

    result = new PoiItem();
    result.poitype = jsonItem.getInt("poitype");
    result.uid = jsonItem.getString("uid");
    result.name = jsonItem.getString("name");
    result.address = jsonItem.getString("addr");
    result.phone = jsonItem.getString("phone");
    result.pInfo = jsonItem.getString("pinfo");
    result.classes = jsonItem.getString("classes");
    parseRichInfo(result, jsonItem);

    float pointx = Float.parseFloat(jsonItem.getString("pointx"));
    float pointy = Float.parseFloat(jsonItem.getString("pointy"));

    // 数值超出经纬度范围时需先做坐标换算
    int pointX = 0, pointY = 0;
    // For example, pointx 116.5 gives 116500000 directly. Magnitudes above 360 are truncated to
    // int and converted through CoordTransform first.
    if (Math.abs(pointx) > 360f) {
      double latlngX = CoordTransform.tileXToLng(CoordTransform.toTileX((int) pointx));
      pointX = (int) (latlngX * 1E6);
    }
    else {
      pointX = (int) (pointx * 1E6);
    }
    if (Math.abs(pointy) > 360f) {
      double latlngY = CoordTransform.tileYToLat(CoordTransform.toTileY((int) pointy));
      pointY = (int) (latlngY * 1E6);
    }
    else {
      pointY = (int) (pointy * 1E6);
    }
    // Latitude, from pointy, is passed first, as in parseAreaPoints.
    result.point = new GeoPoint(pointY,pointX);

    return result;
  }

  /**
   * Both "richInfo" and its "area" string are optional. If either is absent, area is left
   * untouched.
   */
  private void parseRichInfo(PoiItem result, JSONObject jsonItem) {
    if (result == null || jsonItem == null)
      return;
    JSONObject jsonTemp = null;
    try {
      jsonTemp = jsonItem.getJSONObject("richInfo");
    }
    catch (JSONException e) {
      jsonTemp = null;
    }
    if (jsonTemp == null)
      return;

    String text = null;
    try {
      text = jsonTemp.getString("area");
    }
    catch (JSONException e) {
      text = null;
    }

    parseAreaPoints(result,text);
  }

  // 区域格式：以";"分隔各点，每点为"经度,纬度"
  private void parseAreaPoints(PoiItem result, String areaPoints) {
    if (result == null)
      return;
    if (areaPoints == null || areaPoints.equals(""))
      return;

    // "116.25,39.5;116.5,39.75" gives two points, (39500000, 116250000) and (39750000, 116500000),
    // kept in text order. Pieces without exactly one comma or with non-numeric parts are skipped.
    // area stays null if no piece is valid.
    String[] pointsArray = areaPoints.split(";");
    if (pointsArray == null || pointsArray.length <= 0)
      return;

    for (String item : pointsArray) {
      if (item == null)
        continue;
      String[] pointItems = item.split(",");
      if (pointItems == null || pointItems.length != 2)
        continue;

      double lng = 0, lat = 0;
      try {
        lng = Double.parseDouble(pointItems[0]);
        lat = Double.parseDouble(pointItems[1]);
      }
      catch (Exception e) {
        continue;
      }
      GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));

      if (result.area == null) {
        result.area = new ArrayList();
      }
      result.area.add(point);
    }
  }

  // 不声明受检异常地抛出异常
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At the call site T is inferred as RuntimeException and the cast is erased, so the original
    // checked exception is thrown unchanged. The RuntimeException return type lets callers write
    // "throw sneakyThrow(...)".
    throw (T) thrown;
  }
}

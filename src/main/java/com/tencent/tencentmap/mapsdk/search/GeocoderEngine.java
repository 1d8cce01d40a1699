/*
 * Performs forward geocoding (address text to coordinates) and reverse geocoding (coordinates to
 * addresses and nearby POIs) against a JSONP web service. Each call follows the same path. It
 * builds a URL, fetches it through PoiRequestHelper.requestJson, then unpacks the bytes with
 * ResponseDecoder and converts them with the response's charset. Next it strips the callback
 * wrapper, checks info.error and reads detail. Null comes back for blank input, no response, a
 * failed decode, an unsupported charset or a nonzero error. Missing required JSON keys raise
 * JSONException to the caller. No state is kept between calls.
 */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.util.CoordTransform;
import com.tencent.tencentmap.mapsdk.util.EncodedResponse;
import com.tencent.tencentmap.mapsdk.util.ResponseDecoder;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GeocoderEngine
{
  /**
   * Returns null for a null point or a null response. E6 integers are turned into float degrees,
   * e.g. latitudeE6 39915000 becomes about 39.915. An authorization failure raised in requestJson
   * passes through here undeclared.
   */
  public ReGeocoderResult reverseGeocode(GeoPoint point) throws JSONException {
    ReGeocoderResult result = null;
    if (point != null) {
      String url = buildReverseUrl((float) (point.getLatitudeE6() * 1.0e-6), (float) (point.getLongitudeE6() * 1.0e-6));
      if (url != null) {
        EncodedResponse response = PoiRequestHelper.requestJson(url);
        if (response != null) {
          result = parseReGeocode(response);
        }
      }
    }
    return result;
  }

  public GeocoderResult geocode(String addressDesc) throws JSONException {
    GeocoderResult result = null;
    if (addressDesc != null) {
      // Because the text is trimmed first, an input of only spaces counts as blank and returns
      // null without any request.
      addressDesc = addressDesc.trim();
      if (!addressDesc.equals("")) {
        String url = buildGeocodeUrl(addressDesc);
        if (url != null) {
          EncodedResponse response = PoiRequestHelper.requestJson(url);
          if (response != null) {
            result = parseGeocode(response);
          }
        }
      }
    }
    return result;
  }

  /**
   * org.json's get methods throw JSONException when "info", "detail", "results" or "poilist" is
   * absent, and that exception reaches the caller instead of producing null.
   */
  private ReGeocoderResult parseReGeocode(EncodedResponse response) throws JSONException {
    ReGeocoderResult result = null;

    if (response == null)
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

    // The text is returned unchanged when no wrapper is present, so plain JSON parses as well.
    jsonStr = PoiRequestHelper.stripCallback(jsonStr);
    if (jsonStr == null)
      return result;

    JSONObject root = new JSONObject(jsonStr);
    JSONObject jsonItem = null;
    jsonItem = root.getJSONObject("info");
    if (jsonItem == null || jsonItem.getInt("error") != 0) {
      return result;
    }

    jsonItem = root.getJSONObject("detail");
    if (jsonItem != null) {
      result = new ReGeocoderResult();
      result.addresslist = parseAddressList(jsonItem.getJSONArray("results"));
      result.poilist = parsePoiList(jsonItem.getJSONArray("poilist"));
    }
    return result;
  }

  /**
   * Returns null rather than an empty list for a null or zero-length array. Entries that are not
   * JSON objects are skipped, so the list can be shorter than the array.
   */
  private List parseAddressList(JSONArray addressArray) {
    List result = null;
    if (addressArray == null)
      return result;

    int size = addressArray.length();
    if (size <= 0)
      return result;

    result = new ArrayList();
    JSONObject jsonItem = null;
    ReGeocoderResult.ReGeocoderAddress item = null;
    for (int i = 0; i < size; i++) {
      try {
        jsonItem = addressArray.getJSONObject(i);
      }
      catch (JSONException e) {
        jsonItem = null;
      }
      if (jsonItem == null)
        continue;

      item = parseAddress(jsonItem);
      if (item != null) {
        result.add(item);
      }
    }

    return result;
  }

  private List parsePoiList(JSONArray poiArray) {
    List result = null;
    if (poiArray == null)
      return result;

    int size = poiArray.length();
    if (size <= 0)
      return result;

    result = new ArrayList();
    JSONObject jsonItem = null;
    PoiItem item = null;
    for (int i = 0; i < size; i++) {
      try {
        jsonItem = poiArray.getJSONObject(i);
      }
      catch (JSONException e) {
        jsonItem = null;
      }
      if (jsonItem == null)
        continue;

      // A parse failure in one POI drops only that entry; the rest of the list is still built.
      try {
        item = parsePoiItem(jsonItem);
      }
      catch (JSONException e) {
        item = null;
      }
      if (item != null) {
        result.add(item);
      }
    }
    return result;
  }

  private ReGeocoderResult.ReGeocoderAddress parseAddress(JSONObject jsonItem) {
    ReGeocoderResult.ReGeocoderAddress result = null;
    if (jsonItem == null)
      return result;

    result = new ReGeocoderResult.ReGeocoderAddress();
    // 缺少字段时保留已解析的部分
    try {
      // Fields are read in this order. If "dist" is missing, name, type and point are kept, dist
      // keeps its default and adcode is never read.
      result.name = jsonItem.getString("name");
      result.type = jsonItem.getString("dtype");
      double pointx = jsonItem.getDouble("pointx");
      double pointy = jsonItem.getDouble("pointy");
      // pointy is used as latitude and pointx as longitude. Scaling truncates, e.g. 39.9151239
      // gives 39915123.
      result.point = new GeoPoint((int) (pointy * 1E6), (int) (pointx * 1E6));
      result.dist = (float) jsonItem.getDouble("dist");
      result.adcode = jsonItem.getString("adcode");
    }
    catch (JSONException e) {
    }
    return result;
  }

  private PoiItem parsePoiItem(JSONObject jsonItem) throws JSONException {
    PoiItem result = null;
    if (jsonItem == null)
      return result;
    result = new PoiItem();
    result.name = jsonItem.getString("name");
    result.address = jsonItem.getString("addr");
    result.uid = jsonItem.getString("uid");
    result.classes = jsonItem.getString("catalog");

    // The text passes through float, which keeps about seven significant digits, so an E6 value
    // near 116 degrees can differ from the text by a few units.
    float pointx = Float.parseFloat(jsonItem.getString("pointx"));
    float pointy = Float.parseFloat(jsonItem.getString("pointy"));

    // 数值超出经纬度范围时需先做坐标换算
    int pointX = 0, pointY = 0;
    // For example, pointx 116.5 takes the else branch and gives 116500000. A value like 12958000
    // is first truncated to int and then sent through the CoordTransform tile conversions before
    // scaling.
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
    // Latitude, taken from pointy, is passed first, as in parseGeocode.
    result.point = new GeoPoint(pointY, pointX);
    return result;
  }

  /**
   * Same decode, charset, unwrap and error-check steps as parseReGeocode. city, district, name,
   * province, pointx and pointy are all required, and a missing one throws rather than returning a
   * partial result.
   */
  private GeocoderResult parseGeocode(EncodedResponse response) throws JSONException {
    GeocoderResult result = null;

    if (response == null)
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

    jsonStr = PoiRequestHelper.stripCallback(jsonStr);
    if (jsonStr == null)
      return result;

    JSONObject root = new JSONObject(jsonStr);
    JSONObject jsonItem = null;
    jsonItem = root.getJSONObject("info");
    if (jsonItem == null || jsonItem.getInt("error") != 0) {
      return result;
    }

    jsonItem = root.getJSONObject("detail");
    if (jsonItem != null) {
      result = new GeocoderResult();
      result.city = jsonItem.getString("city");
      result.district = jsonItem.getString("district");
      result.name = jsonItem.getString("name");
      result.province = jsonItem.getString("province");

      double lng = jsonItem.getDouble("pointx");
      double lat = jsonItem.getDouble("pointy");

      result.point = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
    }

    return result;
  }

  private String buildGeocodeUrl(String addressDesc) {
    String url = null;
    // Form encoding turns "Main St 1" into "Main+St+1". encodeUtf8 gives "" rather than null on a
    // failed encoding.
    addressDesc = PoiRequestHelper.encodeUtf8(addressDesc);
    if (addressDesc != null) {
      url = "http://api.map.qq.com/geoc/?addr=" + addressDesc + "&output=jsonp&fm=1&fr=Android_SDK&cb=Android_SDK";
    }
    return url;
  }

  private String buildReverseUrl(float lat, float lng) {
    // Longitude comes first, joined by an encoded comma: lat 39.915 and lng 116.404 give
    // lnglat=116.404%2C39.915.
    String url = "http://api.map.qq.com/rgeoc/?lnglat=" + lng + "%2C" + lat + "&output=jsonp&fr=Android_SDK&cb=Android_SDK";
    return url;
  }
}

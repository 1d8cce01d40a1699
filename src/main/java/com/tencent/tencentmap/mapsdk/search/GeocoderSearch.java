package com.tencent.tencentmap.mapsdk.search;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapAuthorizer;

import org.json.JSONException;

/**
 * 本类用于坐标与地址信息的互相转换，让指定的地址信息和经纬度坐标（GPS坐标）相互转换。
 * 例如将地址或经纬度转换为对应的详细地址，或者将地址与经纬度进行正向或反向编译。
 */
public class GeocoderSearch
{
  /**
   * 构造器
   *
   * @param aContext 上下文
   */
  public GeocoderSearch(Context aContext) {
    if (engine == null) {
      engine = new GeocoderEngine();
    }
    MapAuthorizer.init(aContext);
    MapAuthorizer.checkAuth(aContext);
  }

  /**
   * 逆地理编码的实现，即通过坐标获取地址信息。
   * 获取结果为ReGeocoderResult类实例。
   * 获取类实例失败时，ReGeocoderResult返回null。
   * 该方法为同步方法。
   *
   * @param point 点坐标
   * @return ReGeocoderResult
   * @throws JSONException 解析结果失败时
   */
  public ReGeocoderResult searchFromLocation(GeoPoint point) throws JSONException {
    return engine.reverseGeocode(point);
  }

  /**
   * 正地理编码的实现，即通过地址信息获得坐标。
   * 获取结果为GeocoderResult类实例。
   * 获取类实例失败时，GeocoderResult返回null。
   * 该方法为同步方法。
   *
   * @param locationName 地址描述语句
   * @return GeocoderResult
   * @throws JSONException 解析结果失败时
   */
  public GeocoderResult searchFromLocationName(String locationName) throws JSONException {
    return engine.geocode(locationName);
  }

  private GeocoderEngine engine = null;
}

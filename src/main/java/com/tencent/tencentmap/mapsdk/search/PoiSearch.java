/*
 * Public entry point for POI searches by city, rectangle or circle. Each search method checks its
 * arguments and fills a PoiQuery of the matching type. It copies the current page settings into
 * that query and runs PoiRequestHelper.searchPoi on the calling thread, HTTP fetch included. Page
 * settings live on the instance and apply to every later search until changed.
 */
package com.tencent.tencentmap.mapsdk.search;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapAuthorizer;

import org.json.JSONException;

/**
 * 本类为点位的周边搜索、关键字搜索接口。
 * <ul>
 * <li>周边搜索：给定半径（米）和中心点，查找该范围内所有指定关键字的数据。</li>
 * <li>关键字搜索：查找所有与关键字匹配的数据。</li>
 * </ul>
 */
public class PoiSearch
{
  /**
   * 构造器
   *
   * @param aContext 上下文
   */
  public PoiSearch(Context aContext) {
    // searchHelper has no initializer, so this check passes for every new instance and each
    // PoiSearch gets its own helper.
    if (searchHelper == null) {
      searchHelper = new PoiRequestHelper();
    }

    MapAuthorizer.init(aContext);
    MapAuthorizer.checkAuth(aContext);
  }

  /**
   * POI关键词搜索——在输入关键词和对应范围城市内搜索符合条件的poi。
   * 获取结果为PoiResults类实例。
   * 获取类实例失败时，PoiResults返回null。
   * 该方法为同步方法。
   *
   * @param keyWords 搜索关键字
   * @param city 城市
   * @return PoiResults
   */
  public PoiResults searchPoiInCity(String keyWords, String city) throws JSONException {
    // Argument checks throw IllegalArgumentException before any network work.
    if (keyWords == null || keyWords.length() == 0) {
      throw new IllegalArgumentException("key words parameter illegal");
    }

    if (city == null || city.length() == 0) {
      throw new IllegalArgumentException("city parameter illegal");
    }

    PoiQuery query = new PoiQuery();
    query.type = PoiQuery.SearchType.CITY;
    query.keyword = keyWords;
    query.city = city;
    // Page values are copied at call time, so setter calls affect only later searches. With the
    // defaults a first call sends pn=0 and rn=10.
    query.pageNumber = pageNumber;
    query.pageCapacity = pageCapacity;

    // Returns null when the server reports an error or a type outside the accepted codes. An
    // authorization failure arrives as an undeclared exception from requestJson.
    PoiResults results = searchHelper.searchPoi(query);

    return results;
  }

  /**
   * POI关键词搜索——在输入关键词和对应范围的区域内搜索符合条件的poi。
   * 获取结果为PoiResults类实例。
   * 获取类实例失败时，PoiResults返回null。
   * 该方法为同步方法。
   *
   * @param keyWords 搜索关键字
   * @param leftBottom 左下角坐标
   * @param rightTop 右上角坐标
   * @return PoiResults
   */
  public PoiResults searchPoiInBound(String keyWords, GeoPoint leftBottom, GeoPoint rightTop) throws JSONException {
    if (keyWords == null || keyWords.length() == 0) {
      throw new IllegalArgumentException("key words parameter illegal");
    }

    if (leftBottom == null) {
      throw new IllegalArgumentException("left bottmo bound parameter illegal");
    }

    if (rightTop == null) {
      throw new IllegalArgumentException("right top bound parameter illegal");
    }

    PoiQuery query = new PoiQuery();
    query.type = PoiQuery.SearchType.BOUNDS;
    query.keyword = keyWords;
    query.pageNumber = pageNumber;
    query.pageCapacity = pageCapacity;
    query.leftBottom = leftBottom;
    query.rightTop = rightTop;

    PoiResults results = searchHelper.searchPoi(query);

    return results;
  }

  /**
   * POI关键词搜索——输入关键词和中心点坐标以及半径（必须大于0的值），检索该区域范围内的viewpoint，并以list列表的形式返回，list列表长度为0说明在该半径内无检索结果。
   * 获取结果为PoiResults类实例。
   * 获取类实例失败时，PoiResults返回null。
   * 该方法为同步方法。
   *
   * @param keyWords 搜索关键字
   * @param center 中心点坐标
   * @param radius 搜索半径
   * @return PoiResults
   */
  public PoiResults searchPoiInCircle(String keyWords, GeoPoint center, int radius) throws JSONException {
    if (keyWords == null || keyWords.length() == 0) {
      throw new IllegalArgumentException("key words parameter illegal");
    }

    if (center == null) {
      throw new IllegalArgumentException("center geopoint parameter illegal");
    }

    // Zero and negative radii are rejected. The value is sent unchanged as the r parameter.
    if (radius <= 0) {
      throw new IllegalArgumentException("radius illegal,must be greater than 0");
    }

    PoiQuery query = new PoiQuery();
    query.type = PoiQuery.SearchType.CIRCLE;
    query.keyword = keyWords;
    query.pageNumber = pageNumber;
    query.pageCapacity = pageCapacity;
    query.center = center;
    query.radius = radius;

    PoiResults results = searchHelper.searchPoi(query);

    return results;
  }

  /**
   * 设置每页最多返回多少条。
   * @param pageCapacity 每页条目数
   */
  public void setPageCapacity(int pageCapacity) {
    // Zero or negative values are ignored, and the previous capacity is kept.
    if (pageCapacity > 0) {
      this.pageCapacity = pageCapacity;
    }
  }

  /**
   * 设置第几页。
   * @param pageNumber 页码
   */
  public void setPageNumber(int pageNumber)
  {
    // No range check is made, so any int, including a negative one, is sent as pn.
    this.pageNumber = pageNumber;
  }

  private PoiRequestHelper searchHelper;

  private int pageNumber = 0;
  private int pageCapacity = 10; //每页10条
}

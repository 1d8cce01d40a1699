/*
 * Holds the parameters of one POI search. type decides which fields buildSearchUrl reads: city for
 * CITY, center and radius for CIRCLE, the corners for BOUNDS. NONE, the default, yields no URL.
 */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

class PoiQuery
{
  public enum SearchType
  {
    NONE,
    CIRCLE,
    CITY,
    BOUNDS;
  }
  public int pageCapacity; // 一页显示的条目数
  public int pageNumber; // 第几页
  public String city; //城市
  public String keyword; //搜索关键字
  public GeoPoint center; //中心点坐标
  public int radius; //搜索半径
  public GeoPoint leftBottom; //左下角坐标
  public GeoPoint rightTop; //右上角坐标
  public SearchType type;

  public PoiQuery()
  {
    type = SearchType.NONE;
    city = null;
    radius = 0;
    pageCapacity = 10;
    leftBottom = null;
    rightTop = null;
  }
}

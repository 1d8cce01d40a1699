package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

/** The place that an address names, with its point. */
public class GeocoderResult
{
  public String province;
  public String city;
  public String district;
  public String name;
  public GeoPoint point;
}

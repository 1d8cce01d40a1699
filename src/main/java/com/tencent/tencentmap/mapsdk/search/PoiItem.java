package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import java.util.List;

/** One place of a search's answer; area holds its outline's points (GeoPoint), if it has one. */
public class PoiItem
{
  public int poitype;
  public String uid;
  public String name;
  public String address;
  public String phone;
  public String pInfo;
  public String classes;
  public GeoPoint point;
  public List area;
}

package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import java.util.List;

/** What lies at a point: its addresses (ReGeocoderAddress) and the places near it (PoiItem). */
public class ReGeocoderResult
{
  public List addresslist;
  public List poilist;

  /** One address of a point: its name, its kind, where it is, how far and its area code. */
  public static class ReGeocoderAddress
  {
    public String name;
    public String type;
    public GeoPoint point;
    public float dist;
    public String adcode;
  }
}

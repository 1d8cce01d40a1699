package com.tencent.tencentmap.mapsdk.search;

import java.util.List;

/** A POI search's answer: the places of this page (PoiItem) and how many there are in all. */
public class PoiResults
{
  public List poiList;
  public int total;
}

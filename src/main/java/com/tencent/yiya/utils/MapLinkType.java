package com.tencent.yiya.utils;

/**
 * Kinds of Baidu Map intent links.
 */
enum MapLinkType {
    MARKER,
    GEOCODER,
    GEODECODER,
    PLACE_SEARCH,

    PLACE_DETAIL,

    LINE,

    DIRECTION
}

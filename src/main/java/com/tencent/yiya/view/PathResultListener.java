package com.tencent.yiya.view;

/** The chosen start and end of the route ends' lists (YiyaMapPathSelectFragment), by uid. */
public interface PathResultListener {
    void onGetResult(String start, String end, int which);
}

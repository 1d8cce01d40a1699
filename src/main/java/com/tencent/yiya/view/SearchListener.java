package com.tencent.yiya.view;

/** The route card's buttons (YiyaMapPathView): search a bus, driving, plane or train route. */
public interface SearchListener {
    void onClickBusSearch(String start, String end);

    void onClickDrivingSearch(String start, String end);

    void onClickPlaneSearch(String start, String end);

    void onClickTrainSearch(String start, String end);
}

// Stand-in for the location SDK's result: a fix's latitude, longitude (degrees) and accuracy (m).
package com.tencent.map.lbsapi.api;

public class SOSOMapLBSApiResult {
    public double Latitude;
    public double Longitude;
    public double Accuracy;

    public SOSOMapLBSApiResult(double latitude, double longitude, double accuracy) {
        Latitude = latitude;
        Longitude = longitude;
        Accuracy = accuracy;
    }
}

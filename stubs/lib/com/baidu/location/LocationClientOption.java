/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption
 * (BaiduMapSDK_Location, not served): the settings the app makes. High accuracy or an open GPS
 * lets the client use the GPS provider besides the network one.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Battery_Saving;
    private boolean ignoreKillProcess = true;
    private boolean openGps;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        // Fixes are passed on in the platform's coordinates (see LocationClient).
    }

    public boolean isIgnoreKillProcess() {
        return ignoreKillProcess;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}

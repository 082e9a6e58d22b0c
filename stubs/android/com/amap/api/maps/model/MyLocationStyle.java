/* Stand-in for the AMap my-location style: keeps the fix interval in ms. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    private long interval = 2000;

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}

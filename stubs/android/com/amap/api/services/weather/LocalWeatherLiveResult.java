/* Stand-in for the AMap live-weather result: its live record. */
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private LocalWeatherLive liveResult;

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}

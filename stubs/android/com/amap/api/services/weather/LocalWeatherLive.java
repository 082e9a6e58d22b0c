/* Stand-in for the AMap live-weather record: the temperature. */
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private String temperature;

    public String getTemperature() {
        return temperature;
    }
}

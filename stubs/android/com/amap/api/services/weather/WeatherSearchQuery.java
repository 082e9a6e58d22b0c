/* Stand-in for the AMap weather query: a city and the kind of weather asked (1 = live). */
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    private final String city;
    private final int type;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }
}

/* Stand-in for the AMap forecast result (no member is read). */
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}

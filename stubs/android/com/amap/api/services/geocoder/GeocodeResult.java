/* Stand-in for the AMap forward-geocode result (no member is read). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}

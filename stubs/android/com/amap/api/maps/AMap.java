/* Stand-in for the AMap map controller: only the my-location layer, fed by the platform LocationManager (enabled providers, at the style's interval) while the map view is resumed. */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final LocationManager locationManager;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnMyLocationChangeListener> listeners = new ArrayList<>();
    private final LocationListener locationListener = location -> {
        for (OnMyLocationChangeListener l : new ArrayList<>(listeners)) l.onMyLocationChange(location);
    };
    private MyLocationStyle style = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean resumed;
    private boolean updating;

    AMap(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.style = style;
        update();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        update();
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        listeners.add(listener);
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        update();
    }

    /**
     * Fixes come straight from the platform LocationManager's enabled providers, except the
     * passive one, and only reach the added listeners; AMap itself locates through its own
     * positioning service and draws a location marker on the map.
     */
    @SuppressWarnings("MissingPermission")
    private void update() {
        if (locationManager == null) return;
        if (updating) locationManager.removeUpdates(locationListener);
        updating = myLocationEnabled && resumed;
        if (!updating) return;
        for (String provider : locationManager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
            locationManager.requestLocationUpdates(provider, style.getInterval(), 0f, locationListener, Looper.getMainLooper());
        }
    }
}

/*
 * Binding class for activity_altitude_meter: it holds final references to the layout's views. The
 * static inflate and bind methods create an instance from a new or an existing view tree. Each
 * overload without a component passes DataBindingUtil's default component to the deprecated form
 * that takes one.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.dalnotor.cadphone.R;

/**
 * Typed view holder for activity_altitude_meter: one field per view id, named after it (e.g. map becomes map).
 */
public abstract class ActivityAltitudeMeterBinding extends ViewDataBinding {
    public final TextView address;
    public final TextView airpressure;
    public final TextView altitude;
    public final LinearLayout card;
    public final TextView humidity;
    public final TextView latitude;
    public final MapView map;
    public final TextView temperature;
    public final TextView wind;

    /**
     * Receives the views already found in the layout and stores them, so later reads need no
     * lookup.
     */
    protected ActivityAltitudeMeterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView address, TextView airpressure, TextView altitude, LinearLayout card, TextView humidity, TextView latitude, MapView map, TextView temperature, TextView wind) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.airpressure = airpressure;
        this.altitude = altitude;
        this.card = card;
        this.humidity = humidity;
        this.latitude = latitude;
        this.map = map;
        this.temperature = temperature;
        this.wind = wind;
    }

    /**
     * Inflates into root only when attachToRoot is true; root may also serve just for layout
     * parameters.
     */
    public static ActivityAltitudeMeterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAltitudeMeterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and builds its binding, which is cast to this type.
        return (ActivityAltitudeMeterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_altitude_meter, root, attachToRoot, component);
    }

    /**
     * For use without a parent: the view tree is not attached anywhere.
     */
    public static ActivityAltitudeMeterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAltitudeMeterBinding inflate(LayoutInflater inflater, Object component) {
        // A null root with attachToRoot false leaves the new view tree unattached.
        return (ActivityAltitudeMeterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_altitude_meter, null, false, component);
    }

    /**
     * Wraps a view tree that was already inflated from activity_altitude_meter rather than
     * inflating a new one.
     */
    public static ActivityAltitudeMeterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAltitudeMeterBinding bind(View view, Object component) {
        // The layout id ties the view to this binding class, whose type the cast then asserts.
        return (ActivityAltitudeMeterBinding) bind(component, view, R.layout.activity_altitude_meter);
    }
}

/*
 * Declares the binding for the project camera screen: 25 public view fields that the constructor
 * fills once. They cover a custom camera view, a content frame, the project and check-in preview
 * groups with their text lines, card-style text lines, and text views such as close and save.
 * Static factories inflate R.layout.activity_project_camera or bind an existing view. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones,
 * which call ViewDataBinding's inflateInternal or bind and cast the result.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.CustormCameraView;

/**
 * Typed view holder for activity_project_camera: one field per view id, named after it (e.g. preview_project becomes previewProject).
 */
public abstract class ActivityProjectCameraBinding extends ViewDataBinding {
    /**
     * Fields are declared in alphabetical order, which is also the constructor's parameter order,
     * not the slot order the subclass uses.
     */
    public final CustormCameraView camera;
    public final TextView checkin;
    public final TextView close;
    public final FrameLayout content;
    public final TextView previewAddress;
    public final TextView previewAddressCard;
    public final TextView previewArea;
    /**
     * Five fields are LinearLayouts (this one, previewProject, projectWatermark, selector and
     * workCheckin), one is a FrameLayout and one is the camera view; the other eighteen are
     * TextViews, and each cast in the subclass must match.
     */
    public final LinearLayout previewCheckin;
    public final TextView previewCompany;
    public final TextView previewContent;
    public final TextView previewDate;
    public final TextView previewDateCard;
    public final LinearLayout previewProject;
    public final TextView previewProjectAddress;
    public final TextView previewProjectAddressCard;
    public final TextView previewProjectTime;
    public final TextView previewProjectTitle;
    public final TextView previewTime;
    public final TextView previewTimeCard;
    public final TextView project;
    public final LinearLayout projectWatermark;
    public final TextView save;
    public final LinearLayout selector;
    public final TextView watermark;
    public final LinearLayout workCheckin;

    /**
     * Takes the 25 views by position, so swapping two arguments of the same type, such as two
     * TextViews, still compiles but puts the wrong view in a field.
     */
    protected ActivityProjectCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, CustormCameraView camera, TextView checkin, TextView close, FrameLayout content, TextView previewAddress, TextView previewAddressCard, TextView previewArea, LinearLayout previewCheckin, TextView previewCompany, TextView previewContent, TextView previewDate, TextView previewDateCard, LinearLayout previewProject, TextView previewProjectAddress, TextView previewProjectAddressCard, TextView previewProjectTime, TextView previewProjectTitle, TextView previewTime, TextView previewTimeCard, TextView project, LinearLayout projectWatermark, TextView save, LinearLayout selector, TextView watermark, LinearLayout workCheckin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.camera = camera;
        this.checkin = checkin;
        this.close = close;
        this.content = content;
        this.previewAddress = previewAddress;
        this.previewAddressCard = previewAddressCard;
        this.previewArea = previewArea;
        this.previewCheckin = previewCheckin;
        this.previewCompany = previewCompany;
        this.previewContent = previewContent;
        this.previewDate = previewDate;
        this.previewDateCard = previewDateCard;
        this.previewProject = previewProject;
        this.previewProjectAddress = previewProjectAddress;
        this.previewProjectAddressCard = previewProjectAddressCard;
        this.previewProjectTime = previewProjectTime;
        this.previewProjectTitle = previewProjectTitle;
        this.previewTime = previewTime;
        this.previewTimeCard = previewTimeCard;
        this.project = project;
        this.projectWatermark = projectWatermark;
        this.save = save;
        this.selector = selector;
        this.watermark = watermark;
        this.workCheckin = workCheckin;
    }

    public static ActivityProjectCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProjectCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return (ActivityProjectCameraBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_project_camera, root, attachToRoot, component);
    }

    public static ActivityProjectCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProjectCameraBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and attachToRoot false leave the inflated tree unattached.
        return (ActivityProjectCameraBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_project_camera, null, false, component);
    }

    /**
     * Uses the default component, so it matches calling the deprecated overload with
     * DataBindingUtil.getDefaultComponent().
     */
    public static ActivityProjectCameraBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProjectCameraBinding bind(View view, Object component) {
        // Wraps a view already inflated from this layout.
        return (ActivityProjectCameraBinding) bind(component, view, R.layout.activity_project_camera);
    }
}

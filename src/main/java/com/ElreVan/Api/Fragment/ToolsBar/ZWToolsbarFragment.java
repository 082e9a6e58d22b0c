/*
 * Base class for the toolbar fragments. It keeps each instance across activity recreation, stores
 * the container passed to onCreateView as rootLayout, and in onActivityCreated finds the fragment
 * tagged "MainToolsbar" so subclasses can send it requests through mainToolsbar.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ZWToolsbarFragment extends Fragment
{
    protected RelativeLayout rootLayout;
    /**
     * Null until onActivityCreated runs, so subclasses should use it only after that. The tagged
     * fragment is cast to ZWMainToolsbarFragment.
     */
    protected MainToolsbarController mainToolsbar;

    ////////Public Methods///////////////////////////

    public final RelativeLayout getRootLayout()
    {
        return rootLayout;
    }

    ///////Overrides////////////////


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        mainToolsbar = (ZWMainToolsbarFragment)getActivity().getFragmentManager().findFragmentByTag("MainToolsbar");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Keeping the instance means fields such as the selection toolbar's feature mask survive a
        // configuration change without a Bundle.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The container must be a RelativeLayout; any other type makes this cast throw
        // ClassCastException.
        this.rootLayout = (RelativeLayout)container;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //////Other Methods/////////////////////////

    public void setRootLayout(RelativeLayout rootLayout)
    {
        this.rootLayout = rootLayout;
    }

}

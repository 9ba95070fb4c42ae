/*
 * Gives the maps screen typed access to its drawer, navigation view and two nested sections, each
 * found by id once when the binding is built. inflate() creates the view tree, and the private
 * constructor wraps the app bar and map info sections in their own bindings, so their children are
 * reached as appBarMain.x and mapInfo.x.
 */
package com.velvilix.watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.velvilix.watermark.R;

/** View binding of activity_maps.xml. */
public final class ActivityMapsBinding implements ViewBinding {
    private final DrawerLayout rootView;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final AppBarMainBinding appBarMain;
    public final MapInfoBinding mapInfo;

    private ActivityMapsBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        // The drawer is the layout root, so drawerLayout and getRoot() return the same object.
        this.drawerLayout = rootView;
        this.navView = rootView.findViewById(R.id.navView);
        this.appBarMain = AppBarMainBinding.bind(rootView.findViewById(R.id.appBarMain));
        this.mapInfo = MapInfoBinding.bind(rootView.findViewById(R.id.mapInfo));
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityMapsBinding inflate(LayoutInflater inflater) {
        return new ActivityMapsBinding((DrawerLayout) inflater.inflate(R.layout.activity_maps, null, false));
    }
}

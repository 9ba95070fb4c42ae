/*
 * Binds the map info section that ActivityMapsBinding creates through bind(); it only looks views
 * up and never inflates. The constructor finds the loading panel, loading view and loading text as
 * plain View, and the project name as a TextView so its text can be set without a cast.
 */
package com.velvilix.watermark.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvilix.watermark.R;

/** View binding of map_info.xml. */
public final class MapInfoBinding implements ViewBinding {
    private final View rootView;
    public final View loadingPanel;
    public final View loadingView;
    public final View loadingText;
    public final TextView projectName;

    private MapInfoBinding(View rootView) {
        this.rootView = rootView;
        this.loadingPanel = rootView.findViewById(R.id.loadingPanel);
        this.loadingView = rootView.findViewById(R.id.loadingView);
        this.loadingText = rootView.findViewById(R.id.loadingText);
        this.projectName = rootView.findViewById(R.id.projectName);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MapInfoBinding bind(View rootView) {
        return new MapInfoBinding(rootView);
    }
}

/*
 * Binds the app bar section of the maps screen, which ActivityMapsBinding creates through bind()
 * from the view it finds by id; nothing here inflates. The constructor looks up the heading, the
 * action, cancel and set-point buttons, the current-location view and the progress loader, and it
 * nests the toolbar as a ToolbarMapsBinding.
 */
package com.velvilix.watermark.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvilix.watermark.R;

/** View binding of app_bar_main.xml. */
public final class AppBarMainBinding implements ViewBinding {
    private final View rootView;
    public final ToolbarMapsBinding toolBarLayout;
    public final TextView headingTV;
    /**
     * Only headingTV keeps a specific type; the other views are plain View, which is enough for
     * listeners and visibility.
     */
    public final View setPointBtn;
    public final View actionButton;
    public final View cancelButton;
    public final View currentLocationFA;
    public final View progressLoaderView;

    private AppBarMainBinding(View rootView) {
        this.rootView = rootView;
        this.toolBarLayout = ToolbarMapsBinding.bind(rootView.findViewById(R.id.toolBarLayout));
        this.headingTV = rootView.findViewById(R.id.headingTV);
        this.setPointBtn = rootView.findViewById(R.id.setPointBtn);
        this.actionButton = rootView.findViewById(R.id.actionButton);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
        this.currentLocationFA = rootView.findViewById(R.id.currentLocationFA);
        this.progressLoaderView = rootView.findViewById(R.id.progressLoaderView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AppBarMainBinding bind(View rootView) {
        return new AppBarMainBinding(rootView);
    }
}

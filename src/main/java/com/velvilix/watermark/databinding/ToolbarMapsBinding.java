/*
 * Binds the maps toolbar nested in AppBarMainBinding, finding its Toolbar and three text views
 * once by id from the root passed to bind().
 */
package com.velvilix.watermark.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.velvilix.watermark.R;

/** View binding of toolbar_maps.xml. */
public final class ToolbarMapsBinding implements ViewBinding {
    private final View rootView;
    /**
     * toolbar is the androidx.appcompat Toolbar, the type that
     * AppCompatActivity.setSupportActionBar takes, so it can be installed as the action bar
     * without a cast.
     */
    public final Toolbar toolbar;
    public final TextView titleTV;
    public final TextView legendTV;
    public final TextView recordFeatureTV;

    private ToolbarMapsBinding(View rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.titleTV = rootView.findViewById(R.id.titleTV);
        this.legendTV = rootView.findViewById(R.id.legendTV);
        this.recordFeatureTV = rootView.findViewById(R.id.recordFeatureTV);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ToolbarMapsBinding bind(View rootView) {
        return new ToolbarMapsBinding(rootView);
    }
}

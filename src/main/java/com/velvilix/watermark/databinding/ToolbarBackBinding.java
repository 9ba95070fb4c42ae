/*
 * Binds the back-button toolbar that ActivityProjectBinding nests through bind(). The constructor
 * finds the back button as a plain View and the title as a TextView once, from the root it is
 * given.
 */
package com.velvilix.watermark.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvilix.watermark.R;

/** View binding of toolbar_back.xml. */
public final class ToolbarBackBinding implements ViewBinding {
    private final View rootView;
    public final View backButton;
    public final TextView titleText;

    private ToolbarBackBinding(View rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.backButton);
        this.titleText = rootView.findViewById(R.id.titleText);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ToolbarBackBinding bind(View rootView) {
        return new ToolbarBackBinding(rootView);
    }
}

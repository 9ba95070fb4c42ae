/*
 * Holds the marker bottom sheet's views as public final fields, filled once by the public
 * constructor. Each passed view is filed under the field name the rest of the code uses; for
 * example, customerIDLT becomes customerIdField and layerNameLTV becomes nameField.
 * contentContainer is found by the constructor itself. Unlike the inflated bindings, this class
 * does not implement ViewBinding.
 */
package com.velvilix.watermark.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.norsania.ui.customview.LabelledTextView;
import com.velvilix.watermark.R;

/**
 * Binding of layout bottomsheet_marker, written by hand (no generator in this build). MarkerBottomSheet looks the
 * views up and passes them in; only the views the code reads are kept. contentContainer, the feature section that is shown
 * once the feature has loaded, is looked up here from the root.
 */
public final class BottomsheetMarkerBinding {
    private final LinearLayout rootView;
    public final LinearLayout contentContainer;
    public final LabelledTextView customerIdField;
    public final AppCompatTextView editRecordTV;
    public final LabelledTextView elevationTV;
    public final LabelledTextView latlngLTV;
    public final LabelledTextView layerLabelField;
    public final LabelledTextView nameField;
    public final LabelledTextView layerTypeLTV;
    public final RecyclerView recyclerView;

    /**
     * Arguments are matched by position only, and six of them are LabelledTextView, so swapping
     * two of those still compiles but binds the wrong view to a field.
     */
    public BottomsheetMarkerBinding(LinearLayout rootView, LabelledTextView customerIDLT,
            AppCompatTextView editRecordTV, LabelledTextView elevationTV, AppCompatTextView imageLabelTV1,
            AppCompatTextView imgaeLabelTV2, LabelledTextView latlngLTV, LabelledTextView layerLabelLTV,
            LabelledTextView layerNameLTV, LabelledTextView layerTypeLTV, AppCompatImageView photoImageView1,
            AppCompatImageView photoImageView2, LinearLayout photoUploadLL, RecyclerView recyclerView,
            RelativeLayout titleRL, AppCompatTextView titleText) {
        this.rootView = rootView;
        // findViewById searches the root and its descendants and returns null if no view has that
        // id, in which case contentContainer stays null.
        this.contentContainer = rootView.findViewById(R.id.contentContainer);
        this.customerIdField = customerIDLT;
        this.editRecordTV = editRecordTV;
        this.elevationTV = elevationTV;
        this.latlngLTV = latlngLTV;
        this.layerLabelField = layerLabelLTV;
        this.nameField = layerNameLTV;
        this.layerTypeLTV = layerTypeLTV;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * Holds the feature form bottom sheet's views as public final fields, filled once by the public
 * constructor. Most fields are copied from constructor arguments. Four containers (editLayout,
 * entryLayout, formContentLayout and lineLayout) are instead looked up from the root inside the
 * constructor. The class implements no ViewBinding interface, so getRoot() is called on this type
 * directly. Several fields take a different name from the parameter they come from, so a search by
 * parameter name misses the uses of those views.
 */
package com.velvilix.watermark.databinding;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.norsania.ui.materialdesign.MaterialEditText;
import com.norsania.ui.materialdesign.MaterialSpinner;
import com.velvilix.watermark.R;

/**
 * Binding of layout bottomsheet_form, written by hand (no generator in this build). FormFragment looks the views up
 * and passes them in; only the views the code reads are kept. The three groups FormResultObserver shows and hides
 * (formContentLayout around the form, entryLayout around the action buttons, lineLayout around the line buttons) are
 * looked up here from the root.
 */
public final class FragmentFormBinding {
    private final RelativeLayout rootView;
    public final ExtendedFloatingActionButton addPointEFloatBtn;
    public final MaterialEditText customerIdET;
    public final LinearLayout dynamicFormLL;
    /**
     * editLayout is a plain View, so only View methods such as setVisibility apply to it without a
     * cast.
     */
    public final View editLayout;
    public final AppCompatTextView elevationTextView;
    public final LinearLayout entryLayout;
    public final RadioButton existingRadioButton;
    public final RadioGroup featureExistRG;
    public final AppCompatTextView featureTitleTV;
    public final AppCompatTextView layerTypeTextView;
    public final LinearLayout formContentLayout;
    public final LinearLayout formParent;
    public final MaterialEditText idEditText;
    public final MaterialSpinner idSpinner;
    public final AppCompatTextView latitudeTextView;
    public final MaterialSpinner layerLabelSpinner;
    public final AppCompatTextView layerSelectMsg;
    public final LinearLayout lineLayout;
    public final LinearProgressIndicator loadingIndicator;
    public final AppCompatTextView longitudeTextView;
    public final RadioButton newRadioButton;
    public final ExtendedFloatingActionButton newTrackEFloatBtn;
    public final AppCompatImageView photoImageView1;
    public final AppCompatImageView photoImageView2;
    public final LinearLayout photoUploadLL;
    public final LinearProgressIndicator progressBar;
    public final MaterialButton submitButton;
    public final ExtendedFloatingActionButton trackEFloatBtn;

    /**
     * Thirty arguments are matched by position, with repeated types: three
     * ExtendedFloatingActionButton, and two each of MaterialEditText, MaterialSpinner,
     * RadioButton, LinearProgressIndicator and AppCompatImageView. Many AppCompatTextView and
     * LinearLayout arguments also repeat. Swapping two of one type still compiles but binds the
     * wrong view, so callers must follow this signature's order exactly.
     */
    public FragmentFormBinding(RelativeLayout rootView, ExtendedFloatingActionButton addPointEFloatBtn,
            MaterialEditText customerIdET, LinearLayout dynamicFormLL, AppCompatTextView elevationTV,
            RadioButton existingRB, RadioGroup featureExistRG, AppCompatTextView featureTitleTV,
            AppCompatTextView featureType, LinearLayout featureTypeLL, AppCompatTextView featureTypeTV,
            LinearLayout formParent, MaterialEditText idEditText, MaterialSpinner idSpinner,
            AppCompatTextView imageLabelTV1, AppCompatTextView imgaeLabelTV2, AppCompatTextView latitudeTV,
            MaterialSpinner layerLabelSpinner, AppCompatTextView layerSelectMsg,
            LinearProgressIndicator loadingIndicator, AppCompatTextView longituteTV, RadioButton newFeatureRB,
            ExtendedFloatingActionButton newTrackEFloatBtn, AppCompatImageView photoImageView1,
            AppCompatImageView photoImageView2, LinearLayout photoUploadLL, LinearProgressIndicator progressBar,
            MaterialButton submitButton, LinearLayout submitLL, ExtendedFloatingActionButton trackEFloatBtn) {
        this.rootView = rootView;
        this.addPointEFloatBtn = addPointEFloatBtn;
        this.customerIdET = customerIdET;
        this.dynamicFormLL = dynamicFormLL;
        // elevationTV is stored as elevationTextView, and the same kind of renaming applies below
        // to latitudeTV, longituteTV, existingRB and newFeatureRB.
        this.elevationTextView = elevationTV;
        // These four lookups search the already inflated tree, including the root itself, and
        // return null when the id is absent, which leaves that field null.
        this.editLayout = rootView.findViewById(R.id.editLayout);
        this.entryLayout = rootView.findViewById(R.id.entryLayout);
        this.existingRadioButton = existingRB;
        this.featureExistRG = featureExistRG;
        this.featureTitleTV = featureTitleTV;
        // layerTypeTextView takes the featureTypeTV argument.
        this.layerTypeTextView = featureTypeTV;
        this.formContentLayout = rootView.findViewById(R.id.formContentLayout);
        this.formParent = formParent;
        this.idEditText = idEditText;
        this.idSpinner = idSpinner;
        this.latitudeTextView = latitudeTV;
        this.layerLabelSpinner = layerLabelSpinner;
        this.layerSelectMsg = layerSelectMsg;
        this.lineLayout = rootView.findViewById(R.id.lineLayout);
        this.loadingIndicator = loadingIndicator;
        this.longitudeTextView = longituteTV;
        this.newRadioButton = newFeatureRB;
        this.newTrackEFloatBtn = newTrackEFloatBtn;
        this.photoImageView1 = photoImageView1;
        this.photoImageView2 = photoImageView2;
        this.photoUploadLL = photoUploadLL;
        // loadingIndicator and progressBar are both LinearProgressIndicator; each field holds only
        // the view passed in its own position.
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.trackEFloatBtn = trackEFloatBtn;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}

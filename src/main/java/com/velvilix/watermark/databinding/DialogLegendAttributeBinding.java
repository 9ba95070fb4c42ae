/*
 * Holds the legend attribute dialog's views as public final fields, filled once by the public
 * constructor from views the dialog has already looked up. There is no getRoot() and no
 * ViewBinding interface, so code reaches the root through the public rootView field. The fields
 * fall into groups: cancel and submit buttons, color and line-color sections with their texts, a
 * line size label and text, a loading indicator and five shape containers numbered 1 to 5.
 */
package com.velvilix.watermark.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * View binding of R.layout.dialog_legend_attribute (written by hand: the build has no binding generator).
 * LegendAttributeDialog looks the views up itself and hands all of them over in layout order; only the ones the
 * dialog reads are kept.
 */
public final class DialogLegendAttributeBinding {
    /**
     * This field is public, unlike the private roots of the inflated bindings, because no getter
     * exposes the root here.
     */
    public final ConstraintLayout rootView;
    public final MaterialButton cancelButton;
    public final LinearLayout colorLayout;
    public final LinearLayout lineColorLayout;
    public final AppCompatTextView lineColorText;
    public final AppCompatTextView lineSizeLabel;
    public final AppCompatTextView lineSizeText;
    public final LinearProgressIndicator loadingProgressIndicator;
    /**
     * The five shape containers are separate fields rather than an array, so code that handles all
     * of them has to name each field in turn.
     */
    public final LinearLayout shapeLayout1;
    public final LinearLayout shapeLayout2;
    public final LinearLayout shapeLayout3;
    public final LinearLayout shapeLayout4;
    public final LinearLayout shapeLayout5;
    public final MaterialButton submitButton;

    /**
     * All arguments are positional and many share a type: seven LinearLayout, eleven
     * AppCompatTextView, five AppCompatImageView and two MaterialButton. A caller that reorders
     * two of the same type still compiles but binds the wrong view, so the order must follow this
     * signature exactly.
     */
    public DialogLegendAttributeBinding(ConstraintLayout rootView, MaterialButton cancelButton, LinearLayout colorLayout,
                                        AppCompatTextView headingText, LinearLayout lineColorLayout,
                                        AppCompatTextView lineColorText, AppCompatTextView lineSizeLabel,
                                        AppCompatTextView lineSizeText, LinearProgressIndicator loadingProgressIndicator,
                                        AppCompatTextView pointColorText, AppCompatTextView pointShapeText,
                                        AppCompatImageView shape1, AppCompatTextView shape1Label,
                                        AppCompatImageView shape2, AppCompatTextView shape2Label,
                                        AppCompatImageView shape3, AppCompatTextView shape3Label,
                                        AppCompatImageView shape4, AppCompatTextView shape4Label,
                                        AppCompatImageView shape5, AppCompatTextView shape5Label,
                                        LinearLayout shapeLayout1, LinearLayout shapeLayout2, LinearLayout shapeLayout3,
                                        LinearLayout shapeLayout4, LinearLayout shapeLayout5, MaterialButton submitButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.colorLayout = colorLayout;
        this.lineColorLayout = lineColorLayout;
        this.lineColorText = lineColorText;
        this.lineSizeLabel = lineSizeLabel;
        this.lineSizeText = lineSizeText;
        this.loadingProgressIndicator = loadingProgressIndicator;
        this.shapeLayout1 = shapeLayout1;
        this.shapeLayout2 = shapeLayout2;
        this.shapeLayout3 = shapeLayout3;
        this.shapeLayout4 = shapeLayout4;
        this.shapeLayout5 = shapeLayout5;
        this.submitButton = submitButton;
    }
}

/*
 * An AppCompatSpinner that only adds a ValidationListener slot, which can be set through the
 * public field or through setValidityListener; both write the same field, so the last write wins.
 */
package com.norsania.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import validation.ValidationListener;

/**
 * The spinner inside ValidatedSpinnerView; it keeps the listener that checks its choice.
 */
public class SpinnerNew extends AppCompatSpinner {
    public ValidationListener validityListener;

    public SpinnerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValidityListener(ValidationListener validityListener) {
        this.validityListener = validityListener;
    }
}

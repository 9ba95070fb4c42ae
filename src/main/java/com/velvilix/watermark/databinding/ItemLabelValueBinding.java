/*
 * Wraps one row of the label/value list, whose layout root is itself a LabelledTextView, so the
 * binding holds just that view. inflate() creates the row against the parent to get layout params
 * and adds it to the parent only when asked.
 */
package com.velvilix.watermark.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norsania.ui.customview.LabelledTextView;
import com.velvilix.watermark.R;

/**
 * Binding of layout item_label_value (one ItemAdapter row), written by hand: the root is the row's LabelledTextView.
 */
public final class ItemLabelValueBinding {
    private final LabelledTextView rootView;

    private ItemLabelValueBinding(LabelledTextView rootView) {
        this.rootView = rootView;
    }

    public LabelledTextView getRoot() {
        return rootView;
    }

    public static ItemLabelValueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException if the layout's root is anything but a
        // LabelledTextView.
        LabelledTextView root = (LabelledTextView) inflater.inflate(R.layout.item_label_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemLabelValueBinding(root);
    }
}

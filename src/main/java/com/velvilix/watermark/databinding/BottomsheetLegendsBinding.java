/*
 * Binds the legends bottom sheet: a progress indicator, a MaterialSpinner and a RecyclerView under
 * a LinearLayout root. inflate() builds the tree and attaches it only if asked. bind() then looks
 * up each child and fails at once, naming the missing id, so a finished binding never holds a null
 * view.
 */
package com.velvilix.watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norsania.ui.materialdesign.MaterialSpinner;
import com.velvilix.watermark.R;

/**
 * View binding of R.layout.bottomsheet_legends (written by hand: the build has no binding generator).
 */
public final class BottomsheetLegendsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CircularProgressIndicator loadingIndicator;
    public final MaterialSpinner mapsTypeSpinner;
    public final RecyclerView layerListRecyclerView;

    private BottomsheetLegendsBinding(LinearLayout rootView, CircularProgressIndicator loadingIndicator,
                                      MaterialSpinner mapsTypeSpinner, RecyclerView layerListRecyclerView) {
        this.rootView = rootView;
        this.loadingIndicator = loadingIndicator;
        this.mapsTypeSpinner = mapsTypeSpinner;
        this.layerListRecyclerView = layerListRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BottomsheetLegendsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach set to false lets the root take layout params
        // suited to the parent type. Attaching is then done by hand, so passing attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.bottomsheet_legends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomsheetLegendsBinding bind(View rootView) {
        // The cast requires the layout's root element to be a LinearLayout; otherwise a
        // ClassCastException is thrown before any child is looked up.
        return new BottomsheetLegendsBinding((LinearLayout) rootView,
                require(rootView, R.id.loadingIndicator), require(rootView, R.id.mapsTypeSpinner),
                require(rootView, R.id.layerListRecyclerView));
    }

    private static <T extends View> T require(View rootView, int id) {
        // findChildViewById searches the root's descendants, not the root itself, and returns null
        // when no descendant carries the id.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

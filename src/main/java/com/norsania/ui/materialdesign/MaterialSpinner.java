/*
 * Keeps its own row list, with the floating label at index 0 and the items after it, and wraps it
 * in an ArrayAdapter whose getView puts the stored error on the selected row. Any setSelection
 * call clears the error. valid follows the error: it is false from construction until
 * setError(null) or a selection. The XML constructor reads required and floatingLabelText from the
 * MaterialSpinner attributes, while the context-only constructor leaves rows null until setItems.
 */
package com.norsania.ui.materialdesign;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.velvilix.watermark.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A spinner whose position 0 is a blank choice showing the floating label, so item i of setItems sits at
 * position i + 1. setError shows its text on the selected row until another row is chosen.
 */
public class MaterialSpinner extends AppCompatSpinner {
    public boolean required;
    public boolean valid;
    private String floatingLabelText = "";
    private String error;
    private List<Object> rows;
    private ArrayAdapter<Object> adapter;

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialSpinner);
        required = typedArray.getBoolean(R.styleable.MaterialSpinner_required, false);
        String label = typedArray.getString(R.styleable.MaterialSpinner_floatingLabelText);
        floatingLabelText = label == null ? "" : label;
        typedArray.recycle();
        // the blank choice shows the label until the items arrive
        setItems(context, Collections.emptyList());
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setFloatingLabelText(String text) {
        floatingLabelText = text == null ? "" : text;
        if (rows != null) {
            // Row 0 is replaced in place, so the blank choice's text follows the label without
            // resetting the items.
            rows.set(0, floatingLabelText);
            adapter.notifyDataSetChanged();
        }
    }

    public void setItems(Context context, List<?> items) {
        // Each call builds a new row list and adapter, with the items copied after the label; for
        // example, items ["A", "B"] give the rows label, A, B.
        rows = new ArrayList<>();
        rows.add(floatingLabelText);
        rows.addAll(items);
        adapter = new ArrayAdapter<Object>(context, android.R.layout.simple_spinner_item, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Reapplied on every draw, so a recycled view doesn't keep an error from another
                // row; only the selected position shows it.
                view.setError(position == getSelectedItemPosition() ? error : null);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    public void setError(String error) {
        this.error = error;
        valid = error == null;
        // Before layout there may be no selected view; the error is still stored, and getView
        // applies it when the row is drawn.
        View selected = getSelectedView();
        if (selected instanceof TextView) {
            ((TextView) selected).setError(error);
        }
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        setError(null);
    }

    /**
     * index is a spinner position, with the blank choice counted as 0.
     */
    public void setSelectionAtIndex(int index) {
        setSelection(index);
    }

    /** The chosen item's text, or null while the blank choice is selected. */
    public String getSelectedValue() {
        // Position 0, the blank choice, and -1, no selection, both give null; position 2 gives the
        // second item's text.
        return getSelectedItemPosition() > 0 ? String.valueOf(getSelectedItem()) : null;
    }
}

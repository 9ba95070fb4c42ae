/*
 * A linear layout that wraps a SpinnerNew and checks whether a required choice has been made. Most
 * methods go through getMaterialSpinner, so setMaterialSpinner must run before them.
 * setOnItemSelectedListener registers this view as the spinner's validity listener, which lets the
 * spinner call validate.
 */
package ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norsania.ui.customview.SpinnerNew;

import kotlin.jvm.internal.Intrinsics;
import validation.ValidationListener;

public final class ValidatedSpinnerView extends LinearLayout implements ValidationListener {
    public View rootView;
    public SpinnerNew materialSpinner;
    public boolean required;

    @Override
    public void validate(boolean isValidate) {
        // Checks only when asked to and when the spinner is enabled; a disabled spinner is
        // skipped.
        if (isValidate && getMaterialSpinner().isEnabled()) {
            // Position 0 counts as no choice: with required true, position 0 is invalid and
            // position 2 is valid; with required false, every position is valid.
            boolean isValid = !required || getMaterialSpinner().getSelectedItemPosition() != 0;
            if (isValid) {
                // Both outcomes end in an UninitializedPropertyAccessException naming errorMsgTV.
                Intrinsics.throwUninitializedPropertyAccessException("errorMsgTV");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("errorMsgTV");
            throw null;
        }
    }

    public final void setEnabled(Boolean value) {
        // A null value enables the spinner.
        getMaterialSpinner().setEnabled(value == null ? true : value.booleanValue());
        Intrinsics.throwUninitializedPropertyAccessException("errorMsgTV");
        throw null;
    }

    public final String getFloatingLabelText() {
        Intrinsics.throwUninitializedPropertyAccessException("labelTV");
        throw null;
    }

    public final SpinnerNew getMaterialSpinner() {
        SpinnerNew spinner = this.materialSpinner;
        if (spinner == null) {
            // Throws until setMaterialSpinner has supplied a spinner.
            Intrinsics.throwUninitializedPropertyAccessException("materialSpinner");
            throw null;
        }
        return spinner;
    }

    public final View getRootLayout() {
        View view = rootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        return view;
    }

    public final Object getSelectedItem() {
        return getMaterialSpinner().getSelectedItem();
    }

    public final void setFloatingLabelText(String value) {
        if (value != null && value.length() != 0) {
        }
        Intrinsics.throwUninitializedPropertyAccessException("labelTV");
        throw null;
    }

    public final void setFocusable(Boolean value) {
        // A null value leaves focusability unchanged, as in setFocusableInTouchMode.
        if (value != null) {
            boolean focusable = value;
            getMaterialSpinner().setFocusable(focusable);
        }
    }

    public final void setFocusableInTouchMode(Boolean value) {
        if (value != null) {
            boolean focusable = value;
            getMaterialSpinner().setFocusableInTouchMode(focusable);
        }
    }

    public final void setMaterialSpinner(SpinnerNew materialSpinner) {
        this.materialSpinner = materialSpinner;
    }

    public final void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        // The tag carries this view's id, so code that reads the spinner's tag can tell which
        // wrapper it belongs to; the validity listener is set before the selection listener.
        getMaterialSpinner().setTag(Integer.valueOf(getId()));
        getMaterialSpinner().setValidityListener(this);
        getMaterialSpinner().setOnItemSelectedListener(listener);
    }

    public final void setRequired(boolean required) {
        this.required = required;
    }

    public final void setRootLayout(View view) {
        rootView = view;
    }

    public final void setSelection(int position) {
        getMaterialSpinner().setSelection(position);
    }

    /**
     * Does the same as setSelection.
     */
    public final void setSelectionAtIndex(int index) {
        getMaterialSpinner().setSelection(index);
    }

    public final void setTouchListener(View.OnTouchListener listener) {
        // Tags the spinner with this view's id, as setOnItemSelectedListener does.
        getMaterialSpinner().setTag(Integer.valueOf(getId()));
        getMaterialSpinner().setOnTouchListener(listener);
    }

    protected ValidatedSpinnerView() {
        super(null);
    }
}

/*
 * Validates the input fields inside a view hierarchy and provides two small lookups: a coordinate
 * read from a location bean and a stored token string. validate resets the shared static
 * invalidCount and then runs countInvalid, which walks a ViewGroup and adds one to that counter
 * for each visible field that fails. Nested groups are walked by recursive calls that add to the
 * same counter, so the total is read from the field rather than from each call's return value.
 * Invalid fields are marked, for example with an error text or a red tint, and are asked to take
 * focus.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.velvilix.watermark.model.GeoLocationBean;
import com.norsania.ui.customview.CustomEditText;
import com.norsania.ui.materialdesign.MaterialEditText;
import com.norsania.ui.materialdesign.MaterialSpinner;

import kotlin.jvm.internal.Intrinsics;

import util.Prefs;

import ui.input.ValidatingField;

import ui.widget.ValidatedCheckBox;
import ui.widget.ValidatedInputView;
import ui.widget.ValidatedSpinnerView;

import java.util.List;

public final class FormValidator {
    /**
     * Shared across all calls and all threads; it holds a meaningful total only when validate has
     * reset it just before the walk.
     */
    public static int invalidCount = 0;

    /**
     * Returns 0.0 when the list is null, the element is null or the index is out of range; for
     * example, index 1 on the list [12.5] gives 0.0 rather than an error.
     */
    public static final double getLocationValue(GeoLocationBean geoLocation, int index) {
        double value = 0.0d;
        try {
            List<Double> location = geoLocation.getLocation();
            if (location != null) {
                Double d = location.get(index);
                if (d != null) {
                    value = d.doubleValue();
                }
            }
        } catch (IndexOutOfBoundsException unused) {
        }
        return value;
    }

    public static final String getJwtToken(Context context) {
        String token = Prefs.getString("JWT_TOKEN", context);
        // A missing preference comes back as an empty string, so callers never receive null.
        return token == null ? "" : token;
    }

    /**
     * The reset must come first: calling countInvalid on its own keeps adding to whatever total
     * the previous walk left.
     */
    public static final boolean validate(ViewGroup viewGroup) {
        invalidCount = 0;
        return countInvalid(viewGroup) == 0;
    }

    // Walks the children from the last index down, counting visible fields that fail validation;
    // nested groups add to the same counter.
    public static final int countInvalid(ViewGroup viewGroup) {
        // The first index equals the child count. getChildAt returns null there, which matches no
        // branch and is skipped.
        for (int i = viewGroup.getChildCount(); i >= 0; i--) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof MaterialSpinner && childAt.getVisibility() == View.VISIBLE) {
                MaterialSpinner materialSpinner = (MaterialSpinner) childAt;
                boolean valid = false;
                // For a required spinner, position 0 counts as no choice, and an item whose text
                // is empty also fails.
                if (materialSpinner.required) {
                    if (materialSpinner.getSelectedItemPosition() != 0) {
                        Object selectedItem = materialSpinner.getSelectedItem();
                        if (selectedItem != null && !Intrinsics.areEqual(selectedItem.toString(), "")) {
                            valid = true;
                        }
                    }
                } else {
                    valid = true;
                }
                if (!valid) {
                    materialSpinner.setError("Required");
                }
                if (valid) {
                    // A passing spinner is flagged valid and redrawn so that any earlier error
                    // display can be refreshed.
                    materialSpinner.valid = true;
                    materialSpinner.invalidate();
                    continue;
                }
                // The walk runs from the last child to the first, so the last requestFocus call
                // goes to the earliest invalid field in layout order.
                materialSpinner.requestFocus();
            } else if (childAt instanceof ValidatedSpinnerView && childAt.getVisibility() == View.VISIBLE) {
                ValidatedSpinnerView validatedSpinnerView = (ValidatedSpinnerView) childAt;
                boolean valid = false;
                if (validatedSpinnerView.required) {
                    if (validatedSpinnerView.getMaterialSpinner().getSelectedItemPosition() != 0) {
                        Object selectedItem = validatedSpinnerView.getMaterialSpinner().getSelectedItem();
                        if (selectedItem != null && !Intrinsics.areEqual(selectedItem.toString(), "")) {
                            valid = true;
                        }
                    }
                } else {
                    valid = true;
                }
                // errorMsgTV is never initialized, so both outcomes fail here
                if (!valid) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorMsgTV");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("errorMsgTV");
                    throw null;
                }
            } else if (childAt instanceof MaterialEditText && childAt.getVisibility() == View.VISIBLE) {
                MaterialEditText materialEditText = (MaterialEditText) childAt;
                if (materialEditText.validate(true)) {
                    continue;
                }
                materialEditText.requestFocus();
            } else if (childAt instanceof CustomEditText && childAt.getVisibility() == View.VISIBLE) {
                CustomEditText customEditText = (CustomEditText) childAt;
                if (customEditText.validate(true)) {
                    continue;
                }
                customEditText.requestFocus();
            } else if (childAt instanceof ValidatingField && childAt.getVisibility() == View.VISIBLE) {
                ValidatingField validatingField = (ValidatingField) childAt;
                if (validatingField.validate()) {
                    continue;
                }
                validatingField.requestFocus();
            } else if (childAt instanceof ValidatedInputView && childAt.getVisibility() == View.VISIBLE) {
                ValidatedInputView validatedInputView = (ValidatedInputView) childAt;
                validatedInputView.validate();
                throw null;
            } else if (childAt instanceof ValidatedCheckBox && childAt.getVisibility() == View.VISIBLE) {
                ValidatedCheckBox validatedCheckBox = (ValidatedCheckBox) childAt;
                // A checkbox passes when it is optional or checked; only a required, unchecked one
                // fails and is tinted red.
                boolean valid = !validatedCheckBox.required || validatedCheckBox.isChecked();
                if (!valid) {
                    validatedCheckBox.setButtonTintList(new ColorStateList(ValidatedCheckBox.checkedStateColors, new int[]{Color.RED, Color.BLACK}));
                }
                if (valid) {
                    continue;
                }
                validatedCheckBox.requestFocus();
            } else {
                // Only groups that are visible and have children are entered, and a RadioGroup is
                // never walked into. Other views and null children fall through to continue and
                // are not counted.
                if (childAt instanceof ViewGroup) {
                    ViewGroup childGroup = (ViewGroup) childAt;
                    if (childGroup.getChildCount() > 0 && childGroup.getVisibility() == View.VISIBLE
                            && !(childAt instanceof RadioGroup)) {
                        // The return value is not needed, because the nested call adds to the same
                        // static counter.
                        countInvalid(childGroup);
                    }
                }
                continue;
            }
            // Reached only from the branches above that found a failing field and did not
            // continue.
            invalidCount++;
        }
        return invalidCount;
    }
}

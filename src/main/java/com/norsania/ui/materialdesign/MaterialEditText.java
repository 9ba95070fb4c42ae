/*
 * Checks its own trimmed text against per-field rules and can show the first failing rule as the
 * EditText error. The setters only store rules; nothing is checked until validate runs, either
 * when called directly or through handleFocusChange when focus leaves. validate returns whether
 * the text passed even when report is false, so a form can test fields silently.
 */
package com.norsania.ui.materialdesign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * A text field with the rules of CustomEditText: required (non-blank), then regex (whole text), then minimum and
 * maximum as numbers (0 = off). An empty optional field passes. The floating label is shown as the hint.
 */
public class MaterialEditText extends AppCompatEditText {
    private boolean required;
    private String regex;
    private float minimum;
    private float maximum;
    private String floatingLabelText = "";

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setMinimum(float minimum) {
        this.minimum = minimum;
    }

    public void setMaximum(float maximum) {
        this.maximum = maximum;
    }

    public void setFloatingLabelText(String text) {
        // A null label is kept as an empty string for the messages, while the hint receives the
        // text as given.
        floatingLabelText = text == null ? "" : text;
        setHint(text);
    }

    public String getTextValue() {
        // Surrounding spaces are dropped, so "  " counts as empty and " 5 " is checked as "5".
        return getText() == null ? "" : getText().toString().trim();
    }

    /** Checks the rules in order; the first failure is shown as the field's error when report is true. */
    public boolean validate(boolean report) {
        String text = getTextValue();
        String error = null;
        // An empty text skips every other rule, so an empty optional field passes even when a
        // regex or bounds are set.
        if (text.isEmpty()) {
            if (required) {
                error = "Required";
            }
        } else if (regex != null && !Pattern.matches(regex, text)) {
            error = "Invalid " + floatingLabelText;
        } else if (minimum != 0f || maximum != 0f) {
            Float number;
            try {
                number = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                number = null;
            }
            // Bounds print with two decimals: with a maximum of 10, the text "12" fails with the
            // message ending "must be less or equal to 10.00".
            DecimalFormat format = new DecimalFormat("#0.00");
            if (number == null) {
                error = "Invalid " + floatingLabelText;
            } else if (minimum != 0f && number < minimum) {
                error = floatingLabelText + " must be greater or equal to " + format.format(minimum);
            } else if (maximum != 0f && number > maximum) {
                error = floatingLabelText + " must be less or equal to " + format.format(maximum);
            }
        }
        if (report) {
            // With report false, the field's current error stays as it was.
            setError(error);
        }
        return error == null;
    }

    /** Validates, showing the error, when the field loses focus. */
    public static void handleFocusChange(MaterialEditText editText, View view, boolean hasFocus) {
        if (!hasFocus) {
            // The view argument isn't read; only the loss of focus matters.
            editText.validate(true);
        }
    }
}

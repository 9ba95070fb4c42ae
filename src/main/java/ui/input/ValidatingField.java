/*
 * An EditText whose trimmed text is tested for emptiness, with any error shown on the field
 * itself.
 */
package ui.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A form field that must not be left blank.
 */
public class ValidatingField extends AppCompatEditText {
    public ValidatingField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Trims first, so a field of only spaces reads as empty and fails validate; null text also
     * yields the empty string.
     */
    public String getTextValue() {
        return getText() == null ? "" : getText().toString().trim();
    }

    /** Shows "Required" on a blank field and clears the error otherwise. */
    public boolean validate() {
        boolean valid = !getTextValue().isEmpty();
        setError(valid ? null : "Required");
        return valid;
    }
}

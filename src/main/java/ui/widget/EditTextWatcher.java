/*
 * Re-checks a CustomEditText on every text change, clearing its error display when that check
 * returns false.
 */
package ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.norsania.ui.customview.CustomEditText;

public final class EditTextWatcher implements TextWatcher {
    public final CustomEditText editText;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CustomEditText customEditText = this.editText;
        // Validates with the flag set to false, unlike the focus listener, which passes true when
        // focus is lost.
        if (!customEditText.validate(false)) {
            customEditText.clearError();
        }
    }

    public EditTextWatcher(CustomEditText customEditText) {
        editText = customEditText;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}

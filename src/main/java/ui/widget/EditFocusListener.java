/*
 * Handles focus changes for one of two edit-text widgets, chosen by which constructor built the
 * listener. A CustomEditText is validated when it loses focus and has its cursor moved to the end
 * when it gains focus. A MaterialEditText hands the event to its own static handler.
 */
package ui.widget;

import android.text.Editable;
import android.view.View;

import com.norsania.ui.customview.CustomEditText;
import com.norsania.ui.materialdesign.MaterialEditText;

public final class EditFocusListener implements View.OnFocusChangeListener {
    // 0 for a CustomEditText target, 1 for a MaterialEditText target
    public final int type;
    public final Object target;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (type) {
            case 0:
                {
                    CustomEditText editText = (CustomEditText) this.target;
                    if (!hasFocus) {
                        // Leaving the field triggers validation with the flag set to true.
                        editText.validate(true);
                    } else {
                        Editable text = editText.getEditTextView().getText();
                        // The text can be null, so the cursor is moved only when there is text;
                        // for "abc" it lands at index 3.
                        if (text != null) {
                            editText.getEditTextView().setSelection(text.length());
                        }
                    }
                    return;
                }
            // Any type other than 0 is treated as a MaterialEditText, so the cast throws if the
            // target is of another class.
            default:
                MaterialEditText.handleFocusChange((MaterialEditText) this.target, v, hasFocus);
                return;
        }
    }

    public EditFocusListener(CustomEditText target) {
        type = 0;
        this.target = target;
    }

    public EditFocusListener(MaterialEditText target) {
        type = 1;
        this.target = target;
    }
}

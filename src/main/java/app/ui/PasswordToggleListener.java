/*
 * Toggles a password field between masked and plain text when a touch begins over the drawable on
 * the field's right side. The touch is then turned into a cancel, and false is returned so the
 * event is not consumed here.
 */
package app.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import com.norsania.ui.customview.CustomEditText;

import androidx.appcompat.app.AppCompatActivity;

public final class PasswordToggleListener implements View.OnTouchListener {
    public final AppCompatActivity host;
    public final CustomEditText passwordET;

    @Override  // View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AppCompatActivity hostView = this.host;
        CustomEditText editText = this.passwordET;
        if (hostView != null) {
            try {
                // Only ACTION_DOWN (0) is handled, and only when the listener was built with a
                // host.
                if (motionEvent.getAction() == 0) {
                    float rawX = motionEvent.getRawX();
                    // The hit area starts at the field's right value minus the drawable width and
                    // the right padding; for example, 500 - 48 - 16 = 436, so a raw X of 450
                    // toggles. A missing right drawable throws, and the catch below prints the
                    // exception.
                    int right = ((editText.getRightValue() - editText.getCompoundDrawables()[2].getBounds().width()) - editText.getPaddingRightValue());
                    if (rawX >= right) {
                        CustomEditText[] customEditTextList = {editText};
                        int i = 0;
                        while (i < 1) {
                            CustomEditText customEditText = customEditTextList[i];
                            i++;
                            if (customEditText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                                customEditText.setTransformationMethod(null);
                            } else {
                                customEditText.setTransformationMethod(new PasswordTransformationMethod());
                            }
                            CharSequence text = customEditText.getText();
                            if (text != null) {
                                // Keeps the cursor at the end of the text after the masking
                                // changes.
                                customEditText.setSelection(text.length());
                            }
                        }
                        // ACTION_CANCEL (3) replaces the down action, so later handlers see a
                        // cancelled touch instead of a press.
                        motionEvent.setAction(3);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public PasswordToggleListener(AppCompatActivity hostView, CustomEditText customEditText) {
        this.host = hostView;
        this.passwordET = customEditText;
    }
}

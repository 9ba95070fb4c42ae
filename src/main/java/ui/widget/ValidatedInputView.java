/*
 * A linear layout that wraps a text input with a label and an error line, exposing configuration
 * as plain properties and as pass-throughs to the inner views.
 */
package ui.widget;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

// The text field, label and error views are never initialised, so every accessor that reaches them throws.
public final class ValidatedInputView extends LinearLayout {
    /**
     * Stored by setRegex and returned by getRegex; no method shown here reads it.
     */
    public String regex;
    public String inValidMessage;
    public boolean required;
    public String hintText;
    /**
     * This and cursorVisible are stored only; their setters and getters never reach the text
     * field, so they work without it.
     */
    public boolean focusableTouchMode;
    public boolean cursorVisible;
    public String helperTextMsg;

    private final void setCurosrVisible(boolean value) {
        // Ends with an UninitializedPropertyAccessException naming the text field; every other
        // method that names it does the same.
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    private final void setInputType(int value) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final void showErrorMessage() {
        // The exception names the error view, as getHelperText and setAndShowErrorMessage do.
        Intrinsics.throwUninitializedPropertyAccessException("errorMsgTV");
        throw null;
    }

    public final String getInputText() {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final Drawable[] getCompoundDrawables() {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final boolean getCursorVisible() {
        return cursorVisible;
    }

    public final String getFloatingLabelText() {
        // The exception names the label view, as setFloatingLabelText does.
        Intrinsics.throwUninitializedPropertyAccessException("labelTV");
        throw null;
    }

    public final boolean getFocusableTouchMode() {
        return focusableTouchMode;
    }

    public final String getHelperText() {
        Intrinsics.throwUninitializedPropertyAccessException("errorMsgTV");
        throw null;
    }

    /**
     * Plain field, distinct from getHelperText, which goes to the error view.
     */
    public final String getHelperTextMsg() {
        return helperTextMsg;
    }

    public final String getHint() {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    /**
     * Plain field, distinct from getHint, which goes to the text field.
     */
    public final String getHintText() {
        return hintText;
    }

    public final String getInValidMessage() {
        return inValidMessage;
    }

    public final int getPaddingRightValue() {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final String getRegex() {
        return regex;
    }

    public final int getRightValue() {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final String getText() {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final String getTextValue() {
        // Returns exactly what getText returns.
        return getText();
    }

    public final boolean validate() {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final void setAndShowErrorMessage(String errorMessage) {
        // The exception raised inside showErrorMessage is what leaves this method.
        showErrorMessage();
        throw null;
    }

    public final void setCursorVisible(boolean cursorVisible) {
        this.cursorVisible = cursorVisible;
    }

    public final void setEnabled(Boolean value) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final void setErrorMessage(String value) {
    }

    public final void setFloatingLabelText(String text) {
        Intrinsics.throwUninitializedPropertyAccessException("labelTV");
        throw null;
    }

    public final void setFocusableTouchMode(boolean focusableTouchMode) {
        this.focusableTouchMode = focusableTouchMode;
    }

    public final void setHelperTextMsg(String helperTextMsg) {
        this.helperTextMsg = helperTextMsg;
    }

    public final void setHint(String value) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public final void setImeOptions(int imeOptionValue) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final void setInValidMessage(String inValidMessage) {
        this.inValidMessage = inValidMessage;
    }

    public final void setMaxLengthInEditText(int maxLength) {
        // The filter would cap input at maxLength characters, so a limit of 10 keeps at most the
        // first 10.
        InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(maxLength);
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final void setRegex(String regex) {
        this.regex = regex;
    }

    public final void setRequired(boolean required) {
        this.required = required;
    }

    public final void setSelection(int index) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final void setText(String value) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    public final void setTextColor(int value) {
        Intrinsics.throwUninitializedPropertyAccessException("appCompatAutoCompleteTextView");
        throw null;
    }

    /**
     * Passes a null context to LinearLayout.
     */
    protected ValidatedInputView() {
        super(null);
    }
}

/*
 * A checkbox that stores a label, a message for invalid input and a required flag, with plain
 * getters and setters for each.
 */
package ui.widget;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class ValidatedCheckBox extends AppCompatCheckBox {
    /**
     * Row 0 matches the unchecked state through the negated attribute and row 1 the checked state;
     * a colors array used with these rows must follow the same order.
     */
    public static final int[][] checkedStateColors = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
    public String label;
    public String inValidMessage;
    public boolean required;

    public final String getInValidMessage() {
        return inValidMessage;
    }

    public final String getLabel() {
        return label;
    }

    public final void setInValidMessage(String inValidMessage) {
        this.inValidMessage = inValidMessage;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Unlike setLabel, this changes the text shown on screen and requests a redraw, and leaves the
     * label field as it is.
     */
    public final void setLabelText(String label) {
        setText(label);
        invalidate();
    }

    public final void setRequired(boolean required) {
        this.required = required;
    }

    protected ValidatedCheckBox() {
        super(null, null);
    }
}

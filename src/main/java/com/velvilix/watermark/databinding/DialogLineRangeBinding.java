/*
 * Holds the line range dialog's root, its cancel and OK buttons and its size slider as public
 * fields, stored by the constructor from views the dialog found itself.
 */
package com.velvilix.watermark.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/**
 * View binding of R.layout.dialog_line_range (written by hand: the build has no binding generator). LineRangeDialog
 * looks the views up itself and hands them over.
 */
public final class DialogLineRangeBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton cancelButton;
    public final MaterialButton okButton;
    public final Slider sizeSlider;

    /**
     * Both buttons are MaterialButton, so passing them in the opposite order compiles but swaps
     * cancelButton and okButton.
     */
    public DialogLineRangeBinding(ConstraintLayout rootView, MaterialButton cancelButton, MaterialButton okButton,
                            Slider sizeSlider) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.sizeSlider = sizeSlider;
    }
}

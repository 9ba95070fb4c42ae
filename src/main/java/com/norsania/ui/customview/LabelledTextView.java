/*
 * Combines a label and a value text view into one LinearLayout that is configured from XML
 * attributes. The constructor inflates a layout that holds both a horizontal and a vertical
 * arrangement. It picks one set of background, label and value views by the orientation attribute
 * and stores them in the three fields. It then passes each attribute through the public setters,
 * so attribute values and later calls from code take the same paths. Every accessor re-reads the
 * chosen text view and throws an uninitialized-property exception if construction never assigned
 * it.
 */
package com.norsania.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;

import com.velvilix.watermark.R;

import kotlin.jvm.internal.Intrinsics;

public final class LabelledTextView extends LinearLayout {
    /**
     * Set by the constructor to the views of the chosen arrangement. The fields are public and
     * non-final, so code elsewhere may replace them, and each accessor checks them again for null
     * on every call.
     */
    public LinearLayout backgroundLayout;
    public AppCompatTextView labelTextView;
    public AppCompatTextView valueTextView;

    /**
     * attrs must be non-null, so the view can only be built with an attribute set, such as during
     * layout inflation; both checks throw before anything is inflated.
     */
    public LabelledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        // All attributes are read up front, and the try/finally recycles the array even if
        // inflation, a lookup check or a cast throws.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LabelledTextView);
        Intrinsics.checkNotNullExpressionValue(typedArray, "getContext().obtainStyledAttributes(attrs, R.styleable.LabelledTextView)");
        try {
            // Passing this as the root attaches the inflated children to this view, so the
            // findViewById calls below search inside it.
            View rootView = View.inflate(context, R.layout.custom_view_key_value_textview, this);
            // Orientation 0, which is also the default when the attribute is missing, selects the
            // horizontal views, and 1 selects the vertical ones. Only the vertical branch reads
            // the gravity attribute.
            int orientation = typedArray.getInteger(R.styleable.LabelledTextView_ltv_orientation, 0);
            if (orientation != 0) {
                if (orientation == 1) {
                    View backgroundView = rootView.findViewById(R.id.background_vertical);
                    Intrinsics.checkNotNullExpressionValue(backgroundView, "rootView.findViewById(R.id.background_vertical)");
                    this.backgroundLayout = (LinearLayout) backgroundView;
                    View labelView = rootView.findViewById(R.id.label_textview_vertical);
                    Intrinsics.checkNotNullExpressionValue(labelView, "rootView.findViewById(R.id.label_textview_vertical)");
                    this.labelTextView = (AppCompatTextView) labelView;
                    View valueView = rootView.findViewById(R.id.value_textview_vertical);
                    Intrinsics.checkNotNullExpressionValue(valueView, "rootView.findViewById(R.id.value_textview_vertical)");
                    this.valueTextView = (AppCompatTextView) valueView;
                    // Gravity 0 (the default) and 1 each apply one of the two gravity constants
                    // below to the vertical background. Any other value leaves the gravity the
                    // layout file gave it.
                    int alignment = typedArray.getInteger(R.styleable.LabelledTextView_ltv_gravity, 0);
                    if (alignment != 0) {
                        if (alignment == 1) {
                            LinearLayout layout = this.backgroundLayout;
                            if (layout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("backgroundLayout");
                                throw null;
                            }
                            layout.setGravity(8388613);
                        }
                    } else {
                        LinearLayout layout = this.backgroundLayout;
                        if (layout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("backgroundLayout");
                            throw null;
                        }
                        layout.setGravity(8388611);
                    }
                }
            } else {
                View backgroundView = rootView.findViewById(R.id.background_horizontal);
                Intrinsics.checkNotNullExpressionValue(backgroundView, "rootView.findViewById(R.id.background_horizontal)");
                this.backgroundLayout = (LinearLayout) backgroundView;
                View labelView = rootView.findViewById(R.id.label_textview_horizontal);
                Intrinsics.checkNotNullExpressionValue(labelView, "rootView.findViewById(R.id.label_textview_horizontal)");
                this.labelTextView = (AppCompatTextView) labelView;
                View valueView = rootView.findViewById(R.id.value_textview_horizontal);
                Intrinsics.checkNotNullExpressionValue(valueView, "rootView.findViewById(R.id.value_textview_horizontal)");
                this.valueTextView = (AppCompatTextView) valueView;
            }
            // Any orientation other than 0 or 1 assigns none of the three fields, so this check
            // throws and construction fails.
            LinearLayout layout = this.backgroundLayout;
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("backgroundLayout");
                throw null;
            }
            // Only the selected background is made visible. The other
            // arrangement keeps whatever visibility the layout file gives it.
            layout.setVisibility(View.VISIBLE);
            // The color is applied only when the attribute is present; otherwise the view keeps
            // its existing background.
            if (typedArray.hasValue(R.styleable.LabelledTextView_ltv_backgroundColor)) setBackgroundColor(typedArray.getInteger(R.styleable.LabelledTextView_ltv_backgroundColor, 0));
            // A missing drawable attribute yields 0 and is skipped. When both a color and a
            // drawable are given, setBackground runs second and replaces the color.
            int resourceId = typedArray.getResourceId(R.styleable.LabelledTextView_ltv_backgroundDrawable, 0);
            if (resourceId > 0) {
                setBackground(ContextCompat.getDrawable(context, resourceId));
            }
            // Style codes outside 0 to 2 end up as the normal style inside the setters.
            setLabelStyle(typedArray.getInteger(R.styleable.LabelledTextView_ltv_labelStyle, 0));
            setValueStyle(typedArray.getInteger(R.styleable.LabelledTextView_ltv_valueStyle, 0));
            // A missing label becomes an empty string because setLabel rejects null; the empty
            // string also lets setLabel supply the editor placeholder.
            String label = typedArray.getString(R.styleable.LabelledTextView_ltv_label);
            if (label == null) {
                label = "";
            }
            setLabel(label);
            String text = typedArray.getString(R.styleable.LabelledTextView_ltv_value);
            if (text == null) {
                text = "";
            }
            setText(text);
            // Colors fall back to the app's default text colors, and the label gets the lighter
            // one.
            setLabelTextColor(typedArray.getColor(R.styleable.LabelledTextView_ltv_labelTextColor, ContextCompat.getColor(context, R.color.color_text_default_light)));
            setValueTextColor(typedArray.getColor(R.styleable.LabelledTextView_ltv_valueTextColor, ContextCompat.getColor(context, R.color.color_text_default)));
            // getDimension returns pixels. The size setters pass these straight on with unit code
            // 0, and both sizes default to the same dimension resource.
            setLabelTextSize(typedArray.getDimension(R.styleable.LabelledTextView_ltv_labelTextSize, getResources().getDimension(R.dimen._12ssp)));
            setValueTextSize(typedArray.getDimension(R.styleable.LabelledTextView_ltv_valueTextSize, getResources().getDimension(R.dimen._12ssp)));
            // Both views are limited to two lines unless the attributes say otherwise.
            setLabelMaxLines(typedArray.getInt(R.styleable.LabelledTextView_ltv_labelMaxLines, 2));
            setValueMaxLines(typedArray.getInt(R.styleable.LabelledTextView_ltv_valueMaxLines, 2));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Returns what the label view currently shows. In the layout editor this may be the
     * placeholder rather than the last value set.
     */
    public final String getLabel() {
        AppCompatTextView appCompatTextView = this.labelTextView;
        if (appCompatTextView != null) {
            return appCompatTextView.getText().toString();
        }
        Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
        throw null;
    }

    /**
     * An empty value clears the label at runtime, but the layout editor shows placeholder text so
     * the preview is not blank.
     */
    public final void setLabel(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (value.length() == 0) {
            AppCompatTextView appCompatTextView = this.labelTextView;
            if (appCompatTextView != null) {
                appCompatTextView.setText(isInEditMode() ? "Lorem Ipsum" : "");
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
                throw null;
            }
        }
        AppCompatTextView appCompatTextView = this.labelTextView;
        if (appCompatTextView != null) {
            appCompatTextView.setText(value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
            throw null;
        }
    }

    /**
     * Reads the value view's current text; like getLabel, it returns the placeholder in edit mode.
     */
    public final String getText() {
        AppCompatTextView appCompatTextView = this.valueTextView;
        if (appCompatTextView != null) {
            return appCompatTextView.getText().toString();
        }
        Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
        throw null;
    }

    /**
     * Works like setLabel for the value view: empty input shows the placeholder only in the layout
     * editor.
     */
    public final void setText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (value.length() == 0) {
            AppCompatTextView appCompatTextView = this.valueTextView;
            if (appCompatTextView != null) {
                appCompatTextView.setText(isInEditMode() ? "Lorem Ipsum" : "");
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
                throw null;
            }
        }
        AppCompatTextView appCompatTextView = this.valueTextView;
        if (appCompatTextView != null) {
            appCompatTextView.setText(value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
            throw null;
        }
    }

    /**
     * Maps the label's typeface back to the codes the setter takes. Bold is checked first, so a
     * bold-italic face reports 1. Italic alone gives 2, and anything else gives 0.
     */
    public final int getLabelStyle() {
        AppCompatTextView appCompatTextView = this.labelTextView;
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
            throw null;
        }
        if (appCompatTextView.getTypeface().isBold()) {
            return 1;
        }
        AppCompatTextView styledView = this.labelTextView;
        if (styledView != null) {
            return styledView.getTypeface().isItalic() ? 2 : 0;
        }
        Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
        throw null;
    }

    /**
     * Takes the same codes getLabelStyle returns: 1 is bold, 2 is italic, and 0 or any other value
     * is normal. For example, 5 skips both branches and keeps i at 0, so the face is rebuilt in
     * its normal style before it is set.
     */
    public final void setLabelStyle(int value) {
        AppCompatTextView appCompatTextView = this.labelTextView;
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
            throw null;
        }
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
            throw null;
        }
        Typeface typeface = appCompatTextView.getTypeface();
        int i = 0;
        if (value != 0) {
            if (value == 1) {
                i = 1;
            } else if (value == 2) {
                i = 2;
            }
        }
        // setTypeface with style 0 applies the given face as it is, so without rebuilding it here
        // a face that is already bold would stay bold.
        if (i == 0) typeface = Typeface.create(typeface, Typeface.NORMAL);
        appCompatTextView.setTypeface(typeface, i);
    }

    /**
     * Uses the same mapping as getLabelStyle, read from the value view.
     */
    public final int getValueStyle() {
        AppCompatTextView appCompatTextView = this.valueTextView;
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
            throw null;
        }
        if (appCompatTextView.getTypeface().isBold()) {
            return 1;
        }
        AppCompatTextView styledView = this.valueTextView;
        if (styledView != null) {
            return styledView.getTypeface().isItalic() ? 2 : 0;
        }
        Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
        throw null;
    }

    /**
     * Uses the same code mapping as setLabelStyle, applied to the value view.
     */
    public final void setValueStyle(int value) {
        AppCompatTextView appCompatTextView = this.valueTextView;
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
            throw null;
        }
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
            throw null;
        }
        Typeface typeface = appCompatTextView.getTypeface();
        int i = 0;
        if (value != 0) {
            if (value == 1) {
                i = 1;
            } else if (value == 2) {
                i = 2;
            }
        }
        if (i == 0) typeface = Typeface.create(typeface, Typeface.NORMAL);
        appCompatTextView.setTypeface(typeface, i);
    }

    /**
     * Returns the default color of the view's color list; after setLabelTextColor, this is the
     * single color that was set.
     */
    public final int getLabelTextColor() {
        TextView textView = this.labelTextView;
        if (textView != null) {
            return textView.getTextColors().getDefaultColor();
        }
        Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
        throw null;
    }

    public final void setLabelTextColor(int value) {
        AppCompatTextView appCompatTextView = this.labelTextView;
        if (appCompatTextView != null) {
            appCompatTextView.setTextColor(value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
            throw null;
        }
    }

    /**
     * Uses the same rule as getLabelTextColor, applied to the value view.
     */
    public final int getValueTextColor() {
        TextView textView = this.valueTextView;
        if (textView != null) {
            return textView.getTextColors().getDefaultColor();
        }
        Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
        throw null;
    }

    public final void setValueTextColor(int value) {
        AppCompatTextView appCompatTextView = this.valueTextView;
        if (appCompatTextView != null) {
            appCompatTextView.setTextColor(value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
            throw null;
        }
    }

    /**
     * Returns pixels, the same unit the constructor passes in from getDimension.
     */
    public final float getLabelTextSize() {
        AppCompatTextView appCompatTextView = this.labelTextView;
        if (appCompatTextView != null) {
            return appCompatTextView.getTextSize();
        }
        Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
        throw null;
    }

    /**
     * Hands the value to the text view with unit code 0, the same code setValueTextSize uses.
     */
    public final void setLabelTextSize(float value) {
        AppCompatTextView appCompatTextView = this.labelTextView;
        if (appCompatTextView != null) {
            appCompatTextView.setTextSize(0, value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
            throw null;
        }
    }

    public final float getValueTextSize() {
        AppCompatTextView appCompatTextView = this.valueTextView;
        if (appCompatTextView != null) {
            return appCompatTextView.getTextSize();
        }
        Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
        throw null;
    }

    public final void setValueTextSize(float value) {
        AppCompatTextView appCompatTextView = this.valueTextView;
        if (appCompatTextView != null) {
            appCompatTextView.setTextSize(0, value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
            throw null;
        }
    }

    /**
     * Returns the current line limit, which the constructor sets to 2 unless the attribute
     * overrides it.
     */
    public final int getLabelMaxLines() {
        AppCompatTextView appCompatTextView = this.labelTextView;
        if (appCompatTextView != null) {
            return appCompatTextView.getMaxLines();
        }
        Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
        throw null;
    }

    public final void setLabelMaxLines(int value) {
        AppCompatTextView appCompatTextView = this.labelTextView;
        if (appCompatTextView != null) {
            appCompatTextView.setMaxLines(value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
            throw null;
        }
    }

    public final int getValueMaxLines() {
        AppCompatTextView appCompatTextView = this.valueTextView;
        if (appCompatTextView != null) {
            return appCompatTextView.getMaxLines();
        }
        Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
        throw null;
    }

    public final void setValueMaxLines(int value) {
        AppCompatTextView appCompatTextView = this.valueTextView;
        if (appCompatTextView != null) {
            appCompatTextView.setMaxLines(value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
            throw null;
        }
    }

    /**
     * Exposes the label view itself for changes the accessors do not cover; it throws if
     * construction never assigned the view.
     */
    public final AppCompatTextView getLabelTextView() {
        AppCompatTextView appCompatTextView = this.labelTextView;
        if (appCompatTextView != null) {
            return appCompatTextView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("labelTextView");
        throw null;
    }

    /**
     * Exposes the value view itself for changes the accessors do not cover; it throws if
     * construction never assigned the view.
     */
    public final AppCompatTextView getValueTextView() {
        AppCompatTextView appCompatTextView = this.valueTextView;
        if (appCompatTextView != null) {
            return appCompatTextView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("valueTextView");
        throw null;
    }
}

/*
 * Handles a tap on one shape option in a LegendAttributeDialog, with one listener per option
 * holding its own layout and index. All listeners share one list of option layouts. A click clears
 * every layout's background, highlights the tapped one and maps the index to a ListViewKind stored
 * in the dialog's selectedShape.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.velvilix.watermark.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import types.ListViewKind;

public final class ShapeClickListener implements View.OnClickListener {
    /**
     * This is a raw list whose elements are cast to LinearLayout in onClick, so any other element
     * type throws ClassCastException there.
     */
    public final ArrayList shapeLayouts;

    public final LinearLayout shapeView;
    public final LegendAttributeDialog fragment;
    public final int shapeType;

    @Override
    public void onClick(View it) {
        Iterable shapeLayoutList = this.shapeLayouts;
        LinearLayout shapeLayout = this.shapeView;
        LegendAttributeDialog attributeDialog = this.fragment;
        int shapeType = this.shapeType;
        // HALF_CIRCLE is both the starting value and the fallback, so an index outside 0 to 4,
        // such as 7, still selects HALF_CIRCLE.
        ListViewKind shape = ListViewKind.HALF_CIRCLE;

        // Every background, including the tapped layout's, is cleared before the highlight is
        // applied, so only one option ever stays highlighted.
        for (LinearLayout layout : (Iterable<LinearLayout>) shapeLayoutList) {
            layout.setBackground(null);
        }

        shapeLayout.setBackgroundColor(ContextCompat.getColor(attributeDialog.requireContext(), R.color.color_option_selected));
        switch(shapeType) {
            case 0:
                shape = ListViewKind.HALF_CIRCLE;
                break;
            case 1:
                shape = ListViewKind.HALF_RECTANGLE;
                break;
            case 2:
                shape = ListViewKind.HALF_TRIANGLE;
                break;
            case 3:
                shape = ListViewKind.FULL_CIRCLE;
                break;
            case 4:
                // Case 4 is the last branch, so it needs no break.
                shape = ListViewKind.FULL_TRIANGLE;
        }

        attributeDialog.selectedShape = shape;
    }

    public ShapeClickListener(final ArrayList shapeLayouts, final LinearLayout shapeView, final LegendAttributeDialog fragment, final int shapeType) {
        this.shapeLayouts = shapeLayouts;
        this.shapeView = shapeView;
        this.fragment = fragment;
        this.shapeType = shapeType;
    }
}

package app.dialog;

import android.os.Bundle;
import android.view.View;

import c6.i_2;

import colorpicker.l_2;

/**
 * Click handler shared by several bottom-sheet buttons. The target is stored as Object and cast
 * back in each case, so it must match the type.
 */
public final class SheetClickListener implements View.OnClickListener {
    // selects which click action runs
    public final int type;
    public final Object target;

    /**
     * Meant for types 0 to 2, which only dismiss the dialog. Any other value reaches the default
     * case and fails the cast to MarkerBottomSheet.
     */
    public SheetClickListener(com.google.android.material.bottomsheet.a_2 dialog, int type) {
        this.type = type;
        this.target = dialog;
    }

    /**
     * Always type 3, which runs the default case.
     */
    public SheetClickListener(MarkerBottomSheet markerBottomSheet) {
        this.type = 3;
        this.target = markerBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                com.google.android.material.bottomsheet.a_2 dialog = (com.google.android.material.bottomsheet.a_2) this.target;
                // reads the static field so the fragment class is initialized
                int layerDefaultIndex = LayerFormFragment.defaultIndex;
                l_2.f(dialog, "$this_apply");
                dialog.dismiss();
                return;
            case 1:
                com.google.android.material.bottomsheet.a_2 sheetDialog = (com.google.android.material.bottomsheet.a_2) this.target;
                l_2.f(sheetDialog, "$this_apply");
                sheetDialog.dismiss();
                return;
            case 2:
                com.google.android.material.bottomsheet.a_2 bottomSheet = (com.google.android.material.bottomsheet.a_2) this.target;
                l_2.f(bottomSheet, "$this_apply");
                bottomSheet.dismiss();
                return;
            default:
                MarkerBottomSheet markerBottomSheet = (MarkerBottomSheet) this.target;
                int markerDefaultIndex = MarkerBottomSheet.DEFAULT_INDEX;
                l_2.f(markerBottomSheet, "this$0");
                LayerFormFragment layerFormFragment = new LayerFormFragment();
                Bundle bundle = new Bundle();
                // The form reads these two JSON strings by the keys "LAYER_DATA" and
                // "MARKER_DATA".
                bundle.putString("LAYER_DATA", new i_2().l(markerBottomSheet.layerData));
                bundle.putString("MARKER_DATA", new i_2().l(markerBottomSheet.mapPointerData));
                layerFormFragment.setArguments(bundle);
                // The form is shown before k() is called on this sheet.
                layerFormFragment.j(markerBottomSheet.requireActivity().getSupportFragmentManager(), "TAG");
                markerBottomSheet.k();
                return;
        }
    }
}

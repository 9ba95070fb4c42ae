package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.gson.Gson;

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
    public SheetClickListener(BottomSheetDialog dialog, int type) {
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
                BottomSheetDialog dialog = (BottomSheetDialog) this.target;
                dialog.dismiss();
                return;
            case 1:
                BottomSheetDialog sheetDialog = (BottomSheetDialog) this.target;
                sheetDialog.dismiss();
                return;
            case 2:
                BottomSheetDialog bottomSheet = (BottomSheetDialog) this.target;
                bottomSheet.dismiss();
                return;
            default:
                MarkerBottomSheet markerBottomSheet = (MarkerBottomSheet) this.target;
                FormFragment formFragment = new FormFragment();
                Bundle bundle = new Bundle();
                // The form reads these two JSON strings by the keys "LAYER_DATA" and
                // "MARKER_DATA".
                // A key is put only when its value is loaded, so a null is never sent as "null".
                if (markerBottomSheet.layerData != null) bundle.putString("LAYER_DATA", new Gson().toJson(markerBottomSheet.layerData));
                if (markerBottomSheet.mapPointerData != null) bundle.putString("MARKER_DATA", new Gson().toJson(markerBottomSheet.mapPointerData));
                formFragment.setArguments(bundle);
                // The form is shown before this sheet is dismissed.
                formFragment.show(markerBottomSheet.requireActivity().getSupportFragmentManager(), "TAG");
                markerBottomSheet.dismiss();
                return;
        }
    }
}

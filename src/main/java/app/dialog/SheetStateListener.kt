/*
 * Sets a dialog's bottom sheet to half expanded when the dialog is shown, choosing a branch by a
 * mode number given at construction. Mode MODE_LEGENDS (0) takes the first branch, and any other
 * value, such as the 1 used by OTHER_EXPAND, takes the else branch. As written, both branches cast
 * to BottomSheetDialog and set the same state.
 */
package app.dialog

import android.content.DialogInterface
import android.view.View
import com.velvilix.watermark.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class SheetStateListener (expand: Int): DialogInterface.OnShowListener {
    private val mode: Int = expand
    override fun onShow(dialogInterface: DialogInterface) {
        when (mode) {
            LegendsSheetFragment.MODE_LEGENDS -> {
                // The cast throws ClassCastException if the listener is attached to any dialog
                // other than a BottomSheetDialog.
                val dialog: BottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet: View? = dialog.findViewById(R.id.design_bottom_sheet)
                // A missing design_bottom_sheet view leaves the dialog unchanged rather than
                // failing.
                if (bottomSheet != null){
                    BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
            else -> {
                val dialog: BottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet: View? = dialog.findViewById(R.id.design_bottom_sheet)
                if (bottomSheet != null){
                    BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        }
    }

    companion object {
        /**
         * Shared instances, so fragments can reuse one listener per mode instead of building new
         * ones.
         */
        val LEGENDS_EXPAND: SheetStateListener = SheetStateListener(LegendsSheetFragment.MODE_LEGENDS);
        val OTHER_EXPAND: SheetStateListener = SheetStateListener(1);
    }
}

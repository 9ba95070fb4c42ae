/*
 * When a dialog is shown, puts its bottom sheet into the half-expanded state. The dialog must be a
 * BottomSheetDialog or the cast throws; if the sheet view isn't found, nothing changes.
 */
package app.dialog

import android.content.DialogInterface
import android.view.View
import com.velvilix.watermark.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal object SheetExpandListener : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        val dialog: BottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet: View? = dialog.findViewById(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }

}

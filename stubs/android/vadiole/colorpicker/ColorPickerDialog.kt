// Stand-in for io.github.vadiole:colorpicker's ColorPickerDialog and its Builder: pick a swatch, OK hands its colour to the callback, Cancel dismisses.
package vadiole.colorpicker

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class ColorPickerDialog internal constructor() : DialogFragment() {

    class Builder {
        @ColorInt
        private var initialColor = ColorPickerView.defaultColor
        private var colorModel = ColorPickerView.defaultColorModel
        private var colorModelSwitchEnabled = true
        @StringRes
        private var okText = android.R.string.ok
        @StringRes
        private var cancelText = android.R.string.cancel
        private var listener: OnSelectColorListener? = null

        fun setInitialColor(@ColorInt initialColor: Int): Builder = apply { this.initialColor = initialColor }

        fun setColorModel(colorModel: ColorModel): Builder = apply { this.colorModel = colorModel }

        fun setColorModelSwitchEnabled(enabled: Boolean): Builder = apply { colorModelSwitchEnabled = enabled }

        fun setButtonOkText(@StringRes stringId: Int): Builder = apply { okText = stringId }

        fun setButtonCancelText(@StringRes stringId: Int): Builder = apply { cancelText = stringId }

        fun onColorSelected(callback: (color: Int) -> Unit): Builder = apply {
            listener = object : OnSelectColorListener {
                override fun onColorSelected(color: Int) = callback(color)
            }
        }

        fun onColorSelected(callback: OnSelectColorListener): Builder = apply { listener = callback }

        /** Builds the dialog; onColorSelected must have been called. Models without alpha make the colour opaque. */
        fun create(): ColorPickerDialog {
            val listener = requireNotNull(listener) { "You must call onColorSelected() before call create()" }
            val color = if (colorModel == ColorModel.ARGB) initialColor else initialColor or 0xFF000000.toInt()
            val dialog = ColorPickerDialog()
            dialog.arguments = Bundle().apply {
                putInt("initialColor", color)
                putInt("okText", okText)
                putInt("cancelText", cancelText)
            }
            dialog.listener = listener
            return dialog
        }
    }

    private var listener: OnSelectColorListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val picker = ColorPickerView(requireContext(), args.getInt("initialColor"))
        return AlertDialog.Builder(requireContext())
            .setView(picker)
            .setPositiveButton(args.getInt("okText")) { _, _ -> listener?.onColorSelected(picker.currentColor) }
            .setNegativeButton(args.getInt("cancelText"), null)
            .create()
    }
}

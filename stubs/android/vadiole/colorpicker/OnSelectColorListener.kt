// Stand-in for io.github.vadiole:colorpicker's OnSelectColorListener: gets the colour chosen with OK.
package vadiole.colorpicker

import androidx.annotation.ColorInt

interface OnSelectColorListener {
    fun onColorSelected(@ColorInt color: Int)
}

// Stand-in for io.github.vadiole:colorpicker's ColorPickerView: a preview of the current colour over a row of swatches to choose from.
package vadiole.colorpicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt

@SuppressLint("ViewConstructor")
class ColorPickerView(context: Context, @ColorInt initialColor: Int) : LinearLayout(context) {

    companion object {
        @ColorInt
        val defaultColor: Int = Color.GRAY
        val defaultColorModel: ColorModel = ColorModel.RGB

        /** The choices, one swatch each; a swatch's content description is its colour as #RRGGBB. */
        private val SWATCHES = intArrayOf(
            0xFFF44336.toInt(), 0xFFFF9800.toInt(), 0xFFFFEB3B.toInt(), 0xFF4CAF50.toInt(),
            0xFF2196F3.toInt(), 0xFF9C27B0.toInt(), 0xFF795548.toInt(), 0xFF000000.toInt(),
        )
    }

    @ColorInt
    var currentColor: Int = initialColor
        private set

    private val preview = View(context)

    init {
        orientation = VERTICAL
        val size = (40 * resources.displayMetrics.density).toInt()
        preview.setBackgroundColor(initialColor)
        addView(preview, LayoutParams(LayoutParams.MATCH_PARENT, size))
        val row = LinearLayout(context)
        for (color in SWATCHES) {
            val swatch = View(context)
            swatch.setBackgroundColor(color)
            swatch.contentDescription = String.format("#%06X", 0xFFFFFF and color)
            swatch.setOnClickListener {
                currentColor = color
                preview.setBackgroundColor(color)
            }
            row.addView(swatch, LayoutParams(0, size, 1f))
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}

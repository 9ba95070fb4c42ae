/*
 * toInt() drops the fraction, so 4.9 shows as "4 px" and -0.5 as "0 px".
 */
package callbacks

import com.google.android.material.slider.LabelFormatter

/**
 * The line-size slider's label: the value as whole pixels, e.g. "4 px".
 */
object SliderLabelFormatter : LabelFormatter {
    override fun getFormattedValue(value: Float): String = "${value.toInt()} px"
}

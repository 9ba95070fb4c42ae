/*
 * Checks how CircleProgressBar reads its XML attributes, and its defaults. The attributes set the
 * prefix, text and suffix, the progress ratio, the colours, the stroke widths and the text size.
 * Setters update the paints used to draw. The percentage is current over max times 100, and the
 * view measures as a square.
 */
package com.norsania.ui.timer

import android.view.View.MeasureSpec
import androidx.test.core.app.ApplicationProvider
import com.velvilix.watermark.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CircleProgressBarTest {
    @Test
    fun xmlAttributesSetTheRingAndItsText() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.cpb_backgroundColor, "#80FF0000").addAttribute(R.attr.cpb_backgroundWidth, "4")
            .addAttribute(R.attr.cpb_current, "30").addAttribute(R.attr.cpb_max, "120")
            .addAttribute(R.attr.cpb_prefix, "in").addAttribute(R.attr.cpb_progressColor, "#00FF00")
            .addAttribute(R.attr.cpb_text, "5").addAttribute(R.attr.cpb_textColor, "#0000FF")
            .addAttribute(R.attr.cpb_thickness, "6").addAttribute(R.attr.cpb_unitSuffix, "min")
            .addAttribute(R.attr.cpb_valueTextSize, "20px").build()
        val bar = CircleProgressBar(ApplicationProvider.getApplicationContext(), attrs)
        assertEquals(listOf("in", "5", "min"), listOf(bar.prefix, bar.text, bar.suffix))
        // 30 of 120 gives 25 percent.
        assertEquals(25f, bar.progressPercentage, 0f)
        assertEquals(listOf(0xFF00FF00.toInt(), 0xFF0000FF.toInt()), listOf(bar.progressColor, bar.textPaint.color))
        // the background ring is drawn opaque whatever alpha the colour has
        assertEquals(0xFFFF0000.toInt(), bar.progressBarBackgroundPaint.color)
        // Widths from XML are kept as given, 6 and 4, and "20px" gives a text size of 20 pixels.
        assertEquals(listOf(6f, 4f, 20f), listOf(bar.progressStrokeWidth, bar.progressBackgroundStrokeWidth, bar.textPaint.textSize))
        bar.setProgressStrokeWidth(3f)
        // The setter takes dp, so the paint's width is 3 times the display density.
        assertEquals(3f * bar.resources.displayMetrics.density, bar.progressBarPaint.strokeWidth, 0f)
        bar.setProgress(60f)
        // 60 of the same maximum of 120 gives 50 percent.
        assertEquals(50f, bar.progressPercentage, 0f)
        bar.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST))
        // Width may be 300 and height at most 200, so the view takes the smaller, 200, for both
        // sides.
        assertEquals(listOf(200, 200), listOf(bar.measuredWidth, bar.measuredHeight))
    }

    @Test
    fun withoutAttributesItUsesTheDefaults() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val bar = CircleProgressBar(context, Robolectric.buildAttributeSet().build())
        // With no attributes the three strings are empty rather than null.
        assertEquals(listOf("", "", ""), listOf(bar.prefix, bar.text, bar.suffix))
        // Defaults: progress 0 out of 100, and a stroke width of 10.
        assertEquals(listOf(0f, 100f, 10f), listOf(bar.progress, bar.maxValue, bar.progressStrokeWidth))
        assertEquals(context.getColor(R.color.color_cpb_normal), bar.progressColor)
        // The default text size is the _10ssp dimension, resolved to pixels.
        assertEquals(context.resources.getDimension(R.dimen._10ssp), bar.textPaint.textSize, 0f)
    }
}

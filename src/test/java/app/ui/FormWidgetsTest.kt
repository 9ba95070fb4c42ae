/*
 * Checks the form widgets and FormValidator inside a real activity. Each test builds widgets, puts
 * them in one vertical layout with show, and validates the whole layout. Validation marks every
 * failing field with its own error and focuses the topmost failing one. It clears those errors
 * once the fields pass. MaterialSpinner keeps a blank entry at index 0, so a required spinner
 * counts as unfilled until a real item is picked, and its indices run one above the list's.
 */
package app.ui

import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norsania.ui.customview.CustomEditText
import com.norsania.ui.materialdesign.MaterialEditText
import com.norsania.ui.materialdesign.MaterialSpinner
import com.velvilix.watermark.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FormWidgetsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val form = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    /**
     * Builds a CustomEditText from attribute pairs, as layout inflation would, so the widget reads
     * required, label and input type from its attributes.
     */
    private fun customEditText(vararg attrs: Pair<Int, String>) = CustomEditText(activity,
        Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build())

    private fun show(vararg views: View) {
        views.forEach { form.addView(it) }
        activity.setContentView(form)
        // Idling the main looper runs the pending layout pass, so the views are attached before
        // validation reads them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun validateShowsEachErrorAndFocusesTheTopmostFailingField() {
        fun code(text: String) = MaterialEditText(activity).apply {
            // The label "Code" feeds the expected error text "Invalid Code". "42" matches the
            // digits-only pattern; "4a" does not.
            setFloatingLabelText("Code"); setRegex("\\d+"); setText(text)
        }
        val good = code("42")
        val bad = code("4a")
        // Required, with items but nothing picked, so it stays on the blank entry and fails.
        val spinner = MaterialSpinner(activity).apply { setRequired(true); setItems(activity, listOf("Pole", "Line")) }
        val name = customEditText(R.attr.required to "true", R.attr.labelText to "Name")
        show(good, bad, spinner, name)

        assertFalse(FormValidator.validate(form))
        assertNull(good.error)
        assertEquals("Invalid Code", bad.error)
        // The spinner's error sits on the TextView of its selected view, not on the spinner
        // itself.
        assertEquals("Required", (spinner.selectedView as TextView).error)
        val nameError = name.findViewById<TextView>(R.id.errorMsgTV)
        assertEquals(View.VISIBLE, nameError.visibility)
        assertEquals("Required", nameError.text.toString())
        // bad is the topmost failing field, above the spinner and the name, so it takes focus.
        assertTrue(bad.isFocused)

        bad.setText("7")
        // Index 2 is "Line": index 0 is the blank entry, so "Pole" is 1.
        spinner.setSelectionAtIndex(2)
        name.setText("Ram")
        assertTrue(FormValidator.validate(form))
        assertNull(bad.error)
        assertNull((spinner.selectedView as TextView).error)
        // The error line is hidden as INVISIBLE rather than GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, nameError.visibility)
    }

    @Test
    fun customEditTextMarksRequiredFieldsAndTakesATextKeyboard() {
        val name = customEditText(R.attr.required to "true", R.attr.inputType to "capWords")
        val mail = customEditText(R.attr.inputType to "email")
        // The asterisk shows only on the required field.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(name, mail).map { it.findViewById<View>(R.id.asteriskTV).visibility })
        // Each inputType name maps to the text class combined with its flag or variation.
        assertEquals(listOf(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
            listOf(name, mail).map { it.editTextView.inputType })
    }

    @Test
    fun aRequiredSpinnerWhoseItemsHaveNotArrivedIsInvalid() {
        // setItems is never called, as when the items have not arrived. A required spinner in this
        // state still fails.
        val spinner = MaterialSpinner(activity).apply { setRequired(true) }
        show(spinner)
        assertFalse(FormValidator.validate(form))
    }

    @Test
    fun spinnerKeepsItsBlankChoiceAtPositionZero() {
        val spinner = MaterialSpinner(activity)
        spinner.setItems(activity, listOf("Satellite", "Terrain"))
        // Right after setItems the selection is the blank entry, whose value is null.
        assertNull(spinner.selectedValue)
        // Adding one skips the blank entry: "Terrain" is 1 in the list and 2 in the spinner.
        spinner.setSelectionAtIndex(listOf("Satellite", "Terrain").indexOf("Terrain") + 1)
        assertEquals("Terrain", spinner.selectedValue)
    }
}

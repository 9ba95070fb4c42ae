/*
 * Tests the legend sheet against ServerTest's server. It covers the sheet's opening state and
 * map-type choice, and hiding layers by checkbox with the choice kept. It also edits a legend
 * through LegendAttributeDialog, with its color picker and LineRangeDialog. Helpers find rows by
 * label, find dialogs by fragment tag, and wait until each dialog is added or removed. Results are
 * checked on the server, in the sheet's adapter and on the map's markers and polylines.
 */
package app.dialog

import android.app.Application
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.ui.FormValidator
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvilix.watermark.R
import com.velvilix.watermark.ServerTest
import com.velvilix.watermark.ui.activity.MapsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import types.ListViewKind
import util.Prefs
import vadiole.colorpicker.ColorPickerDialog
import java.time.Duration

/** The legend sheet opened from the map screen's toolbar, and the legend and line-size dialogs it opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LegendsSheetTest : ServerTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MapsActivity

    private fun open() {
        activity = openMap()
    }

    /**
     * rows is how many legend rows the adapter must hold first: 2 for the server's layers, 3 when
     * a saved selection adds one.
     */
    private fun openSheet(rows: Int = 2): LegendsSheetFragment {
        activity.binding.appBarMain.toolBarLayout.legendTV.performClick()
        // The sheet is added asynchronously, so it may be null at first.
        waitFor { sheetOrNull()?.legendsAdapter?.itemCount == rows }
        return sheetOrNull()!!
    }

    /**
     * lastOrNull takes the newest sheet after a reopen.
     */
    private fun sheetOrNull() = activity.supportFragmentManager.fragments.filterIsInstance<LegendsSheetFragment>().lastOrNull()

    private fun LegendsSheetFragment.row(label: String): View {
        val list = binding.layerListRecyclerView
        // Only attached child views are searched, so a row that is not laid out yet is not found.
        fun find() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.legendLabel).text == label }
        // frames, so the list lays out its rows
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); find() != null }
        return find()!!
    }

    private fun LegendsSheetFragment.tap(label: String): LegendAttributeDialog {
        row(label).performClick()
        // The attribute dialog and the line-size dialog both use the tag TAG, but in different
        // managers: the sheet's, and the attribute dialog's.
        waitFor { childFragmentManager.findFragmentByTag("TAG") is LegendAttributeDialog }
        return childFragmentManager.findFragmentByTag("TAG") as LegendAttributeDialog
    }

    private fun Fragment.pickColor(swatch: View, hex: String) {
        swatch.performClick()
        // The picker lives in this fragment's own child manager under color_picker.
        waitFor { childFragmentManager.findFragmentByTag("color_picker") != null }
        val picker = (childFragmentManager.findFragmentByTag("color_picker") as ColorPickerDialog).dialog as AlertDialog
        // Swatches are matched by a content description equal to the hex string, and exactly one
        // must match.
        val chosen = ArrayList<View>().also { picker.window!!.decorView.findViewsWithText(it, hex, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        chosen.single().performClick()
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waiting until the picker is gone lets the chosen color reach the dialog.
        waitFor { childFragmentManager.findFragmentByTag("color_picker") == null }
    }

    private fun LegendAttributeDialog.pickSize(size: Float) {
        binding.lineSizeText.performClick()
        waitFor { childFragmentManager.findFragmentByTag("TAG") is LineRangeDialog }
        val sizeDialog = childFragmentManager.findFragmentByTag("TAG") as LineRangeDialog
        // The slider value is set directly and confirmed with OK, and the helper then waits for
        // the dialog to close.
        sizeDialog.binding.sizeSlider.value = size
        sizeDialog.binding.okButton.performClick()
        waitFor { childFragmentManager.findFragmentByTag("TAG") == null }
    }

    /**
     * Reads the legend straight from the server with the stored JWT; single fails if the id is
     * absent or repeated.
     */
    private fun serverLegend(id: String) = ApiClient.getService(FormValidator.getJwtToken(app)).legend.blockingFirst().items!!.single { it.id == id }

    /**
     * Swatch backgrounds are expected to be ColorDrawables; the cast fails otherwise.
     */
    private fun background(view: View) = (view.background as ColorDrawable).color

    @Test
    fun theSheetOpensHalfExpandedAndTheMapTypeChosenIsSavedAndTaken() {
        // Saved before the map opens, so the sheet starts from it.
        Prefs.saveString("selected_map_type", "Terrain", app)
        open()
        val sheet = openSheet()
        // half-expanded; a sheet shorter than half the screen is shown whole (the library's rule)
        val dialog = sheet.dialog as BottomSheetDialog
        val box = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        assertTrue(dialog.behavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED ||
            dialog.behavior.state == BottomSheetBehavior.STATE_EXPANDED && box.top >= (box.parent as View).height / 2)
        assertEquals("Terrain", sheet.binding.mapsTypeSpinner.selectedValue)
        // Position 3 is Satellite: the choice is saved and applied to the map.
        sheet.binding.mapsTypeSpinner.setSelection(3)
        waitFor { Prefs.getString("selected_map_type", app) == "Satellite" }
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, activity.mMap.mapType)
    }

    @Test
    fun uncheckingALayerHidesItsFeaturesAndTheChoiceIsKept() {
        open()
        var sheet = openSheet()
        assertTrue(sheet.row("Water Meter").findViewById<CheckBox>(R.id.legendCheckBox).isChecked)
        assertTrue(sheet.row("Pipeline").findViewById<CheckBox>(R.id.legendCheckBox).isChecked)
        // The swatch's content description names the legend's shape.
        assertEquals("FULL_CIRCLE", sheet.row("Water Meter").findViewById<View>(R.id.legendSwatch).contentDescription)
        sheet.row("Water Meter").findViewById<CheckBox>(R.id.legendCheckBox).performClick()
        // Unchecking Water Meter removes its dat-1 marker, leaving 3 markers, while Pipeline's
        // single polyline stays.
        waitFor { activity.mMap.markers.size == 3 && activity.mMap.markers.none { it.snippet!!.contains("\"dat-1\"") } }
        assertEquals(1, activity.mMap.polylines.size)
        sheet.dismiss()
        sheet = openSheet()
        val box = sheet.row("Water Meter").findViewById<CheckBox>(R.id.legendCheckBox)
        // A reopened sheet reads the saved selection, so the box stays unchecked.
        assertFalse(box.isChecked)
        box.performClick()
        // Checking it again brings dat-1's marker back.
        waitFor { activity.mMap.markers.any { it.snippet!!.contains("\"dat-1\"") } }
    }

    @Test
    fun editingTheLineLegendSavesItAndTheMapDrawsTheNewLook() {
        open()
        val sheet = openSheet()
        val legend = sheet.tap("Pipeline")
        val b = legend.binding
        // Pipeline's legend opens with its stored look: green fill and line, size 4, half
        // rectangle.
        assertEquals(Color.parseColor("#43A047"), background(b.colorLayout))
        assertEquals(Color.parseColor("#43A047"), background(b.lineColorLayout))
        assertEquals("4 px", b.lineSizeText.text.toString())
        assertEquals(ListViewKind.HALF_RECTANGLE, legend.selectedShape)
        legend.pickColor(b.colorLayout, "#F44336")
        legend.pickColor(b.lineColorLayout, "#2196F3")
        // Options 1 to 5 map to ordinals 0 to 4, so option 4 is ordinal 3, FULL_CIRCLE; only that
        // option gets the selected background.
        b.shapeLayout4.performClick()
        assertEquals(listOf(null, null, null, app.getColor(R.color.color_option_selected), null), listOf(b.shapeLayout1, b.shapeLayout2, b.shapeLayout3, b.shapeLayout4, b.shapeLayout5).map { (it.background as ColorDrawable?)?.color })
        legend.pickSize(7f)
        // The label shows the chosen size followed by px.
        assertEquals("7 px", b.lineSizeText.text.toString())
        b.submitButton.performClick()
        // Submitting saves the legend and closes the dialog.
        waitFor { sheet.childFragmentManager.findFragmentByTag("TAG") == null }
        val saved = serverLegend("lgd-2")
        // Fill, line color and size all reached the server.
        assertEquals(listOf("#F44336", "#2196F3", 7), listOf(saved.color, saved.lineColor, saved.lineSize))
        assertEquals(ListViewKind.FULL_CIRCLE, saved.shape)
        // The sheet's row takes on the new fill.
        waitFor { sheet.legendsAdapter.items.single { it.label == "Pipeline" }.color == "#F44336" }
        // The map redraws the line in the new line color, at width 7.
        waitFor { activity.mMap.polylines.singleOrNull()?.color == Color.parseColor("#2196F3") }
        assertEquals(7f, activity.mMap.polylines.single().width, 0f)
        val icon = activity.mMap.markers.first { it.snippet!!.contains("\"dat-2\"") }.icon.bitmap
        // Pipeline's record marker uses the new fill color at its centre.
        assertEquals(Color.parseColor("#F44336"), icon.getPixel(icon.width / 2, icon.height / 2))
    }

    @Test
    fun cancelSavesNothingAndARefusedSaveShowsTheServersMessage() {
        open()
        // the saved selection still holds a layer, with its legend, that the server no longer has
        Prefs.saveString("selected_layer_legend", """[{"label":"Water Meter","checked":true,"layerId":"lyr-1"},
            {"label":"Pipeline","checked":true,"layerId":"lyr-2"},{"label":"Valves","checked":true,"layerId":"lyr-9","id":"lgd-9"}]""", app)
        // Three rows: the saved selection adds Valves with lgd-9.
        val sheet = openSheet(3)
        var legend = sheet.tap("Pipeline")
        legend.pickColor(legend.binding.colorLayout, "#000000")
        legend.pickSize(9f)
        // Cancel after changing color and size, so nothing is sent.
        legend.binding.cancelButton.performClick()
        waitFor { sheet.childFragmentManager.findFragmentByTag("TAG") == null }
        // The server keeps the old color, and reopening shows size 4, so cancel also drops the
        // local change.
        assertEquals("#43A047", serverLegend("lgd-2").color)
        legend = sheet.tap("Pipeline")
        assertEquals("4 px", legend.binding.lineSizeText.text.toString())
        legend.binding.cancelButton.performClick()
        waitFor { sheet.childFragmentManager.findFragmentByTag("TAG") == null }

        legend = sheet.tap("Valves")
        // Submitting Valves targets lgd-9, which the server does not have.
        legend.binding.submitButton.performClick()
        waitFor { latestDialog().first == "Error" }
        // The server's refusal message is shown in an Error dialog.
        assertEquals("No legend with id lgd-9", latestDialog().second)
        // The attribute dialog stays open after a refused save.
        assertTrue(legend.isAdded)
    }
}

/*
 * Tests the feature details sheet on the map screen, end to end against StubServer. Each test
 * opens the map through ServerTest, taps a marker or line, then reads what the sheet shows. The
 * private extensions build on each other: tapFeature clicks and hands off to sheet, which waits
 * for the fragment. Then top reads the rows filled at once from the tapped item, loaded waits for
 * the fetched record, and rows waits for the property list. Each waiting helper runs the main
 * looper through waitFor, so the server's replies are handled before any assertion.
 */
package app.dialog

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norsania.ui.customview.LabelledTextView
import com.norsania.ui.materialdesign.MaterialEditText
import com.velvilix.watermark.R
import com.velvilix.watermark.ServerTest
import com.velvilix.watermark.ui.activity.MapsActivity
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import util.Prefs
import util.SessionUtils

@RunWith(RobolectricTestRunner::class)
class MarkerBottomSheetTest : ServerTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // A spinner tells of a selection once, when laid out, as on a device (not also at once, as Robolectric does by default).
    @Before
    fun realSpinners() {
        // Set before each test so every activity built in it lays out spinners this way. The After
        // method clears it so other test classes keep the default.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    @After
    fun shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    private fun MapsActivity.tapFeature(dataId: String): MarkerBottomSheet {
        // A marker is found by its data id in quotes inside the snippet, so "dat-1" cannot match
        // an id such as "dat-10". first throws if no marker carries it.
        mMap.clickMarker(mMap.markers.first { it.snippet?.contains("\"$dataId\"") == true })
        return sheet()
    }

    private fun MapsActivity.sheet(): MarkerBottomSheet {
        // The sheet is added by a fragment transaction, which only runs once the main looper is
        // idled, hence the wait. last picks the newest if an earlier sheet is still attached.
        waitFor { supportFragmentManager.fragments.any { it is MarkerBottomSheet } }
        return supportFragmentManager.fragments.filterIsInstance<MarkerBottomSheet>().last()
    }

    /**
     * Hidden rows map to null, so a list of these pairs also shows which fields the sheet chose to
     * hide.
     */
    private fun LabelledTextView.shown() = if (visibility == View.VISIBLE) label to text else null

    /** Label and value of each row, once the rows are there. */
    private fun MarkerBottomSheet.rows(count: Int): List<Pair<String, String>> {
        val list = binding!!.recyclerView
        // Row views appear only after the list is filled and laid out, so the child count is
        // polled rather than read once. A count that never arrives fails with "timed out".
        waitFor { list.childCount == count }
        return (0 until count).map { (list.getChildAt(it) as LabelledTextView).let { row -> row.label to row.text } }
    }

    /**
     * These three rows are filled from the tapped item itself, with no wait for a server reply.
     */
    private fun MarkerBottomSheet.top() = binding!!.run { listOf(latlngLTV.shown(), elevationTV.shown(), layerTypeLTV.shown()) }

    private fun MarkerBottomSheet.loaded(): List<Pair<String, String>?> {
        // The content container turns visible only once the record has loaded, so the fields are
        // read after that.
        waitFor { binding!!.contentContainer.visibility == View.VISIBLE }
        return binding!!.run { listOf(nameField.shown(), customerIdField.shown(), layerLabelField.shown()) }
    }

    @Test
    fun aFeaturesMarkerShowsWhereItIsThenItsProperties() {
        val sheet = openMap().tapFeature("dat-1")
        assertEquals(listOf("Location" to "27.7172, 85.324", "Elevation" to "1310.5", "Layer Type" to "POINT"), sheet.top())
        assertEquals(listOf("Name" to "WM-0001", "Customer ID" to "C-1001", "Layer Label" to "Water Meter"), sheet.loaded())
        assertEquals(listOf("Meter number" to "WM-0001", "Pressure (m)" to "42", "Status" to "working"), sheet.rows(3))
    }

    /**
     * On a screen where the sheet is taller than half of it even before the load: BottomSheetBehavior opens a sheet
     * that fits in half the screen to its own height instead (fitToContents).
     */
    @Test
    @Config(qualifiers = "h360dp")
    fun aFeatureTheServerNoLongerHasOpensHalfExpandedAndShowsAnError() {
        // The feature to post: one point with elevation and coordinates, in layer lyr-1.
        val json = """{"name":"WM-0009","layerId":"lyr-1","features":{"meterNumber":"WM-0009","status":"broken"},""" +
            """"geoLocations":[{"sequenceNumber":1,"elevation":1300,"loc":[27.72,85.33]}]}"""
        signIn()
        // Posted with the saved session's token. blockingFirst waits for the reply, so the map
        // opened next already draws it.
        ApiClient.getService(Prefs.getString("JWT_TOKEN", app)).postLayerData(json.toRequestBody(MultipartBody.FORM), null, null).blockingFirst()
        // The four seed markers plus the posted feature make five.
        val activity = openMap(5)
        // The server restarts from its seed and loses the new feature; the surveyor signs in again.
        StubServer.start(0)
        System.setProperty(SessionUtils.BASE_URL_KEY, "http://127.0.0.1:${StubServer.getPort()}/")
        signIn()
        // The marker drawn before the restart is still on the map, so it can be tapped though the
        // server no longer has it. The posted feature is expected to carry id "dat-4".
        val sheet = activity.tapFeature("dat-4")
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, (sheet.requireDialog() as BottomSheetDialog).behavior.state)
        // Rows taken from the marker itself stay filled although the record never loads.
        assertEquals("Layer Type" to "POINT", sheet.binding!!.layerTypeLTV.shown())
        // The failed fetch shows an alert titled "Error", whose message names the missing id and
        // its layer.
        waitFor { latestDialog().first == "Error" }
        assertEquals("No layer data with id dat-4 in layer lyr-1", latestDialog().second)
    }

    @Test
    fun aLineShowsItsFeature() {
        val activity = openMap()
        // The seed project has exactly one line; single throws otherwise.
        activity.mMap.clickPolyline(activity.mMap.polylines.single())
        val sheet = activity.sheet()
        // where the line ends
        assertEquals(listOf("Location" to "27.7181, 85.3251", "Elevation" to "1312.0", "Layer Type" to "LINE"), sheet.top())
        // The customer ID field is hidden for this line, so its entry is null.
        assertEquals(listOf("Name" to "PL-0001", null, "Layer Label" to "Pipeline"), sheet.loaded())
        assertEquals(listOf("Diameter (mm)" to "110", "Material" to "hdpe"), sheet.rows(2))
    }

    @Test
    fun aCustomersMarkerShowsTheCustomersDetails() {
        val activity = openMap()
        // Switching the drawer to the customer item replaces the features with customer markers.
        // The wait ends when the one seed customer is drawn.
        activity.binding.navView.menu.performIdentifierAction(R.id.nav_customer, 0)
        waitFor { activity.mMap.markers.size == 1 }
        activity.mMap.clickMarker(activity.mMap.markers.single())
        // Customer rows use the record's own keys as labels, seven in all.
        val rows = activity.sheet().rows(7)
        assertEquals(listOf("name" to "Asha Rai", "customerNumber" to "1001", "oldCustomerNumber" to "OLD-77",
            "fatherName" to "Hari Rai", "address" to "12 Main Road", "zone" to "North", "ward" to "3"), rows)
    }

    @Test
    fun editRecordOpensTheFormOnThisFeatureAndClosesTheSheet() {
        val activity = openMap()
        val sheet = activity.tapFeature("dat-1")
        // Waits for the record to load first, so the edit action has a record to hand over.
        sheet.loaded()
        sheet.binding!!.editRecordTV.performClick()
        // The form fragment is added asynchronously, so it is awaited before being read. single
        // also fails if more than one form was opened.
        waitFor { activity.supportFragmentManager.fragments.any { it is FormFragment } }
        val form = activity.supportFragmentManager.fragments.filterIsInstance<FormFragment>().single()
        assertFalse(activity.supportFragmentManager.fragments.contains(sheet))
        // The form fills its fields after it is shown, so the first field is polled and the others
        // are read once it matches.
        waitFor { form.binding.idEditText.getTextValue() == "WM-0001" }
        assertEquals("C-1001", form.binding.customerIdET.getTextValue())
        // Child 1 of the dynamic form holds the pressure value, "42" for dat-1.
        assertEquals("42", (form.binding.dynamicFormLL.getChildAt(1) as MaterialEditText).getTextValue())
        assertEquals("dat-1", form.layerDataResponse!!.data!!.layerData.id)
        // The submit button reads as editing, since the form was opened on an existing record.
        assertEquals(activity.getString(R.string.edit_text), form.binding.submitButton.text.toString())
    }
}

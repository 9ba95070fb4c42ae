/*
 * Drives the map screen against StubServer. It covers opening and the drawer, the seed features,
 * map type, location fixes, feature taps, line tracking, customer mode and the toolbar menu.
 * Location comes in through Robolectric's location manager shadow via fix. Line tracking begins by
 * setting a LayerRequest straight on the view model. Every step that waits on the server or the
 * looper goes through waitFor, so assertions see the screen after replies are handled.
 */
package com.velvilix.watermark.ui.activity

import android.app.Application
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import java.time.Duration
import android.view.View
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import app.dialog.MarkerBottomSheet
import app.request.LayerFileParts
import app.request.LayerRequest
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.velvilix.watermark.R
import com.velvilix.watermark.ServerTest
import com.velvilix.watermark.network.retrofit.request.LayerDataRequest
import layer.LayerType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import util.Prefs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapsActivityTest : ServerTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Elapsed time of the last simulated fix, in nanoseconds; it starts at 0 for each test.
     */
    private var clock = 0L

    /** A location fix given to the platform, later than the last one by more than any update interval. */
    private fun fix(latitude: Double, longitude: Double) {
        // Ten seconds in nanoseconds, so each fix is strictly newer than the one before.
        clock += 10_000_000_000L
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // time is the same instant in milliseconds, clock divided by one million.
            this.latitude = latitude; this.longitude = longitude; altitude = 1300.0; elapsedRealtimeNanos = clock; time = clock / 1_000_000
        })
        // A condition that already holds still idles the main looper once more, delivering the fix
        // to the activity.
        waitFor { true }
    }

    /**
     * Matches the data id in quotes, so "dat-1" does not also match a longer id.
     */
    private fun GoogleMap.feature(dataId: String) = markers.first { it.snippet?.contains("\"$dataId\"") == true }

    /**
     * last picks the newest sheet if more than one is attached, and throws if none is.
     */
    private fun MapsActivity.sheet() = supportFragmentManager.fragments.filterIsInstance<MarkerBottomSheet>().last()

    @Test
    fun openingShowsTheProjectTheToolbarAndTheUserInTheDrawer() {
        val activity = openMap()
        val appBar = activity.binding.appBarMain
        assertEquals("Green Town Water Supply", appBar.headingTV.text.toString())
        assertEquals(activity.getString(R.string.app_title_text), appBar.toolBarLayout.titleTV.text.toString())
        assertEquals(View.VISIBLE, appBar.toolBarLayout.legendTV.visibility)
        assertEquals(View.VISIBLE, appBar.toolBarLayout.recordFeatureTV.visibility)
        val toolbar = activity.binding.appBarMain.toolBarLayout.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        // frames of the opening slide
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); activity.binding.drawerLayout.computeScroll() }
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        // The header shows the user name from the organization data that openMap saved.
        assertEquals("surveyor", activity.binding.navView.getHeaderView(0).findViewById<android.widget.TextView>(R.id.userName).text.toString())
    }

    @Test
    fun withoutLocationPermissionTheScreenPausesAndResumes() {
        signIn()
        // No location permission was granted, so the activity must get through pause and resume
        // without it. The test passes if nothing throws.
        Robolectric.buildActivity(MapsActivity::class.java).setup().pause().resume()
    }

    @Test
    fun theProjectsFeaturesAreDrawnByTheirLegends() {
        val activity = openMap()
        val map = activity.mMap
        val meter = map.feature("dat-1")
        assertEquals(LatLng(27.7172, 85.324), meter.position)
        // The icon's centre pixel carries the legend's colour.
        val icon = meter.icon.bitmap
        assertEquals(Color.parseColor("#1E88E5"), icon.getPixel(icon.width / 2, icon.height / 2))
        // dat-2 is the line, with three markers matching its three points. Together with dat-1
        // that makes the 4 markers openMap waits for.
        assertEquals(3, map.markers.count { it.snippet?.contains("\"dat-2\"") == true })
        val line = map.polylines.single()
        // Points run in order from start to end; the details sheet shows the last one as the
        // line's location.
        assertEquals(listOf(LatLng(27.717, 85.3235), LatLng(27.7175, 85.3245), LatLng(27.7181, 85.3251)), line.points)
        assertEquals(Color.parseColor("#43A047"), line.color)
        assertEquals(4f, line.width, 0f)
        // The loading panel is gone once drawing has finished.
        assertEquals(View.GONE, activity.binding.mapInfo.loadingPanel.visibility)
    }

    @Test
    fun theSavedMapTypeIsApplied() {
        // Saved before the activity is built, so it is read on opening.
        Prefs.saveString("selected_map_type", "Satellite", app)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, openMap().mMap.mapType)
    }

    @Test
    fun theFirstFixPlacesTheCurrentLocationAndRecentreFollowsTheNextFix() {
        val activity = openMap()
        fix(27.70, 85.30)
        // The first fix adds a marker titled "Current Location" and moves the camera onto it.
        val here = activity.mMap.markers.single { it.title == "Current Location" }
        assertEquals(LatLng(27.70, 85.30), here.position)
        assertEquals(LatLng(27.70, 85.30), activity.mMap.cameraPosition.target)
        fix(27.71, 85.31)
        // A later fix leaves the camera where it was.
        assertEquals(LatLng(27.70, 85.30), activity.mMap.cameraPosition.target)
        // The recentre button makes the following fix move the camera again.
        activity.binding.appBarMain.currentLocationFA.performClick()
        fix(27.72, 85.32)
        assertEquals(LatLng(27.72, 85.32), activity.mMap.cameraPosition.target)
    }

    @Test
    fun tappingAFeaturesMarkerOrLineOpensItsDetails() {
        val activity = openMap()
        activity.mMap.clickMarker(activity.mMap.feature("dat-1"))
        waitFor { activity.supportFragmentManager.fragments.any { it is MarkerBottomSheet } }
        assertTrue(activity.sheet().requireArguments().getString("lat")!!.contains("\"dat-1\""))
        activity.sheet().dismiss()
        activity.mMap.clickPolyline(activity.mMap.polylines.single())
        waitFor { activity.sheet().arguments?.getString("lat")?.contains("\"dat-2\"") == true }
    }

    private fun handOverNewLine(activity: MapsActivity) {
        // With a null data id, this stands for a new line in layer lyr-2.
        val request = LayerDataRequest(null, "PL-0002", "lyr-2", JsonObject().apply {
            addProperty("diameter", "160"); addProperty("material", "pvc")
        }, 0, 0, null, null, null, null, "Pipeline", "LINE")
        // Setting the value on the main thread delivers it to the activity's active observer at
        // once, which puts the screen into line tracking.
        activity.viewModel.layerRequestLiveData.value = LayerRequest(true, "Pipeline", LayerType.LINE, null, null, false, null, null, null,
            request, null, LayerFileParts("{}".toRequestBody(), null, null))
    }

    @Test
    fun trackingALineSetsPointsAndSavesIt() {
        val activity = openMap()
        handOverNewLine(activity)
        val appBar = activity.binding.appBarMain
        assertEquals(View.VISIBLE, appBar.setPointBtn.visibility)
        appBar.actionButton.performClick()
        // Saving with no points set is refused with a "Validation" alert.
        assertEquals("Validation", latestDialog().first)

        // Each set-point press takes the latest fix, so a fix comes before each press.
        fix(27.80, 85.40)
        appBar.setPointBtn.performClick()
        fix(27.81, 85.41)
        appBar.setPointBtn.performClick()
        // Tracked points are marked with their order, "1" and "2".
        assertEquals(listOf("1", "2"), activity.mMap.markers.mapNotNull { it.title }.filter { it == "1" || it == "2" }.takeLast(2))
        // The tracking line is the newest polyline, drawn through the set points in order.
        assertEquals(listOf(LatLng(27.80, 85.40), LatLng(27.81, 85.41)), activity.mMap.polylines.last().points)

        appBar.actionButton.performClick()
        // The save goes to the server; its reply is handled on the main looper and shows
        // "Successfully Saved".
        waitFor { latestDialog().first == "Successfully Saved" }
        // Tracking ends after the save, so the set-point button hides.
        assertEquals(View.GONE, appBar.setPointBtn.visibility)
        // After the map reloads, exactly one line with those points is left.
        waitFor { activity.mMap.polylines.count { it.points == listOf(LatLng(27.80, 85.40), LatLng(27.81, 85.41)) } == 1 }
    }

    @Test
    fun trackingAnExistingLineUpdatesIt() {
        val activity = openMap()
        // The data id "dat-2" makes this an update of the seed line rather than a new record.
        val request = LayerDataRequest("dat-2", "PL-0001", "lyr-2", JsonObject().apply {
            addProperty("diameter", "110"); addProperty("material", "hdpe")
        }, 1, 1, null, null, null, null, "Pipeline", "LINE")
        activity.viewModel.layerRequestLiveData.value = LayerRequest(true, "Pipeline", LayerType.LINE, "PL-0001", null, true,
            emptyList(), null, null, request, "dat-2", LayerFileParts("{}".toRequestBody(), null, null))
        // One point set from this fix replaces the line's earlier points.
        fix(27.90, 85.50)
        activity.binding.appBarMain.setPointBtn.performClick()
        activity.binding.appBarMain.actionButton.performClick()
        waitFor { latestDialog().first == "Successfully Edited" }
        // After the edit, the map holds one line with just the new point.
        waitFor { activity.mMap.polylines.singleOrNull()?.points == listOf(LatLng(27.90, 85.50)) }
    }

    @Test
    fun cancellingTrackingDiscardsThePoints() {
        val activity = openMap()
        handOverNewLine(activity)
        fix(27.80, 85.40)
        activity.binding.appBarMain.setPointBtn.performClick()
        activity.binding.appBarMain.cancelButton.performClick()
        // Cancel drops the set points and leaves tracking.
        assertTrue(activity.geoLocations.isEmpty())
        assertEquals(View.GONE, activity.binding.appBarMain.actionButton.visibility)
        // Only the seed line remains once the tracking line is removed.
        waitFor { activity.mMap.polylines.size == 1 }
    }

    @Test
    fun customerModeDrawsTheCustomersAndHomeGoesBack() {
        val activity = openMap()
        val drawerMenu = activity.binding.navView.menu
        drawerMenu.performIdentifierAction(R.id.nav_customer, 0)
        // Customer mode hides the layer legend.
        assertEquals(View.GONE, activity.binding.appBarMain.toolBarLayout.legendTV.visibility)
        waitFor { activity.mMap.markers.isNotEmpty() }
        // The seed has one customer, so single finds its marker.
        val customer = activity.mMap.markers.single()
        assertEquals("WM-0001", customer.title)
        activity.mMap.clickMarker(customer)
        waitFor { activity.supportFragmentManager.fragments.any { it is MarkerBottomSheet } }
        // The sheet receives the customer's data under "customer", where a feature's comes under
        // "lat".
        assertTrue(activity.sheet().requireArguments().getString("customer")!!.contains("C-1001"))
        drawerMenu.performIdentifierAction(R.id.nav_home, 0)
        // Choosing home returns to the layer view and shows the legend again.
        assertEquals(View.VISIBLE, activity.binding.appBarMain.toolBarLayout.legendTV.visibility)
    }

    @Test
    fun logoutForgetsTheSessionAndVersionShowsTheAppVersion() {
        val activity = openMap()
        val menu = activity.binding.appBarMain.toolBarLayout.toolbar.menu
        menu.performIdentifierAction(R.id.action_version, 0)
        // The version item shows an alert titled "App Version" with the version name.
        assertEquals("App Version" to "0.0.9", latestDialog())
        menu.performIdentifierAction(R.id.action_logout, 0)
        // Logout starts the sign-in screen and finishes the map.
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // The session token, the project and the organization data are all removed from
        // preferences.
        assertNull(Prefs.getString("JWT_TOKEN", app))
        assertNull(Prefs.getString("PROJECT_NAME", app))
        assertNull(Prefs.getString("organization_data", app))
        assertNull(Prefs.getString("PROJECT_ID", app))
    }
}

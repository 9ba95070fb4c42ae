/*
 * Drives FormFragment on the map screen under Robolectric against ServerTest's server. It covers
 * listing layers, building a layer's form from the server's detail, validating and saving a point,
 * editing an existing record, handing line layers to the map for tracking, and attaching photos
 * from camera and gallery. openForm opens the map once per test with a simulated GPS fix, taps the
 * record button and waits until the layer spinner is filled. Results are read back through the API
 * with the stored JWT.
 */
package app.dialog

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.MediaStore
import android.text.InputFilter
import android.text.InputType
import android.text.SpannedString
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.norsania.ui.materialdesign.MaterialEditText
import com.norsania.ui.materialdesign.MaterialSpinner
import com.velvilix.watermark.R
import com.velvilix.watermark.ServerTest
import com.velvilix.watermark.model.GeoLocationBean
import com.velvilix.watermark.network.retrofit.request.LayerDataRequest
import com.velvilix.watermark.ui.activity.MapsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import util.Prefs
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FormFragmentTest : ServerTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MapsActivity
    /**
     * Lazy, so JWT_TOKEN is read from preferences at first use rather than when the test object is
     * built.
     */
    private val api by lazy { ApiClient.getService(Prefs.getString("JWT_TOKEN", app)) }

    /** Glide outlives a test; each starts with a fresh one. */
    @Before
    fun freshGlide() = Glide.tearDown()

    /** Taps the map screen's record button (the map opens once, with a fix at 27.70, 85.30, altitude 1300). */
    private fun openForm(): FormFragment {
        // The map opens only once per test; later calls reuse it, so a test can open several forms
        // in turn.
        if (!::activity.isInitialized) openMapWithAFix()
        activity.binding.appBarMain.toolBarLayout.recordFeatureTV.performClick()
        // The form is added asynchronously, so wait for one whose view exists.
        waitFor { activity.supportFragmentManager.fragments.any { it is FormFragment && it.view != null } }
        // last() takes the newest form when several were opened; count 3 is the position-0 entry
        // plus the two layers, since items() starts at 1.
        return activity.supportFragmentManager.fragments.filterIsInstance<FormFragment>().last()
            .also { form -> waitFor { form.binding.layerLabelSpinner.count == 3 } }
    }

    private fun openMapWithAFix() {
        activity = openMap()
        // Altitude 1300 here is what the form later shows and saves as the point's elevation.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 27.70; longitude = 85.30; altitude = 1300.0; elapsedRealtimeNanos = 10_000_000_000L; time = 10_000L
        })
    }

    private fun FormFragment.chooseLayer(position: Int, fields: Int) {
        // Selecting a layer makes the form build that layer's fields; fields is how many generated
        // child views to wait for.
        binding.layerLabelSpinner.setSelectionAtIndex(position)
        waitFor { binding.dynamicFormLL.childCount == fields }
    }

    private fun FormFragment.text(i: Int) = binding.dynamicFormLL.getChildAt(i) as MaterialEditText
    private fun FormFragment.dropDown(i: Int) = binding.dynamicFormLL.getChildAt(i) as MaterialSpinner
    /**
     * Position 0 is skipped as not a real choice, so a spinner with count 3 yields two items.
     */
    private fun MaterialSpinner.items() = (1 until count).map { getItemAtPosition(it).toString() }

    @Test
    fun openingListsTheServersLayersAndShowsTheLocationUntilClosed() {
        val form = openForm()
        val b = form.binding
        // Water Meter sits at position 1 and Pipeline at 2, the positions chooseLayer uses.
        assertEquals(listOf("Water Meter", "Pipeline"), b.layerLabelSpinner.items())
        // Values come from the simulated fix; the elevation is shown with seven decimals.
        assertEquals(listOf("Latitude: 27.7", "Longitude: 85.3", "Elevation: 1300.0000000"),
            listOf(b.latitudeTextView, b.longitudeTextView, b.elevationTextView).map { it.text.toString() })
        form.dismiss()
        waitFor { true }
        // Closing must remove the form's observer, or location updates would still reach a closed
        // form.
        assertFalse(activity.viewModel.currentLocationLiveData.hasObservers())
    }

    @Test
    fun choosingALayerBuildsItsFormFromTheServersDetail() {
        val form = openForm()
        // Water Meter builds four fields: meter number, pressure, an email-typed field at index 2,
        // and the status dropdown at 3.
        form.chooseLayer(1, 4)
        val meter = form.text(0)
        assertEquals("e.g. WM-0001", meter.hint.toString())
        // The key listener keeps only allowed characters: of "wm -1", only "-1" survives.
        assertEquals("-1", (meter.keyListener as DigitsKeyListener).filter("wm -1", 0, 5, SpannedString(""), 0, 0).toString())
        // Exactly one input filter, a length limit of 12.
        assertEquals(12, (meter.filters.single() as InputFilter.LengthFilter).max)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, form.text(2).inputType)
        // Options appear as the server lists them, without the position-0 entry.
        assertEquals(listOf("Working", "Broken"), form.dropDown(3).items())
        val b = form.binding
        assertEquals(activity.getString(R.string.point_text), b.layerTypeTextView.text.toString())
        // A point layer shows no new/existing choice and no line tools, but does show a direct
        // submit button and a customer id field.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE),
            listOf(b.featureExistRG, b.submitButton, b.lineLayout, b.customerIdET).map { it.visibility })

        // Switching to Pipeline rebuilds the form with three fields in place of four.
        form.chooseLayer(2, 3)
        assertEquals("20 to 600", form.text(0).hint.toString())
        assertEquals(listOf("PVC", "HDPE", "Galvanised iron"), form.dropDown(1).items())
        assertEquals(activity.getString(R.string.line_text), b.layerTypeTextView.text.toString())
        // A line layer shows the new/existing choice and the line tools, and hides submit and
        // customer id, since lines leave through tracking.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE),
            listOf(b.featureExistRG, b.submitButton, b.lineLayout, b.customerIdET).map { it.visibility })
    }

    @Test
    fun aNewPointIsCheckedThenSavedWithTheLocationAndShownOnTheMap() {
        val form = openForm()
        form.chooseLayer(1, 4)
        // "wm 7" fails the meter pattern and 150 exceeds the pressure limit of 100, while status
        // stays unselected.
        form.text(0).setText("wm 7")
        form.text(1).setText("150")
        form.binding.submitButton.performClick()
        assertEquals("Invalid Meter number", form.text(0).error)
        assertEquals("Pressure (m) must be less or equal to 100.00", form.text(1).error)
        // A dropdown's error is set on its selected view.
        assertEquals("Required", (form.dropDown(3).selectedView as TextView).error)
        // Still one record for lyr-1, so an invalid form posted nothing.
        assertEquals(1, api.getExistingDataList("lyr-1").blockingFirst().data.size)

        form.binding.idEditText.setText("WM-0007")
        form.text(0).setText("WM-0007")
        form.text(1).setText("55")
        // Status index 2 is Broken (1 is Working), which is why broken is stored below.
        form.dropDown(3).setSelectionAtIndex(2)
        form.binding.submitButton.performClick()
        waitFor { latestDialog().first == "Successfully Saved" }
        // The record saved here gets id dat-4.
        val saved = api.getLayerData("dat-4", "lyr-1").blockingFirst().data!!.layerData
        assertEquals("broken", saved.features.get("status").asString)
        // One point: sequence 1, the fix's altitude 1300 as elevation, then latitude and
        // longitude.
        assertEquals(GeoLocationBean(1, 1300.0, listOf(27.70, 85.30)), saved.geoLocations!!.single())
        // After a save the form resets: text is cleared, and status returns to position 0.
        assertEquals("", form.text(0).text.toString())
        assertEquals(0, form.dropDown(3).selectedItemPosition)
        // Markers carry their record's quoted id in the snippet, which is how this one is found.
        waitFor { activity.mMap.markers.any { it.snippet?.contains("\"dat-4\"") == true } }
        // closing keeps the form's request with the point once, however often it was built
        form.dismiss()
        waitFor { true }
        // Parsed back with Gson from the draft key; a form that appended its point on every
        // rebuild would give 2 here.
        assertEquals(1, Gson().fromJson(Prefs.getString("current_data", app), LayerDataRequest::class.java).geoLocations!!.size)
    }

    @Test
    fun fieldsInANestedGroupAreCollectedAndCleared() {
        val form = openForm()
        form.chooseLayer(2, 3)
        val diameter = form.text(0)
        // Moving the field into a nested LinearLayout checks that collecting and clearing walk
        // child groups, not just direct children.
        form.binding.dynamicFormLL.removeView(diameter)
        form.binding.dynamicFormLL.addView(LinearLayout(activity).apply { addView(diameter) })
        diameter.setText("110")
        form.collectFormValues()
        // Collected values are keyed by field name, here diameter.
        assertEquals("110", form.getFormParams().get("diameter").asString)
        form.clearDynamicFormViews()
        assertEquals("", diameter.text.toString())
    }

    /** Pipeline, "existing", PL-0001 (dat-2). */
    private fun FormFragment.pickExistingPipe() {
        chooseLayer(2, 3)
        binding.existingRadioButton.performClick()
        // Count 2 is the position-0 entry plus the one existing pipeline, PL-0001.
        waitFor { binding.idSpinner.count == 2 }
        binding.idSpinner.setSelectionAtIndex(1)
        // Picking the record fills the form; its diameter 110 appearing in field 0 marks the load
        // as done.
        waitFor { text(0).text.toString() == "110" }
    }

    @Test
    fun anExistingFeatureFillsInAndIsEdited() {
        val form = openForm()
        form.pickExistingPipe()
        // The stored material is preselected, and the submit button switches to the edit label.
        assertEquals("HDPE", form.dropDown(1).selectedItem.toString())
        assertEquals(activity.getString(R.string.edit_text), form.binding.submitButton.text.toString())
        form.text(0).setText("160")
        // Only diameter changes; the edit keeps the record's three points.
        form.binding.submitButton.performClick()
        waitFor { latestDialog().first == "Successfully Edited" }
        val edited = api.getLayerData("dat-2", "lyr-2").blockingFirst().data!!.layerData
        assertEquals("160", edited.features.get("diameter").asString)
        assertEquals(3, edited.geoLocations!!.size)
    }

    /** The sheet closed and the map screen tracks the handed line. */
    private fun assertTracking(form: FormFragment, name: String, points: Int) {
        // The sheet removes itself when handing a line over, so wait until it is detached.
        waitFor { !form.isAdded }
        assertEquals(View.VISIBLE, activity.binding.appBarMain.setPointBtn.visibility)
        // The request handed to the map names the feature, and the map starts with as many points
        // as the feature already had.
        assertEquals(name, activity.viewModel.layerRequestLiveData.value!!.layerDataRequest.name)
        assertEquals(points, activity.geoLocations.size)
        // Cancels tracking so the next form in the same test starts from a map that is not
        // tracking.
        activity.binding.appBarMain.cancelButton.performClick()
    }

    @Test
    fun lineFeaturesAreHandedToTheMapForTracking() {
        var form = openForm()
        // Water Meter first, then Pipeline, so fields from the first layer could linger if not
        // dropped.
        form.chooseLayer(1, 4)
        form.chooseLayer(2, 3)
        form.binding.idEditText.setText("PL-0002")
        form.text(0).setText("160")
        form.dropDown(1).setSelectionAtIndex(1)
        // Tracking a new line starts with no points.
        form.binding.trackEFloatBtn.performClick()
        assertTracking(form, "PL-0002", 0)
        // only the chosen layer's fields are sent
        assertEquals(setOf("diameter", "material", "remarks"), activity.viewModel.layerRequestLiveData.value!!.layerDataRequest.features.keySet())

        form = openForm()
        form.pickExistingPipe()
        // Tracking an existing line continues from its three stored points.
        form.binding.trackEFloatBtn.performClick()
        assertTracking(form, "PL-0001", 3)

        form = openForm()
        form.pickExistingPipe()
        // newTrack on an existing line keeps its name but starts with no points.
        form.binding.newTrackEFloatBtn.performClick()
        assertTracking(form, "PL-0001", 0)
    }

    /**
     * Compares only the centre pixel; false when the drawable is not a bitmap.
     */
    private fun ImageView.shows(color: Int) =
        (drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == color } == true

    /**
     * Writes a 40-by-40 PNG of a single color, creating the parent folders first.
     */
    private fun png(color: Int, file: File) = file.apply { parentFile!!.mkdirs() }.outputStream().use {
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    @Test
    fun photosFromCameraAndGalleryShowAndAreSentWithTheFeature() {
        // External storage points at a temp folder, so the camera output path and the gallery file
        // resolve to real files.
        val storage = Files.createTempDirectory("storage")
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        // The device reports a camera and holds the camera and storage permissions before the form
        // opens.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val form = openForm()
        form.chooseLayer(1, 4)

        form.binding.photoImageView1.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.optionCamera).performClick()
        // The camera intent is only recorded, not run; its EXTRA_OUTPUT URI names the file the app
        // will read.
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output is a content URI under the app's provider, in the photos path.
        assertEquals("content://com.velvilix.watermark.provider/photos", output.toString().substringBeforeLast('/'))
        // The test plays the camera: it writes a red picture at the file named by the URI's last
        // segment.
        png(Color.RED, File(storage.toFile(), "Pictures/photo_saving_app/" + output.lastPathSegment))
        // RESULT_OK with no data intent, so the app must read the photo from the output it chose
        // itself.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        waitFor { form.binding.photoImageView1.shows(Color.RED) }

        form.binding.photoImageView2.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.optionGallery).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // a picture in the gallery
        val image = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "blue.png"); put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        })!!
        png(Color.BLUE, File(activity.contentResolver.query(image, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }))
        // The pick result carries the picture's URI as its data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(image))
        waitFor { form.binding.photoImageView2.shows(Color.BLUE) }

        form.text(0).setText("WM-0008")
        // Status index 1 is Working.
        form.dropDown(3).setSelectionAtIndex(1)
        form.binding.submitButton.performClick()
        waitFor { latestDialog().first == "Successfully Saved" }
        // Both photo fields are set on the stored record.
        with(api.getLayerData("dat-4", "lyr-1").blockingFirst().data!!.layerData) { assertNotNull(fileFirst); assertNotNull(fileSecond) }
    }
}

/*
 * Drives the project picker under Robolectric by choosing a province, district, municipality and
 * project in turn, waiting each time until the next spinner has filled, and then checks what Load
 * Project stores in Prefs and which screen it opens. The second test presses Load Project with
 * nothing chosen and expects "Required" on the spinners, no stored project and no new screen. The
 * third checks that the toolbar's back button finishes the screen. The helpers treat position 0 of
 * every spinner as no choice: names() skips it and choose() adds one to the index in that list.
 */
package com.velvilix.watermark.ui.activity

import android.app.Application
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velvilix.watermark.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.Prefs

@RunWith(RobolectricTestRunner::class)
class ProjectActivityTest : ServerTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * setup() takes the activity through create, start and resume, so it is on screen when open()
     * returns.
     */
    private fun open() = Robolectric.buildActivity(ProjectActivity::class.java).setup().get()

    /**
     * With count 3 this reads only positions 1 and 2, giving two names.
     */
    private fun Spinner.names() = (1 until count).map { getItemAtPosition(it).toString() }

    /**
     * indexOf gives -1 for a name that is not listed, so an unknown name selects position 0, which
     * is no choice, instead of failing here.
     */
    private fun choose(spinner: Spinner, name: String) = spinner.setSelection(spinner.names().indexOf(name) + 1)

    @Test
    fun eachChoiceLoadsTheNextListAndLoadProjectOpensTheMap() {
        val activity = open()
        val b = activity.binding
        // A count of 3 means two provinces beside position 0, Western and Eastern, both used
        // below.
        waitFor { b.provinceSpinner.count == 3 }
        choose(b.provinceSpinner, "Western Province")
        waitFor { b.districtSpinner.count > 1 }
        assertEquals(listOf("Lake District"), b.districtSpinner.names())
        // Changing province after a district list has loaded must replace that list: afterwards
        // only Eastern's two districts may be shown, with Lake District gone.
        choose(b.provinceSpinner, "Eastern Province")
        waitFor { b.districtSpinner.names() == listOf("Hill District", "River District") }
        choose(b.districtSpinner, "Hill District")
        waitFor { b.municipalitySpinner.names() == listOf("Green Town", "Stone Village") }
        choose(b.municipalitySpinner, "Green Town")
        waitFor { b.projectSpinner.names() == listOf("Green Town Water Supply", "Green Town Drainage") }
        choose(b.projectSpinner, "Green Town Drainage")
        waitFor { true }

        b.loadProjectButton.performClick()
        // Load Project saves the chosen project's id and name under PROJECT_ID and PROJECT_NAME,
        // then starts MapsActivity and finishes this screen.
        assertEquals("prj-2", Prefs.getString("PROJECT_ID", app))
        assertEquals("Green Town Drainage", Prefs.getString("PROJECT_NAME", app))
        assertEquals(MapsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loadProjectWithNothingChosenShowsTheRequiredErrors() {
        val activity = open()
        activity.binding.loadProjectButton.performClick()
        // The error sits on the TextView each spinner shows for its selection, and both the
        // project and the province spinner must carry it.
        assertEquals("Required", (activity.binding.projectSpinner.selectedView as TextView).error)
        assertEquals("Required", (activity.binding.provinceSpinner.selectedView as TextView).error)
        // Nothing is saved and nothing is started, so the click stops at the check for required
        // choices.
        assertNull(Prefs.getString("PROJECT_ID", app))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun backClosesTheScreen() {
        val activity = open()
        activity.binding.toolBarLayout.backButton.performClick()
        assertTrue(activity.isFinishing)
    }
}

/*
 * Gives screen tests a server per test and the helpers to drive the app against it. startServer
 * and stopServer bracket every test in a subclass, so each test starts from the seed data on a
 * fresh port. signIn must run before any call that needs a session; openMap calls it before
 * building the activity. waitFor and latestDialog then read the results.
 */
package com.velvilix.watermark

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.velvilix.watermark.ui.activity.MapsActivity
import model.JwtPayload
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.api.ApiClient
import org.junit.After
import org.junit.Before
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import util.Prefs
import util.SessionUtils

/**
 * Base of the screen tests: starts the stand-in server on loopback and points the app at it. The app's replies come
 * back on the main looper, which waitFor runs.
 */
abstract class ServerTest {
    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port. getPort reports the chosen one, so the base URL
        // can only be built after start.
        StubServer.start(0)
        System.setProperty(SessionUtils.BASE_URL_KEY, "http://127.0.0.1:${StubServer.getPort()}/")
    }

    @After
    fun stopServer() {
        StubServer.stop()
        // Clearing the property keeps a URL to a stopped server from carrying into the next test.
        System.clearProperty(SessionUtils.BASE_URL_KEY)
    }

    /** Runs the main looper until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        // Ten-second limit; past it, check throws IllegalStateException with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            // The short sleep gives network threads time to post their replies to the main looper
            // before the next pass.
            Thread.sleep(10)
        }
        // One more pass runs whatever the last event queued, so callers see the screen settled
        // after the condition held.
        ShadowLooper.idleMainLooper()
    }

    /** Title and message of the dialog shown last. */
    fun latestDialog(): Pair<String, String> {
        val dialog = ShadowDialog.getLatestDialog()
        // A missing dialog or view yields an empty string rather than null.
        fun text(id: Int) = dialog?.findViewById<TextView>(id)?.text?.toString().orEmpty()
        return text(androidx.appcompat.R.id.alertTitle) to text(android.R.id.message)
    }

    /** Opens the map screen on the seed surveyor's project, with location granted, once its features are drawn. */
    fun openMap(markers: Int = 4): MapsActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        signIn()
        Prefs.saveString("PROJECT_NAME", "Green Town Water Supply", app)
        // The stored organization data names the user "surveyor", which the drawer header shows.
        Prefs.saveString("organization_data", Gson().toJson(JwtPayload(JwtPayload.User("surveyor"))), app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // setup runs create, start and resume, and visible attaches the window so the map and
        // views lay out.
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().visible().get()
        waitFor { activity.isMapReady() && activity.mMap.markers.size == markers }
        return activity
    }

    /** Stores a session of the seed surveyor, as sign-in does. */
    fun signIn() {
        // A login call needs no token, hence null. blockingFirst waits on this thread for the
        // server's reply.
        val token = ApiClient.getService(null).login("surveyor", "survey123").blockingFirst().token
        Prefs.saveString("JWT_TOKEN", token, ApplicationProvider.getApplicationContext())
    }
}

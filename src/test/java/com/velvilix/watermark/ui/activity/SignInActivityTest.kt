/*
 * Tests the sign-in screen and the location permission screen that follows it, under Robolectric.
 * The activity and its form are built in property initialisers, and JUnit makes a new test object
 * for every test, so each test starts from a fresh SignInActivity. signInAs fills the user name
 * and password fields and presses the sign-in button. The tests then check the progress bar,
 * whether the button is enabled, the token and decoded organization data kept in Prefs, the error
 * texts and which activity is started next.
 */
package com.velvilix.watermark.ui.activity

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.response.LoginResponse
import app.viewmodel.LoginViewModel
import com.google.gson.Gson
import com.velvilix.watermark.R
import com.velvilix.watermark.ServerTest
import model.JwtPayload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import util.Prefs

@RunWith(RobolectricTestRunner::class)
class SignInActivityTest : ServerTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * setup() takes it through create, start and resume before any test code runs.
     */
    private val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
    private val form = activity.binding.content

    private fun signInAs(user: String, password: String) {
        form.userNameET.setText(user)
        form.passwordET.setText(password)
        activity.binding.btnSignIn.performClick()
    }

    @Test
    fun signingInStoresTheSessionAndAsksForLocation() {
        signInAs("surveyor", "survey123")
        // Checked straight after the click, before any waiting, so the form must show progress and
        // disable the button at once.
        assertEquals(View.VISIBLE, form.progressBar.visibility)
        assertFalse(activity.binding.btnSignIn.isEnabled)
        waitFor { activity.isFinishing }
        assertEquals(LocationPermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A JWT is three dot-separated parts (header, payload, signature); only that shape is
        // checked, not the content.
        assertTrue(Prefs.getString("JWT_TOKEN", app)!!.split(".").size == 3)
        // organization_data holds JSON that Gson reads back as a JwtPayload, whose user must be
        // the one who signed in.
        val payload = Gson().fromJson(Prefs.getString("organization_data", app), JwtPayload::class.java)
        assertEquals("surveyor", payload.user!!.userName)
    }

    @Test
    fun aTokenWhosePayloadCannotBeReadStillSignsIn() {
        // Sets the login result directly on the LoginViewModel from a ViewModelProvider on the
        // activity, so no request is made. The token "no-dots" has no payload part to read, yet
        // sign-in must still go on: the token is stored and the next screen started, while
        // organization_data stays unset. No waiting follows, because setting LiveData.value on the
        // main thread informs active observers before it returns.
        ViewModelProvider(activity)[LoginViewModel::class.java].loginLiveData.value = LoginResponse(200, "OK", 0, null, "no-dots")
        assertEquals(LocationPermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("no-dots", Prefs.getString("JWT_TOKEN", app))
        assertNull(Prefs.getString("organization_data", app))
    }

    @Test
    fun aWrongPasswordShowsTheServerMessageAndLeavesTheFormUsable() {
        signInAs("surveyor", "wrong")
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals("Invalid user name or password", latestDialog().first)
        // After a failed attempt the button is enabled again and the progress bar hidden, so the
        // user can try again, and no token is stored.
        assertTrue(activity.binding.btnSignIn.isEnabled)
        assertEquals(View.GONE, form.progressBar.visibility)
        assertNull(Prefs.getString("JWT_TOKEN", app))
    }

    @Test
    fun emptyFieldsShowTheirErrorsAndSendNothing() {
        signInAs("", "")
        // The error text is a view with id errorMsgTV found inside the user name field.
        val error = form.userNameET.findViewById<TextView>(R.id.errorMsgTV)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Required", error.text.toString())
        // Progress never showed and the button stayed enabled, so the empty form was stopped
        // before anything was sent.
        assertEquals(View.GONE, form.progressBar.visibility)
        assertTrue(activity.binding.btnSignIn.isEnabled)
    }

    @Test
    fun touchingThePasswordEyeShowsAndHidesThePassword() {
        val field = form.passwordET.editTextView
        // An ACTION_DOWN with downTime and eventTime 0 at x = right − 2 and y = 5, two pixels in
        // from the field's right coordinate, where the test expects the eye icon.
        fun touchEye() = field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, field.right - 2f, 5f, 0))
        // The password starts hidden, and each touch flips it, so two touches hide it again.
        assertTrue(field.transformationMethod is PasswordTransformationMethod)
        touchEye()
        assertFalse(field.transformationMethod is PasswordTransformationMethod)
        touchEye()
        assertTrue(field.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun locationPermissionOpensTheProjectPickerOrAsksAgain() {
        val permissions = Robolectric.buildActivity(LocationPermissionActivity::class.java).setup().get()
        val request = shadowOf(permissions).lastRequestedPermission
        // The permission screen asks for fine and coarse location as soon as it is set up.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())

        // With both denied, the screen stays open and shows the denied message; pressing allow
        // must send a new request, read back as again.
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.location_permission_denied), permissions.findViewById<TextView>(R.id.permissionMessage).text.toString())
        assertFalse(permissions.isFinishing)
        permissions.findViewById<View>(R.id.allowButton).performClick()
        val again = shadowOf(permissions).lastRequestedPermission

        // Only fine location is granted, here and in the result, and coarse is denied: one of the
        // two is enough to open ProjectActivity and finish.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertEquals(ProjectActivity::class.java.name, shadowOf(permissions).nextStartedActivity.component!!.className)
        assertTrue(permissions.isFinishing)
    }
}

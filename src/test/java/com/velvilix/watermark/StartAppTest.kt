/*
 * Starts the app the way a launcher would. It checks that the launch intent resolves to
 * SignInActivity, then saves a PNG of the drawn screen.
 */
package com.velvilix.watermark

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import com.velvilix.watermark.ui.activity.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: the stand-in server runs, the launcher activity starts, and its first screen is
 * drawn to target/screenshots/sign-in.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest : ServerTest() {
    @Test
    fun launcherShowsTheSignInScreen() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The launch intent comes from the manifest through the package manager. The !! fails the
        // test if there is none.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(SignInActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(SignInActivity::class.java, Intent(launch)).setup().visible().get()
        val root = activity.window.decorView
        // The bitmap matches the decor view's size, which visible() has laid out for the
        // configured screen.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Native graphics mode makes this draw real pixels into the bitmap.
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/sign-in.png")
        // mkdirs creates target/screenshots if it is missing and does nothing when it exists.
        out.parentFile!!.mkdirs()
        // use closes the stream after writing, even if compress throws.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/*
 * Checks DeviceFeatures' watch detection through Robolectric's package manager shadow. It also
 * checks that the answer is cached once computed, so later feature changes are not seen.
 */
package app.device

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceFeaturesTest {
    @Test
    fun aWatchOnOreoOrLaterIsNotSupportedAndTheAnswerIsKept() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Both caches are cleared first, so no earlier result decides this test.
        DeviceFeatures.watchCache = null
        DeviceFeatures.cnGoogleCache = null
        shadowOf(context.packageManager).setSystemFeature("android.hardware.type.watch", true)
        shadowOf(context.packageManager).setSystemFeature("cn.google", true)
        assertTrue(DeviceFeatures.isWatch(context))
        // The isSupported check below runs on this SDK level, so the assertion guards it.
        assertTrue(BuildVersion.isOreoOrLater())
        assertFalse(DeviceFeatures.isSupported(context))
        shadowOf(context.packageManager).setSystemFeature("android.hardware.type.watch", false)
        // The feature is now off, yet isWatch still answers true, because the cached value is
        // used.
        assertTrue(DeviceFeatures.isWatch(context))
    }
}

/*
 * Checks EdgeInsets. Zero platform insets map to the shared EMPTY instance. Two objects with the
 * same four sides are equal and hash alike, while one differing side breaks equality. toInsets
 * gives back the platform value.
 */
package app.insets

import android.graphics.Insets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EdgeInsetsTest {
    @Test
    fun zeroGivesEmptyAndEqualityIsByValue() {
        assertSame(EdgeInsets.EMPTY, EdgeInsets.ofInsets(Insets.NONE))
        val insets = EdgeInsets.of(1, 2, 3, 4)
        assertEquals(EdgeInsets(1, 2, 3, 4), insets)
        assertEquals(EdgeInsets(1, 2, 3, 4).hashCode(), insets.hashCode())
        assertNotEquals(EdgeInsets.of(1, 2, 3, 5), insets)
        assertEquals(Insets.of(1, 2, 3, 4), insets.toInsets())
    }
}

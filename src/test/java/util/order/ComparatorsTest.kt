/*
 * Checks that AscendingComparator.ASCENDING sorts 2, 3, 1 into 1, 2, 3, that its reversed() sorts
 * them the other way, and that DESCENDING.reversed() returns the very ASCENDING instance.
 */
package util.order

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ComparatorsTest {
    @Test
    fun sortsEitherWayAndReversedSwapsThem() {
        val values = mutableListOf<Any>(2, 3, 1)
        values.sortWith(AscendingComparator.ASCENDING)
        assertEquals(listOf(1, 2, 3), values)
        values.sortWith(AscendingComparator.ASCENDING.reversed() as Comparator<Any>)
        assertEquals(listOf(3, 2, 1), values)
        assertSame(AscendingComparator.ASCENDING, DescendingComparator.DESCENDING.reversed())
    }
}

/*
 * Checks that FileDataFetcher returns the very File it was given, reports File as its resource
 * class, and refuses a null file with a NullPointerException.
 */
package app.fetch

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class FileDataFetcherTest {
    @Test
    fun handsBackTheFileAndRefusesNull() {
        val file = File("photo.jpg")
        val resource = FileDataFetcher(file)
        assertSame(file, resource.get())
        assertEquals(File::class.java, resource.resourceClass)
        assertThrows(NullPointerException::class.java) { FileDataFetcher(null) }
    }
}

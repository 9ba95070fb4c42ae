/*
 * Runs JsonValueWriter directly with the maps and settings of a JsonEncoder, so the encoders
 * registered there decide how each value is written. Maps stream as objects in iteration order.
 * Byte arrays come out as Base64, dates as UTC ISO-8601 with milliseconds, and enums by name.
 * Point goes through the custom encoder. Anything that cannot be written surfaces as an
 * EncodingException.
 */
package app.json

import android.graphics.Point
import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.ObjectEncoder
import java.io.StringWriter
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonValueWriterTest {
    private val encoder = JsonEncoder().apply {
        // The encoder always adds "y" as null, so the output shows whether null values are written
        // or skipped.
        objectEncoders[Point::class.java] = ObjectEncoder<Point> { point, c -> c.add("x", point.x.toLong()).add("y", null) }
    }

    /**
     * skipNullValues is read on each call, so changing it on the encoder takes effect from the
     * next write.
     */
    private fun write(value: Any?, inline: Boolean = false): String = StringWriter().also {
        JsonValueWriter(it, encoder.objectEncoders, encoder.valueEncoders, encoder.fallbackEncoder,
            encoder.skipNullValues).encodeValue(value, inline)
    }.toString()

    @Test
    fun streamsValuesOfEveryKind() {
        val value = linkedMapOf("n" to 7, "s" to "a\"b", "b" to true, "bytes" to byteArrayOf(1, 2, 3),
            "ints" to intArrayOf(1, 2), "list" to listOf("x", null), "date" to Date(0),
            "unit" to TimeUnit.SECONDS, "point" to Point(4, 5))
        // Point's null field is written here because null skipping is still off.
        assertEquals("""{"n":7,"s":"a\"b","b":true,"bytes":"AQID","ints":[1,2],"list":["x",null],""" +
            """"date":"1970-01-01T00:00:00.000Z","unit":"SECONDS","point":{"x":4,"y":null}}""", write(value))
        // With skipping on, the null "y" field is dropped from the object.
        encoder.skipNullValues = true
        assertEquals("""{"x":4}""", write(Point(4, 5)))
    }

    @Test
    fun refusesWhatItCannotEncode() {
        assertEquals("Couldn't find encoder for type java.lang.Object",
            assertThrows(EncodingException::class.java) { write(Any()) }.message)
        // An Integer map key fails with a ClassCastException wrapped in the EncodingException.
        val badKey = assertThrows(EncodingException::class.java) { write(mapOf(1 to "a")) }
        assertTrue(badKey.cause is ClassCastException)
        // Inline encoding refuses a plain number as a value.
        assertEquals("class java.lang.Integer cannot be encoded inline",
            assertThrows(EncodingException::class.java) { write(5, inline = true) }.message)
    }
}

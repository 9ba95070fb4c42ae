/*
 * Checks that BytesResource reports its byte length as its size to Glide's LRU cache. With a
 * 20-byte cache, adding 8 bytes to the 16 already held makes 24, so the first entry is evicted and
 * 8 remain. A null array is refused.
 */
package app.fetch

import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.signature.ObjectKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class BytesResourceTest {
    @Test
    fun glideCountsTheResourceByItsLength() {
        val cache = LruResourceCache(20)
        cache.put(ObjectKey("a"), BytesResource(ByteArray(16)))
        assertEquals(16L, cache.currentSize)
        cache.put(ObjectKey("b"), BytesResource(ByteArray(8)))
        assertEquals(8L, cache.currentSize)
        assertNull(cache.remove(ObjectKey("a")))
        assertThrows(NullPointerException::class.java) { BytesResource(null) }
    }
}

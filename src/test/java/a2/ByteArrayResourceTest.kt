package a2

import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.signature.ObjectKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ByteArrayResourceTest {
    @Test
    fun glideCountsTheResourceByItsLength() {
        val cache = LruResourceCache(20)
        cache.put(ObjectKey("a"), b_2(ByteArray(16)))
        assertEquals(16L, cache.currentSize)
        cache.put(ObjectKey("b"), b_2(ByteArray(8)))
        assertEquals(8L, cache.currentSize)
        assertNull(cache.remove(ObjectKey("a")))
        assertThrows(NullPointerException::class.java) { b_2(null) }
    }
}

/*
 * Runs a BinderStub and a BinderProxy in one process. The stub doubles an int and records each
 * transaction code it handles. The test checks that a call is accepted only when the proxy's
 * descriptor matches the stub's.
 */
package app.binder

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BinderProxyTest {
    private val handled = mutableListOf<Int>()
    /**
     * Each handled call writes "no exception" first and then the doubled value, which is the order
     * the reply is read back in.
     */
    private val stub = object : BinderStub("app.binder.Doubler") {
        override fun handleTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
            handled += code
            reply.writeNoException()
            reply.writeInt(data.readInt() * 2)
            return true
        }
    }

    @Test
    fun aCallCarriesTheTokenAndAWrongTokenIsRefused() {
        // The descriptor matches the stub's, so this call goes through.
        val proxy = BinderProxy(stub, "app.binder.Doubler", 0)
        // 21 goes in, and 42 comes back from the stub's doubling.
        val reply = proxy.transactForReply(1, proxy.obtainData().apply { writeInt(21) })
        assertEquals(42, reply.readInt())
        // The reply parcel is recycled once read, returning it to the pool.
        reply.recycle()
        // A proxy with a different descriptor: its call must throw SecurityException before the
        // stub handles it, so handled keeps only code 1.
        val stranger = BinderProxy(stub, "app.binder.Other", 0)
        assertThrows(SecurityException::class.java) {
            stranger.transactForReply(2, stranger.obtainData().apply { writeInt(1) })
        }
        assertEquals(listOf(1), handled)
    }
}

/*
 * Checks that suspendAndThrow rethrows the very same exception object, and that the catch block
 * runs on the thread that called runBlocking.
 */
package app.coroutines

import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Test

class SuspendExtensionsTest {
    @Test
    fun throwsTheExceptionBackOnTheCallersThread() {
        val error = IOException("lost")
        val caller = Thread.currentThread()
        // The pair records the caught exception and the thread the catch ran on; null would mean
        // nothing was thrown.
        val caught = runBlocking { try { error.suspendAndThrow(); null } catch (e: IOException) { e to Thread.currentThread() } }
        assertSame(error, caught?.first)
        assertSame(caller, caught?.second)
    }
}

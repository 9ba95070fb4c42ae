/*
 * Lets a coroutine throw an exception only after it has really suspended: the block always returns
 * COROUTINE_SUSPENDED, and a task posted to Dispatchers.Default later resumes the continuation
 * with the receiver exception.
 */
package app.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

// Suspends, then resumes with this exception on the default dispatcher.
public suspend fun Exception.suspendAndThrow(): Unit {
    suspendCoroutineUninterceptedOrReturn<Unit?> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            // intercepted() sends the resumption back through the caller's own dispatcher, so the
            // exception surfaces in the caller's context rather than on the default pool.
            continuation.intercepted().resumeWithException(this@suspendAndThrow)
        })
        COROUTINE_SUSPENDED
    }
}

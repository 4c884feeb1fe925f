@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Reports the exception to completion and then rethrows it, so the caller of a start function also
 * sees the failure.
 */
internal fun resumeWithException(completion: Continuation<*>, exception: Throwable) {
    completion.resumeWithExceptionFatal(exception)
}

// Special case when we have an exception before the coroutine started executing
@Suppress("RESULT_CLASS_IN_RETURN_TYPE")
private fun Continuation<*>.resumeWithExceptionFatal(exception: Throwable) {
    // Report it to the completion, then rethrow it to the caller
    resumeWithException(exception)
    throw exception
}

// Any failure while creating or dispatching the coroutine is handed to the completion
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    // A failure while creating or dispatching never reaches the coroutine body. It goes to
    // completion and is then rethrown to the caller.
    try {
        block()
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

internal fun startUnitCancellable(block: Continuation<Unit>, completion: Continuation<*>) = runSafely(completion) {
    // The coroutine already exists; only dispatch its start
    val cont = block.intercepted()
    cont.resumeCancellableWith(Result.success(Unit))
}

/**
 * Use this function to start coroutine in a cancellable way, so that it can be cancelled
 * while waiting to be dispatched.
 */
internal fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) = runSafely(completion) {
    // The coroutine is only built here. intercepted() attaches the context's dispatcher, so the
    // first step is dispatched and can be cancelled before it runs.
    val cont = createCoroutineUnintercepted(completion)
    cont.intercepted().resumeCancellableWith(Result.success(Unit))
}

public fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null
) = runSafely(completion) {
    val cont = createCoroutineUnintercepted(receiver, completion)
    // onCancellation is passed on for a start cancelled before dispatch. Null means no handler.
    cont.intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
}

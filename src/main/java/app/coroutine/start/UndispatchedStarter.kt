/*
 * Runs suspend lambdas directly on the caller's thread until their first suspension, then feeds
 * the outcome into a completion continuation. Each startUndispatched variant casts the lambda to
 * its compiled Function form and invokes it with the completion. If the lambda returns a value or
 * throws, the variant resumes the completion with it. If the lambda returns COROUTINE_SUSPENDED,
 * the lambda resumes the completion itself later. invokeInScope and invokeInScopeCancelling
 * instead use a ScopeCoroutine as the continuation, finish it through makeCompletingOnce and turn
 * its final state into a return value, a throw or COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

// --- Start UNDISPATCHED

/**
 * Starts coroutine in its current thread until its first suspension point, running it
 * within the thread context of the completion's coroutine context.
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend (R) -> T).startUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    // probeCoroutineCreated may hand back a wrapper installed by the coroutine debug probes, so
    // every later call uses i_completion rather than completion.
    val i_completion: Continuation<T> = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The returned old state is required by restoreThreadContext to undo exactly what was
        // installed for this context.
        val oldState: Any? = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, i_completion)
        } finally {
            // Restoring in finally undoes the context even when the block throws, so the catch
            // below resumes the completion outside the installed thread context.
            restoreThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension goes to the completion instead of the
        // caller; return skips the success path.
        i_completion.resumeWith(Result.failure(e))
        return
    }
    // COROUTINE_SUSPENDED means the lambda will resume the completion on its own, and resuming
    // here would complete it twice; a lambda that returns 5 without suspending resumes it with
    // success(5).
    if (result !== COROUTINE_SUSPENDED) {
        i_completion.resumeWith(Result.success(result as T))
    }
}

/**
 * Same flow as the receiver variant, but without a receiver and without installing the
 * completion's thread context.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> (suspend () -> T).startUndispatched(completion: Continuation<T>) {
    val i_completion: Continuation<T> = probeCoroutineCreated(completion)
    val result = try {
        (this as Function1<Continuation<T>, Any?>).invoke(i_completion)
    } catch (e: Throwable) {
        i_completion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        i_completion.resumeWith(Result.success(result as T))
    }
}

// Like startUndispatched with a receiver, but without installing the completion's thread context
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend (R) -> T).startUndispatched2(
    receiver: R, completion: Continuation<T>
) {
    val i_completion: Continuation<T> = probeCoroutineCreated(completion)
    val result = try {
        (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, i_completion)
    } catch (e: Throwable) {
        i_completion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        i_completion.resumeWith(Result.success(result as T))
    }
}

/**
 * Throwing blocks are wrapped in CompletedExceptionally so that failures and values both pass
 * through makeCompletingOnce.
 */
@Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
internal fun <T, R> ScopeCoroutine<T>.invokeInScope(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // COMPLETING_WAITING_CHILDREN means children are still running, so the caller suspends until
    // the coroutine completes. A failed final state rethrows its cause, which may differ from the
    // block's own exception.
    return when (val state = makeCompletingOnce(result)) {
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> throw state.cause
        else -> state.unboxState()
    }
}

@Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
internal fun <T, R> ScopeCoroutine<T>.invokeInScopeCancelling(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> when (val state = makeCompletingOnce(result)) {
            COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            is CompletedExceptionally -> {
                val cause = state.cause
                // When this coroutine's own timeout caused the failure, the block's outcome wins;
                // for example, a block that catches the timeout and returns 0 gives the caller 0
                // rather than the TimeoutCancellationException.
                if (cause is TimeoutCancellationException && cause.coroutine === this) {
                    // timeout of this very coroutine -- keep the block's own outcome
                    when (result) {
                        is CompletedExceptionally -> throw result.cause
                        else -> result
                    }
                } else {
                    // otherwise -- throw
                    throw cause
                }
            }
            else -> state.unboxState()
        }
    }
}

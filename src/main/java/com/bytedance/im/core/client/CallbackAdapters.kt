package com.bytedance.im.core.client

import callback.ResultCallback
import com.bytedance.im.core.model.ErrorInfo
import im.client.toCallback
import kotlin.coroutines.Continuation

/**
 * The IM core's callbacks over a suspended caller.
 */
object CallbackAdapters {
    /**
     * A result callback that resumes [continuation] with the result, or with a ClientException
     * carrying the error (a result that comes with an error counts as the error).
     */
    fun <T> fromContinuation(continuation: Continuation<in T>): ResultCallback<T> {
        val callback = toCallback(continuation)
        return object : ResultCallback<T> {
            override fun onSuccess(result: T) = callback.onSuccess(result)

            override fun onError(error: ErrorInfo?) = callback.onError(error)

            override fun onResultWithError(result: T, error: ErrorInfo?) = callback.onError(error)
        }
    }
}

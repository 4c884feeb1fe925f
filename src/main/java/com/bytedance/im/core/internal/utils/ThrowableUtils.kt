@file:JvmName("ThrowableUtils")

package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.ErrorInfo
import im.remote.NetworkException

/**
 * Whether the error's throwable is a [NetworkException] marked as retryable.
 */
fun ErrorInfo?.isRetryableError(): Boolean {
    // A null ErrorInfo or null throwable gives false, as does any non-network error.
    val throwable = this?.throwable
    return throwable is NetworkException &&
        throwable.isRetryable
}

/*
 * Turns the callback-based HTTP call on a ClientBridge into a suspend function: the request is
 * handed to onSyncComplete and the coroutine suspends until one of the two callbacks resumes it.
 */
@file:JvmName("HttpRequestHelper")

package com.bytedance.im.core.internal.utils

import http.HttpCallback
import http.HttpRequest
import http.HttpResponse
import im.client.ClientBridge
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@Throws(RequestException::class)
suspend fun sendHttpRequest(
    httpRequest: HttpRequest,
    clientBridge: ClientBridge
): HttpResponse {
    // suspendCoroutine allows a single resume, so only the first callback to fire delivers a
    // result.
    return suspendCoroutine { continuation ->
        clientBridge.onSyncComplete(
            httpRequest,
            object : HttpCallback {
                override fun onResponse(
                    response: HttpResponse,
                    ip: String,
                    message: String,
                    status: Int
                ) {
                    // On success the ip, message and status are discarded; only the response is
                    // returned.
                    continuation.resume(response)
                }
                
                override fun onFailure(
                    e: Exception,
                    ip: String,
                    message: String,
                    status: Int
                ) {
                    // Failure reaches the caller as a thrown RequestException whose errorCode is
                    // the callback status and whose cause is the original exception.
                    continuation.resumeWithException(
                        RequestException(message, status, e)
                    )
                }
            },
            true
        )
    }
}

package com.bytedance.forest

import logging.Logger2
import resource.fetch.ResourceResponse
import utils.LogEvent

/** The fetch engine's log: what its parts (the request stacks, the resource groups) note as they run, and each fetch's result. */
object ForestLogger {
    /** Where the engine's monitor events (a name and its event) go; none until the host sets it. */
    @JvmStatic
    @Volatile
    var eventReporter: ((String, LogEvent) -> Unit)? = null

    @JvmStatic
    fun log(tag: String, msg: String) = Logger2.debug(tag, msg)

    /** Logs an error of the engine's parts: what happened, the session it happened in and what was thrown. */
    @JvmStatic
    fun reportError(tag: String, message: String? = null, sessionName: String? = null, throwable: Throwable? = null) =
        Logger2.error(tag, listOfNotNull(message, sessionName?.let { "session $it" }).joinToString(", "), throwable)

    /** Logs a finished fetch: where it came from, or why each source refused it. */
    @JvmStatic
    fun reportResult(response: ResourceResponse) {
        val url = response.request.url
        if (response.isSuccessful) {
            Logger2.debug("ForestResult", "$url from ${response.loadedFrom()}")
        } else {
            Logger2.warn("ForestResult", "$url failed: ${response.errorInfo()}")
        }
    }
}

/*
 * Logs at level E under a tag prefixed with [_Hybrid_Info_]; a null throwable or tag appears as
 * the text null.
 */
package norbeno

import app.concurrent.LogLevel
import logging.Logger2

object HybridLogger {

    @JvmStatic
    fun log(message: String, throwable: Throwable? = null, tag: String? = null) {
        Logger2.log(
            "${message}err:${throwable?.message}",
            LogLevel.E,
            "[_Hybrid_Info_]$tag"
        )
    }
}

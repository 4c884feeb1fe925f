package app.sdk.core

import network.result.TTPError
import ttp.orbu.sdk.logging.LogParams

internal interface RemoteLogger {
    /**
     * The message is copied from the source throwable, but the throwable itself is not kept as the
     * cause.
     */
    sealed class LoggingException(source: Throwable) : BaseException2(source.message) {
        class LogDispatchFailure(
            val ttpError: TTPError,
            throwable: Throwable
        ) : LoggingException(throwable)
    }

    /**
     * The error type carries the TTPError so callers can inspect why dispatch failed.
     */
    @Throws(LoggingException.LogDispatchFailure::class)
    suspend fun log(logInfo: LogParams)

}

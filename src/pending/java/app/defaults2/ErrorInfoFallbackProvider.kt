/*
 * A no-argument function object that returns ConfigHolder.eventSink as an ErrorInfo on each call.
 */
package app.defaults2

import app.assem.disabled.ConfigHolder
import kotlin.jvm.internal.Lambda

internal object ErrorInfoFallbackProvider : Lambda<ErrorInfo>(0), Function0<ErrorInfo> {
    override fun invoke(): ErrorInfo {
        return ConfigHolder.eventSink
    }
}

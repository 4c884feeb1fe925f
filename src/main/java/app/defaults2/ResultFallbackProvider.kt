/*
 * A no-argument function object that returns the ResultValue held in ConfigHolder.scheduler on
 * every call.
 */
package app.defaults2

import app.assem.disabled.ConfigHolder
import kotlin.jvm.internal.Lambda
import lazy.core.ResultValue

internal object ResultFallbackProvider : Lambda<ResultValue>(0), Function0<ResultValue> {
    override fun invoke(): ResultValue {
        return ConfigHolder.scheduler
    }
}

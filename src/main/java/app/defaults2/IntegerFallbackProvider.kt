/*
 * A no-argument function object that yields ConfigHolder.retryCount on each invocation.
 */
package app.defaults2

import app.assem.disabled.ConfigHolder
import kotlin.jvm.internal.Lambda

internal object IntegerFallbackProvider : Lambda<Int>(0), Function0<Int> {
    override fun invoke(): Int {
        return ConfigHolder.retryCount
    }
}

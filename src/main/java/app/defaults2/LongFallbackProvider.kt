/*
 * A no-argument function object that yields ConfigHolder.sizeLimit on each invocation.
 */
package app.defaults2

import app.assem.disabled.ConfigHolder
import kotlin.jvm.internal.Lambda

internal object LongFallbackProvider : Lambda<Long>(0), Function0<Long> {
    override fun invoke(): Long {
        return ConfigHolder.sizeLimit
    }
}

/*
 * A no-argument function object that returns ConfigHolder.isLocalCache each time it is invoked.
 */
package app.defaults2

import app.assem.disabled.ConfigHolder
import kotlin.jvm.internal.Lambda

internal object FourthBooleanFallbackProvider : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return ConfigHolder.isLocalCache
    }
}

/*
 * A no-argument function object that returns ConfigHolder.isAnimated, with a null value turned
 * into false.
 */
package app.defaults2

import app.assem.disabled.ConfigHolder
import kotlin.jvm.internal.Lambda

internal object NullableBooleanFallbackProvider : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return ConfigHolder.isAnimated ?: false
    }
}

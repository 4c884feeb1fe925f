/*
 * Calls BtmConfigHolder.warnUnset, then always returns null instead of a three-argument
 * TriFunction.
 */
package app.page

import callback.TriFunction

internal object NullFunctionSupplier : () -> TriFunction<Long, Long, String, Any>? {
    override fun invoke(): TriFunction<Long, Long, String, Any>? {
        BtmConfigHolder.warnUnset()
        return null
    }
}

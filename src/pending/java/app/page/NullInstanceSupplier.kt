/*
 * Calls BtmConfigHolder.warnUnset, then always returns null instead of an InstanceProvider.
 */
package app.page

import config.InstanceProvider

internal object NullInstanceSupplier : () -> InstanceProvider? {
    override fun invoke(): InstanceProvider? {
        BtmConfigHolder.warnUnset()
        return null
    }
}

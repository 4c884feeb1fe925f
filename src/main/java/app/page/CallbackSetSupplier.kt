/*
 * Each call runs BtmConfigHolder.warnUnset and then returns a new, empty CopyOnWriteArraySet of
 * container classes.
 */
package app.page

import java.util.concurrent.CopyOnWriteArraySet

internal object CallbackSetSupplier : () -> CopyOnWriteArraySet<HybridContainerClass> {
    override fun invoke(): CopyOnWriteArraySet<HybridContainerClass> {
        BtmConfigHolder.warnUnset()
        return CopyOnWriteArraySet()
    }
}

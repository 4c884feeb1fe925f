/*
 * Calls the default-args factory of the AssemVMLazyFactory holder for the given lazy to get a
 * VScope. It returns null when that factory is unset.
 */
package com.selralin.seller.business.entry

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

public class CellBinderProvider(private val lazy: Lazy<*>) : () -> VScope? {
    override fun invoke(): VScope? {
        val function0 = AssemVMLazyFactory.getHolder(lazy).defaultArgsFactory
        if (function0 != null) {
            return function0.invoke()
        }
        return null
    }
}
